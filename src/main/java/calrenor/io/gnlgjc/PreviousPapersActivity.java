/*
 * Shows the previous-paper exam cards that fit the student's course and opens the paper list for
 * the card the student taps. onCreate binds the views and styles the toolbar. It then calls init,
 * which decodes the stored student record and takes its course name. An "mpc" course, in any
 * letter case, shows the JEE and EAMCET cards with their test counts and hides NEET; any other
 * course shows only the NEET card. Each count is the number of subdirectories FileDetails returns
 * for that exam's path string. A tap passes the exam name to PreviousPapersList in the "prev"
 * extra.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Utils.FileDetails;

public class PreviousPapersActivity extends AppCompatActivity {
    private static final String TAG = "calrenor.io.gnlgjc.PreviousPapersActivity";
    /**
     * Filled by init from shared preferences; course_name decides which cards onCreate shows.
     */
    StudentObj sObj;
    String course_name;
    @BindView(R.id.tv_jeesub_title)
    TextView tvJeesubTitle;
    @BindView(R.id.cv_jee)
    CardView cvJee;
    @BindView(R.id.tv_eamcetsub_title)
    TextView tvEamcetsubTitle;
    @BindView(R.id.cv_eamcet)
    CardView cvEamcet;
    @BindView(R.id.tv_neetsub_title)
    TextView tvNeetsubTitle;
    @BindView(R.id.cv_neet)
    CardView cvNeet;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_previous_papers);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init has to run before the course check, because course_name is set nowhere else and
        // would still be null at the equalsIgnoreCase call.
        init();
        if (course_name.equalsIgnoreCase("mpc")) {
            cvNeet.setVisibility(View.GONE);
            tvEamcetsubTitle.setVisibility(View.VISIBLE);
            // The label is the subdirectory count followed by " Tests Available", so three year
            // folders give "3 Tests Available".
            tvEamcetsubTitle.setText(new FileDetails().getSubDir(getString(R.string.path_prev_eamcet)).size() + " Tests Available");
            tvJeesubTitle.setVisibility(View.VISIBLE);
            tvJeesubTitle.setText(new FileDetails().getSubDir(getString(R.string.path_prev_jee)).size() + " Tests Available");

        } else {
            cvJee.setVisibility(View.GONE);
            cvEamcet.setVisibility(View.GONE);
            tvNeetsubTitle.setVisibility(View.VISIBLE);
            tvNeetsubTitle.setText(new FileDetails().getSubDir(getString(R.string.path_prev_neet)).size() + " Tests Available");
        }
    }

    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // The student record is kept as JSON under "studentObj" in the "gnlgjcCredentials"
        // preferences file, and Gson decodes it into a StudentObj.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as the back button, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    @OnClick({R.id.cv_jee, R.id.cv_eamcet, R.id.cv_neet})
    public void onViewClicked(View view) {
        // All three cards share one intent. Only the "prev" value differs, and PreviousPapersList
        // maps that name to a storage path and a test type.
        Intent intent = new Intent(this, PreviousPapersList.class);
        switch (view.getId()) {
            case R.id.cv_jee:
                intent.putExtra("prev", "JEE");
                startActivity(intent);
                break;
            case R.id.cv_eamcet:
                intent.putExtra("prev", "EAMCET");
                startActivity(intent);
                break;
            case R.id.cv_neet:
                intent.putExtra("prev", "NEET");
                startActivity(intent);
                break;
        }
    }
}
