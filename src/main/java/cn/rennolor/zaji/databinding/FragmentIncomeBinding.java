package cn.rennolor.zaji.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.rennolor.zaji.ui.fragment.account.AccountViewModel;

/**
 * Binding for R.layout.fragment_income. Each final field is a view from that layout, and mModel is the
 * page's AccountViewModel.
 */
public abstract class FragmentIncomeBinding extends ViewDataBinding {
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
  public final RelativeLayout rlNumber;

  @NonNull
  public final RelativeLayout rlRemarks;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final RelativeLayout rlUnitPrice;

  @NonNull
  public final TextView ttRemarks;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final EditText unitPrice;

  @Bindable
  protected AccountViewModel mModel;

  protected FragmentIncomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, Button delete, ImageView img, ImageView imgContent, EditText number,
      RelativeLayout rlNumber, RelativeLayout rlRemarks, RelativeLayout rlType,
      RelativeLayout rlUnitPrice, TextView ttRemarks, TextView tvType, EditText unitPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.delete = delete;
    this.img = img;
    this.imgContent = imgContent;
    this.number = number;
    this.rlNumber = rlNumber;
    this.rlRemarks = rlRemarks;
    this.rlType = rlType;
    this.rlUnitPrice = rlUnitPrice;
    this.ttRemarks = ttRemarks;
    this.tvType = tvType;
    this.unitPrice = unitPrice;
  }

  public abstract void setModel(@Nullable AccountViewModel model);

  @Nullable
  public AccountViewModel getModel() {
    return mModel;
  }
}
