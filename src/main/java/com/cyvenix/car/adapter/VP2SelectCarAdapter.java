/*
 * Pages come from a list that addFragment appends to and setFragments replaces, and the item count
 * follows that list's size.
 */
package com.cyvenix.car.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages over a fixed list of fragments. createFragment hands back the stored instance,
 * so callers can reach the live page by position.
 */
public class VP2SelectCarAdapter extends FragmentStateAdapter {

    /**
     * No change notification is sent, so fragments added after the pager is bound appear only once
     * the caller notifies a data change.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public VP2SelectCarAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public VP2SelectCarAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * The list is kept, not copied, so the caller's own reference stays the page list.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setFragments makes this throw.
        return fragments.size();
    }
}
