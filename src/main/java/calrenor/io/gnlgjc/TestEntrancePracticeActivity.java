/*
 * Runs a timed multiple-choice practice test in one activity. It builds a question list or
 * restores a saved one, shows one question at a time in a WebView, lets the user pick one of four
 * options and check it, and can save progress to external storage. onCreate calls init, sets
 * counts and titles from the Intent's test_type, then starts one of two background loaders; the
 * loader's onPostExecute starts the test chronometer and shows the question at que_index. Every
 * handler shares test_queList and que_index, and each Question keeps its own selected answer, time
 * taken and number. The label of btn_checkans works as a three-state switch. The pause dialog
 * either saves the list and SharedPreferences counters, which the loaders read back on the next
 * start, or resets the counter and leaves.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calrenor.io.gnlgjc.Adapters.EntrancePracticeTestReviewAdapter;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Model.Subject;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

/**
 * Implements View.OnClickListener so that the four option buttons share the single onClick method
 * below. Every other view gets an anonymous listener in onCreate. Panels, segments and timers are
 * plain fields shared by all the handlers, so every method here assumes it runs on the main
 * thread, apart from the loaders' doInBackground.
 */
public class TestEntrancePracticeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "jordan - " + TestEntrancePracticeActivity.class.getName();
    /**
     * The preferences file is opened in init. toEdit is one editor shared by the whole activity,
     * so values put by the stop handler or by QueJsonFile_write only persist once a later commit
     * call in those same methods runs.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * Deserialized from the studentObj preference in init. It supplies course_name and class_id,
     * which decide which question paths and how many classes of questions the loaders read.
     */
    StudentObj sObj;
    Button btnPause;
    Button btn_checkans;
    Chronometer chronometer;
    /**
     * webView shows the current question followed by its four options. The three exp_ views belong
     * to the explanation panel and show the question, the text of the correct option, and the
     * explanation.
     */
    WebView webView, exp_wvQuestion, exp_wvOption, exp_wvexplanation;
    TextView tv_queNo, tv_testCount, tv_queTimeTaken, tv_testtitle;
    String testTitle = "";
    /**
     * The working question list for the session. The loaders fill or replace it, the click
     * handlers change the Question at que_index, and SavingtheTest serializes it. Both loaders set
     * each QuesNO to its position + 1, so the list order fixes the question numbers that the
     * review list and loadadapterQuestion use.
     */
    List<Question> test_queList = new ArrayList<>();
    /**
     * Per-subject buckets that loadJJsonData fills. GetJsonQue then appends them to test_queList,
     * maths or biology first, then physics, then chemistry. The segment index ranges in the review
     * panel depend on this order.
     */
    List<Question> math_ques = new ArrayList<>(),
            bio_ques = new ArrayList<>(),
            phy_ques = new ArrayList<>(),
            chem_ques = new ArrayList<>();
    /**
     * class_id holds the student's class as text and is compared with "1" and "2". mainString
     * holds the last HTML that loadQuestion rendered.
     */
    String mainString, course_name, class_id;
    JsonGsonClass JGClass;
    /**
     * subName, chapName and topicName come from the Intent when a subject, chapter or topic test
     * starts fresh. onCreate chooses path for GetJsonQuestions from them; loadJJsonData uses its
     * own local path instead.
     */
    String subName, chapName, topicName, path;
    /**
     * test_noofques is the cut-off size that GetJsonQuestions passes to shuffleJsonQue and the
     * denominator of the answered counter. test_time starts at 180 and is lowered with it for
     * subject, chapter and topic tests. que_index is the current position in test_queList, and
     * attemted_count is recomputed by countAnswered.
     */
    int year = 0, test_noofques = 0, test_time = 180, que_index = 0, attemted_count = 0;
    /**
     * Elapsed test time in the form the chronometer needs. QueJsonFile_write stores base minus
     * now, which is zero or negative, and startTestTimer adds it back to the current clock. For
     * example, -90000 restarts the chronometer reading 1:30.
     */
    long test_timetaken = 0;
    /**
     * Attempted counts that QueJsonFile_write saved, read once in init. When the count for the
     * current type and exam is above zero, a loader restores the saved JSON file instead of
     * building a fresh set. The stop button in the pause dialog writes the count back to zero.
     */
    int prac_year_eamcet = 0, prac_year_jee = 0,
            prac_year = 0,
            prac_eamcet = 0, prac_jee = 0, prac_neet = 0,
            prac_sub_eamcet = 0, prac_sub_jee = 0, prac_sub = 0,
            prac_chap_eamcet = 0, prac_chap_jee = 0, prac_chap = 0,
            prac_topic_eamcet = 0, prac_topic_jee = 0, prac_topic = 0;
    /**
     * Per-question count-up state. timeInMilliseconds is the time since startTime, timeSwapBuff is
     * the time carried over from earlier visits to the question, and updatedTime is their sum.
     */
    long timeInMilliseconds = 0L,
            timeSwapBuff = 0L,
            updatedTime = 0L;
    /**
     * Set from the Intent in init. For a fresh subject, chapter or topic selection, onCreate
     * overwrites it with the matching string resource, and every later branch compares it
     * case-insensitively with these resources.
     */
    String test_type;
    //Swiping
    CardView cvCorrect, cvWrong;
    /**
     * These links sit on the verification panel's cards. The wrong card offers explain and skip,
     * and the correct card offers explain only.
     */
    TextView tv_wrongExplain, tv_wrongSkip, tv_correctExplain;
    /**
     * imgHrglass shows while a question is being timed. llQueTimer replaces it after a check to
     * show the seconds recorded for the question.
     */
    ImageView imgList, imgHrglass;
    LinearLayout llQueTimer;
    /**
     * The review list panel, opened from imgList. expPannel and verifypanel are the other two
     * bottom panels, and slideUpDown toggles all three by visibility.
     */
    private View hiddenPanel;
    private View expPannel;
    /**
     * Starts null and is rebuilt over a subList of test_queList each time the review panel opens
     * or a segment is tapped.
     */
    RecyclerView.Adapter adapter=null;
    private View verifypanel;
    private long startTime = 0L;
    /**
     * Created when the activity is constructed, so it posts to the main thread. The per-question
     * timer runnable is posted on it.
     */
    private Handler customHandler = new Handler();

    /**
     * Index i of btn matches btn_id[i] and the answer string option(i+1). markAnswer, onClick and
     * loadQuestion all depend on this mapping.
     */
    private Button[] btn = new Button[4];
    private int[] btn_id = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the branches below, because it sets test_type, course_name and
        // class_id and finds tv_testtitle and seg1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_entrance_practice);
        init();

        //Loading the Questions
        if (test_type.equalsIgnoreCase(getString(R.string.test_practice_eamcet))) {
            // For the whole-exam types, test_noofques only feeds the "answered / total" counter,
            // since GetJsonQue draws its own fixed count per subject. The review segment ranges
            // assume 160 questions here.
            test_noofques = 160;
            tv_testtitle.setText("EAMCET (Practice)");
            // The first segment's label names the bucket that GetJsonQue appends first, maths for
            // these types and biology for neet.
            seg1.setText("Maths");
            new GetJsonQue().execute();
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_jee))) {
            test_noofques = 90;
            tv_testtitle.setText("Jee (Practice)");
            seg1.setText("Maths");
            new GetJsonQue().execute();
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))) {
            test_noofques = 160;
            tv_testtitle.setText("NEET (Practice)");
            seg1.setText("Biology");
            new GetJsonQue().execute();
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_year))) {
            // The year type needs the test_exam_type extra to be present. Jee gets 90 questions
            // and any other exam gets 160.
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("Jee")) {
                test_noofques = 90;
            } else {
                test_noofques = 160;
            }
            // A year extra of 1 or 2 picks a numbered title, and any other value, including a
            // missing extra read as 0, falls back to the plain title.
            if (getIntent().getIntExtra("year", 0) == 1) {
                tv_testtitle.setText("1st Year (Practice)");
            } else if (getIntent().getIntExtra("year", 0) == 2) {
                tv_testtitle.setText("2nd Year (Practice)");
            } else {
                tv_testtitle.setText("Year (Practice)");
            }
            if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("neet")){
                seg1.setText("Biology");
            }else {
                seg1.setText("Maths");
            }
            new GetJsonQue().execute();
        } else {
            // When the continue extra is absent or zero, the subject, chapter and topic come from
            // the Intent and decide test_type, the counts and the path. Otherwise test_type stays
            // as passed in, and these fields keep their defaults for GetJsonQuestions.
            if (getIntent().getIntExtra("continue", 0) == 0) {
                year = getIntent().getIntExtra("year", 0);
                subName = getIntent().getStringExtra("subName");
                chapName = getIntent().getStringExtra("chapName");
                topicName = getIntent().getStringExtra("topicName");
                testTitle = getIntent().getStringExtra("test_ptitle");
                Log.v(TAG, "Hi - " + year + " - " + subName + " - " + chapName + " - " + topicName);

                // A chapName equal to "Chapter" (ignoring case) gives a subject test of 50. Any
                // other chapter gives a chapter test of 30, and a topicName other than "Topic"
                // narrows it to a topic test of 15. For example, chapName "Optics" with topicName
                // "Topic" gives a chapter test.
                if (!chapName.equalsIgnoreCase("Chapter")) {
                    test_type = getResources().getString(R.string.test_practice_chap);
                    tv_testtitle.setText(chapName + " (Practice)");
                    test_noofques = 30;
                    test_time = 30;
                    if (!topicName.equalsIgnoreCase("Topic")) {
                        test_type = getResources().getString(R.string.test_practice_topic);
                        test_noofques = 15;
                        test_time = 15;
                        tv_testtitle.setText(topicName + " (Practice)");
                    }
                } else {
                    test_type = getResources().getString(R.string.test_practice_sub);
                    tv_testtitle.setText(subName + "(Practice)");
                    test_noofques = 50;
                    test_time = 50;
                }

                //Path Files
                if (course_name.equalsIgnoreCase("MPC")) {
                    if (year == 1 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        path = getString(R.string.path_11_test);
                    } else if (year == 2 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        path = getString(R.string.path_12_test);
                    } else if (year == 1 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        path = getString(R.string.path_11_jeetest);
                    } else if (year == 2 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        path = getString(R.string.path_12_jeetest);
                    }
                } else {
                    if (year == 1) {
                        path = getString(R.string.path_11_neettest);
                    } else if (year == 2) {
                        path = getString(R.string.path_12_neettest);
                    }
                }
            }
            // Subject, chapter and topic tests, whether fresh or continued, all go through
            // GetJsonQuestions. The whole-exam and year types use GetJsonQue above.
            new GetJsonQuestions().execute();
        }


        // A single button steps through three states, chosen by its current label: Check Answer
        // judges the pick, Try Again! resumes the same question, and Next Question advances.
        btn_checkans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Answr
                if (btn_checkans.getText().toString().equalsIgnoreCase("Check Answer")) {
                    // With no option picked (blank), it only shows a toast and the timer keeps
                    // running. Otherwise the timer is stopped and the time is stored before the
                    // answer is judged.
                    if (!test_queList.get(que_index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        saveTimetaken();
                        // The correct and selected answers are both option1..option4 strings
                        // compared ignoring case. The verification panel is hidden at this point,
                        // so slideUpDown shows it.
                        if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase(test_queList.get(que_index).getSelectedAnswer())) {
                            markAnswer(true, test_queList.get(que_index).getSelectedAnswer());
                            slideUpDown(VERIFICATION_PANEL);
                            cvCorrect.setVisibility(View.VISIBLE);
                            cvWrong.setVisibility(View.GONE);
                            btn_checkans.setText("Next Question");
                        } else {
                            markAnswer(false, test_queList.get(que_index).getSelectedAnswer());
                            slideUpDown(VERIFICATION_PANEL);
                            cvCorrect.setVisibility(View.GONE);
                            cvWrong.setVisibility(View.VISIBLE);
                            // A wrong answer switches the label to Try Again!, and the wrong
                            // card's skip link moves on without retrying.
                            btn_checkans.setText("Try Again!");
                        }
                        imgHrglass.setVisibility(View.GONE);
                        llQueTimer.setVisibility(View.VISIBLE);
                        // Shows whole seconds by integer division of the stored milliseconds, so
                        // 12750 ms displays as "12 SEC".
                        tv_queTimeTaken.setText(test_queList.get(que_index).getTimetaken() / 1000 + " SEC");
                    } else {
                        Toast.makeText(TestEntrancePracticeActivity.this, "Please Answer the Question", Toast.LENGTH_SHORT).show();
                    }
                } else if (btn_checkans.getText().toString().equalsIgnoreCase("Try Again!")) {
                    // Closes whichever of the two panels is open, then resumes timing from the
                    // question's stored total so the retry adds to it.
                    btn_checkans.setText("Check Answer");
                    if (verifypanel.getVisibility() == View.VISIBLE) slideUpDown(VERIFICATION_PANEL);
                    else if (expPannel.getVisibility() == View.VISIBLE) slideUpDown(EXPLANATION_PANEL);
                    //Timer
                    timeSwapBuff = test_queList.get(que_index).getTimetaken();
                    Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
                    // startCountUpTimer resets startTime, so the time saved by the first check is
                    // held in timeSwapBuff and not counted twice. For example, 12750 stored plus
                    // 5000 more gives 17750 at the next check.
                    startCountUpTimer();

                    imgHrglass.setVisibility(View.VISIBLE);
                    llQueTimer.setVisibility(View.INVISIBLE);
                } else if (btn_checkans.getText().toString().equalsIgnoreCase("Next Question")) {
                    //Next Question
                    if (verifypanel.getVisibility() == View.VISIBLE) slideUpDown(VERIFICATION_PANEL);
                    else if (expPannel.getVisibility() == View.VISIBLE) slideUpDown(EXPLANATION_PANEL);

                    btn_checkans.setText("Check Answer");
                    // Advancing past the last question steps que_index back so it stays a valid
                    // index, then opens the pause dialog. With 30 questions it goes 29, 30, back
                    // to 29.
                    que_index++;
                    if (que_index < test_queList.size()) {
                        loadQuestion(que_index);
                    } else {
                        que_index--;
                        showSaveDialogue();
                    }


                    imgHrglass.setVisibility(View.VISIBLE);
                    llQueTimer.setVisibility(View.INVISIBLE);


                }
            }
        });

        // Opening the explanation first closes the verification panel, and slideUpDown then sets
        // the label to Next Question.
        tv_wrongExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUpDown(EXPLANATION_PANEL);
            }
        });
        // Skip moves on the same way as Next Question. loadQuestion resets the label to Check
        // Answer, and past the last question the index steps back and the pause dialog opens.
        tv_wrongSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUpDown(VERIFICATION_PANEL);
                imgHrglass.setVisibility(View.VISIBLE);
                llQueTimer.setVisibility(View.INVISIBLE);
                que_index++;
                if (que_index < test_queList.size()) {
                    loadQuestion(que_index);
                } else {
                    que_index--;
                    showSaveDialogue();
                }
            }
        });
        tv_correctExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUpDown(EXPLANATION_PANEL);
            }
        });
        // The pause button offers save, stop or go back through showSaveDialogue.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialogue();
            }
        });
        // The list icon toggles the review panel. slideUpDown disables the icon while any panel is
        // shown, so this mainly opens it.
        imgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUpDown(HIDDEN_PANEL);
            }
        });


        //SEGMENT CLICKS
        seg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each segment shows a fixed index range of test_queList for its type: eamcet
                // 0-80, 80-120 and 120-160; jee 0-30, 30-60 and 60-90; neet 0-90, 90-135 and
                // 135-180. subList needs the list to reach each upper bound. Other types leave the
                // previous adapter in place.
                unfocusAllSegments();
                setSegmentfocus(seg1);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getString(R.string.test_practice_eamcet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 80));
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_jee))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 30));
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 90));
                }
                // A new layout manager and the newly built adapter are attached to the list on
                // every tap.
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestEntrancePracticeActivity.this));
                rvQuelist.setAdapter(adapter);
            }
        });
        seg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second segment. It follows the same pattern as the first, with the middle range
                // for each type.
                unfocusAllSegments();
                setSegmentfocus(seg2);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(80, 120));
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(30, 60));
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(90, 135));
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestEntrancePracticeActivity.this));
                rvQuelist.setAdapter(adapter);
            }
        });
        seg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third segment. It follows the same pattern, with the last range for each type.
                unfocusAllSegments();
                setSegmentfocus(seg3);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(120, 160));
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(60, 90));
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(135, 180));
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestEntrancePracticeActivity.this));
                rvQuelist.setAdapter(adapter);
            }
        });

        //IMGCLOSE
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // slideUpDown hides a panel that is shown, so the close icons only close their
                // panel while it is open.
                slideUpDown(HIDDEN_PANEL);
            }
        });
        findViewById(R.id.img_expclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideUpDown(EXPLANATION_PANEL);
            }
        });
    }

    /**
     * Whichever segment is passed gets highlighted.
     */
    private void setSegmentfocus(TextView segment) {
        segment.setTextColor(Color.BLACK);
        segment.setBackgroundColor(Color.WHITE);
    }

    private void unfocusAllSegments() {
        // Restores every segment to white text on transparent. Callers run this before
        // setSegmentfocus so that only one segment looks selected.
        seg1.setBackgroundColor(Color.TRANSPARENT);
        seg1.setTextColor(Color.WHITE);
        seg2.setBackgroundColor(Color.TRANSPARENT);
        seg2.setTextColor(Color.WHITE);
        seg3.setBackgroundColor(Color.TRANSPARENT);
        seg3.setTextColor(Color.WHITE);
    }

    private void markAnswer(boolean status, String selectedAnswer) {
        // Colours only the button the user picked, with the correct drawable when status is true
        // and the wrong drawable otherwise. A wrong pick does not reveal the correct button, and a
        // string outside option1..option4 changes nothing.
        if (status) {
            if (selectedAnswer.equalsIgnoreCase("option1")) {
                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (selectedAnswer.equalsIgnoreCase("option2")) {
                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (selectedAnswer.equalsIgnoreCase("option3")) {
                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (selectedAnswer.equalsIgnoreCase("option4")) {
                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            }
        } else {
            if (selectedAnswer.equalsIgnoreCase("option1")) {
                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (selectedAnswer.equalsIgnoreCase("option2")) {
                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (selectedAnswer.equalsIgnoreCase("option3")) {
                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (selectedAnswer.equalsIgnoreCase("option4")) {
                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            }
        }
    }

    private void showSaveDialogue() {
        // A new dialog is inflated on every call, and its three buttons are wired each time.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_pause);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;

        // The save button is hidden while attemted_count is zero. That count is only refreshed by
        // countAnswered, which runs when a question loads, so an answer given on the current
        // question is not counted yet.
        if (attemted_count == 0) {
            dialog.findViewById(R.id.btn_pause).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.tv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //Save the Questions
        dialog.findViewById(R.id.btn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, and then SavingtheTest writes in the background
                // and navigates away when it finishes.
                dialog.dismiss();
                new SavingtheTest().execute();
            }
        });
        //Start the New Test
        dialog.findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Clear the Progress
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                    toEdit.putInt("prac_eamcet", 0);

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                    toEdit.putInt("prac_jee", 0);

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
                    toEdit.putInt("prac_neet", 0);

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_year))) {
                    // For the year, subject, chapter and topic types, the eamcet and jee exam
                    // types get their own keys, and any other exam type uses the plain key.
                    if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        toEdit.putInt("prac_year_eamcet", 0);
                    } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        toEdit.putInt("prac_year_jee", 0);
                    } else {
                        toEdit.putInt("prac_year", 0);
                    }

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_sub))) {
                    if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        toEdit.putInt("prac_sub_eamcet", 0);
                    } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        toEdit.putInt("prac_sub_jee", 0);
                    } else {
                        toEdit.putInt("prac_sub", 0);
                    }

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_chap))) {
                    if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        toEdit.putInt("prac_chap_eamcet", 0);
                    } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        toEdit.putInt("prac_chap_jee", 0);
                    } else {
                        toEdit.putInt("prac_chap", 0);
                    }

                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_topic))) {
                    if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                        toEdit.putInt("prac_topic_eamcet", 0);
                    } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                        toEdit.putInt("prac_topic_jee", 0);
                    } else {
                        toEdit.putInt("prac_topic", 0);
                    }

                }
                // commit writes synchronously, so the reset is stored before this activity
                // finishes.
                toEdit.commit();

                // The whole-exam types return to HomeActivity. The others go to MCQActivity and
                // pass the exam type along so that screen can rebuild its list.
                if (test_type.equalsIgnoreCase(getString(R.string.test_practice_eamcet)) ||
                        test_type.equalsIgnoreCase(getString(R.string.test_practice_jee)) ||
                        test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))
                        ) {
                    Intent vIntent = new Intent(TestEntrancePracticeActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes this activity's task, so Back cannot return
                    // to the abandoned test.
                    vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(vIntent);
                    finish();
                } else {
                    Intent vIntent = new Intent(TestEntrancePracticeActivity.this, MCQActivity.class);
                    vIntent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                    vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(vIntent);
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void init() {
        // The student record is stored as JSON under studentObj. It yields course_name and
        // class_id, which choose question paths in onCreate and in loadJJsonData.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        Gson gson = new Gson();
        sObj = gson.fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
        class_id = sObj.getClassId().toString();

        // Every later branch compares test_type with string resources ignoring case. onCreate may
        // replace it for subject, chapter and topic tests.
        test_type = getIntent().getStringExtra("test_type");
        Log.v(TAG, "test_type - " + test_type);

        // These counters are a snapshot taken once. The loaders choose between restoring and
        // building from these values, not from later preference writes.
        prac_eamcet = sh_Pref.getInt("prac_eamcet", 0);
        prac_jee = sh_Pref.getInt("prac_jee", 0);
        prac_neet = sh_Pref.getInt("prac_neet", 0);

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


        tv_testtitle = (TextView) findViewById(R.id.test_title);
        tv_queTimeTaken = (TextView) findViewById(R.id.tv_quetimetaken);
        btnPause = (Button) findViewById(R.id.btn_pause);
        btn_checkans = (Button) findViewById(R.id.btn_checkans);
        imgList = (ImageView) findViewById(R.id.img_list);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        tv_testCount = (TextView) findViewById(R.id.tv_test_count);
        tv_queNo = (TextView) findViewById(R.id.que_no);
        webView = (WebView) findViewById(R.id.wv_test);

        cvWrong = (CardView) findViewById(R.id.cv_wrong);
        cvCorrect = (CardView) findViewById(R.id.cv_correct);
        tv_wrongExplain = (TextView) findViewById(R.id.tv_wrong_explain);
        tv_wrongSkip = (TextView) findViewById(R.id.tv_wrong_skip);
        tv_correctExplain = (TextView) findViewById(R.id.tv_correct_explain);
        imgHrglass = (ImageView) findViewById(R.id.img_hrglass);
        llQueTimer = (LinearLayout) findViewById(R.id.ll_que_timer);

        //SWIPE
        hiddenPanel = findViewById(R.id.hidden_panel);
        // seg1 to seg3 and rvQuelist are fields declared further down the class.
        seg1 = (TextView) findViewById(R.id.tv_seg1);
        seg2 = (TextView) findViewById(R.id.tv_seg2);
        seg3 = (TextView) findViewById(R.id.tv_seg3);
        rvQuelist = (RecyclerView) findViewById(R.id.rv_quelist);

        //Structure a Panel
        verifypanel = findViewById(R.id.verification_panel);
        // Each option button starts with the unselected drawable and sends its clicks to this
        // activity's onClick.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = (Button) findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
            btn[i].setOnClickListener(this);
        }
        llQueTimer = (LinearLayout) findViewById(R.id.ll_que_timer);

        //Explanation Panel
        expPannel = findViewById(R.id.explanation_panel);
        exp_wvQuestion = (WebView) findViewById(R.id.wv_que);
        exp_wvOption = (WebView) findViewById(R.id.wv_option);
        exp_wvexplanation = (WebView) findViewById(R.id.wv_explanation);

        // This instance is shared by loadJJsonData and GetJsonQue. GetJsonQuestions creates its
        // own instances.
        JGClass = new JsonGsonClass();
    }

    private void countAnswered() {
        // Counts questions across the whole list whose selected answer is not blank. With 3
        // answered in a jee test it shows "3 / 90", whatever the list's actual size.
        int counter = 0;
        for (int i = 0; i < test_queList.size(); i++) {
            if (!test_queList.get(i).getSelectedAnswer().equalsIgnoreCase("blank")) {
                counter++;
            }
        }
        attemted_count = counter;
        tv_testCount.setText(counter + " / " + test_noofques);
    }

    @Override
    public void onClick(View view) {
        // Each option clears all four buttons, highlights itself, and records option1..option4 on
        // the current question, replacing any earlier pick. Nothing is judged until Check Answer
        // is pressed.
        switch (view.getId()) {
            case R.id.btn_a:
                setUnFocusAll();
                setFocus(btn[0]);
                test_queList.get(que_index).setSelectedAnswer("option1");
                break;
            case R.id.btn_b:
                setUnFocusAll();
                setFocus(btn[1]);
                test_queList.get(que_index).setSelectedAnswer("option2");
                break;
            case R.id.btn_c:
                setUnFocusAll();
                setFocus(btn[2]);
                test_queList.get(que_index).setSelectedAnswer("option3");
                break;
            case R.id.btn_d:
                setUnFocusAll();
                setFocus(btn[3]);
                test_queList.get(que_index).setSelectedAnswer("option4");
                break;
            default:
                break;
        }
    }

    private void setFocus(Button button) {
        // practice_btn_opt marks the chosen option. setUnFocusAll sets practice_btn_optsel on all
        // four buttons, which also clears the correct and wrong drawables from markAnswer.
        button.setBackgroundResource(R.drawable.practice_btn_opt);
        button.setFocusable(true);
        button.setTextColor(Color.parseColor("#4a4a4a"));
    }

    private void setUnFocusAll() {
        for (Button b : btn) {
            b.setBackgroundResource(R.drawable.practice_btn_optsel);
            b.setFocusable(false);
            b.setTextColor(Color.parseColor("#444444"));
        }

    }

    /**
     * Panel ids passed to slideUpDown and isPanelShown.
     */
    private static final int VERIFICATION_PANEL = 1;
    private static final int HIDDEN_PANEL = 2;
    private static final int EXPLANATION_PANEL = 3;
    /**
     * Found in init. They form the segment bar of the review panel, which is hidden for types that
     * have no segments.
     */
    TextView seg1, seg2, seg3;
    RecyclerView rvQuelist;

    public void slideUpDown(final int panel) {
        // Toggles one panel by its visibility. A hidden panel is filled as needed and slid up with
        // bottom_up, and a shown one is slid down with bottom_down and made GONE. imgList is
        // disabled while a panel is shown and enabled again when one closes.
        if (!isPanelShown(panel)) {
            // Show the panel
            if (panel == VERIFICATION_PANEL) {
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                verifypanel.startAnimation(bottomUp);
                verifypanel.setVisibility(View.VISIBLE);
                imgList.setEnabled(false);
            } else if (panel == HIDDEN_PANEL) {
                unfocusAllSegments();
                // The recursive call takes the hide branch because the verification panel is
                // visible. The review and explanation panels therefore never open on top of it.
                if(verifypanel.getVisibility()==View.VISIBLE){
                    slideUpDown(VERIFICATION_PANEL);
                }
                // The segment that opens is the one containing que_index. For example, a jee test
                // at index 45 opens seg2 with items 30-60, and an eamcet test at index 100 opens
                // seg2 with items 80-120.
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                    if (que_index < 80) {
                        setSegmentfocus(seg1);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 80));
                    } else if (que_index > 79 && que_index < 120) {
                        setSegmentfocus(seg2);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(80, 120));
                    } else if (que_index > 119 && que_index < 160) {
                        setSegmentfocus(seg3);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(120, 160));
                    }
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                    if (que_index < 30) {
                        setSegmentfocus(seg1);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 30));
                    } else if (que_index > 29 && que_index < 60) {
                        setSegmentfocus(seg2);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(30, 60));
                    } else if (que_index > 59 && que_index < 90) {
                        setSegmentfocus(seg3);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(60, 90));
                    }
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
                    if (que_index < 90) {
                        setSegmentfocus(seg1);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(0, 90));
                    } else if (que_index > 89 && que_index < 135) {
                        setSegmentfocus(seg2);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(90, 135));
                    } else if (que_index > 134 && que_index < 180) {
                        setSegmentfocus(seg3);
                        adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList.subList(135, 180));
                    }
                } else {
                    // Subject, chapter, topic and year tests list every question in one adapter
                    // and hide the segment bar. The whole-exam types never show the bar again
                    // after this.
                    adapter = new EntrancePracticeTestReviewAdapter(TestEntrancePracticeActivity.this, test_queList);
                    findViewById(R.id.ll_segmentbar).setVisibility(View.GONE);
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(this));
                rvQuelist.setAdapter(adapter);
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                hiddenPanel.startAnimation(bottomUp);
                hiddenPanel.setVisibility(View.VISIBLE);
                imgList.setEnabled(false);
            } else if (panel == EXPLANATION_PANEL) {
                if(verifypanel.getVisibility()==View.VISIBLE){
                    slideUpDown(VERIFICATION_PANEL);
                }
                // Renders the question number and text as one HTML document with no base URL. The
                // option WebView then shows only the correct option's text.
                exp_wvQuestion.loadDataWithBaseURL(null, "<!DOCTYPE html> <html>" + test_queList.get(que_index).getQuesNO() + " " + test_queList.get(que_index).getQuestion() + "</html>", "text/html; charset=utf-8", "utf-8", null);
                exp_wvQuestion.scrollTo(0, 0);

                // option stays null if the correct answer matches none of option1..option4.
                String option = null;
                if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase("option1")) {
                    option = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption1() + "</html>";
                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase("option2")) {
                    option = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption2() + "</html>";
                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase("option3")) {
                    option = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption3() + "</html>";
                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase("option4")) {
                    option = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption4() + "</html>";
                }
                exp_wvOption.loadDataWithBaseURL(null, option, "text/html; charset=utf-8", "utf-8", null);
                exp_wvOption.scrollTo(0, 0);

                // getExplanation must not be null. An empty explanation shows the fixed "No
                // Explanation" text instead.
                if (!test_queList.get(que_index).getExplanation().isEmpty()) {
                    exp_wvexplanation.loadDataWithBaseURL(null, "<!DOCTYPE html> <html>" + test_queList.get(que_index).getExplanation() + "</html>", "text/html; charset=utf-8", "utf-8", null);
                    exp_wvexplanation.scrollTo(0, 0);
                } else {
                    exp_wvexplanation.loadDataWithBaseURL(null, "<!DOCTYPE html> <html><p> No Explanation</p></html>", "text/html; charset=utf-8", "utf-8", null);
                    exp_wvexplanation.scrollTo(0, 0);
                }

                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);
                expPannel.startAnimation(bottomUp);
                expPannel.setVisibility(View.VISIBLE);
                imgList.setEnabled(false);
                // After the explanation is shown, the only forward step is Next Question, whether
                // the pick was right or wrong.
                btn_checkans.setText("Next Question");
            }
        } else {
            if (panel == VERIFICATION_PANEL) {
                // Hide the Panel
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                verifypanel.startAnimation(bottomDown);
                verifypanel.setVisibility(View.GONE);
                imgList.setEnabled(true);
            } else if (panel == HIDDEN_PANEL) {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                hiddenPanel.startAnimation(bottomDown);
                hiddenPanel.setVisibility(View.GONE);
                imgList.setEnabled(true);
            } else if (panel == EXPLANATION_PANEL) {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);
                expPannel.startAnimation(bottomDown);
                expPannel.setVisibility(View.GONE);
                imgList.setEnabled(true);
            }
        }
    }

    private boolean isPanelShown(int panel) {
        // A panel counts as shown only when it is VISIBLE. An unknown id returns false, and
        // slideUpDown then matches no show branch and does nothing.
        if (panel == VERIFICATION_PANEL) {
            return verifypanel.getVisibility() == View.VISIBLE;
        } else if (panel == HIDDEN_PANEL) {
            return hiddenPanel.getVisibility() == View.VISIBLE;
        } else if (panel == EXPLANATION_PANEL) {
            return expPannel.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    //Questions
    public void loadadapterQuestion(int quesNo) {
        // Finds the question whose QuesNO equals quesNo and makes it current. The loaders number
        // questions by position + 1, so quesNo 12 normally lands on index 11. The loop keeps going
        // after a match, so the last matching question wins.
        for (int i = 0; i < test_queList.size(); i++) {
            if (test_queList.get(i).getQuesNO() == quesNo) {
                que_index = i;
                loadQuestion(i);
            }
        }
    }

    public void loadQuestion(int indexes) {
        // Shows the question at indexes. It resets the label and the answered counter, clears the
        // option highlights, restarts the per-question timer from the stored total, then
        // re-highlights any saved pick.
        Log.v(TAG, "yup - " + indexes);

        tv_queNo.setText("Q no: " + test_queList.get(indexes).getQuesNO());
        btn_checkans.setText("Check Answer");
        // The counter is refreshed here and in the loaders' onPostExecute, so it reflects answers
        // given before this question loaded.
        countAnswered();
        setUnFocusAll();

        //Time
        timeSwapBuff = test_queList.get(indexes).getTimetaken();
        Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
        // The timer restarts from this question's own stored total, so revisiting a question adds
        // to its time rather than starting at zero.
        startCountUpTimer();
        Log.v("Jordan", "Indexes - " + indexes);

        // A saved pick is shown again with setFocus, but it is not judged again. A blank pick
        // leaves all four buttons unselected.
        if (test_queList.get(indexes).getSelectedAnswer().equalsIgnoreCase("option1")) {
            setFocus(btn[0]);
        } else if (test_queList.get(indexes).getSelectedAnswer().equalsIgnoreCase("option2")) {
            setFocus(btn[1]);
        } else if (test_queList.get(indexes).getSelectedAnswer().equalsIgnoreCase("option3")) {
            setFocus(btn[2]);
        } else if (test_queList.get(indexes).getSelectedAnswer().equalsIgnoreCase("option4")) {
            setFocus(btn[3]);
        }

        if (test_queList.size() == 0) {
            new AlertDialog.Builder(TestEntrancePracticeActivity.this)
                    .setTitle(getResources()
                            .getString(R.string.app_name))
                    .setMessage("No Data TO Load")
                    .setPositiveButton(
                            android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    finish();
                                }
                            }).setCancelable(false).show();
        } else {
            // The question and the four option fragments are joined into one HTML document in a
            // fixed order, so each option's fragment must carry its own label and markup.
            mainString = "<!DOCTYPE html> <html>"
                    + test_queList.get(indexes).getQuestion()
                    + test_queList.get(indexes).getOption1()
                    + test_queList.get(indexes).getOption2()
                    + test_queList.get(indexes).getOption3()
                    + test_queList.get(indexes).getOption4()
                    + "</html>";
            webView.loadDataWithBaseURL(null, mainString, "text/html; charset=utf-8", "utf-8", null);
            // Scrolling to the top stops the new question from opening at the previous scroll
            // offset.
            webView.scrollTo(0, 0);
        }
    }

    private void loadJJsonData(String class_id, int ques_class_count, ArrayList<Subject> all_subJectList) {
        // The local path shadows the field. It is chosen from the year extra for the year type,
        // and otherwise from the class_id argument, course_name and test_type.
        String path = null;
        if (test_type.equalsIgnoreCase(getString(R.string.test_practice_year))) {
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                if (getIntent().getIntExtra("year", 0) == 1) {
                    path = getResources().getString(R.string.path_11_test);
                } else if (getIntent().getIntExtra("year", 0) == 2) {
                    path = getResources().getString(R.string.path_12_test);
                }
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                if (getIntent().getIntExtra("year", 0) == 1) {
                    path = getResources().getString(R.string.path_11_jeetest);
                } else if (getIntent().getIntExtra("year", 0) == 2) {
                    path = getResources().getString(R.string.path_12_jeetest);
                }
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))) {
                if (getIntent().getIntExtra("year", 0) == 1) {
                    path = getResources().getString(R.string.path_11_neettest);
                } else if (getIntent().getIntExtra("year", 0) == 2) {
                    path = getResources().getString(R.string.path_12_neettest);
                }
            }
        } else {

            // This uses the class_id argument, not the student's class. GetJsonQue can therefore
            // call it with "1" and then "2" for a class 2 student to read both years' files.
            if (class_id.equalsIgnoreCase("1")) {
                if (course_name.equalsIgnoreCase("MPC")) {
                    if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                        path = getResources().getString(R.string.path_11_test);
                    } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                        path = getResources().getString(R.string.path_11_jeetest);
                    }
                } else if (course_name.equalsIgnoreCase("BiPC")) {
                    //Biology
                    path = getResources().getString(R.string.path_11_neettest);
                }
            } else if (class_id.equalsIgnoreCase("2")) {
                if (course_name.equalsIgnoreCase("MPC")) {
                    if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                        path = getResources().getString(R.string.path_12_test);
                    } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                        path = getResources().getString(R.string.path_12_jeetest);
                    }
                } else if (course_name.equalsIgnoreCase("BiPC")) {
                    //Biology
                    path = getResources().getString(R.string.path_12_neettest);
                }
            }
        }

        Log.v(TAG, "path t- " + path);
        // A subject is sorted into a bucket when its upper-case name contains MATHS, PHYSICS,
        // CHEMISTRY, BOTONY or ZOOLOGY. Any other subject is skipped.
        for (Subject sub : all_subJectList) {
            if (sub.getSubjectName().toUpperCase().contains("MATHS")) {
                // The first fill replaces the empty bucket with the shuffled result, and later
                // calls append to it. For example, a class 2 eamcet test takes 20 per subject from
                // class 1 and then 20 from class 2.
                if (math_ques.isEmpty()) {
                    math_ques = shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count);
                } else {
                    math_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count));
                }
            } else if (sub.getSubjectName().toUpperCase().contains("PHYSICS")) {
                if (phy_ques.isEmpty()) {
                    phy_ques = shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count);
                } else {
                    phy_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count));
                }
            } else if (sub.getSubjectName().toUpperCase().contains("CHEMISTRY")) {
                if (chem_ques.isEmpty()) {
                    chem_ques = shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count);
                } else {
                    chem_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count));
                }
            } else if (sub.getSubjectName().toUpperCase().contains("BOTONY") || sub.getSubjectName().toUpperCase().contains("ZOOLOGY")) {
                if (bio_ques.isEmpty()) {
                    bio_ques = shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count);
                } else {
                    bio_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, sub.getSubjectName()), ques_class_count));
                }
            }
        }

        if (!math_ques.isEmpty()) {

            // A jee test keeps at most 30 maths questions. For example, 60 gathered are shuffled
            // and the first 30 kept.
            if (test_type.equalsIgnoreCase(getString(R.string.test_practice_jee))) {
                if (math_ques.size() > 30) {
                    Collections.shuffle(math_ques);
                    List<Question> newList = new ArrayList<>(math_ques.subList(0, 30));
                    Log.v(TAG, "New List Size" + newList.size());
                    math_ques.clear();
                    math_ques = newList;
                }
            }


            // Every kept question is reset to blank, unproceeded and zero time, so countAnswered
            // and the check button treat fresh questions as unanswered.
            for (int i = 0; i < math_ques.size(); i++) {
                math_ques.get(i).setSelectedAnswer("blank");
                math_ques.get(i).setProceed(false);
                math_ques.get(i).setTimetaken(0);
            }

        }

        if (!bio_ques.isEmpty()) {

            // Biology is capped at 90 for any type, while physics and chemistry below are capped
            // at 45 only for neet.
            if (bio_ques.size() > 90) {
                Collections.shuffle(bio_ques);
                List<Question> newList = new ArrayList<>(bio_ques.subList(0, 90));
                Log.v(TAG, "New List Size" + newList.size());
                bio_ques.clear();
                bio_ques = newList;
            }


            for (int i = 0; i < bio_ques.size(); i++) {
                bio_ques.get(i).setSelectedAnswer("blank");
                bio_ques.get(i).setProceed(false);
                bio_ques.get(i).setTimetaken(0);
            }

        }

        if (!phy_ques.isEmpty()) {

            // For neet, a class 2 student gathers 45 physics per year, 90 in all, which is
            // shuffled and cut back to 45.
            if (test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))) {
                if (phy_ques.size() > 45) {
                    Collections.shuffle(phy_ques);
                    List<Question> newList = new ArrayList<>(phy_ques.subList(0, 45));
                    Log.v(TAG, "New List Size" + newList.size());
                    phy_ques.clear();
                    phy_ques = newList;
                }
            }

            for (int i = 0; i < phy_ques.size(); i++) {
                phy_ques.get(i).setSelectedAnswer("blank");
                phy_ques.get(i).setProceed(false);
                phy_ques.get(i).setTimetaken(0);
            }

        }

        if (!chem_ques.isEmpty()) {

            if (test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))) {
                if (chem_ques.size() > 45) {
                    Collections.shuffle(chem_ques);
                    List<Question> newList = new ArrayList<>(chem_ques.subList(0, 45));
                    Log.v(TAG, "New List Size" + newList.size());
                    chem_ques.clear();
                    chem_ques = newList;
                }
            }


            for (int i = 0; i < chem_ques.size(); i++) {
                chem_ques.get(i).setSelectedAnswer("blank");
                chem_ques.get(i).setProceed(false);
                chem_ques.get(i).setTimetaken(0);
            }
        }

        // These logs only report the bucket sizes. test_queList is filled afterwards by the
        // caller, GetJsonQue.
        Log.v(TAG, "Maths size - " + math_ques.size() + " Phy - " + phy_ques.size() + " Chem - " + chem_ques.size());
        Log.v(TAG, "" + test_queList.size());

    }

    /**
     * Saves progress for the current test type. It writes the attempted count, the current index,
     * the elapsed test time and, for the year, subject, chapter and topic types, the title. The
     * preference keys are put first and committed only once the question list file is written. On
     * the next start, an attempted count above zero sends the loaders to this file.
     */
    private void QueJsonFile_write(List<Question> questionList) {

        Log.v(TAG, "Hello count Saved- " + attemted_count);
        // base minus now is zero or negative. For example, a base 90000 ms in the past stores
        // -90000, which startTestTimer turns back into a clock reading 1:30.
        test_timetaken = chronometer.getBase() - SystemClock.elapsedRealtime();
        chronometer.stop();

        String que_filename = "";
        // The whole-exam types use keys such as prac_eamcetindex, and the other types put the exam
        // suffix last, as in prac_yearindex_eamcet. The loaders read exactly these keys, so both
        // places must change together.
        if (test_type.equalsIgnoreCase(getString(R.string.test_practice_eamcet))) {
            que_filename = getString(R.string.path_prac_eamcet_testjson);
            toEdit.putInt("prac_eamcet", attemted_count);
            toEdit.putInt("prac_eamcetindex", que_index);
            toEdit.putLong("prac_eamcettimetaken", test_timetaken);

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_jee))) {
            que_filename = getString(R.string.path_prac_jee_testjson);
            toEdit.putInt("prac_jee", attemted_count);
            toEdit.putInt("prac_jeeindex", que_index);
            toEdit.putLong("prac_jeetimetaken", test_timetaken);

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_neet))) {
            que_filename = getString(R.string.path_prac_neet_testjson);
            toEdit.putInt("prac_neet", attemted_count);
            toEdit.putInt("prac_neetindex", que_index);
            toEdit.putLong("prac_neettimetaken", test_timetaken);

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_year))) {
            // An exam type other than the eamcet and jee resources falls into the plain-key
            // branch, which is also where the loaders look for neet progress.
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                que_filename = getString(R.string.path_prac_year_eamcet_testjson);
                toEdit.putInt("prac_year_eamcet", attemted_count);
                toEdit.putInt("prac_yearindex_eamcet", que_index);
                toEdit.putLong("prac_yeartimetaken_eamcet", test_timetaken);
                toEdit.putString("prac_yeartitle_eamcet", tv_testtitle.getText().toString());
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                que_filename = getString(R.string.path_prac_year_jee_testjson);
                toEdit.putInt("prac_year_jee", attemted_count);
                toEdit.putInt("prac_yearindex_jee", que_index);
                toEdit.putLong("prac_yeartimetaken_jee", test_timetaken);
                toEdit.putString("prac_yeartitle_jee", tv_testtitle.getText().toString());
            } else {
                que_filename = getString(R.string.path_prac_year_testjson);
                toEdit.putInt("prac_year", attemted_count);
                toEdit.putInt("prac_yearindex", que_index);
                toEdit.putLong("prac_yeartimetaken", test_timetaken);
                toEdit.putString("prac_yeartitle", tv_testtitle.getText().toString());
            }

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_sub))) {
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                que_filename = getString(R.string.path_prac_sub_eamcet_testjson);
                toEdit.putInt("prac_sub_eamcet", attemted_count);
                toEdit.putInt("prac_subindex_eamcet", que_index);
                toEdit.putLong("prac_subtimetaken_eamcet", test_timetaken);
                toEdit.putString("prac_subtitle_eamcet", tv_testtitle.getText().toString());
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                que_filename = getString(R.string.path_prac_sub_jee_testjson);
                toEdit.putInt("prac_sub_jee", attemted_count);
                toEdit.putInt("prac_subindex_jee", que_index);
                toEdit.putLong("prac_subtimetaken_jee", test_timetaken);
                toEdit.putString("prac_subtitle_jee", tv_testtitle.getText().toString());
            } else {
                que_filename = getString(R.string.path_prac_sub_testjson);
                toEdit.putInt("prac_sub", attemted_count);
                toEdit.putInt("prac_subindex", que_index);
                toEdit.putLong("prac_subtimetaken", test_timetaken);
                toEdit.putString("prac_subtitle", tv_testtitle.getText().toString());
            }

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))) {
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                que_filename = getString(R.string.path_prac_chap_eamcet_testjson);
                toEdit.putInt("prac_chap_eamcet", attemted_count);
                toEdit.putInt("prac_chapindex_eamcet", que_index);
                toEdit.putLong("prac_chaptimetaken_eamcet", test_timetaken);
                toEdit.putString("prac_chaptitle_eamcet", tv_testtitle.getText().toString());
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                que_filename = getString(R.string.path_prac_chap_jee_testjson);
                toEdit.putInt("prac_chap_jee", attemted_count);
                toEdit.putInt("prac_chapindex_jee", que_index);
                toEdit.putLong("prac_chaptimetaken_jee", test_timetaken);
                toEdit.putString("prac_chaptitle_jee", tv_testtitle.getText().toString());
            } else {
                que_filename = getString(R.string.path_prac_chap_testjson);
                toEdit.putInt("prac_chap", attemted_count);
                toEdit.putInt("prac_chapindex", que_index);
                toEdit.putLong("prac_chaptimetaken", test_timetaken);
                toEdit.putString("prac_chaptitle", tv_testtitle.getText().toString());
            }

        } else if (test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))) {
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                que_filename = getString(R.string.path_prac_topic_eamcet_testjson);
                toEdit.putInt("prac_topic_eamcet", attemted_count);
                toEdit.putInt("prac_topicindex_eamcet", que_index);
                toEdit.putLong("prac_topictimetaken_eamcet", test_timetaken);
                toEdit.putString("prac_topictitle_eamcet", tv_testtitle.getText().toString());
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                que_filename = getString(R.string.path_prac_topic_jee_testjson);
                toEdit.putInt("prac_topic_jee", attemted_count);
                toEdit.putInt("prac_topicindex_jee", que_index);
                toEdit.putLong("prac_topictimetaken_jee", test_timetaken);
                toEdit.putString("prac_topictitle_jee", tv_testtitle.getText().toString());
            } else {
                que_filename = getString(R.string.path_prac_topic_testjson);
                toEdit.putInt("prac_topic", attemted_count);
                toEdit.putInt("prac_topicindex", que_index);
                toEdit.putLong("prac_topictimetaken", test_timetaken);
                toEdit.putString("prac_topictitle", tv_testtitle.getText().toString());
            }

        }
        // The old file is removed so the new JSON replaces it rather than mixing with it. A write
        // error is only printed, and the preference counters are then not committed.
        File fileQue = new File(Environment.getExternalStorageDirectory() + que_filename);
        if (fileQue.exists()) {
            fileQue.delete();
        }
        try {
            FileWriter fWriter = new FileWriter(
                    Environment.getExternalStorageDirectory() + que_filename);
            GsonBuilder gBuilder = new GsonBuilder();
            Gson gson = gBuilder.create();
            // Gson writes the whole list, including picks, times and QuesNO, so a restore brings
            // back the same order and state.
            gson.toJson(questionList, fWriter);
            fWriter.close();
            // commit only runs after the file closes, so a failed write leaves the counters
            // unchanged and the next start builds a fresh test instead of reading a partial file.
            toEdit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Question> shuffleJsonQue(ArrayList<Question> jsonQue, int questionCount) {
        // Shuffles in place and, if the list is longer than questionCount, keeps only the first
        // questionCount. It returns the same list object. For example, 75 questions with a count
        // of 50 are shuffled and cut to 50, and 20 are returned whole.
        Log.v("jordan", "jsonQue length - " + jsonQue.size());

        //Suffle the Questions
        Collections.shuffle(jsonQue);

        if (jsonQue.size() > questionCount) {
            // The kept items are copied before clear, because a subList view would not survive
            // clearing its backing list.
            ArrayList<Question> newList = new ArrayList<>(jsonQue.subList(0, questionCount));
            jsonQue.clear();
            jsonQue.addAll(newList);
        }
        Log.v("jordan", "array length - " + jsonQue.size());
        return jsonQue;

    }

    private Runnable updateTimerThread = new Runnable() {
        // Adds the time since startTime to the carried total, then reposts itself with no delay,
        // so it runs until saveTimetaken removes it. For example, 75250 ms gives 1 min, 15 s and
        // 250 ms.
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            long milliseconds = (updatedTime % 1000);
            customHandler.postDelayed(this, 0);
        }
    };

    private void startCountUpTimer() {
        // startTime marks the start of this interval. timeSwapBuff must already hold the
        // question's stored total, which both callers set just before.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private void saveTimetaken() {
        // Adds the last computed interval to the carried total, stops the runnable, and stores the
        // sum on the current question. For example, 4000 from an earlier visit plus 12750 now
        // stores 16750.
        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);
        test_queList.get(que_index).setTimetaken(timeSwapBuff);
    }

    private void startTestTimer() {
        // Setting the base test_timetaken milliseconds from now continues an earlier count. With 0
        // the chronometer starts from zero.
        chronometer.setBase(SystemClock.elapsedRealtime() + test_timetaken);
        chronometer.start();
    }


    /**
     * Loader for subject, chapter and topic tests. Each type has separate branches for eamcet, jee
     * and the plain key, and if no counter is above zero it builds a fresh shuffled set.
     */
    private class GetJsonQuestions extends AsyncTask<Object, Object, List<Question>> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntrancePracticeActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected List<Question> doInBackground(Object... params) {
            Log.v(TAG, "test_exam_type - " + getIntent().getStringExtra("test_exam_type"));
            Log.v(TAG, "test_exam_type - " + prac_sub_jee);

            // For example, a subject test with prac_sub_eamcet at 5 and exam type eamcet reads the
            // saved file and restores the index, time and title. If the file yields no questions,
            // the list is empty and onPostExecute shows the no-data dialog.
            if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_sub)) && prac_sub_eamcet > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_sub_eamcet_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_subindex_eamcet", 0);
                    test_timetaken = sh_Pref.getLong("prac_subtimetaken_eamcet", 0);
                    Log.v(TAG, "continue quesno - " + sh_Pref.getString("prac_subtitle_eamcet", ""));
                    testTitle = sh_Pref.getString("prac_subtitle_eamcet", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_sub)) && prac_sub_jee > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_sub_jee_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_subindex_jee", 0);
                    test_timetaken = sh_Pref.getLong("prac_subtimetaken_jee", 0);
                    Log.v(TAG, "continue quesno - " + sh_Pref.getString("prac_subtitle_jee", ""));
                    testTitle = sh_Pref.getString("prac_subtitle_jee", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_sub)) && prac_sub > 0) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_sub_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_subindex", 0);
                    test_timetaken = sh_Pref.getLong("prac_subtimetaken", 0);
                    Log.v(TAG, "continue quesno - " + sh_Pref.getString("prac_subtitle", ""));
                    testTitle = sh_Pref.getString("prac_subtitle", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_chap)) && prac_chap_eamcet > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_chap_eamcet_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_chapindex_eamcet", 0);
                    test_timetaken = sh_Pref.getLong("prac_chaptimetaken_eamcet", 0);
                    testTitle = sh_Pref.getString("prac_chaptitle_eamcet", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_chap)) && prac_chap_jee > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_chap_jee_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_chapindex_jee", 0);
                    test_timetaken = sh_Pref.getLong("prac_chaptimetaken_jee", 0);
                    testTitle = sh_Pref.getString("prac_chaptitle_jee", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_chap)) && prac_chap > 0) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_chap_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_chapindex", 0);
                    test_timetaken = sh_Pref.getLong("prac_chaptimetaken", 0);
                    testTitle = sh_Pref.getString("prac_chaptitle", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_topic)) && prac_topic_eamcet > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_topic_eamcet_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_topicindex_eamcet", 0);
                    test_timetaken = sh_Pref.getLong("prac_topictimetaken_eamcet", 0);
                    testTitle = sh_Pref.getString("prac_topictitle_eamcet", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_topic)) && prac_topic_jee > 0 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_topic_jee_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_topicindex_jee", 0);
                    test_timetaken = sh_Pref.getLong("prac_topictimetaken_jee", 0);
                    testTitle = sh_Pref.getString("prac_topictitle_jee", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_topic)) && prac_topic > 0) {
                test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_topic_testjson));
                if (test_queList.size() > 0) {
                    que_index = sh_Pref.getInt("prac_topicindex", 0);
                    test_timetaken = sh_Pref.getLong("prac_topictimetaken", 0);
                    testTitle = sh_Pref.getString("prac_topictitle", "");
                    Log.v(TAG, "continue quesno - " + que_index);
                }
            } else {
                // A fresh set reads questions for the year, subject, chapter and topic from path
                // and keeps test_noofques of them after shuffling. The cast is needed because
                // shuffleJsonQue takes an ArrayList.
                test_queList = shuffleJsonQue(
                        (ArrayList<Question>) new JsonGsonClass().getQuestionsList(TestEntrancePracticeActivity.this, path, year, subName, chapName, topicName),
                        test_noofques);
                //Initialize the Select Answer as blank
                for (int i = 0; i < test_queList.size(); i++) {
                    // Every question starts blank, unproceeded and untimed, and is numbered 1..n
                    // in list order.
                    test_queList.get(i).setSelectedAnswer("blank");
                    test_queList.get(i).setProceed(false);
                    test_queList.get(i).setTimetaken(0);
                    test_queList.get(i).setQuesNO(i + 1);
                    Log.v(TAG, "tq - " + test_queList.get(i).getQuesNO());
                }
            }
            Log.v("Jordan", "testquesize - " + test_queList.size());

            return test_queList;
        }

        @Override
        protected void onPostExecute(List<Question> result) {
            loading.dismiss();
            Log.v(TAG, "Size - " + test_queList.size());
            // testTitle is either the restored title or the Intent's test_ptitle, and it
            // overwrites the title set in onCreate.
            tv_testtitle.setText(testTitle);
            if (test_queList.size() > 0) {
                // The chronometer must start before loadQuestion so that it includes the restored
                // elapsed time from the start.
                startTestTimer();
                loadQuestion(que_index);
                countAnswered();
            } else {
                new AlertDialog.Builder(TestEntrancePracticeActivity.this)
                        .setTitle(getResources()
                                .getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(
                                android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }).setCancelable(false).show();

            }
        }
    }

    /**
     * Runs QueJsonFile_write off the main thread behind a non-cancellable spinner, then navigates
     * away from the test.
     */
    private class SavingtheTest extends AsyncTask<Object, Object, ArrayList<String>> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntrancePracticeActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Object... params) {
            QueJsonFile_write(test_queList);
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            loading.dismiss();
            // The whole-exam and year types return to HomeActivity. Subject, chapter and topic
            // tests go to MCQActivity with the exam type.
            if (test_type.equalsIgnoreCase(getString(R.string.test_practice_eamcet)) ||
                    test_type.equalsIgnoreCase(getString(R.string.test_practice_jee)) ||
                    test_type.equalsIgnoreCase(getString(R.string.test_practice_neet)) ||
                    test_type.equalsIgnoreCase(getString(R.string.test_practice_year))
                    ) {
                Intent vIntent = new Intent(TestEntrancePracticeActivity.this, HomeActivity.class);
                vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(vIntent);
                finish();
            } else {
                Intent vIntent = new Intent(TestEntrancePracticeActivity.this, MCQActivity.class);
                vIntent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                vIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(vIntent);
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes whichever panels are open and never calls super, so it never leaves the
        // activity. Leaving happens through the pause dialog or the no-data dialog.
        if (verifypanel.getVisibility() == View.VISIBLE) slideUpDown(VERIFICATION_PANEL);
        if (hiddenPanel.getVisibility() == View.VISIBLE) slideUpDown(HIDDEN_PANEL);
        if (expPannel.getVisibility() == View.VISIBLE) slideUpDown(EXPLANATION_PANEL);
    }


    /**
     * Loader for the whole-exam and year types. It restores from the saved file when that type's
     * counter is above zero, and otherwise builds the set subject by subject with loadJJsonData.
     */
    private class GetJsonQue extends AsyncTask<Object, Object, ArrayList<String>> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntrancePracticeActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Object... params) {

            // The year type compares the exam type with literal strings here, not string
            // resources. The saved-progress checks come first, so a fresh build happens only when
            // the matching counter is zero.
            if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_year))) {
                Log.v(TAG, "test_exam_type - " + getIntent().getStringExtra("test_exam_type"));
                Log.v(TAG, "prac_year_eamcet - " + prac_year_eamcet);
                Log.v(TAG, "prac_year_jee - " + prac_year_jee);
                Log.v(TAG, "prac_year_eamcet - " + prac_year_eamcet);

                if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("eamcet") && prac_year_eamcet > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_year_eamcet_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_yearindex_eamcet", 0);
                        test_timetaken = sh_Pref.getLong("prac_yeartimetaken_eamcet", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("jee") && prac_year_jee > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_year_jee_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_yearindex_jee", 0);
                        test_timetaken = sh_Pref.getLong("prac_yeartimetaken_jee", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("neet") && prac_year > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_year_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_yearindex", 0);
                        test_timetaken = sh_Pref.getLong("prac_yeartimetaken", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("eamcet")) {
                    if (getIntent().getIntExtra("year", 0) == 1) {
                        // A year test reads one year's subject list and takes 40 per subject for
                        // eamcet, 30 for jee and 45 for neet.
                        loadJJsonData("1", 40, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJson_1)));
                    } else if (getIntent().getIntExtra("year", 0) == 2) {
                        loadJJsonData("2", 40, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJson_2)));
                    }
                    // The buckets are appended in segment order, maths then physics then
                    // chemistry, so the review ranges line up with subjects.
                    test_queList.addAll(math_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("Jee")) {
                    if (getIntent().getIntExtra("year", 0) == 1) {
                        loadJJsonData("1", 30, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                    } else if (getIntent().getIntExtra("year", 0) == 2) {
                        loadJJsonData("2", 30, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonJee_2)));
                    }
                    test_queList.addAll(math_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("neet")) {
                    if (getIntent().getIntExtra("year", 0) == 1) {
                        loadJJsonData("1", 45, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                    } else if (getIntent().getIntExtra("year", 0) == 2) {
                        loadJJsonData("2", 45, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonNeet_2)));
                    }
                    test_queList.addAll(bio_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
                if (prac_eamcet > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_eamcet_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_eamcetindex", 0);
                        test_timetaken = sh_Pref.getLong("prac_eamcettimetaken", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else {
                    // A class 1 student gets 40 per subject from class 1 files. A class 2 student
                    // gets 20 from each year, which gives the same per-subject total.
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJJsonData("1", 40, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJson_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        loadJJsonData("1", 20, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJson_1)));
                        loadJJsonData("2", 20, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJson_2)));

                    }
                    test_queList.addAll(math_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
                if (prac_jee > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_jee_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_jeeindex", 0);
                        test_timetaken = sh_Pref.getLong("prac_jeetimetaken", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else {
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJJsonData("1", 30, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        // For jee the split is 30 per subject for class 1, or 15 from each year
                        // for class 2.
                        loadJJsonData("1", 15, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                        loadJJsonData("2", 15, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonJee_2)));

                    }
                    test_queList.addAll(math_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                }
            } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
                if (prac_neet > 0) {
                    test_queList = new JsonGsonClass().getResultArray(getString(R.string.path_prac_neet_testjson));
                    if (test_queList.size() > 0) {
                        que_index = sh_Pref.getInt("prac_neetindex", 0);
                        test_timetaken = sh_Pref.getLong("prac_neettimetaken", 0);
                        Log.v(TAG, "continue quesno - " + que_index);
                    }
                } else {
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJJsonData("1", 45, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        // For neet, a class 2 student gets 45 per subject from each year.
                        // loadJJsonData then cuts biology to 90 and physics and chemistry to 45
                        // after the second call.
                        loadJJsonData("1", 45, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                        loadJJsonData("2", 45, JGClass.getAllSubjects(TestEntrancePracticeActivity.this, getResources().getString(R.string.path_geneJsonNeet_2)));

                    }
                    test_queList.addAll(bio_ques);
                    test_queList.addAll(phy_ques);
                    test_queList.addAll(chem_ques);
                }
            }
            Log.v(TAG, "tq - " + test_queList.size());
            // Every question, restored or fresh, is numbered again by position. QuesNO therefore
            // always matches index + 1 for this type.
            for (int i = 0; i < test_queList.size(); i++) {
                test_queList.get(i).setQuesNO(i + 1);
                Log.v(TAG, "tq - " + test_queList.get(i).getQuesNO());
            }
            // The result is left in fields rather than returned, and onPostExecute reads
            // test_queList directly.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            loading.dismiss();
            // As in GetJsonQuestions, an empty list gets a dialog that closes the activity.
            if (test_queList.size() > 0) {
                startTestTimer();
                loadQuestion(que_index);
                countAnswered();
            } else {
                new AlertDialog.Builder(TestEntrancePracticeActivity.this)
                        .setTitle(getResources()
                                .getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(
                                android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }).setCancelable(false).show();
            }
        }
    }
}
