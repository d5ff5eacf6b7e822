package cn.rennolor.zaji.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.rennolor.zaji.ui.activity.account.EditAccountViewModel;

/**
 * Binding for R.layout.activity_edit_account. Each final field is a view from that layout, and mModel
 * is the EditAccountViewModel bound to it.
 */
public abstract class ActivityEditAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final Button delete;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final EditText number;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final Button save;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final EditText unitPrice;

  @Bindable
  protected EditAccountViewModel mModel;

  protected ActivityEditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, Button delete, ImageView img, ImageView imgContent, EditText number,
      EditText remarks, RelativeLayout rlType, Button save, Toolbar toolbar, TextView tvType,
      EditText unitPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.delete = delete;
    this.img = img;
    this.imgContent = imgContent;
    this.number = number;
    this.remarks = remarks;
    this.rlType = rlType;
    this.save = save;
    this.toolbar = toolbar;
    this.tvType = tvType;
    this.unitPrice = unitPrice;
  }

  public abstract void setModel(@Nullable EditAccountViewModel model);

  @Nullable
  public EditAccountViewModel getModel() {
    return mModel;
  }
}
