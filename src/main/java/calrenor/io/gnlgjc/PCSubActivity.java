/*
 * Shows a subject screen with two tabs, I Year and II Year, over a ViewPager whose pages come from
 * PCPagerAdapter. onCreate sets up the toolbar, loads the stored student record through inti,
 * titles the toolbar from the "sub" extra, and links the tabs and the pager in both directions.
 * getCourse_name returns the course name that inti read, so it has a value only after onCreate has
 * run.
 */
package calrenor.io.gnlgjc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.Adapters.PCPagerAdapter;
import calrenor.io.gnlgjc.Model.StudentObj;

public class PCSubActivity extends AppCompatActivity {

    // Static Variables
    private static final String TAG = "DevName -" + PCSubActivity.class.getName();

    // Instance Variables
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;
    String course_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcsub);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Setting the title to spaces leaves the custom toolbar_title view as the visible label.
        getSupportActionBar().setTitle("           ");
        inti();

        String sub = getIntent().getStringExtra("sub");
        // The match ignores case. Any value other than physics or chemistry leaves toolbar_title
        // as the layout sets it.
        if (sub.equalsIgnoreCase("physics")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Physics");
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_p_gsmall, 0, 0, 0);
        } else if (sub.equalsIgnoreCase("chemistry")) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Chemistry");
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_c_gsmall, 0, 0, 0);
        }

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("I Year"));
        tabLayout.addTab(tabLayout.newTab().setText("II Year"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is given the tab count, 2 here, so pages and tabs line up by index.
        final PCPagerAdapter adapter = new PCPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping to a page selects the matching tab, and the listener below moves the pager when
        // a tab is tapped, which keeps the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, so 0 shows the I Year page
                // and 1 the II Year page.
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

    /**
     * Reads the student JSON from the gnlgjcCredentials preferences and keeps its course name for
     * getCourse_name.
     */
    private void inti() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns null until inti has run during onCreate.
     */
    public String getCourse_name() {
        return course_name;
    }
}
