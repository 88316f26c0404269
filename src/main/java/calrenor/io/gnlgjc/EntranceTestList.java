/*
 * Lists the practice and full-test options for the one entrance exam named by the "entrance"
 * extra, and opens the matching test screen when a button is tapped. init loads the student record
 * and three practice counters from the shared preferences. onCreate then hides the other exams'
 * cards and turns each practice button with a positive counter into a "continue" button. onClick
 * uses that button label to choose between TestEntrancePracticeActivity and TestInfoActivity,
 * always passing a "test_type" string resource.
 */
package calrenor.io.gnlgjc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.Model.StudentObj;

public class EntranceTestList extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "kiran - " + EntranceTestList.class.getName();

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;

    String course_name;

    /**
     * Practice counters read from preferences in init; they stay 0 when no key is stored.
     */
    int prac_eamcet = 0;
    int prac_jee = 0;
    int prac_neet = 0;

    Button btn_eamcetpractice;
    Button btn_jeepractice;
    Button btn_neetpractice;

    TextView tv_eamcetpractice;
    TextView tv_jeepractice;
    TextView tv_neetpractice;

    Button btn_eamcettaketest;
    Button btn_jeetaketest;
    Button btn_neettaketest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_test_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        init();

        Log.v(TAG, "entrance - " + getIntent().getStringExtra("entrance"));

        // The "entrance" extra must be present, since it is dereferenced directly. It is matched
        // ignoring case, and a value other than the three names leaves every card visible.
        if (getIntent().getStringExtra("entrance").equalsIgnoreCase("eamcet")) {

            findViewById(R.id.cv_jee).setVisibility(View.GONE);
            findViewById(R.id.cv_neet).setVisibility(View.GONE);

        } else if (getIntent().getStringExtra("entrance").equalsIgnoreCase("jee")) {

            findViewById(R.id.cv_eamcet).setVisibility(View.GONE);
            findViewById(R.id.cv_neet).setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("entrance").equalsIgnoreCase("neet")) {

            findViewById(R.id.cv_eamcet).setVisibility(View.GONE);
            findViewById(R.id.cv_jee).setVisibility(View.GONE);
            findViewById(R.id.cv_neet).setVisibility(View.VISIBLE);
        }

        // For example, a stored prac_eamcet of 3 formats practice_restartpractice with 3 and
        // relabels the button with action_continue; onClick later compares against that label.
        if (prac_eamcet > 0) {
            tv_eamcetpractice.setText(getString(R.string.practice_restartpractice, prac_eamcet));
            btn_eamcetpractice.setText(getString(R.string.action_continue));
            btn_eamcetpractice.setTextColor(getResources().getColor(R.color.color_continue));
            btn_eamcetpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
        }

        if (prac_jee > 0) {
            tv_jeepractice.setText(getString(R.string.practice_restartpractice, prac_jee));
            btn_jeepractice.setText(getString(R.string.action_continue));
            btn_jeepractice.setTextColor(getResources().getColor(R.color.color_continue));
            btn_jeepractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
        }

        if (prac_neet > 0) {
            tv_neetpractice.setText(getString(R.string.practice_restartpractice, prac_neet));
            btn_neetpractice.setText(getString(R.string.action_continue));
            btn_neetpractice.setTextColor(getResources().getColor(R.color.color_continue));
            btn_neetpractice.setBackground(getResources().getDrawable(R.drawable.btn_bg_continue));
        }

        // Listeners are attached by id, so clicks arrive in onClick below.
        findViewById(R.id.btn_eamcetpractice).setOnClickListener(this);
        findViewById(R.id.btn_eamcettaketest).setOnClickListener(this);

        findViewById(R.id.btn_jeepractice).setOnClickListener(this);
        findViewById(R.id.btn_jeetaketest).setOnClickListener(this);

        findViewById(R.id.btn_neetpractice).setOnClickListener(this);
        findViewById(R.id.btn_neettaketest).setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because the findViewById calls need the inflated layout.
     */
    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);

        toEdit = sh_Pref.edit();

        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");

        sObj = gson.fromJson(json, StudentObj.class);

        course_name = sObj.getCourseName();

        prac_eamcet = sh_Pref.getInt("prac_eamcet", 0);
        prac_jee = sh_Pref.getInt("prac_jee", 0);
        prac_neet = sh_Pref.getInt("prac_neet", 0);

        tv_eamcetpractice = (TextView) findViewById(R.id.tv_eamcetpractice);
        tv_jeepractice = (TextView) findViewById(R.id.tv_jeepractice);
        tv_neetpractice = (TextView) findViewById(R.id.tv_neetpractice);

        btn_eamcetpractice = (Button) findViewById(R.id.btn_eamcetpractice);
        btn_jeepractice = (Button) findViewById(R.id.btn_jeepractice);
        btn_neetpractice = (Button) findViewById(R.id.btn_neetpractice);
    }

    /**
     * The toolbar's up arrow acts exactly like back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {

        // Both intents are built on every click, but each case starts only one of them.
        Intent in = new Intent(EntranceTestList.this, TestInfoActivity.class);

        Intent in2 = new Intent(EntranceTestList.this, TestEntrancePracticeActivity.class);

        switch (view.getId()) {
            case R.id.btn_eamcetpractice:

                // The label equals action_continue only when onCreate found a positive counter, so
                // a started practice resumes in TestEntrancePracticeActivity and a fresh one goes
                // through TestInfoActivity.
                if (btn_eamcetpractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    in2.putExtra("test_type", getResources().getString(R.string.test_practice_eamcet));
                    startActivity(in2);
                } else {
                    in.putExtra("test_type", getResources().getString(R.string.test_practice_eamcet));
                    startActivity(in);
                }
                break;
            case R.id.btn_eamcettaketest:
                in.putExtra("test_type", getResources().getString(R.string.test_type_eamcet));
                startActivity(in);
                break;
            case R.id.btn_jeepractice:
                if (btn_jeepractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    in2.putExtra("test_type", getResources().getString(R.string.test_practice_jee));
                    startActivity(in2);
                } else {
                    in.putExtra("test_type", getResources().getString(R.string.test_practice_jee));
                    startActivity(in);
                }
                break;
            case R.id.btn_jeetaketest:
                in.putExtra("test_type", getResources().getString(R.string.test_type_jee));
                startActivity(in);
                break;
            case R.id.btn_neetpractice:
                if (btn_neetpractice.getText().toString().equalsIgnoreCase(getString(R.string.action_continue))) {
                    in2.putExtra("test_type", getResources().getString(R.string.test_practice_neet));
                    startActivity(in2);
                } else {
                    in.putExtra("test_type", getResources().getString(R.string.test_practice_neet));
                    startActivity(in);
                }
                break;
            case R.id.btn_neettaketest:
                in.putExtra("test_type", getResources().getString(R.string.test_type_neet));
                startActivity(in);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
