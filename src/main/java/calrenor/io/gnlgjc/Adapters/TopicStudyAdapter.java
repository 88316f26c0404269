/*
 * Backs the TopicStudyActivity pager with three pages built on demand: position 0 gives the book
 * fragment, 1 the synopsis and 2 the Q&A. The caller supplies the page count. Because this is a
 * state pager adapter, pages far from the current one are destroyed and recreated through getItem.
 */
package calrenor.io.gnlgjc.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import calrenor.io.gnlgjc.Fragments.Topic_Book_Fragment;
import calrenor.io.gnlgjc.Fragments.Topic_QA_Fragment;
import calrenor.io.gnlgjc.Fragments.Topic_Synopsis_Fragment;

/**
 * Pages of TopicStudyActivity, in tab order: text book, synopsis, Q&A. The fragments take the
 * topic notes from the activity.
 */
public class TopicStudyAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once in the constructor and returned unchanged by getCount.
     */
    int mNumOfTabs;

    public TopicStudyAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Topic_Book_Fragment();
            case 1:
                return new Topic_Synopsis_Fragment();
            case 2:
                return new Topic_QA_Fragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
