/*
 * Feeds a FragmentPagerAdapter with toolbar panel pages built by FragmentExpandOne.getInstance
 * from the listener given at construction. The page count is the size of fragmentList, which the
 * constructor fills with one fragment and setList can replace. getInstance builds a new adapter on
 * every call and stores it in the static field.
 */
package cn.rennolor.zaji.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.rennolor.zaji.module.create.IButtomToolbarClickListener;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.FragmentExpandOne;

import java.util.ArrayList;
import java.util.List;

public class ToolbarExpandFragmentPageAdapter extends FragmentPagerAdapter {


    private static ToolbarExpandFragmentPageAdapter instance;


    public  static synchronized ToolbarExpandFragmentPageAdapter getInstance(FragmentManager fragmentManager,  IButtomToolbarClickListener listener){
        // Each call replaces the stored instance with a new adapter and never returns an earlier
        // one.
        instance = new ToolbarExpandFragmentPageAdapter(fragmentManager,listener);
        return instance;
    }

    private List<Fragment> fragmentList;

    /**
     * Returns the fragment created in initFragsAndAdd2List; getItem makes its own getInstance
     * call.
     */
    public Fragment getFragment() {
        return frag_expand_one;
    }

    public void setList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }
    public List<Fragment> getList() {
        return fragmentList;
    }

    private Fragment frag_expand_one,frag_expand_two;
    private IButtomToolbarClickListener toolbarClickListener;

    public ToolbarExpandFragmentPageAdapter(FragmentManager fm,IButtomToolbarClickListener listener) {
        super(fm);
        toolbarClickListener = listener;
        initFragsAndAdd2List();
    }

    @Override
    public Fragment getItem(int position) {
        // position is not used: every page comes from FragmentExpandOne.getInstance with the
        // stored listener.
        return FragmentExpandOne.getInstance(toolbarClickListener);
    }

    @Override
    public int getCount() {
        // The count follows fragmentList, so replacing the list with setList changes how many
        // pages the pager asks for.
        return fragmentList.size();
    }

    /**
     * An existing list is cleared and reused, so repeated calls leave exactly one fragment in it
     * instead of adding more.
     */
    public void initFragsAndAdd2List() {
        if(fragmentList == null){
            fragmentList = new ArrayList<>();
        }else{
            fragmentList.clear();
        }

        this.frag_expand_one = FragmentExpandOne.getInstance(toolbarClickListener);

        fragmentList.add(frag_expand_one);
    }
}
