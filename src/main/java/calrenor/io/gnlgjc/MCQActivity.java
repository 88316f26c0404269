/*
 * Shows the multiple-choice menu for one exam type, chosen by the "test_exam_type" intent extra,
 * with year, subject, chapter and topic rows that each offer a practice button and a take-test
 * button. onCreate binds the views and calls init, which reads the student record and twelve
 * practice counters from shared preferences. The branch for the exam type then puts each row whose
 * counter is above zero into a continue state by relabelling its practice button. onClick reads
 * that label back to decide whether a practice click resumes in TestEntrancePracticeActivity or
 * starts in MCQSelectionActivity, passing the exam type on either way.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.Model.StudentObj;

/**
 * Registered as the click listener for all eight row buttons, so a single onClick dispatches on
 * the clicked view's id.
 */
public class MCQActivity extends AppCompatActivity implements View.OnClickListener {

    // Static Variables
    private static final String TAG = "devname - " + MCQActivity.class.getName();

    // Layout Variables
    @BindView(R.id.tv_yearpractice)
    TextView tvYearpractice;
    /**
     * Status text beside each practice button. When that row's counter is positive it is replaced
     * with practice_restartpractice formatted with the counter; otherwise it keeps the text from
     * the layout.
     */
    @BindView(R.id.tv_subpractice)
    TextView tvSubpractice;
    @BindView(R.id.tv_chappractice)
    TextView tvChappractice;
    @BindView(R.id.tv_topicpractice)
    TextView tvTopicpractice;
    /**
     * Practice buttons. Their visible label is the only record onClick has of whether a row is in
     * continue state, so any change to how onCreate sets this text also changes where a click
     * leads.
     */
    @BindView(R.id.btn_yearpractice)
    Button btnYearpractice;
    @BindView(R.id.btn_subpractice)
    Button btnSubpractice;
    @BindView(R.id.btn_chappractice)
    Button btnChappractice;
    @BindView(R.id.btn_topicpractice)
    Button btnTopicpractice;
    /**
     * Take-test buttons open MCQSelectionActivity with a test_type_* value whatever the counters
     * hold.
     */
    @BindView(R.id.btn_yeartaketest)
    Button btnYeartaketest;
    @BindView(R.id.btn_subtaketest)
    Button btnSubtaketest;
    @BindView(R.id.btn_chaptaketest)
    Button btnChaptaketest;
    @BindView(R.id.btn_topictaketest)
    Button btnTopictaketest;
    /**
     * Topic card. The JEE branch and the fallback branch hide it, so the topic row is visible only
     * on the Eamcet screen.
     */
    @BindView(R.id.cv_topic)
    CardView cvTopic;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    // Instance Variables
    SharedPreferences sh_Pref;
    String course_name;
    SharedPreferences.Editor toEdit;
    /**
     * Student record parsed with Gson from the JSON stored under studentObj; init reads its course
     * name.
     */
    StudentObj sObj;

    // Instance Variables - Intilizations
    int prac_year_eamcet = 0;
    /**
     * Practice counters filled by init, one per row and exam. The _eamcet and _jee suffixes pick
     * the exam, so prac_chap_jee drives the chapter row on the JEE screen. A value of 0, which is
     * also the stored default, leaves that row as the layout sets it.
     */
    int prac_year_jee = 0;
    /**
     * The unsuffixed counters serve the fallback branch, which handles any exam type that matches
     * neither the Eamcet nor the JEE resource.
     */
    int prac_year = 0;
    int prac_sub_eamcet = 0;
    int prac_sub_jee = 0;
    int prac_sub = 0;
    int prac_chap_eamcet = 0;
    int prac_chap_jee = 0;
    int prac_chap = 0;
    int prac_topic_eamcet = 0;
    int prac_topic_jee = 0;
    int prac_topic = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcqlist);
        // Binding has to come before any use of the annotated fields below. It fills them through
        // MCQActivity_ViewBinding.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // getSupportActionBar below returns the action bar that wraps this toolbar only after this
        // call, so the order of these lines matters.
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because toolbarTitle shows the exam name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // init has to run before the branches below, which read the counters it loads. Until it
        // runs, every counter is still 0 and no row would switch to continue.
        init();
        // The extra is compared with the string resource without regard to case. A value that
        // matches neither this resource nor the JEE one falls to the final else branch.
        if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
            toolbarTitle.setText("Eamcet MCQ's");

            // Continue state. For example, with prac_year_eamcet = 2 the status text becomes
            // practice_restartpractice formatted with 2, and the button reads action_continue with
            // the continue colour and background. A counter of 0 or below leaves both views
            // unchanged.
            if (prac_year_eamcet > 0) {
                tvYearpractice.setText(getString(R.string.practice_restartpractice, prac_year_eamcet));
                btnYearpractice.setText(getString(R.string.action_continue));
                btnYearpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnYearpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }

            if (prac_sub_eamcet > 0) {
                tvSubpractice.setText(getString(R.string.practice_restartpractice, prac_sub_eamcet));
                btnSubpractice.setText(getString(R.string.action_continue));
                btnSubpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnSubpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            if (prac_chap_eamcet > 0) {
                tvChappractice.setText(getString(R.string.practice_restartpractice, prac_chap_eamcet));
                btnChappractice.setText(getString(R.string.action_continue));
                btnChappractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnChappractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            // This branch updates the topic row and, unlike the other two branches, leaves its
            // card visible.
            if (prac_topic_eamcet > 0) {
                tvTopicpractice.setText(getString(R.string.practice_restartpractice, prac_topic_eamcet));
                btnTopicpractice.setText(getString(R.string.action_continue));
                btnTopicpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnTopicpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }

        } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
            // The JEE branch reads only the _jee counters and applies the same above-zero rule to
            // each row.
            toolbarTitle.setText("Jee MCQ's");


            if (prac_year_jee > 0) {
                tvYearpractice.setText(getString(R.string.practice_restartpractice, prac_year_jee));
                btnYearpractice.setText(getString(R.string.action_continue));
                btnYearpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnYearpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }

            if (prac_sub_jee > 0) {
                tvSubpractice.setText(getString(R.string.practice_restartpractice, prac_sub_jee));
                btnSubpractice.setText(getString(R.string.action_continue));
                btnSubpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnSubpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            if (prac_chap_jee > 0) {
                tvChappractice.setText(getString(R.string.practice_restartpractice, prac_chap_jee));
                btnChappractice.setText(getString(R.string.action_continue));
                btnChappractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnChappractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            if (prac_topic_jee > 0) {
                tvTopicpractice.setText(getString(R.string.practice_restartpractice, prac_topic_jee));
                btnTopicpractice.setText(getString(R.string.action_continue));
                btnTopicpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnTopicpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }

            // Hides the topic card. Its buttons still get listeners further down but are not
            // shown.
            findViewById(R.id.cv_topic).setVisibility(View.GONE);
        } else {
            // The fallback branch is titled Neet and uses the unsuffixed counters.
            toolbarTitle.setText("Neet MCQ's");

            if (prac_year > 0) {
                tvYearpractice.setText(getString(R.string.practice_restartpractice, prac_year));
                btnYearpractice.setText(getString(R.string.action_continue));
                btnYearpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnYearpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }

            if (prac_sub > 0) {
                tvSubpractice.setText(getString(R.string.practice_restartpractice, prac_sub));
                btnSubpractice.setText(getString(R.string.action_continue));
                btnSubpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnSubpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            if (prac_chap > 0) {
                tvChappractice.setText(getString(R.string.practice_restartpractice, prac_chap));
                btnChappractice.setText(getString(R.string.action_continue));
                btnChappractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnChappractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }


            if (prac_topic > 0) {
                tvTopicpractice.setText(getString(R.string.practice_restartpractice, prac_topic));
                btnTopicpractice.setText(getString(R.string.action_continue));
                btnTopicpractice.setTextColor(getResources().getColor(R.color.color_continue));
                btnTopicpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
            }
            // As on the JEE screen, the topic card is hidden here.
            findViewById(R.id.cv_topic).setVisibility(View.GONE);
        }

        // Listeners are attached after the branches have run. findViewById returns the same views
        // that ButterKnife bound, so onClick can read the labels set above through the bound
        // fields.
        findViewById(R.id.btn_yeartaketest).setOnClickListener(this);
        findViewById(R.id.btn_yearpractice).setOnClickListener(this);
        findViewById(R.id.btn_subpractice).setOnClickListener(this);
        findViewById(R.id.btn_subtaketest).setOnClickListener(this);
        findViewById(R.id.btn_chappractice).setOnClickListener(this);
        findViewById(R.id.btn_chaptaketest).setOnClickListener(this);
        findViewById(R.id.btn_topicpractice).setOnClickListener(this);
        findViewById(R.id.btn_topictaketest).setOnClickListener(this);

    }

    /**
     * Opens the gnlgjcCredentials preferences in private mode and parses the stored student JSON
     * with Gson to get the course name. It then loads all twelve counters, each defaulting to 0
     * when its key is absent.
     */
    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();

        prac_year_eamcet = sh_Pref.getInt("prac_year_eamcet", 0);
        prac_year_jee = sh_Pref.getInt("prac_year_jee", 0);
        prac_year = sh_Pref.getInt("prac_year", 0);
        prac_sub_eamcet = sh_Pref.getInt("prac_sub_eamcet", 0);
        prac_sub_jee = sh_Pref.getInt("prac_sub_jee", 0);
        prac_sub = sh_Pref.getInt("prac_sub", 0);
        prac_chap_eamcet = sh_Pref.getInt("prac_chap_eamcet", 0);
        prac_chap_jee = sh_Pref.getInt("prac_chap_jee", 0);
        prac_chap = sh_Pref.getInt("prac_chap", 0);
        prac_topic_eamcet = sh_Pref.getInt("prac_topic_eamcet", 0);
        prac_topic_jee = sh_Pref.getInt("prac_topic_jee", 0);
        prac_topic = sh_Pref.getInt("prac_topic", 0);
        // Logs only the three unsuffixed counters, which are the ones the fallback branch uses.
        Log.v(TAG, "prac_sub - " + prac_sub + " prac_chap - " + prac_chap + " prac_topic - " + prac_topic);
    }

    /**
     * Builds both possible target intents first and starts at most one of them, chosen by the id
     * of the clicked view. Each intent that is started carries a test_type naming the row and
     * mode, plus test_exam_type copied from this activity's own intent.
     */
    @Override
    public void onClick(final View v) {
        Intent intentmcqselection = new Intent(this, MCQSelectionActivity.class);
        Intent intentTestentScreen = new Intent(this, TestEntrancePracticeActivity.class);
        switch (v.getId()) {
            // Take-test rows go straight to MCQSelectionActivity.
            case R.id.btn_yeartaketest: {

                intentmcqselection.putExtra("test_type", getString(R.string.test_type_year));
                intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                startActivity(intentmcqselection);
                break;
            }
            case R.id.btn_yearpractice: {
                // Checks the button's current label, ignoring case. If it reads action_continue,
                // which onCreate set because prac_year_* was positive, the click resumes in
                // TestEntrancePracticeActivity with continue = 1. Any other label opens
                // MCQSelectionActivity with test_practice_year.
                if (btnYearpractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    intentTestentScreen.putExtra("test_type", getResources().getString(R.string.test_practice_year));
                    intentTestentScreen.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    Log.v(TAG, "test_exam_type - " + getIntent().getStringExtra("test_exam_type"));
                    intentTestentScreen.putExtra("continue", 1);
                    startActivity(intentTestentScreen);
                } else {
                    intentmcqselection.putExtra("test_type", getString(R.string.test_practice_year));
                    intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    startActivity(intentmcqselection);
                }
                break;
            }
            case R.id.btn_subpractice: {
                // Same label check as the year row. For example, with prac_sub_jee = 3 on the JEE
                // screen the label reads action_continue, so this opens
                // TestEntrancePracticeActivity with test_practice_sub and continue = 1.
                if (btnSubpractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    intentTestentScreen.putExtra("test_type", getResources().getString(R.string.test_practice_sub));
                    intentTestentScreen.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    Log.v(TAG, "test_exam_type - " + getIntent().getStringExtra("test_exam_type"));
                    intentTestentScreen.putExtra("continue", 1);
                    startActivity(intentTestentScreen);
                } else {
                    intentmcqselection.putExtra("test_type", getString(R.string.test_practice_sub));
                    intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    startActivity(intentmcqselection);
                }
                break;
            }
            case R.id.btn_subtaketest: {
                intentmcqselection.putExtra("test_type", getString(R.string.test_type_sub));
                intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                startActivity(intentmcqselection);
                break;
            }
            case R.id.btn_chappractice: {
                // Same check for chapters. The extras are added in a different order, which makes
                // no difference to the Intent that receives them.
                if (btnChappractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    intentTestentScreen.putExtra("continue", 1);
                    intentTestentScreen.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    intentTestentScreen.putExtra("test_type", getResources().getString(R.string.test_practice_chap));
                    startActivity(intentTestentScreen);
                } else {
                    intentmcqselection.putExtra("test_type", getString(R.string.test_practice_chap));
                    intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    startActivity(intentmcqselection);
                }
                break;
            }
            case R.id.btn_chaptaketest: {
                intentmcqselection.putExtra("test_type", getString(R.string.test_type_chap));
                intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                startActivity(intentmcqselection);
                break;
            }
            case R.id.btn_topicpractice: {
                // Same check for topics. On the JEE and Neet screens the card is hidden, so this
                // button cannot be clicked there.
                if (btnTopicpractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    intentTestentScreen.putExtra("continue", 1);
                    intentTestentScreen.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    intentTestentScreen.putExtra("test_type", getResources().getString(R.string.test_practice_topic));
                    startActivity(intentTestentScreen);
                } else {
                    intentmcqselection.putExtra("test_type", getString(R.string.test_practice_topic));
                    intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    startActivity(intentmcqselection);
                }
                break;
            }
            case R.id.btn_topictaketest: {
                intentmcqselection.putExtra("test_type", getString(R.string.test_type_topic));
                intentmcqselection.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                startActivity(intentmcqselection);
                break;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through onBackPressed so that both routes end on
        // HomeActivity. Returning true reports the navigation as handled.
        onBackPressed();
        return true;
    }


    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, HomeActivity.class);
        // Starts HomeActivity as the root of a cleared task. Every activity in the current task is
        // finished, so pressing back from home does not return to this screen.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  // clear back stack
        startActivity(in);
        // Zero enter and exit animations make the switch instant.
        overridePendingTransition(0, 0);
        finish();
    }
}
