/*
 * Runs a timed multiple-choice test screen. Intent extras and the stored student's course choose
 * the question file, the question count and the minutes allowed; a background task loads and
 * shuffles the questions, and each one is shown as HTML in a WebView with four option buttons.
 * Every navigation path (save, review, clear, tapping the review list) reads and writes
 * per-question answers, flags and times in test_que_list at index ques_no. A count-down timer
 * bounds the whole test, while a handler-driven count-up timer adds up time per question: it is
 * banked before each switch and restored in loadQuestion. Finishing, by the user or when time runs
 * out, goes through finishalert to a second background task that writes the list as JSON to
 * external storage and opens TestResult with the test details.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calrenor.io.gnlgjc.Adapters.EntranceTestReviewAdapter;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

/**
 * Serves as the click listener for the four option buttons only; every other button gets its own
 * listener in onCreate.
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = TestActivity.class.getName();
    String testType;
    TextView tv_queno, tv_testtitle, tv_subtitle, tv_testtimer, tv_testcount;
    JsonGsonClass JGClass;
    /**
     * Read from the intent, defaulting to 0; only the values 1 and 2 select a question file path.
     */
    int year = 0;
    /**
     * path stays null when no branch in onCreate matches the course, year and exam type.
     */
    String path, chapName, subName, topicName;
    Button btnsavenext, btnreviewnext, btnclear, btntestfinish;
    ImageView imgtestqlist;
    RelativeLayout hiddenPanel;
    WebView wvtest;
    RecyclerView rvquelist;
    TextView quelist;
    private CountDownTimer countDownTimer;
    /**
     * startTime marks when the count-up began, timeInMilliseconds is the time since then,
     * timeSwapBuff is the time already banked for the current question, and updatedTime is their
     * sum.
     */
    long startTime = 0L, timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * STOPPED holds both before the count-down starts and after it finishes; finishalert uses it
     * to choose between the normal dialog and the time-up dialog.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    /**
     * Replaced as a whole by GetJsonQuestions; the button and list handlers index it with ques_no,
     * so they assume it is loaded and not empty.
     */
    ArrayList<Question> test_que_list = new ArrayList<>();
    int test_time = 0;
    /**
     * Grows by 1000 on each count-down tick, so it holds the elapsed test time in whole seconds,
     * apart from the per-question times.
     */
    int test_timetaken = 0;
    int test_noofques = 0;
    /**
     * Index of the question on screen; the navigation handlers keep it within 0 to size-1.
     */
    int ques_no = 0;
    private Button btn[] = new Button[4];
    /**
     * Same order as btn, so indexes 0 to 3 map to option1 to option4 in onClick and loadQuestion.
     */
    private int btn_id[] = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    /**
     * Overwritten by startTimer with the full test length before the count-down reads it.
     */
    private long timeCountInMilliSeconds = 60000;
    StudentObj sObj;
    String course_name;
    /**
     * Opened in init; the student object stored in it supplies course_name, which picks the
     * question file.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    /**
     * Resets only startTime; loadQuestion sets timeSwapBuff beforehand, so a question's earlier
     * time carries forward.
     */
    private void startCountUpTimer() {
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Runs on the main-thread handler and posts itself again until saveTimetaken or
     * PreparingResult removes it, so timeInMilliseconds stays close to the real elapsed time.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

                    // Example: updatedTime 125400 gives 125 seconds, then 2 minutes and 5 seconds,
                    // with 400 ms left over.
                    int secs = (int) (updatedTime / 1000);
                    int mins = secs / 60;
                    secs = secs % 60;
        int milliseconds = (int) (updatedTime % 1000);

            customHandler.postDelayed(this, 0); // Post this runnable again, 0 seconds from now
        }
    };

    /**
     * Banks the elapsed time and stops the runnable, so timeSwapBuff becomes the question's total.
     * Example: 12000 ms from an earlier visit plus 5000 ms now gives 17000, which callers store
     * with setTimetaken.
     */
    private void saveTimetaken() {
        timeSwapBuff += timeInMilliseconds;
        timeInMilliseconds = 0L;
        customHandler.removeCallbacks(updateTimerThread);
    }

    /*
    onCreate()
    -- initialize all the objects
    -- pick the test type and question file path
    -- call GetJsonQuestions, which loads the first question
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // init must run first, because it sets course_name and the views used below.
        init();
        year = getIntent().getIntExtra("year", 0);
        subName = getIntent().getStringExtra("subName");
        chapName = getIntent().getStringExtra("chapName");
        topicName = getIntent().getStringExtra("topicName");

        Log.v(TAG, "Hi - " + year + " - " + subName + " - " + chapName + " - " + topicName);


        // chapName and topicName must be present, since equalsIgnoreCase is called on them. A
        // chapName of "Chapter" gives a whole-subject test of 50 questions in 50 minutes; any
        // other value gives a chapter test of 30 in 30, narrowed to a topic test of 15 in 15 when
        // topicName is not "Topic".
        if (!chapName.equalsIgnoreCase("Chapter")) {
            testType = getResources().getString(R.string.test_type_chap);
            tv_testtitle.setText(chapName);
            test_noofques = 30;
            test_time = 30;
            if (!topicName.equalsIgnoreCase("Topic")) {
                testType = getResources().getString(R.string.test_type_topic);
                test_noofques = 15;
                test_time = 15;
                tv_testtitle.setText(topicName);
            }
        } else {
            testType = getResources().getString(R.string.test_type_sub);
            tv_testtitle.setText(subName);
            test_noofques = 50;
            test_time = 50;
        }
        // For MPC, a path is set only for year 1 or 2 combined with the eamcet or jee exam type;
        // each check reads test_exam_type again from the intent.
        if (course_name.equalsIgnoreCase("MPC")) {
            if(year == 1 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                path = getString(R.string.path_11_test);
            } else if(year == 2 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                path = getString(R.string.path_12_test);
            } else if(year == 1 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                path = getString(R.string.path_11_jeetest);
            } else if(year == 2 && getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                path = getString(R.string.path_12_jeetest);
            }
        } else {
            // Courses other than MPC use the neet file for any exam type other than eamcet.
            if (year == 1) {
                if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                    path = getString(R.string.path_11_test);
                } else {
                    path = getString(R.string.path_11_neettest);
                }
            } else if (year == 2) {
                if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))) {
                    path = getString(R.string.path_12_test);
                } else {
                    path = getString(R.string.path_12_neettest);
                }
            }
        }

        // Started only after path, year and test_noofques are set, because the task reads them;
        // the first question and the count-down start when it finishes.
        new GetJsonQuestions().execute();

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the current answer and the review mark but leaves the proceed flag and
                // the time untouched.
                test_que_list.get(ques_no).setSelectedAnswer("blank");
                test_que_list.get(ques_no).setReviewflag(false);
                setUnFocusAll();
            }
        });

        btnsavenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Time is banked before any move, so the question keeps its running total.
                saveTimetaken();
                Log.v(TAG, "time - " + timeSwapBuff);
                test_que_list.get(ques_no).setTimetaken(timeSwapBuff);

                // An answered question is marked as proceeded and loses its review mark; an
                // unanswered one keeps its flags. Both paths then advance.
                if (!test_que_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    test_que_list.get(ques_no).setProceed(true);
                    test_que_list.get(ques_no).setReviewflag(false);
                    ques_no++;
                    // At the last question the index steps past the end and back: with 30
                    // questions at index 29 it becomes 30, fails the check, returns to 29, and the
                    // finish dialog opens.
                    if (ques_no < test_que_list.size()) {
                        Log.v("index", "" + ques_no);
                        Log.v("queslist", "" + test_que_list.size());
                        loadQuestion(ques_no);
                    } else {
                        ques_no--;
                        finishalert();
                    }
                } else {
                    ques_no++;
                    if (ques_no < test_que_list.size()) {
                        Log.v("index", "" + ques_no);
                        Log.v("queslist", "" + test_que_list.size());
                        loadQuestion(ques_no);
                    } else {
                        ques_no--;
                        finishalert();
                    }
                }
            }
        });

        btnreviewnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the question for review and as proceeded, whether or not an answer is
                // chosen.
                test_que_list.get(ques_no).setReviewflag(true);
                test_que_list.get(ques_no).setProceed(true);

                saveTimetaken();
                test_que_list.get(ques_no).setTimetaken(timeSwapBuff);
                Log.v(TAG, "time - " + timeSwapBuff);

                ques_no++;
                if (ques_no < test_que_list.size()) {
                    // The next question is also marked visited in loadQuestion, so setting it here
                    // makes no further difference.
                    test_que_list.get(ques_no).setVisitedflag(true);
                    loadQuestion(ques_no);
                } else {
                    ques_no--;
                    finishalert();
                }
            }
        });
        imgtestqlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideUpDown();
            }
        });

        btntestfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishalert();
            }
        });
        rvquelist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


            // A single tap returns true, so only a completed tap triggers the jump below; scrolls
            // and flings do not.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());

                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // An answer that was chosen but not yet confirmed with Save or Review is reset
                    // to "blank" when the user jumps away through the list.
                    if (!test_que_list.get(ques_no).isProceed()) {
                        test_que_list.get(ques_no).setSelectedAnswer("blank");
                    }
                    saveTimetaken();
                    test_que_list.get(ques_no).setTimetaken(timeSwapBuff);
                    // The adapter position equals the index in test_que_list, because the adapter
                    // is built from that list.
                    int position = rv.getChildAdapterPosition(child);
                    ques_no = position;
                    Log.v("Clicked position", "Position - " + position + " Index - " + ques_no);
                    loadQuestion(ques_no);
                    slideUpDown();
                }
                // Returning false lets the RecyclerView go on handling scrolling itself.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /*
    slideUpDown()
    :-- view the review panel in bottom (slideUp and slide Down)
    */

    public void slideUpDown() {
        // A new adapter is built each time the panel opens, so it shows the current answers and
        // flags.
        if (!isPanelShown()) {
            /* FOR RECYCLING QUESTIONS LIST */
            EntranceTestReviewAdapter testAdapter = new EntranceTestReviewAdapter(TestActivity.this, test_que_list);
            rvquelist.setAdapter(testAdapter);

            Animation bottomUp = AnimationUtils.loadAnimation(TestActivity.this,
                    R.anim.bottom_up);

            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);
            hiddenPanel.bringToFront();
        } else {
            Animation bottomDown = AnimationUtils.loadAnimation(TestActivity.this,
                    R.anim.bottom_down);

            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }
    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /*
    unanswered_count()
    -- find no.of unanswered question
    */

    private void unanswered_count() {
        // Counts answers still "blank" and shows answered over total; for example, 30 questions
        // with 4 blank shows "26 / 30". Called from loadQuestion, so the count refreshes on every
        // move.
        int unans = 0, ans = 0;
        for (int u = 0; u < test_que_list.size(); u++) {
            if (test_que_list.get(u).getSelectedAnswer().equalsIgnoreCase("blank")) {
                unans++;
            }
        }
        ans = (test_que_list.size() - unans);
        tv_testcount.setText(ans + " / " + test_que_list.size());
    }

    /*
    finishalert()
    -- alert dialog for finish Test
    */

    private void finishalert() {
        // Counts unanswered and review-marked questions across the whole list to build the
        // confirmation text.
        int unansCount = 0;
        int reviewedCount = 0;
        for (int u = 0; u < test_que_list.size(); u++) {
            if (test_que_list.get(u).getSelectedAnswer().equalsIgnoreCase("blank")) {
                unansCount++;
            }
            Log.v(TAG, "titme taken " + u + " " + test_que_list.get(u).getTimetaken());
            if (test_que_list.get(u).isReviewflag()) {
                reviewedCount++;
            }
        }
        String alertMsg = "Are you sure you want to finish this Test?";
        // The counts are added only when both are non-zero; for example, 3 unanswered and 0
        // reviewed leaves the plain question.
        if (unansCount != 0 && reviewedCount != 0) {
            alertMsg += " \n\nThere are " + unansCount + " Unanswered Questions." + "\n\n AND \n\n " + reviewedCount + " Questions marked for review.";
        }
        // STOPPED here means the count-down ran out, because onFinish sets it before calling this
        // method. The user then gets a single-button "Time's UP" dialog with no way back into the
        // test.
        if (timerStatus != TimerStatus.STOPPED) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(alertMsg)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            new PreparingResult().execute();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("Time's UP")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            new PreparingResult().execute();
                        }
                    })
                    .setCancelable(false).show();
        }
    }

    /*
    init()
    -- initialize all the required objects in this activity
     */

    private void init() {
        // A student object must already be stored under studentObj, since its course name is read
        // at once.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
        JGClass = new JsonGsonClass();
        hiddenPanel = (RelativeLayout) findViewById(R.id.hidden_panel);
        rvquelist = (RecyclerView) findViewById(R.id.rv_quelist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvquelist.setLayoutManager(linearLayoutManager);
        rvquelist.setItemAnimator(new DefaultItemAnimator());
        quelist = (TextView) findViewById(R.id.quelist);
        btnsavenext = (Button) findViewById(R.id.btn_save_next);
        btnreviewnext = (Button) findViewById(R.id.btn_save_review_next);
        btnclear = (Button) findViewById(R.id.btn_clear);
        wvtest = (WebView) findViewById(R.id.wv_test);
        tv_queno = (TextView) findViewById(R.id.que_no);
        btntestfinish = (Button) findViewById(R.id.btn_test_finish);
        imgtestqlist = (ImageView) findViewById(R.id.img_test_qlist);
        tv_testcount = (TextView) findViewById(R.id.tv_test_count);
        tv_subtitle = (TextView) findViewById(R.id.sub_title);
        tv_testtimer = (TextView) findViewById(R.id.tv_test_timer);
        tv_testtitle = (TextView) findViewById(R.id.test_title);
        // Each option starts unselected and is routed to this activity's onClick.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = (Button) findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
            btn[i].setOnClickListener(this);
        }
    }

    /*
    shuffleJsonQue()
    -- shuffle all the questions
    -- after shuffling, only gets the number of questions required in the arraylist
     */

    private ArrayList<Question> shuffleJsonQue(ArrayList<Question> array, int test_noofques) {
        Log.v("sriram", "jsonQue length - " + array.size());
        // Shuffles in place and keeps the first test_noofques entries; for example, 80 loaded with
        // 30 requested leaves 30, while 20 loaded leaves all 20.
        Collections.shuffle(array);
        if (array.size() > test_noofques) {
            // The sublist is copied before clear() because subList is a view backed by the list
            // and would no longer be valid once the list is cleared.
            ArrayList<Question> temp_arry = new ArrayList<Question>(array.subList(0, test_noofques));
            array.clear();
            array.addAll(temp_arry);
        }
        Log.v("sriram", "array length - " + array.size());
        return array;
    }
    /*
        loadQuestion()
        --renders the question at the given index with its options in the WebView
        --restarts the count-up timer from the time already spent on this question
        --highlights the previously selected option, if any
        */
    private void loadQuestion(int questionIndex) {
        // Clears the highlights first, so only the saved option is highlighted again below.
        setUnFocusAll();
        unanswered_count();
        test_que_list.get(questionIndex).setVisitedflag(true);
        // Restoring the stored time lets a revisited question continue its total instead of
        // starting again from zero.
        timeSwapBuff = test_que_list.get(questionIndex).getTimetaken();
        Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
        startCountUpTimer();

        Log.v(TAG, "loadQuestion ques_no - " + questionIndex);

        Log.v(TAG, "correctans - " + test_que_list.get(questionIndex).getCorrectanswer());

        // The question and its four option strings are joined without separators, so any layout
        // must come from HTML inside those strings.
        String html = "<!DOCTYPE html> <html> Q :" + (questionIndex + 1) +test_que_list.get(questionIndex).getQuestion()+  test_que_list.get(questionIndex).getOption1() + test_que_list.get(questionIndex).getOption2() + test_que_list.get(questionIndex).getOption3() + test_que_list.get(questionIndex).getOption4();
        html += "</html>";
        // With no base URL, the page can only rely on content inside the string itself.
        wvtest.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);

        // Puts a new question at the top even when the previous one was scrolled down.
        wvtest.scrollTo(0, 0);
        // Restores the highlight for the saved answer; "blank" matches no branch and leaves every
        // option unselected.
        if (test_que_list.get(questionIndex).getSelectedAnswer().equalsIgnoreCase("option1")) {
           setFocus(btn[0]);
        } else if (test_que_list.get(questionIndex).getSelectedAnswer().equalsIgnoreCase("option2")) {
            setFocus(btn[1]);
        } else if (test_que_list.get(questionIndex).getSelectedAnswer().equalsIgnoreCase("option3")) {
            setFocus(btn[2]);
        } else if (test_que_list.get(questionIndex).getSelectedAnswer().equalsIgnoreCase("option4")) {
           setFocus(btn[3]);
        }
    }

    /*
        onClick()
        --calls setUnFocusAll() to set unfocus all options
        --on any option click, it saves the "chosen option" value to the question list position 'ques_no'
        */
    @Override
    public void onClick(View view) {
        // The tapped option is highlighted before optionPressed runs, so that optionPressed can
        // clear the highlight when the tap deselects it.
        switch (view.getId()) {
            case R.id.btn_a:
                setUnFocusAll();
                setFocus(btn[0]);
                optionPressed("option1");
                break;
            case R.id.btn_b:
                setUnFocusAll();
                setFocus(btn[1]);
                optionPressed("option2");
                break;
            case R.id.btn_c:
                setUnFocusAll();
                setFocus(btn[2]);
                optionPressed("option3");
                break;
            case R.id.btn_d:
                setUnFocusAll();
                setFocus(btn[3]);
                optionPressed("option4");
                break;
        }
    }

    /*
        setFocus()
        --set focus on tapped option
        */
    private void setFocus(Button btn) {
        btn.setBackgroundResource(R.drawable.btn_cust_test_opt_selected);
    }

    /*
        setUnFocusAll()
        --loop all answer options to set unfocus
        */
    private void setUnFocusAll() {
        for (Button button : btn) {
            button.setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
        }

    }

    /**
     * Toggles the saved answer. Blank becomes the option; the same option becomes "blank" again
     * and clears the highlight; a different option replaces the old one. Example: option2 saved,
     * tapping B gives "blank".
     */
    private void optionPressed(String option) {
        Log.v(TAG, "optionPressed ques_no - " + ques_no);
        Log.v(TAG, "optionPressed option - " + option);
        Log.v(TAG, "optionPressed ganswer - " + test_que_list.get(ques_no).getSelectedAnswer());

        if (test_que_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank")) {
            test_que_list.get(ques_no).setSelectedAnswer(option);
        } else if (test_que_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase(option)) {
            test_que_list.get(ques_no).setSelectedAnswer("blank");
            setUnFocusAll();
        } else {
            test_que_list.get(ques_no).setSelectedAnswer(option);
        }
    }

    /*
        startTimer()
        --starts the countdown timer if stopped, otherwise stops it
        */

    private void startTimer(int test_time_m) {
        // Converts minutes to milliseconds; for a chapter test, 30 × 60 × 1000 = 1800000. A second
        // call while running stops the timer instead.
        if (timerStatus == TimerStatus.STOPPED) {
            timeCountInMilliSeconds = test_time_m * 60 * 1000;

            setProgressBarValues();
            timerStatus = TimerStatus.STARTED;
            startCountDownTimer();
        } else {
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();
        }
    }

    /*
        countDownTimer mthod
        */
    private void startCountDownTimer() {
        // Ticks once per second; each tick shows the remaining time as HH:MM:SS.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                test_timetaken += 1000;
                tv_testtimer.setText(hmsTimeFormatter(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tv_testtimer.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                setProgressBarValues();
                // The status is set before finishalert runs, so it shows the time-up dialog, whose
                // only button leads to the result.
                timerStatus = TimerStatus.STOPPED;
                finishalert();
            }
        }.start();
    }
    /**
     * Shows a non-cancelable dialog built from the alert_time_up layout; its continue button only
     * dismisses it.
     */
    private void createAlertFinishTimeUp(Context context) {

        View promptsView = LayoutInflater.from(context).inflate(R.layout.alert_time_up, null);

        final android.support.v7.app.AlertDialog timeUpDialog = new android.support.v7.app.AlertDialog.Builder(context).create();

        timeUpDialog.setView(promptsView);
        timeUpDialog.setCancelable(false);


        promptsView.findViewById(R.id.btn_continue_time_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeUpDialog.dismiss();
                timeUpDialog.dismiss();
            }
        });
        timeUpDialog.show();
    }
    private void setProgressBarValues() {

    }

    /*
    stopCountDownTimer()
    --stopping the countdown timer
    */

    private void stopCountDownTimer() {
        // countDownTimer exists only once startCountDownTimer has run, so this assumes the test
        // has started.
        countDownTimer.cancel();
    }

    /*
    hmsTimeFormatter()
    --showing the notation as HH:MM:SS
    */

    private String hmsTimeFormatter(long milliSeconds) {
        // Takes minutes and seconds modulo the larger unit; for example, 3723000 ms gives 1 hour,
        // 62 − 60 = 2 minutes and 3723 − 3720 = 3 seconds, shown as "01:02:03".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }
    /**
     * Writes the whole question list, with answers, flags and times, as one JSON array using Gson
     * to a fixed path under external storage.
     */
    private void QueJsonFile_write(ArrayList<Question> list) {
        File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.path_testjson));
        // Any earlier file is removed first, so the new file holds only this test's list.
        if (file.exists()) {
            file.delete();
        }
        try {
            Writer writer = new FileWriter(Environment.getExternalStorageDirectory() + getString(R.string.path_testjson));
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            gson.toJson(list, writer);
            writer.close();
        } catch (final Exception ex) {
            // The write failure is only shown in a toast, on the UI thread because this runs in
            // doInBackground. The result screen still opens afterwards.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        // The second existence check only logs; a missing file does not stop the result screen
        // from opening.
        file = new File(Environment.getExternalStorageDirectory() + getString(R.string.path_testjson));
        if (file.exists()) {
            Log.v(TAG, "FILE CREATED SUCESSFULLY");
        }
    }

    /**
     * Without a call to super, Back never leaves the test: it only hides the review panel when it
     * is shown, and otherwise does nothing.
     */
    @Override
    public void onBackPressed() {
        /* IF REVIEW PANEL IS SHOWN, FIRST TO HIDE REVIEW PANEL */
        if (isPanelShown()) {
            Animation bottomDown = AnimationUtils.loadAnimation(TestActivity.this,
                    R.anim.bottom_down);

            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }

    /*
    GetJsonQuestions extends AsyncTask<Obj, Obj, List<Question>>
    -- gets questions from JsonGsonClass
    -- shuffles the questions
    -- sets onPostExecute -> if contains data, loadQuestion() ==> else, AlertView with "No Data" string
    */

    private class GetJsonQuestions extends AsyncTask<Object, Object, List<Question>> {
        ProgressDialog loading;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The non-cancelable spinner blocks input until the questions are loaded, since the
            // buttons index a list that is still empty.
            loading = new ProgressDialog(TestActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected List<Question> doInBackground(Object... objects) {
            // Loads the questions for the chosen path, year, subject, chapter and topic, then
            // shuffles and trims them to test_noofques.
            test_que_list = shuffleJsonQue((ArrayList<Question>) new JsonGsonClass().getQuestionsList(TestActivity.this, path, year, subName, chapName, topicName), test_noofques);
            Log.v("Sriram", "testquesize - " + test_que_list.size());
            // Each question starts with no answer, not proceeded, and no time, whatever the loaded
            // data contained.
            for (int i=0; i< test_que_list.size(); i++) {
                test_que_list.get(i).setSelectedAnswer("blank");
                test_que_list.get(i).setProceed(false);
                test_que_list.get(i).setTimetaken(0L);
            }
            return test_que_list;
        }

        @Override
        protected void onPostExecute(List<Question> result) {
            super.onPostExecute(result);
            loading.dismiss();

            Log.v(TAG, "Size - " + test_que_list.size());
            // ques_no is still 0 here, so the first shuffled question is shown, and only then does
            // the count-down start.
            if (test_que_list.size() > 0) {
                loadQuestion(ques_no);
                startTimer(test_time);
            } else {
                // With no questions, the only way out is the button, which closes the activity.
                new AlertDialog.Builder(TestActivity.this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                        .setCancelable(false).show();
            }
            // Written after loadQuestion, so it replaces the count set there and uses the
            // requested count as the total.
            tv_testcount.setText("0 / " + test_noofques);
        }
    }
    /*
    PreparingResult()
    -- this is the alert for loading result
    -- stops countdowntimer
    -- writes que Json file to SDCard (to more information, REFER QueJsonFile_write(ArrayList<Question> list)
    -- intents to TestResult Activity
     */
    private class PreparingResult extends AsyncTask<Object, Object, ArrayList<String>> {
        ProgressDialog loading;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestActivity.this);
            loading.setMessage("Preparing the Result...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }
        @Override
        protected ArrayList<String> doInBackground(Object... server) {
            // The count-down is cancelled here and again in onPostExecute, before the result
            // screen opens.
            stopCountDownTimer();
            QueJsonFile_write(test_que_list);
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<String> returnval) {
            super.onPostExecute(returnval);
            loading.dismiss();
            stopCountDownTimer();
            // Removes the count-up runnable, which would otherwise keep posting itself after this
            // screen is gone.
            customHandler.removeCallbacks(updateTimerThread);
            Intent test_result = new Intent(TestActivity.this, TestResult.class);
            test_result.putExtra("test_type", testType);
            test_result.putExtra("year", year);
            // Passed as a string, and it is the requested count rather than the number of
            // questions actually loaded.
            test_result.putExtra("test_totalquecount", test_noofques + "");
            // Sent as text; for example, 90 ticks make test_timetaken 90000, sent as "00:01:30".
            test_result.putExtra("timetaken", hmsTimeFormatter(test_timetaken));
            // Passes only the names that match the test type: the subject always, then the
            // chapter, then the topic as the scope narrows.
            if (testType.equalsIgnoreCase(getString(R.string.test_type_sub))) {
                test_result.putExtra("subName", subName);
            } else if (testType.equalsIgnoreCase(getString(R.string.test_type_chap))) {
                test_result.putExtra("subName", subName);
                test_result.putExtra("chapName", chapName);
            } else if (testType.equalsIgnoreCase(getString(R.string.test_type_topic))) {
                test_result.putExtra("subName", subName);
                test_result.putExtra("chapName", chapName);
                test_result.putExtra("topicName", topicName);
            }
            startActivity(test_result);
            // Closing this activity keeps Back on the result screen from returning to a finished
            // test.
            finish();
        }
    }
}
