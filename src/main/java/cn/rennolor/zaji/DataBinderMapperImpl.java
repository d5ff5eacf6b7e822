package cn.rennolor.zaji;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.rennolor.zaji.databinding.ActivityAccountBindingImpl;
import cn.rennolor.zaji.databinding.ActivityAddAccountBindingImpl;
import cn.rennolor.zaji.databinding.ActivityEditAccountBindingImpl;
import cn.rennolor.zaji.databinding.FragmentIncomeBindingImpl;

/**
 * Written in the form the data binding compiler generates: maps each data binding layout (checked by its
 * root tag "layout/<name>_0") to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYACCOUNT = 1;
    private static final int LAYOUT_ACTIVITYADDACCOUNT = 2;
    private static final int LAYOUT_ACTIVITYEDITACCOUNT = 3;
    private static final int LAYOUT_FRAGMENTINCOME = 4;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_account, LAYOUT_ACTIVITYADDACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_account, LAYOUT_ACTIVITYEDITACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_income, LAYOUT_FRAGMENTINCOME);
        TAG_TO_LAYOUT.put("layout/activity_account_0", R.layout.activity_account);
        TAG_TO_LAYOUT.put("layout/activity_add_account_0", R.layout.activity_add_account);
        TAG_TO_LAYOUT.put("layout/activity_edit_account_0", R.layout.activity_edit_account);
        TAG_TO_LAYOUT.put("layout/fragment_income_0", R.layout.fragment_income);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYACCOUNT:
                    if ("layout/activity_account_0".equals(tag)) {
                        return new ActivityAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYADDACCOUNT:
                    if ("layout/activity_add_account_0".equals(tag)) {
                        return new ActivityAddAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_account is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYEDITACCOUNT:
                    if ("layout/activity_edit_account_0".equals(tag)) {
                        return new ActivityEditAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_account is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTINCOME:
                    if ("layout/fragment_income_0".equals(tag)) {
                        return new FragmentIncomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_income is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no layout here has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = TAG_TO_LAYOUT.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.model, "model");
        }
    }
}
