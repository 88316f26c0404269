/*
 * Shows the outcome of a grand test from the score, question count and level data passed in the
 * launching intent, and lets the user move to the next level, retry, or leave. init reads the
 * extras and treats 80% of the question count as the pass mark. It saves the score only on a pass,
 * then finds the level after the current one within the same subject. onViewClicked reads glevel
 * and the original intent extras, so it depends on init having run during onCreate.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.GrandLevel;

public class TestGrandResultActivity extends AppCompatActivity {
    private final static String TAG = "DevLog -" + TestGrandResultActivity.class.getName();

    /**
     * Raw score from the intent; it may be negative, which the failure branch shows as 0.
     */
    int Score;
    long timeTaken;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    DatabaseHandler db;
    int levelId;
    double passMark;
    /**
     * Levels of the current subject in the order the database returns them; used only to locate
     * the next level.
     */
    ArrayList<GrandLevel> levels = new ArrayList<>();
    /**
     * Level that tv_next opens; it stays a fresh GrandLevel when the current level is not found in
     * levels.
     */
    GrandLevel glevel = new GrandLevel();
    String className, chapName, subName;
    int que_count;

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score_descp)
    TextView tvScoreDescp;
    @BindView(R.id.img_stars)
    ImageView imgStars;
    @BindView(R.id.img_test)
    ImageView imgTest;
    @BindView(R.id.tv_score_comment)
    TextView tvScoreComment;
    @BindView(R.id.tv_score_suggestion)
    TextView tvScoreSuggestion;
    @BindView(R.id.bt_restart)
    Button btRestart;
    @BindView(R.id.tv_exittomain)
    TextView tvExittomain;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_levelcompleted)
    LinearLayout llLevelcompleted;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_grand_result);
        // Binding must come before init, which writes to the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        db = new DatabaseHandler(this);
        Score = getIntent().getIntExtra("score", 0);
        timeTaken = getIntent().getLongExtra("time_taken", 0);
        levelId = getIntent().getIntExtra("level_id", 0);
        className = getIntent().getStringExtra("className");
        subName = getIntent().getStringExtra("subName");
        chapName = getIntent().getStringExtra("chapName");
        Log.v(TAG, "Score - " + Score+" timeTaken-"+timeTaken);
        que_count = getIntent().getIntExtra("que_count", 0);
        // The pass mark can be fractional, e.g. 7 questions give 5.6, so a score of 5 fails and 6
        // passes; with 0 questions the mark is 0 and any non-negative score passes.
        passMark = que_count * 0.8;
        if (Score < passMark) {
            // A negative score is displayed as 0, and the full rounded-up pass mark is asked for,
            // e.g. 6 points for 7 questions.
            if (Score < 0) {
                tvScore.setText("0");
                tvScoreDescp.setText("Needed " + (int) Math.ceil(passMark) + " points to unlock next level");
            } else {
                tvScore.setText("" + Score);
                // Counts up to the pass mark in whole points, e.g. a score of 3 against 5.6 reads
                // "Needed 3 points".
                tvScoreDescp.setText("Needed " + ((int) Math.ceil(passMark) - Score) + " points to unlock next level");
            }
            // On a fail the level-completed panel is hidden as a whole.
            llLevelcompleted.setVisibility(View.GONE);
        } else {
            imgTest.setImageDrawable(getResources().getDrawable(R.drawable.bg_grandcongrats));
            tvScore.setText("" + Score);
            tvScoreDescp.setVisibility(View.GONE);
            imgStars.setVisibility(View.VISIBLE);
            tvScoreComment.setText("Good Performance");
            tvScoreSuggestion.setText("Next Level is unlocked");
            btRestart.setVisibility(View.GONE);
            tvExittomain.setVisibility(View.GONE);
            // Only a pass reaches the database; this reads level_id with a default of 1, whereas
            // levelId above defaults to 0, and the time is narrowed to int.
            db.saveTestScore(getIntent().getIntExtra("level_id", 1), Score, (int) timeTaken);
        }

        // Looks up the levels by subName, so the next level is searched within the current subject
        // only.
        levels = db.getAllLevelsSub(subName);
        if (levels.size() > 0) {
            for (int i = 0; i < levels.size(); i++) {
                // The loop does not break, so every match is processed and with a repeated id
                // glevel comes from the last match.
                if (levelId == levels.get(i).get_levelid()) {
                    if ((i + 1) < levels.size()) {
                        glevel = levels.get(i + 1);
                    } else {
                        // The current level is last in the list, so there is no next level to
                        // offer.
                        tvNext.setVisibility(View.GONE);
                    }
                }
            }
        }


    }


    @OnClick({R.id.tv_next, R.id.tv_restart, R.id.tv_exit, R.id.bt_restart, R.id.tv_exittomain})
    public void onViewClicked(View view) {
        // Built up front for the three branches that reopen the test screen; the exit branches
        // create their own intents.
        Intent intent = new Intent(TestGrandResultActivity.this, TestGrandActivity.class);
        switch (view.getId()) {
            case R.id.tv_next:
                Log.v(TAG, "Level ID - " + glevel.get_levelid());
                Log.v(TAG, "Level Name - " + glevel.get_level());
                // Passes the next level's own chapter and stage rather than the current ones, and
                // the flags below clear the task so back does not return to this result.
                intent.putExtra("level_id", glevel.get_levelid());
                intent.putExtra("className", className);
                intent.putExtra("subName", subName);
                intent.putExtra("chapName", glevel.get_chapName());
                intent.putExtra("level_stage", glevel.get_stage());
                intent.putExtra("level_name", glevel.get_level());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            // Both restart views send the same extras for the same level; unlike tv_next they keep
            // the existing task and only finish this screen.
            case R.id.tv_restart:
                intent.putExtra("level_id", getIntent().getIntExtra("level_id", 1));
                intent.putExtra("className", className);
                intent.putExtra("subName", subName);
                intent.putExtra("chapName", chapName);
                intent.putExtra("level_name", getIntent().getStringExtra("level_name"));
                intent.putExtra("level_stage", getIntent().getStringExtra("level_stage"));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_exit:
                // Returns to the subject list for the same subName, clearing the task.
                Intent i = new Intent(TestGrandResultActivity.this, GrandMasterSubList.class);
                i.putExtra("subName",subName);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            case R.id.bt_restart:
                intent.putExtra("level_id", getIntent().getIntExtra("level_id", 1));
                intent.putExtra("className", className);
                intent.putExtra("subName", subName);
                intent.putExtra("chapName", chapName);
                intent.putExtra("level_stage", getIntent().getStringExtra("level_stage"));
                intent.putExtra("level_name", getIntent().getStringExtra("level_name"));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_exittomain:
                // Goes back to the main grand screen without extras, clearing the task.
                Intent intent1 = new Intent(TestGrandResultActivity.this, GrandMasterActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
