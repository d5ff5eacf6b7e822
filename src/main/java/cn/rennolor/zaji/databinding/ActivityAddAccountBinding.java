/*
 * Abstract binding for the add-account layout. It holds final references to the back and save
 * images, a MagicIndicator, a toolbar RelativeLayout and a ViewPager, and declares no bound
 * variables. The static inflate overloads all end in inflateInternal with
 * R.layout.activity_add_account, and those without a component use DataBindingUtil's default one.
 * bind wraps a view already inflated from that layout. The constructor takes views already located
 * by a subclass and stores them unchanged.
 */
package cn.rennolor.zaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.rennolor.zaji.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityAddAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgSave;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlToolBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount comes from the subclass; this class declares no model or observable field of
   * its own.
   */
  protected ActivityAddAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, ImageView imgSave, MagicIndicator magicIndicator, RelativeLayout rlToolBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.imgSave = imgSave;
    this.magicIndicator = magicIndicator;
    this.rlToolBar = rlToolBar;
    this.viewPager = viewPager;
  }

  /**
   * root and attachToRoot are passed through as given, with the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAccountBinding>inflateInternal(inflater, R.layout.activity_add_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddAccountBinding>inflateInternal(inflater, R.layout.activity_add_account, null, false, component);
  }

  public static ActivityAddAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast succeeds only if the binding created for view is of this class.
   */
  @Deprecated
  public static ActivityAddAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddAccountBinding)bind(component, view, R.layout.activity_add_account);
  }
}
