package com.brivaza.xtreme.media.player.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Holds the screen's navigator, through which the view model calls back into its activity.
 */
public abstract class BaseViewModel<N> extends AndroidViewModel {

  private N mNavigator;

  public BaseViewModel(@NonNull Application application) {
    super(application);
  }

  public N getNavigator() {
    return mNavigator;
  }

  public void setNavigator(N navigator) {
    mNavigator = navigator;
  }
}
