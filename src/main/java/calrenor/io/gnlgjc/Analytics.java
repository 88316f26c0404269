/*
 * Sets up the Analytics screen: a toolbar with an up arrow and a custom title, a three-tab
 * TabLayout, and a ViewPager whose pages come from AnalyticsPagerAdapter. Tabs and pages stay in
 * step in both directions. Swiping the pager moves the tab indicator through a page-change
 * listener, and tapping a tab moves the pager to the same position.
 */
package calrenor.io.gnlgjc;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import calrenor.io.gnlgjc.Adapters.AnalyticsPagerAdapter;

/**
 * Analytics home, opened from the Home screen's analytics card: one tab each for the student
 * profile, the entrance-test performance and the exam logs.
 */
public class Analytics extends AppCompatActivity {

    private static final String TAG = "Devon -" + Analytics.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics);
        /*------------------------ToolBar-----------------*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden, and the toolbar's own tv_title view shows the text
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("Analytics");

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Profile"));
        tabLayout.addTab(tabLayout.newTab().setText("Performance"));
        tabLayout.addTab(tabLayout.newTab().setText("Exam Logs"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        // One page per tab, so the tabs must be added before the adapter is made.
        final PagerAdapter adapter = new AnalyticsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager to tabs: a swipe selects the tab with the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs to pager: tab position i shows page i. This depends on the tabs being added
                // in the same order the adapter hands out pages.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts exactly like Back, so it returns to whatever screen opened this one
        // rather than to a fixed parent.
        onBackPressed();
        return true;
    }
}
