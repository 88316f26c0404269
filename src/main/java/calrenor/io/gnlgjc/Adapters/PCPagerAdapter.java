package calrenor.io.gnlgjc.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import calrenor.io.gnlgjc.Fragments.PC1SubFragment;
import calrenor.io.gnlgjc.Fragments.PC2SubFragment;

/**
 * Pages of PCSubActivity: the first-year and second-year chapters of the subject in its "sub"
 * extra (the fragments read it from the activity).
 */
public class PCPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count. It must be at most two, since only positions 0 and 1 have a page.
     */
    int mNumOfTabs;

    public PCPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 holds the first-year chapters and position 1 the second-year ones.
        switch (position) {
            case 0:
                return new PC1SubFragment();
            case 1:
                return new PC2SubFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
