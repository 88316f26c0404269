/*
 * Feeds MBSubActivity's ViewPager two pages: position 0 builds the first-year subject fragment and
 * position 1 the second-year one. The caller passes in the page count. Every getItem call creates
 * a new fragment instance, which the state adapter may drop and later rebuild from saved state.
 */
package calrenor.io.gnlgjc.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import calrenor.io.gnlgjc.Fragments.MB1SubFragment;
import calrenor.io.gnlgjc.Fragments.MB2SubFragment;

/**
 * Pages of MBSubActivity: the first-year and second-year subjects of the student's course.
 */
public class MBPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public MBPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MB1SubFragment();
            case 1:
                return new MB2SubFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
