/*
 * Base for screens that inflate their layout through data binding and bind one view model into it.
 * onCreate calls performDataBinding, which asks the subclass for the layout id, the view model and
 * the binding variable id. Those overrides therefore run during super.onCreate and must not rely
 * on state the subclass sets afterwards. The class also offers runtime-permission helpers that
 * fall back to install-time behaviour below Android M, a network check and a blue status and
 * action bar.
 */
package com.brivaza.xtreme.media.player.ui.base;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivaza.xtreme.media.player.R;
import com.brivaza.xtreme.media.player.utils.ColorUtils;
import com.brivaza.xtreme.media.player.utils.NetworkUtils;

public abstract class BaseBindingActivity<T extends ViewDataBinding, V extends BaseViewModel>
    extends AppCompatActivity implements BaseFragment.Callback {

  private T mViewDataBinding;

  private V mViewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    performDataBinding();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onFragmentAttached() {
  }

  public T getViewDataBinding() {
    return mViewDataBinding;
  }

  /**
   * Override for set binding variable
   *
   * @return variable id
   */
  public abstract int getBindingVariable();

  /**
   * @return layout resource id
   */
  public abstract int getLayoutId();

  /**
   * Override for set view model
   *
   * @return view model instance
   */
  public abstract V getViewModel();

  protected abstract void initView();

  protected abstract void setClick();

  private void performDataBinding() {
    mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
    // getViewModel is called only when no model is cached yet, so the view model is kept once
    // obtained.
    this.mViewModel = mViewModel == null ? getViewModel() : mViewModel;
    mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
    // Bindings are applied at once so the first frame already shows view model values.
    mViewDataBinding.executePendingBindings();
  }

  public boolean hasPermission(String permission) {
    // Below Android M permissions are granted at install time, so the check reports true there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
    return true;
  }

  public void requestPermissionsSafely(String[] permissions, int requestCode) {
    // Below Android M nothing is requested, so no permission result callback follows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(permissions, requestCode);
    }
  }

  public boolean isNetworkConnected() {
    return NetworkUtils.isNetworkConnected(getApplicationContext());
  }

  protected void setBlueActionBar() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().setStatusBarColor(ColorUtils.getColor(this, R.color.colorBlueLight));   //status bar or the time bar at the top
    ActionBar actionBar = getSupportActionBar();
    ColorDrawable colorDrawable = new ColorDrawable(
        ColorUtils.getColor(this, R.color.colorBlueLight));
    if (actionBar != null) {
      actionBar.setBackgroundDrawable(colorDrawable);
    }
  }
}
