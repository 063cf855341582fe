/*
 * Feeds a fixed list of fragments to a ViewPager2 through FragmentStateAdapter, hosted by either
 * an activity or a fragment. Pages come straight from the list by position, and the count is the
 * list size. setupWithViewPager can link a TabLayout to the pager, labelling tabs from the
 * optional titles.
 */
package com.privivik.one.huahua.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.privivik.one.huahua.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {

    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list at that position rather than building a
        // new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Call this after the adapter is set on viewPager2, because TabLayoutMediator.attach throws if
     * the pager has no adapter yet. Passing true makes the mediator rebuild the tabs when the
     * adapter's data changes.
     */
    public void setupWithViewPager(TabLayout tabLayout, ViewPager2 viewPager2) {
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, (tab, position) -> {
            // Tab text is set only when there is one title per fragment; otherwise tabs are left
            // without text.
            if (titles != null && titles.size() == fragments.size()) {
                tab.setText(titles.get(position));
            }
        });
        tabLayoutMediator.attach();
    }
}
