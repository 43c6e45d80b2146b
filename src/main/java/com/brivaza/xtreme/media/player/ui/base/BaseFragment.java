/*
 * Base for the app's fragments, with the callback a hosting activity implements to hear of attach
 * and detach.
 */
package com.brivaza.xtreme.media.player.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

  /**
   * Implemented by the hosting activity.
   */
  public interface Callback {

    void onFragmentAttached();

    void onFragmentDetached(String tag);
  }
}
