/*
 * Shows a two-tab screen, labelled I Year and II Year, for the logged-in student's course. inti()
 * restores a StudentObj from JSON in the gnlgjcCredentials shared preferences and keeps its course
 * name. onCreate compares that name with the mpc and bipc string resources to set the toolbar
 * label and icon. The tabs and the ViewPager are kept in step in both directions, and
 * MBPagerAdapter receives the tab count so that each tab has a page.
 */
package calrenor.io.gnlgjc;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.Adapters.MBPagerAdapter;
import calrenor.io.gnlgjc.Model.StudentObj;

public class MBSubActivity extends AppCompatActivity {

    private static final String TAG = "Devon -" + MBSubActivity.class.getName();
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;
    String course_name;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_mb);
        /*------------------------ToolBar-----------------*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A whitespace-only title keeps the default action bar title visually empty; the visible
        // label comes from toolbar_title instead.
        getSupportActionBar().setTitle("            ");

        // Must run before the course comparison below, since course_name stays null until inti()
        // assigns it.
        inti();

        // The match ignores case and compares against string resources. A course matching neither
        // resource leaves toolbar_title and its icon unchanged.
        if(course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Maths");
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_m_gsmall, 0, 0, 0);

        }
        else  if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Biology");
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_b_gsmall, 0, 0, 0);

        }


        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
         tabLayout.addTab(tabLayout.newTab().setText("I Year"));
         tabLayout.addTab(tabLayout.newTab().setText("II Year"));
             tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        final PagerAdapter adapter;
        // Created after both addTab calls, so the count passed here is 2.
        adapter = new MBPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping a page selects the matching tab, and the listener below moves the pager when a
        // tab is tapped, using the tab position as the page index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    private void inti() {
        /*-----------Shared Preference Object Creation-------*/
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);

        toEdit = sh_Pref.edit();
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        // The student record is stored as Gson JSON under the "studentObj" key, and the course
        // name is taken from the restored object.
        sObj = gson.fromJson(json, StudentObj.class);
        course_name = sObj.getCourseName();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
