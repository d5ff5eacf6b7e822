/*
 * Abstract data-binding class for the account screen layout. It holds typed final references to
 * the layout's views plus the bound AccountViewModel, and it offers static inflate and bind
 * factories. The inflate overloads that take no component pass DataBindingUtil's default
 * component, and every overload ends in inflateInternal with R.layout.activity_account; bind
 * attaches to a view already inflated from that layout. setModel is left abstract, so the concrete
 * subclass decides how storing a model schedules a rebind, while getModel simply returns the
 * stored field.
 */
package cn.rennolor.zaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.account.AccountViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView ce;

  @NonNull
  public final ImageView iconMonth;

  @NonNull
  public final TextView income;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView out;

  @NonNull
  public final RecyclerView parent;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView ttCe;

  @NonNull
  public final TextView ttIncome;

  @NonNull
  public final TextView ttOut;

  /**
   * Bindable model variable; it stays null until setModel runs, which is why getModel is marked
   * Nullable.
   */
  @Bindable
  protected AccountViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already located by the subclass, and each is stored unchanged in its matching final
   * field.
   */
  protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton add, AppBarLayout appBar, TextView ce, ImageView iconMonth,
      TextView income, ImageView ivAvatar, ImageView ivBg, TextView month, TextView out,
      RecyclerView parent, SwipeRefreshLayout refresh, CoordinatorLayout root, Toolbar toolbar,
      CollapsingToolbarLayout toolbarLayout, TextView ttCe, TextView ttIncome, TextView ttOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.appBar = appBar;
    this.ce = ce;
    this.iconMonth = iconMonth;
    this.income = income;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.month = month;
    this.out = out;
    this.parent = parent;
    this.refresh = refresh;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.ttCe = ttCe;
    this.ttIncome = ttIncome;
    this.ttOut = ttOut;
  }

  public abstract void setModel(@Nullable AccountViewModel model);

  @Nullable
  public AccountViewModel getModel() {
    return mModel;
  }

  /**
   * root and attachToRoot are passed through unchanged, with the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout; the cast in the two-argument
   * overload expects the binding created for that view to be of this class.
   */
  public static ActivityAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAccountBinding)bind(component, view, R.layout.activity_account);
  }
}
