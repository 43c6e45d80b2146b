package androidx.databinding;

/**
 * Holds the instance binding adapters of an app. This app has none, so the interface is empty.
 * The data-binding runtime refers to it but does not ship it.
 */
public interface DataBindingComponent {
}
