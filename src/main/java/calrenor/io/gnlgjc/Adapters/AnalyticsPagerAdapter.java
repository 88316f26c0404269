/*
 * Supplies the three Analytics pages to a ViewPager by position: 0 is the profile, 1 the
 * performance and 2 the exam logs. The page count comes from the caller, which is the Analytics
 * tab count. Each getItem call builds a fresh fragment, and the state adapter may destroy it
 * later, keeping only its saved state.
 */
package calrenor.io.gnlgjc.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import calrenor.io.gnlgjc.Fragments.AnalyticsExamLogsFragment;
import calrenor.io.gnlgjc.Fragments.AnalyticsPerformanceFragment;
import calrenor.io.gnlgjc.Fragments.AnalyticsProfileFragment;

/**
 * Pages of the Analytics screen, in tab order: profile, performance and exam logs.
 */
public class AnalyticsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count reported to the ViewPager through getCount; getItem builds fragments for
     * positions 0 to 2 only.
     */
    int mNumOfTabs;

    public AnalyticsPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AnalyticsProfileFragment();
            case 1:
                return new AnalyticsPerformanceFragment();
            case 2:
                return new AnalyticsExamLogsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
