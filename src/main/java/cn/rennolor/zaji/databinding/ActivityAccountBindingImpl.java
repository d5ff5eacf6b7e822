/*
 * Concrete account-screen binding that copies four string LiveData values from AccountViewModel
 * into the ce, income, month and out text views. A long bit set, mDirtyFlags, records what has
 * changed: one bit for each LiveData, one for the model, and one for a full refresh. setModel,
 * invalidateAll and onFieldChange only set bits and request a rebind. executeBindings later takes
 * and clears the bits under the lock, then re-reads and re-registers only the LiveData whose own
 * bit, the model bit or the full bit is set, and writes only the affected text views. Registration
 * slots 0 to 3 link each observed LiveData to its change handler.
 */
package cn.rennolor.zaji.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.rennolor.zaji.BR;
import cn.rennolor.zaji.R;

public class ActivityAccountBindingImpl extends ActivityAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id and placed in slots 5 to 16 of the
        // bindings array. Slots 0 to 4 are not in this table: they hold the root and the four
        // bound text views, whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.iv_bg, 8);
        sViewsWithIds.put(R.id.icon_month, 9);
        sViewsWithIds.put(R.id.tt_income, 10);
        sViewsWithIds.put(R.id.tt_out, 11);
        sViewsWithIds.put(R.id.tt_ce, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.parent, 14);
        sViewsWithIds.put(R.id.iv_avatar, 15);
        sViewsWithIds.put(R.id.add, 16);
    }

    public ActivityAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each indexed view, 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, matching the four LiveData slots used in
        // onFieldChange and executeBindings; each bindings index is cast to the view type the base
        // constructor expects at that position.
        super(bindingComponent, root, 4
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Tags on the bound views are cleared once they are mapped, and setRootTag marks the root
        // as belonging to this binding; invalidateAll then schedules the first full bind.
        this.ce.setTag(null);
        this.income.setTag(null);
        this.month.setTag(null);
        this.out.setTag(null);
        this.refresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, 0x20. Every mask in executeBindings includes
                // that bit, so the next pass refreshes all four texts.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is pending until executeBindings takes and clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than the model's, so the caller knows the value
        // was not taken.
        boolean variableSet = true;
        // BR.model is the id of the model variable, the same id passed to notifyPropertyChanged.
        if (BR.model == variableId) {
            setModel((cn.rennolor.zaji.ui.activity.account.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x10 is raised. Every text mask includes that bit, so the
     * next pass re-reads all four LiveData from the new model and registers them again.
     */
    public void setModel(@Nullable cn.rennolor.zaji.ui.activity.account.AccountViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is income, 1 is out
        // pay, 2 is total and 3 is month. A true result reports that a dirty bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLdIncome((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelLdOutPay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelLdTotal((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelLdMonth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLdIncome(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdIncome, int fieldId) {
        // Only fieldId 0 sets a bit. Bit 0x1 lies under mask 0x31 alone, so only the income text
        // is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdOutPay(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdOutPay, int fieldId) {
        // Bit 0x2 lies under mask 0x32 alone, so only the out text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdTotal(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdTotal, int fieldId) {
        // Bit 0x4 lies under mask 0x34 alone, so only the ce text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLdMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLdMonth, int fieldId) {
        // Bit 0x8 lies under mask 0x38 alone, so only the month text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives during this
        // bind sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdIncome = null;
        java.lang.String modelLdIncomeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdTotal = null;
        cn.rennolor.zaji.ui.activity.account.AccountViewModel model = mModel;
        java.lang.String modelLdMonthGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdOutPay = null;
        java.lang.String modelLdTotalGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLdMonth = null;
        java.lang.String modelLdOutPayGetValue = null;

        // 0x3f covers all six bits; when none is set, nothing is read here and no text is written
        // below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is bit 0 (ldIncome), bit 4 (model) and bit 5 (full refresh). For example,
            // a change from ldIncome alone gives flags 0x1, which passes 0x31 but not 0x32, 0x34
            // or 0x38, so only income is re-read and set.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.ldIncome
                        modelLdIncome = model.getLdIncome();
                    }
                    // Registering in slot 0 routes later ldIncome changes to
                    // onChangeModelLdIncome. With a null model, a null LiveData is passed for that
                    // slot.
                    updateLiveDataRegistration(0, modelLdIncome);


                    // A null LiveData or a null value leaves the income text null.
                    if (modelLdIncome != null) {
                        // read model.ldIncome.getValue()
                        modelLdIncomeGetValue = modelLdIncome.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.ldOutPay
                        modelLdOutPay = model.getLdOutPay();
                    }
                    // Slot 1 routes later ldOutPay changes to onChangeModelLdOutPay.
                    updateLiveDataRegistration(1, modelLdOutPay);


                    if (modelLdOutPay != null) {
                        // read model.ldOutPay.getValue()
                        modelLdOutPayGetValue = modelLdOutPay.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.ldTotal
                        modelLdTotal = model.getLdTotal();
                    }
                    // Slot 2 routes later ldTotal changes to onChangeModelLdTotal.
                    updateLiveDataRegistration(2, modelLdTotal);


                    if (modelLdTotal != null) {
                        // read model.ldTotal.getValue()
                        modelLdTotalGetValue = modelLdTotal.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.ldMonth
                        modelLdMonth = model.getLdMonth();
                    }
                    // Slot 3 routes later ldMonth changes to onChangeModelLdMonth.
                    updateLiveDataRegistration(3, modelLdMonth);


                    if (modelLdMonth != null) {
                        // read model.ldMonth.getValue()
                        modelLdMonthGetValue = modelLdMonth.getValue();
                    }
            }
        }
        // Each text view is written under the same mask used to read its value, so a view is set
        // only when its value was re-read in this pass.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ce, modelLdTotalGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.income, modelLdIncomeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.month, modelLdMonthGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.out, modelLdOutPayGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.ldIncome
        flag 1 (0x2L): model.ldOutPay
        flag 2 (0x4L): model.ldTotal
        flag 3 (0x8L): model.ldMonth
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
