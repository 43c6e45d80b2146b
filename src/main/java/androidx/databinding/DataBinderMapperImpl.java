package androidx.databinding;

/**
 * Loaded by DataBindingUtil; hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brivaza.xtreme.media.player.DataBinderMapperImpl());
  }
}
