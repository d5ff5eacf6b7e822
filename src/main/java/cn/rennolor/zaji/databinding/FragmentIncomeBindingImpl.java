/*
 * Keeps a layout's views in step with an AccountViewModel through six MutableLiveData fields
 * (date, remarks, number, edit flag, price, type), and writes edits in three text fields back into
 * the model. A change only sets a bit in mDirtyFlags under the instance lock and asks for a
 * rebind. executeBindings later takes and clears those bits in one step, re-reads just the
 * LiveData whose bits are set, re-registers observers for them and pushes the values into the
 * views. Bits 0–5 stand for the LiveData slots, bit 6 for a new model and bit 7 for a full
 * invalidate; every per-field mask also includes bits 6 and 7, so either one refreshes all fields.
 */
package cn.rennolor.zaji.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.rennolor.zaji.BR;
import cn.rennolor.zaji.R;

public class FragmentIncomeBindingImpl extends FragmentIncomeBinding  {

    /**
     * Null means the layout pulls in no included layouts, so mapBindings has none to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id go to slots 7–13 of the 14-slot array built by mapBindings.
        // Slots 0–6 hold the root and the views that carry bindings. For example, R.id.img lands
        // at bindings[12] and is handed to the superclass as an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_unit_price, 7);
        sViewsWithIds.put(R.id.rl_number, 8);
        sViewsWithIds.put(R.id.rl_type, 9);
        sViewsWithIds.put(R.id.rl_remarks, 10);
        sViewsWithIds.put(R.id.tt_remarks, 11);
        sViewsWithIds.put(R.id.img, 12);
        sViewsWithIds.put(R.id.img_content, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The remarks EditText at bindings[4], bound in both directions to model.getLdRemarks(). Like
     * the root at bindings[0], it is not passed to the superclass constructor, so this field is
     * the only handle to it.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the remarks text changes and copies the current text into the remarks
        // LiveData. It reads mModel at call time, so it follows any later setModel. If the model
        // or its LiveData is null, the edit is dropped. The setValue comes back through
        // onChangeModelLdRemarks as bit 0x2 and schedules a rebind of only that view.
        @Override
        public void onChange() {
            // Inverse of model.getLdRemarks()
            //         is model.getLdRemarks().setValue(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // model.getLdRemarks()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLdRemarks = null;
            // model
            cn.rennolor.zaji.ui.fragment.account.AccountViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            // Both null checks are needed because the model can be unset before the first
            // setModel, and a model can return a null LiveData.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLdRemarks = model.getLdRemarks();

                boolean modelLdRemarksJavaLangObjectNull = false;

                modelLdRemarksJavaLangObjectNull = (modelLdRemarks) != (null);
                if (modelLdRemarksJavaLangObjectNull) {




                    modelLdRemarks.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener numberandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the remarks listener, for the number field and ldNumber. A write here
        // returns as bit 0x4 through onChangeModelLdNumber.
        @Override
        public void onChange() {
            // Inverse of model.getLdNumber()
            //         is model.getLdNumber().setValue(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(number);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getLdNumber()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLdNumber = null;
            // model
            cn.rennolor.zaji.ui.fragment.account.AccountViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLdNumber = model.getLdNumber();

                boolean modelLdNumberJavaLangObjectNull = false;

                modelLdNumberJavaLangObjectNull = (modelLdNumber) != (null);
                if (modelLdNumberJavaLangObjectNull) {




                    modelLdNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener unitPriceandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the unit price field and ldPrice. A write here returns as bit 0x10
        // through onChangeModelLdPrice.
        @Override
        public void onChange() {
            // Inverse of model.getLdPrice()
            //         is model.getLdPrice().setValue(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(unitPrice);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getLdPrice()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLdPrice = null;
            // model
            cn.rennolor.zaji.ui.fragment.account.AccountViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLdPrice = model.getLdPrice();

                boolean modelLdPriceJavaLangObjectNull = false;

                modelLdPriceJavaLangObjectNull = (modelLdPrice) != (null);
                if (modelLdPriceJavaLangObjectNull) {




                    modelLdPrice.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root once and fills a 14-slot array, using sViewsWithIds to place the
     * views that are found only by id.
     */
    public FragmentIncomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentIncomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observer slots, one for each LiveData id 0–5 used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            );
        // Bound views carried tags that mapBindings used to find them. Those tags are cleared once
        // the views are held in fields.
        this.date.setTag(null);
        this.delete.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.number.setTag(null);
        this.tvType.setTag(null);
        this.unitPrice.setTag(null);
        setRootTag(root);
        // The first executeBindings then sees bit 0x80, reads every field and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone is enough: every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The check is made under the lock so it agrees with
            // the clear in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is known; any other id returns false so the caller can report
        // it.
        boolean variableSet = true;
        if (BR.model == variableId) {
            // A variable of another type throws ClassCastException here. A null variable is
            // accepted and leaves the bindings with no model.
            setModel((cn.rennolor.zaji.ui.fragment.account.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable cn.rennolor.zaji.ui.fragment.account.AccountViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x40 matches every per-field mask but not 0x80. The next bind therefore re-reads
            // all six LiveData from the new model without reinstalling the text watchers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0–5 match the slots passed to updateLiveDataRegistration in executeBindings.
        // An unknown id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLdDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelLdRemarks((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelLdNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelLdEdit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelLdPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelLdType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLdDate(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdDate, int fieldId) {
        // Only fieldId 0 (a change of the whole value) marks the date dirty. Any other id returns
        // false, and the five handlers below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdRemarks(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdRemarks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdEdit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelLdEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdType(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Take and clear the flags under the lock. Changes that arrive during the bind then set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLdDateGetValue = null;
        java.lang.String modelLdRemarksGetValue = null;
        int modelLdEditVISIBLEViewVISIBLEGONE = 0;
        java.lang.String modelLdTypeGetValue = null;
        java.lang.String modelLdNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdRemarks = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdDate = null;
        java.lang.String modelLdPriceGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdType = null;
        java.lang.Boolean modelLdEditGetValue = null;
        boolean safeUnboxModelLdEditGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelLdEdit = null;
        cn.rennolor.zaji.ui.fragment.account.AccountViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdPrice = null;

        // 0xff covers bits 0–7. With none of them set, nothing is read, and every view update
        // below is skipped as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a date change sets 0x1, so only this block and the date setText run. A new
            // model (0x40) or a full invalidate (0x80) also matches.
            if ((dirtyFlags & 0xc1L) != (0)) {

                    if (model != null) {
                        // read model.getLdDate()
                        modelLdDate = model.getLdDate();
                    }
                    // Observes this LiveData in slot 0 in place of any one from a previous model.
                    // A null model passes null and leaves the slot unobserved.
                    updateLiveDataRegistration(0, modelLdDate);


                    // A null LiveData leaves the value null, and the date view is given null text.
                    if (modelLdDate != null) {
                        // read model.getLdDate().getValue()
                        modelLdDateGetValue = modelLdDate.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != (0)) {

                    if (model != null) {
                        // read model.getLdRemarks()
                        modelLdRemarks = model.getLdRemarks();
                    }
                    updateLiveDataRegistration(1, modelLdRemarks);


                    if (modelLdRemarks != null) {
                        // read model.getLdRemarks().getValue()
                        modelLdRemarksGetValue = modelLdRemarks.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != (0)) {

                    if (model != null) {
                        // read model.getLdNumber()
                        modelLdNumber = model.getLdNumber();
                    }
                    updateLiveDataRegistration(2, modelLdNumber);


                    if (modelLdNumber != null) {
                        // read model.getLdNumber().getValue()
                        modelLdNumberGetValue = modelLdNumber.getValue();
                    }
            }
            // The edit flag drives only the visibility of the delete view, not any text.
            if ((dirtyFlags & 0xc8L) != (0)) {

                    if (model != null) {
                        // read model.getLdEdit()
                        modelLdEdit = model.getLdEdit();
                    }
                    updateLiveDataRegistration(3, modelLdEdit);


                    if (modelLdEdit != null) {
                        // read model.getLdEdit().getValue()
                        modelLdEditGetValue = modelLdEdit.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.getLdEdit().getValue())
                    safeUnboxModelLdEditGetValue = ViewDataBinding.safeUnbox(modelLdEditGetValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if(safeUnboxModelLdEditGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // safeUnbox turns a null Boolean into false. A true value shows the delete view;
                // false or null hides it with GONE. For example, ldEdit holding null gives
                // View.GONE.
                modelLdEditVISIBLEViewVISIBLEGONE = ((safeUnboxModelLdEditGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xd0L) != (0)) {

                    if (model != null) {
                        // read model.getLdPrice()
                        modelLdPrice = model.getLdPrice();
                    }
                    updateLiveDataRegistration(4, modelLdPrice);


                    if (modelLdPrice != null) {
                        // read model.getLdPrice().getValue()
                        modelLdPriceGetValue = modelLdPrice.getValue();
                    }
            }
            // Mask 0xe0 is bit 0x20 (type) plus the model and invalidate bits. tvType is one-way,
            // so no watcher feeds it back.
            if ((dirtyFlags & 0xe0L) != (0)) {

                    if (model != null) {
                        // read model.getLdType()
                        modelLdType = model.getLdType();
                    }
                    updateLiveDataRegistration(5, modelLdType);


                    if (modelLdType != null) {
                        // read model.getLdType().getValue()
                        modelLdTypeGetValue = modelLdType.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {

            // Views are written only after all reads, each guarded by the same mask that chose its
            // read, so views whose data did not change keep their content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, modelLdDateGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.delete.setVisibility(modelLdEditVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelLdRemarksGetValue);
        }
        // Only a full invalidate installs the inverse-binding watchers. They read mModel when they
        // fire, so setModel has no need to install them again.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.number, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, numberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.unitPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, unitPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, modelLdNumberGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvType, modelLdTypeGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitPrice, modelLdPriceGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.ldDate
        flag 1 (0x2L): model.ldRemarks
        flag 2 (0x4L): model.ldNumber
        flag 3 (0x8L): model.ldEdit
        flag 4 (0x10L): model.ldPrice
        flag 5 (0x20L): model.ldType
        flag 6 (0x40L): model
        flag 7 (0x80L): null
        flag 8 (0x100L): model.ldEdit.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): model.ldEdit.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
