/*
 * Feeds a fixed list of fragments and matching tab titles to a ViewPager, one page per list entry.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.withdrawalrequest.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WithdrawalPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept by reference and read by index, so titles needs an entry for every
     * fragment position.
     */
    WithdrawalPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    // page count
    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    // page title
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // page fragment
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
