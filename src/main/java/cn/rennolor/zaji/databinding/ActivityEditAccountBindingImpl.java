package cn.rennolor.zaji.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cn.rennolor.zaji.BR;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ui.activity.account.EditAccountViewModel;

/**
 * Binds an EditAccountViewModel to the edit form: ldDate to date and ldType to tv_type one way;
 * ldPrice, ldNumber and ldRemarks both ways with unit_price, number and remarks. The flag mapping
 * is listed at the end of the class.
 */
public class ActivityEditAccountBindingImpl extends ActivityEditAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 5 are the tagged views; these have ids and no expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.rl_type, 7);
        sViewsWithIds.put(R.id.img, 8);
        sViewsWithIds.put(R.id.img_content, 9);
        sViewsWithIds.put(R.id.delete, 10);
        sViewsWithIds.put(R.id.save, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers: typed text goes back into the model's LiveData
    private InverseBindingListener remarksandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            EditAccountViewModel model = mModel;
            if (model != null && model.getLdRemarks() != null) {
                model.getLdRemarks().setValue(TextViewBindingAdapter.getTextString(remarks));
            }
        }
    };
    private InverseBindingListener numberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            EditAccountViewModel model = mModel;
            if (model != null && model.getLdNumber() != null) {
                model.getLdNumber().setValue(TextViewBindingAdapter.getTextString(number));
            }
        }
    };
    private InverseBindingListener unitPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            EditAccountViewModel model = mModel;
            if (model != null && model.getLdPrice() != null) {
                model.getLdPrice().setValue(TextViewBindingAdapter.getTextString(unitPrice));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityEditAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityEditAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed LiveData slots, localFieldId 0 to 4 in onFieldChange
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        this.date.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.number.setTag(null);
        this.remarks.setTag(null);
        this.tvType.setTag(null);
        this.unitPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every field mask and is the only bit that attaches the text watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((EditAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable EditAccountViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; fieldId 0 means its value changed.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EditAccountViewModel model = mModel;
        String modelLdDateGetValue = null;
        String modelLdRemarksGetValue = null;
        String modelLdNumberGetValue = null;
        String modelLdPriceGetValue = null;
        String modelLdTypeGetValue = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                modelLdDateGetValue = read(0, model != null ? model.getLdDate() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                modelLdRemarksGetValue = read(1, model != null ? model.getLdRemarks() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                modelLdNumberGetValue = read(2, model != null ? model.getLdNumber() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                modelLdPriceGetValue = read(3, model != null ? model.getLdPrice() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                modelLdTypeGetValue = read(4, model != null ? model.getLdType() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.date, modelLdDateGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.remarks, modelLdRemarksGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.remarks, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, remarksandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.number, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, numberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.unitPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, unitPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.number, modelLdNumberGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.unitPrice, modelLdPriceGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.tvType, modelLdTypeGetValue);
        }
    }

    /** Observes the LiveData in the given slot (dropping the previous one) and reads its value. */
    private String read(int localFieldId, @Nullable MutableLiveData<String> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData != null ? liveData.getValue() : null;
    }
    /* flag mapping
        flag 0 (0x1L): model.ldDate
        flag 1 (0x2L): model.ldRemarks
        flag 2 (0x4L): model.ldNumber
        flag 3 (0x8L): model.ldPrice
        flag 4 (0x10L): model.ldType
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
