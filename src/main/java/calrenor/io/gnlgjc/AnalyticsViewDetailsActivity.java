/*
 * Shows the practice-test reports for one test type, narrowed by year, subject, chapter or topic.
 * onCreate sets up the toolbar, then init reads the extras and creates the database helper.
 * onCreate then picks one of four DatabaseHandler queries according to which name extras are
 * present. It fills the RecyclerView with the result, or shows a no-records message when the query
 * returns nothing.
 */
package calrenor.io.gnlgjc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.AnalyticsViewDetailsAdapter;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

/**
 * Lists every stored practice record that matches the extras, one card (with its pie chart) per
 * record. Extras, all Strings: "test_type" always; "year" ("1"/"2") and "sub_name" for subject
 * reports; plus "chap_name" for a chapter; plus "topic_name" for a topic.
 */
public class AnalyticsViewDetailsActivity extends AppCompatActivity {

    private static final String TAG = "Alex - " + AnalyticsViewDetailsActivity.class.getName();
    String test_type, year, subName, chapName, topicName;
    ArrayList<Record> records = new ArrayList<>();
    DatabaseHandler db;
    RecyclerView rvRecords;
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_view_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must run before the query below: it reads the extras, creates db and finds toolbarTitle
        // and rvRecords, and all of these are null until then.
        init();

        // The most specific extra decides the query.
        if (topicName != null) {
            // Example: when topic_name is set, this branch is taken even though chap_name and
            // sub_name are present too. The narrower queries below are reached only when
            // topic_name is absent.
            records = db.getAllTopictestRecoreds(test_type, year, subName, chapName, topicName);
            toolbarTitle.setText(topicName + " " + "Test Reports");
        } else if (chapName != null) {
            records = db.getAllChaptestRecoreds(test_type, year, subName, chapName);
            toolbarTitle.setText(chapName + " " + "Test Reports");
        } else if (subName != null) {
            records = db.getAllSubTestRecoreds(test_type, year, subName);
            toolbarTitle.setText(subName + " " + "Test Reports");
        } else {
            // No name extras at all: this query returns every record of test_type, across all
            // years and subjects.
            records = db.getAlltestRecoreds(test_type);
            toolbarTitle.setText(test_type + " " + "Test Reports");
        }
        Log.v(TAG, "records - " + records.size());

        // An empty list leaves the RecyclerView with no adapter and shows tv_norecords instead.
        if (records.size() > 0) {
            rvRecords.setAdapter(new AnalyticsViewDetailsAdapter(this, records));
        } else {
            findViewById(R.id.tv_norecords).setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // Each absent extra comes back as null, which is exactly what the branch chain in onCreate
        // tests for.
        test_type = getIntent().getStringExtra("test_type");
        year = getIntent().getStringExtra("year");
        subName = getIntent().getStringExtra("sub_name");
        chapName = getIntent().getStringExtra("chap_name");
        topicName = getIntent().getStringExtra("topic_name");
        db = new DatabaseHandler(this);
        toolbarTitle = (TextView) findViewById(R.id.tv_title);
        rvRecords = (RecyclerView) findViewById(R.id.rv_records);
        // Without a layout manager the RecyclerView would lay out no rows.
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
