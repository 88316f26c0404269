package calrenor.io.gnlgjc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import calrenor.io.gnlgjc.Adapters.TopicStudyAdapter;
import calrenor.io.gnlgjc.Model.TopicNotes;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class TopicStudyActivity extends AppCompatActivity {

    private static final String TAG = "SriRam -"+ TopicStudyActivity.class.getName();
    String chapName = "";
    int year;
    String topic_id;

    /**
     * Notes for topic_id, loaded once in onCreate and handed out by getTopicNotes.
     */
    TopicNotes tn;
    String subName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_study);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        subName = getIntent().getStringExtra("subName");
        chapName = getIntent().getStringExtra("chap_name");
        year = getIntent().getIntExtra("year",0);
        topic_id = getIntent().getStringExtra("topic_id");

        Log.v(TAG,"Hey 0 - "+topic_id);
        JsonGsonClass jsonGsonClass = new JsonGsonClass();
        tn = jsonGsonClass.getTopicNotes(this,topic_id);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // After the action bar title is cleared, the custom title joins topic number and name with
        // two spaces, e.g. "3.2" followed by the name. A missing extra shows as the text null.
        getSupportActionBar().setTitle("");
        ((TextView)toolbar.findViewById(R.id.toolbar_title)).setText(""+getIntent().getStringExtra("topic_no")+"  "+getIntent().getStringExtra("topic_name"));

        // Tabs must be added before the adapter is built, because the adapter is given
        // getTabCount, which is three only after these calls.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("TEXT BOOKS"));
        tabLayout.addTab(tabLayout.newTab().setText("SYNOPSIS"));
        tabLayout.addTab(tabLayout.newTab().setText("Q&A"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        findViewById(R.id.ll_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mockTest();

            }
        });

        final ViewPager viewPager = findViewById(R.id.pager);
        TopicStudyAdapter topicStudyAdapter = new TopicStudyAdapter( getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(topicStudyAdapter);
        // Pager swipes move the tab indicator, and the tab listener below moves the pager on tab
        // taps, which keeps both in step.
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

    /**
     * Builds the test dialog titled with the topic number and name. The start button launches
     * TestActivity as a topic test for this topic and then dismisses the dialog; the close icon
     * only dismisses it.
     */
    private void mockTest() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_mocktest);
        ((TextView)dialog.findViewById(R.id.test_title)).setText(""+getIntent().getStringExtra("topic_no")+"  "+getIntent().getStringExtra("topic_name"));
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicStudyActivity.this, TestActivity.class);
                intent.putExtra("test_type",getResources().getString(R.string.test_type_topic));
                intent.putExtra("test_exam_type",getResources().getString(R.string.test_type_eamcet));
                // year, subName and chapName come from fields filled in onCreate, while the topic
                // name is read again from the intent.
                intent.putExtra("year",year);
                intent.putExtra("subName",subName);
                intent.putExtra("chapName",chapName);
                intent.putExtra("topicName",getIntent().getStringExtra("topic_name"));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Callers must wait until onCreate has loaded tn. tn is dereferenced for the log line, so a
     * null tn throws NullPointerException here.
     */
    public TopicNotes getTopicNotes() {
        Log.v(TAG,"Hey 1 - "+tn.getTopicid());
        return tn;
    }

    /**
     * The Up arrow acts as Back and is reported as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
