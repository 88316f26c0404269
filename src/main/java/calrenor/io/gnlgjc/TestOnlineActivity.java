/*
 * Runs a timed online multiple-choice test: it fetches the student's questions from the server,
 * groups them by subject group behind a spinner, shows each one as HTML in a WebView, and records
 * the chosen option, the review flag and the time spent on each question. GetOnlineJsonQue loads
 * the questions and, when needed, updateTestQuestionNumber assigns them; only then does startTest
 * build the groups and start the countdown. Every save or skip posts that one question's state
 * through savetoServer. Finishing, whether the user asks or the countdown runs out, posts all
 * questions together through saveResulttoServer and opens the completion screen on success. The
 * current question is addressed as arrayOfArrays at the spinner's selected position and index
 * ques_no, and all_quelist holds the same Question objects, so a change made through either one is
 * seen by both.
 */
package calrenor.io.gnlgjc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.gnlgjc.Adapters.EntranceTestReviewAdapter2;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.MyCustomProgressBar;
import calrenor.io.gnlgjc.Utils.NetworkConnectivity;

/**
 * Each answer is held as "option1" to "option4", or as the text "blank" when none is chosen, and
 * every check below compares against "blank" ignoring case; GetOnlineJsonQue replaces an empty
 * selection with "blank" so these checks always have a value to compare.
 */
public class TestOnlineActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    private static final String TAG = "jdoe - "+TestOnlineActivity.class.getName();
    NetworkConnectivity nc;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * student_id comes from the stored student object. test_id is read from the "test_id" extra
     * and used in every upload, while examId below holds the same extra for the load and
     * assignment calls.
     */
    String student_id, test_id;
    /**
     * Test length in seconds: init reads the duration extra as minutes and multiplies it by 60,
     * and GetOnlineJsonQue subtracts the seconds already spent before the countdown starts.
     */
    long test_time = 0;
    /**
     * Index into the list of the subject group selected in the spinner, not into all_quelist; it
     * is reset to 0 whenever the spinner selection changes.
     */
    int ques_no = 0;
    /**
     * Marks per correct and per wrong answer from the intent, defaulting to 1 and 0; they are sent
     * unchanged with each per-question upload and with the final result.
     */
    int c_marks = 0, w_marks = 0;
    StudentObj sObj;
    String mainString, test_category;
    /**
     * Every fetched question in server order. startTest adds these same object references, not
     * copies, to one list per subject group in arrayOfArrays, so arrayOfArrays.get(g).get(i) and
     * the matching all_quelist entry are one object.
     */
    ArrayList<Question> all_quelist = new ArrayList<>();
    ArrayList<ArrayList<Question>> arrayOfArrays = new ArrayList<>();
    List<String> subList;
    private Button btn[] = new Button[4];
    private int btn_id[] = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};
    /**
     * Count-up timing for the question on screen: timeInMilliseconds is the time since startTime,
     * timeSwapBuff is the time already stored for the question plus whatever saveTimetaken has
     * added, and updatedTime is their sum.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L, updatedTime = 0L;
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * Recomputes the elapsed time for the current question each time it runs. It stops only when
     * removed from customHandler with removeCallbacks, which saveTimetaken and onDestroy do.
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            // Reposts itself with no delay, so timeInMilliseconds keeps following uptime until the
            // callbacks are removed.
            customHandler.postDelayed(this, 0);
        }
    };
    // region Member Variables
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; setTimerValues replaces the one-minute value before any
     * countdown is created.
     */
    private long timeCountInMilliSeconds = 1 * 60000;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    // endregion

    int total_testTime = 0;
    /**
     * Intent extra saying whether the questions were already assigned; the value "INPROGRESS"
     * skips the updateTestQuestionNumber call after loading.
     */
    String question_map = "";
    /**
     * Count of failed assignment replies so far; updateTestQuestionNumber retries while the
     * incremented count stays below 3.
     */
    int assign_tries = 0;
    /**
     * Set in onCreate from the "test_id" extra; String.valueOf turns a missing extra into the text
     * "null".
     */
    String examId = "";
    @BindView(R.id.btn_a)
    Button btnA;
    @BindView(R.id.btn_b)
    Button btnB;
    @BindView(R.id.btn_c)
    Button btnC;
    @BindView(R.id.btn_d)
    Button btnD;
    @BindView(R.id.btn_save_review_next)
    Button btnSaveReviewNext;
    @BindView(R.id.btn_save_next)
    Button btnSaveNext;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.que_no)
    TextView queNo;
    @BindView(R.id.btn_test_finish)
    Button btnTestFinish;
    @BindView(R.id.progressBarCircle)
    MyCustomProgressBar progressBarCircle;
    @BindView(R.id.tv_test_timer)
    TextView tvTestTimer;
    @BindView(R.id.tv_test_count)
    TextView tvTestCount;
    @BindView(R.id.test_title)
    TextView testTitle;

    @BindView(R.id.spinner)
    Spinner subSpinner;
    @BindView(R.id.wv_test)
    WebView wvTest;

    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;

    @BindView(R.id.quelist)
    TextView quelist;
    @BindView(R.id.img_expclose)
    ImageView imgExpclose;
    @BindView(R.id.img_test_qlist)
    ImageView imgTestQlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_online);
        // Views must be bound before init, which reads the buttons and sets up the progress bar.
        // init must also run before the load task, because the task's URL uses student_id and
        // test_category, which init sets.
        ButterKnife.bind(this);
        init();
        examId = String.valueOf(getIntent().getStringExtra("test_id"));
        new GetOnlineJsonQue().execute(examId,test_category);

        // Turns a single tap on a row of the question-list panel into a jump to that question in
        // the current subject group.
        class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {
            GestureDetector gestureDetector = new GestureDetector(TestOnlineActivity.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                // The gesture detector reports true only when onSingleTapUp fires, so scrolls on
                // the list fall through without changing the question.
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int itemPos = rv.getChildAdapterPosition(childView);

                    // The adapter position maps straight to ques_no because slideUpDown builds the
                    // panel's adapter from the selected group's list.
                    ques_no = itemPos;
                    arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setVisitedflag(true);
                    loadQuestion(arrayOfArrays.get(subSpinner.getSelectedItemPosition()),ques_no);
                    // A row can only be tapped while the panel is visible, so this call hides it.
                    slideUpDown();
                }

                // Returning false leaves the touch stream with the RecyclerView, so scrolling
                // still works after a tap is handled.
                return false;
            }
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        }
        rvQuelist.addOnItemTouchListener(new RecyclerViewTouchListener());

    }

    /**
     * Builds one list per subject group from all_quelist, wires the spinner to switch between the
     * lists, and starts the countdown. It runs only after the questions are loaded, and also
     * assigned when that call is needed.
     */
    private void startTest(){
        // A HashSet keeps each distinct subject group once; for example, groups Physics, Physics,
        // Maths give two entries. Its iteration order, and so the spinner order, is not guaranteed
        // to follow the server order.
        Set<String> set = new HashSet<String>();

        for(int j = 0;j<all_quelist.size();j++){
            set.add(all_quelist.get(j).getSubjectGroup());
            Log.v(TAG,"quesid - "+all_quelist.get(j).getQuestionId());
        }

        // With a single group there is nothing to choose, so the spinner is hidden, though that
        // group's list is still built and selected at position 0.
        if(set.size()<2){
            subSpinner.setVisibility(View.INVISIBLE);
        }

        subList = new ArrayList<String>(set);
        //set no of arraylists (2DArray)
        for(int l = 0;l<subList.size();l++){
            // Questions keep their server order within each group list.
            ArrayList<Question> arrayList = new ArrayList<>();
            // copy questions relates to particular group to specific arraylist
            for (int k = 0; k < all_quelist.size(); k++) {
                //verify this quest belongs to which array list
                if (subList.get(l).equalsIgnoreCase(all_quelist.get(k).getSubjectGroup()) ) {
                    arrayList.add(all_quelist.get(k));
                }
            }
            // prepare 2D array list of all arraylist
            arrayOfArrays.add(arrayList);
        }

        Log.v(TAG, "arrayoff arrays size - " + arrayOfArrays.size());
        subSpinner.setVisibility(set.size()<2 ? View.INVISIBLE : View.VISIBLE);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_test_item, subList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner report its first selection through onItemSelected,
        // which loads question 1 of the first group; startTest never calls loadQuestion itself.
        subSpinner.setAdapter(dataAdapter);
        subSpinner.setOnItemSelectedListener(this);

        // timerStatus starts as STOPPED, so this first call starts the countdown rather than
        // stopping it.
        startStop();
    }

    @OnClick(R.id.btn_test_finish)
    public void onBtnTestFinishClicked() {
        finishalert();
    }

    /**
     * Resets the current answer to "blank" and clears the review flag, but neither moves on nor
     * uploads; the change reaches the server only when the question is next saved or skipped.
     */
    @OnClick(R.id.btn_clear)
    public void onBtnClearClicked() {
        arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("blank");
        arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setReviewflag(false);
        arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setStyle("not_answered_div");
        setUnFocusAll();
    }

    /**
     * Saves an answered question with the review flag set and moves on; an unanswered question
     * only gets a toast and nothing is saved.
     */
    @OnClick(R.id.btn_save_review_next)
    public void onBtnSaveReviewNextClicked() {
        boolean answer = !arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank");
        if (answer) {

            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setReviewflag(true);
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setStyle("answered_marked_div");
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setProceed(true);

            // The elapsed time must be folded into timeSwapBuff before it is stored on the
            // question and before uploadtoServer reads it. For example, 12,000 ms already stored
            // plus 8,000 ms on screen is stored as 20,000 ms and uploaded as 20 seconds.
            saveTimetaken();
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setTimetaken(timeSwapBuff);
            uploadtoServer(ques_no);
            ques_no++;
            if (ques_no < arrayOfArrays.get(subSpinner.getSelectedItemPosition()).size()) {
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setVisitedflag(true);
                loadQuestion(arrayOfArrays.get(subSpinner.getSelectedItemPosition()),ques_no);
            } else {
                // Past the last question of the group, ques_no is stepped back so it stays a valid
                // index. Then the next group is selected, and its listener resets ques_no to 0; on
                // the last group the finish prompt opens instead.
                ques_no--;

                if(subSpinner.getSelectedItemPosition()<(subList.size()-1)) {
                    subSpinner.setSelection(subSpinner.getSelectedItemPosition() + 1);
                }else{
                    finishalert();
                }

            }
        } else {
            Toast.makeText(TestOnlineActivity.this, "Please Select an Option", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks an unanswered question for review and moves on. A question that already has an answer
     * must be cleared first, because the save-and-review button handles answered-and-marked.
     */
    @OnClick(R.id.btn_review)
    public void onViewClicked() {
        boolean blank = arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank");
        if (blank) {

            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setReviewflag(true);
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setStyle("markedrview_div");
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setProceed(true);

            saveTimetaken();
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setTimetaken(timeSwapBuff);
            uploadtoServer(ques_no);
            ques_no++;
            if (ques_no < arrayOfArrays.get(subSpinner.getSelectedItemPosition()).size()) {
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setVisitedflag(true);
                loadQuestion(arrayOfArrays.get(subSpinner.getSelectedItemPosition()),ques_no);
            } else {
                ques_no--;

                if(subSpinner.getSelectedItemPosition()<(subList.size()-1)) {
                    subSpinner.setSelection(subSpinner.getSelectedItemPosition() + 1);
                }else{
                    finishalert();
                }

            }
        } else {
            Toast.makeText(TestOnlineActivity.this, "Please Clear the given answer to mark for review", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_save_next)
    public void onBtnSaveNextClicked() {
        // The time is saved first on both paths, so a skipped question also keeps the seconds
        // spent on it.
        saveTimetaken();
        arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setTimetaken(timeSwapBuff);
        boolean answer = !arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank");
        if (answer) {

            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setReviewflag(false);
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setStyle("answered_div");
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setProceed(true);

            uploadtoServer(ques_no);
            ques_no++;
            if (ques_no < arrayOfArrays.get(subSpinner.getSelectedItemPosition()).size()) {
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setVisitedflag(true);
                loadQuestion(arrayOfArrays.get(subSpinner.getSelectedItemPosition()),ques_no);
            } else {
                ques_no--;
                if(subSpinner.getSelectedItemPosition()<(subList.size()-1)) {
                    subSpinner.setSelection(subSpinner.getSelectedItemPosition() + 1);
                }else{
                    finishalert();
                }

            }
        } else {
            // An unanswered question goes through skipQuestion, which still uploads it and moves
            // on.
            skipQuestion();
        }
    }

    /**
     * Handles the four option buttons. Every press clears the highlight on all four, then
     * highlights the pressed one and records its option name; the choice stays local until a save
     * button uploads it.
     */
    @Override
    public void onClick(View v) {
        setUnFocusAll();
        switch (v.getId()) {
            case R.id.btn_a:
                setFocus(btn[0]);
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("option1");
                break;
            case R.id.btn_b:
                setFocus(btn[1]);
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("option2");
                break;
            case R.id.btn_c:
                setFocus(btn[2]);
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("option3");
                break;
            case R.id.btn_d:
                setFocus(btn[3]);
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("option4");
                break;
        }
    }

    @OnClick({R.id.img_test_qlist})
    public void onImgTestQlistClicked() {
        slideUpDown();
    }

    @OnClick(R.id.img_expclose)
    public void onImgExpcloseClicked() {
        slideUpDown();
    }

    // region Helper Methods
    private void init() {
        // A "studentObj" JSON must already be stored in these preferences, since sObj is used at
        // once below.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // The buttons are looked up again into btn so that onClick and the focus helpers can index
        // them 0 to 3 in the order of btn_id.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = (Button) findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.practice_btn_opt);
            btn[i].setOnClickListener(this);
        }

        progressBarCircle.setProgressBarWidth(getResources().getDimension(R.dimen.progressBarWidth));
        progressBarCircle.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.backgroundProgressBarWidth));

        nc = new NetworkConnectivity();
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        student_id = sObj.getStudentId();
        // The duration extra is in minutes, default 180; for example, 90 becomes 5,400 seconds
        // here and 5,400,000 ms in setTimerValues.
        test_time = getIntent().getIntExtra("test_duration", 3*60);
        test_time = test_time*60;
        test_id = getIntent().getStringExtra("test_id");
        Log.v(TAG, "Student Id - " + student_id);
        Log.v(TAG, "test_time - " + test_time);
        Log.v(TAG, "CreatedOBJ - " + test_id);
        testTitle.setText(getIntent().getStringExtra("test_name"));
        test_category = getIntent().getStringExtra("test_category");
        c_marks = getIntent().getIntExtra("test_cmarks", 1);
        w_marks = getIntent().getIntExtra("test_wmarks", 0);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvQuelist.setLayoutManager(mLayoutManager);
        rvQuelist.setItemAnimator(new DefaultItemAnimator());

        question_map = getIntent().getStringExtra("question_map");
    }

    /**
     * Counts, across all groups, the questions still "blank" and, among those, the ones flagged
     * for review, then asks for confirmation before submitting. A question that is both answered
     * and flagged counts in neither number.
     */
    private void finishalert() {
        String msg;
        int unanswered = 0;
        int marked = 0;

        for (int j=0;j<arrayOfArrays.size();j++){
            for (int x = 0; x < arrayOfArrays.get(j).size(); x++) {
                if (arrayOfArrays.get(j).get(x).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    unanswered++;
                }
                if (arrayOfArrays.get(j).get(x).isReviewflag() && arrayOfArrays.get(j).get(x).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    marked++;
                }
            }
        }

        msg = "Are you sure you want to finish this Test? \n\nThere are " + unanswered + " Unanswerd Questions. \n\n There are " + marked + " Questions as marked for Review.";
        // While the countdown runs the user may cancel. After onFinish has set STOPPED, only an OK
        // button is offered and the dialog cannot be cancelled, so the test is submitted once time
        // is up.
        if(timerStatus != TimerStatus.STOPPED) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            PrepareResult();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }else{
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage("Time's UP")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            PrepareResult();
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Called when the spinner selection changes, including the first selection after startTest
     * sets the adapter and each advance to the next group; it starts the group at its first
     * question.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ques_no = 0;
        loadQuestion(arrayOfArrays.get(position),ques_no);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows question qu_position of the given group: it refreshes the number and the answered
     * count, restores the stored time and restarts the count-up, re-highlights any saved option,
     * and renders the HTML.
     */
    private void loadQuestion(ArrayList<Question> que,int qu_position) {

        queNo.setText("Q no: " + (qu_position + 1));
        unanswered_count();

        setUnFocusAll();

        // Time spent on a question adds up across visits, because its stored total becomes the
        // base that saveTimetaken adds to.
        timeSwapBuff = que.get(qu_position).getTimetaken();
        Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
        startCountUpTimer();

        // Any other value, including "blank", leaves all four buttons unhighlighted after
        // setUnFocusAll.
        if (que.get(qu_position).getSelectedAnswer().equalsIgnoreCase("option1")) {
            setFocus(btn[0]);
        } else if (que.get(qu_position).getSelectedAnswer().equalsIgnoreCase("option2")) {
            setFocus(btn[1]);
        } else if (que.get(qu_position).getSelectedAnswer().equalsIgnoreCase("option3")) {
            setFocus(btn[2]);
        } else if (que.get(qu_position).getSelectedAnswer().equalsIgnoreCase("option4")) {
            setFocus(btn[3]);
        }

        // The question text and the four options are joined as HTML fragments inside one html
        // element and loaded without a base URL.
        mainString = "<!DOCTYPE html> <html>" + que.get(qu_position).getQuestion() + que.get(qu_position).getOption1() + que.get(qu_position).getOption2() + que.get(qu_position).getOption3() + que.get(qu_position).getOption4() + "</html>";
        wvTest.loadDataWithBaseURL(null, mainString, "text/html; charset=utf-8", "utf-8", null);
        // Each new question starts at the top of the page rather than at the previous scroll
        // offset.
        wvTest.scrollTo(0, 0);
    }

    /**
     * Used by save-and-next when no option is set. It uploads the question, leaves a never-saved
     * question "blank" with the not-answered style, then moves on the same way as the save
     * buttons.
     */
    private void skipQuestion() {

        uploadtoServer(ques_no);

        if (!arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).isProceed()) {
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("blank");
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setStyle("not_answered_div");
        }

        ques_no++;
        if (ques_no < arrayOfArrays.get(subSpinner.getSelectedItemPosition()).size()) {
            arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setVisitedflag(true);
            loadQuestion(arrayOfArrays.get(subSpinner.getSelectedItemPosition()),ques_no);
        } else {
            ques_no--;
            Log.v(TAG, "position - " + subSpinner.getSelectedItemPosition());
            if(subSpinner.getSelectedItemPosition()<(subList.size()-1)) {
                subSpinner.setSelection(subSpinner.getSelectedItemPosition() + 1);
            }else{
                finishalert();
            }

        }


    }

    /**
     * Shows answered questions over the total for the whole test, not only the current group; for
     * example, 10 questions with 3 still "blank" show "7 / 10".
     */
    private void unanswered_count() {

        int count = 0;
        Log.v(TAG, "allquelist size - " + all_quelist.size());
        for (int j = 0; j < all_quelist.size(); j++) {
            if (all_quelist.get(j).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
            }

            Log.v(TAG, "allquelist size - " + all_quelist.get(j).getSelectedAnswer());

        }

        count = all_quelist.size() - count;
        tvTestCount.setText(count + " / " + all_quelist.size());
    }

    /**
     * Highlights one option button with the practice_btn_opt background and white text, while
     * setUnFocusAll gives all four practice_btn_optsel and dark grey text.
     */
    private void setFocus(Button btn) {
        btn.setBackgroundResource(R.drawable.practice_btn_opt);
        btn.setFocusable(true);
        btn.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private void setUnFocusAll() {
        for (int i = 0; i < btn.length; i++) {
            btn[i].setBackgroundResource(R.drawable.practice_btn_optsel);
            btn[i].setFocusable(false);
            btn[i].setTextColor(Color.parseColor("#444444"));
        }
    }

    /**
     * Toggles the bottom question-list panel for the current subject group, using its visibility
     * to decide the direction.
     */
    private void slideUpDown() {
        if (!isPanelShown()) {
            // Show the panel; an unsaved selection on the current question is dropped
            if(!arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).isProceed()) {
                arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(ques_no).setSelectedAnswer("blank");
            }

            quelist.setText((subSpinner.getSelectedItem().toString()));

            // A new adapter is built on every opening so the list shows the current group with its
            // latest flags and styles.
            EntranceTestReviewAdapter2 adapter = new EntranceTestReviewAdapter2(this, arrayOfArrays.get(subSpinner.getSelectedItemPosition()));
            rvQuelist.setAdapter(adapter);

            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);
        }
        else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }

    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Restarts the count-up from now; every question load calls it.
     */
    private void startCountUpTimer(){
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Adds the time since the last load to the question's running total and stops the count-up;
     * callers then store timeSwapBuff on the question.
     */
    private void saveTimetaken(){
        timeSwapBuff += timeInMilliseconds;
        Log.v(TAG,"time - "+timeSwapBuff);
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Toggles the whole-test countdown. startTest calls it once while timerStatus is STOPPED, so
     * it starts.
     */
    private void startStop() {

        if (timerStatus == TimerStatus.STOPPED) {

            // region set timer values
            setTimerValues();
            // endregion

            // region progressBar values
            setProgressBarValues();
            //endregion

            // changing the timer status to started
            timerStatus = TimerStatus.STARTED;
            // call the start method

            startCountDownTimer();

        }
        else {

            // changing the timer status to stopped
            timerStatus = TimerStatus.STOPPED;
            // region stop the countdowntimer

            stopCountDownTimer();
            // endregion
        }
    }

    /**
     * Converts test_time from seconds to milliseconds. GetOnlineJsonQue has already reduced
     * test_time by any time spent earlier, so a resumed test counts down only what is left.
     */
    private void setTimerValues() {
        timeCountInMilliSeconds = test_time*1000;
    }

    /**
     * Ticks once a second over the remaining test time.
     */
    private void startCountDownTimer() {

        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            public void onTick(long millisUntilFinished) {

                total_testTime=total_testTime+1000;
                // Shows the time left as hh:mm:ss and moves the circular bar to the seconds left,
                // on the same scale as the maximum set in setProgressBarValues.
                tvTestTimer.setText(hmsTimeFormatter(millisUntilFinished));
                // region set the circle process progress with updated values
                progressBarCircle.setProgressWithAnimation((int) (millisUntilFinished/1000), 10);
                // endregion
            }

            // On expiry, the label and bar are reset to the full length, the status becomes
            // STOPPED, and the time's-up dialog forces submission.
            public void onFinish() {
                tvTestTimer.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                // call to initialize the progress bar values
                setProgressBarValues();

                // changing the timer status to stopped
                timerStatus = TimerStatus.STOPPED;
                finishalert();

            }

        }.start();
    }
    /**
     * Relies on startCountDownTimer having created the timer already.
     */
    private void stopCountDownTimer() {
        countDownTimer.cancel();
    }

    /**
     * The maximum and the current progress are both the test length in seconds, so the bar starts
     * full and empties as onTick lowers it.
     */
    private void setProgressBarValues() {
        progressBarCircle.setProgressMax((int) timeCountInMilliSeconds / 1000);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds/1000);
    }

    // formats milliseconds as hh:mm:ss
    private String hmsTimeFormatter(long milliSeconds) {

        // Each field subtracts the larger units already counted; for example, 3,725,000 ms is 1
        // hour, 62 - 60 = 2 minutes and 3,725 - 3,720 = 5 seconds, giving "01:02:05".
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }

    /**
     * Sends question qpos of the selected group to the server as it stands now, so callers must
     * set its answer, review flag and time first.
     */
    private void uploadtoServer(int qpos) {
        boolean boMarked = false, boAnswerMarked = false, boNotAnswered = false;
        String status = "";
        String choosen_option = "";
        Log.v(TAG,"OnlineOption - "+arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer().equalsIgnoreCase("blank"));
        Log.v(TAG,"OnlineOption - "+arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).isReviewflag());
        // The answer and the review flag pick one of four states. Blank and unflagged is not
        // answered. Answered and flagged sets the first flag, sent as is_answered_marked. Blank
        // and flagged sets the second flag, sent as is_marked, together with not answered.
        // Answered and unflagged is plain answered.
        if (arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer().equalsIgnoreCase("blank") && !arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).isReviewflag()) {
            status = "not_answered_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = true;
        } else if (!arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer().equalsIgnoreCase("blank") && arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).isReviewflag()) {
            status = "answered_marked_div";
            choosen_option = arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer();
            boMarked = true;
            boAnswerMarked = false;
            boNotAnswered = false;
        } else if (arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer().equalsIgnoreCase("blank") && arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).isReviewflag()) {
            status = "markedrview_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = true;
            boNotAnswered = true;
        } else if (!arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer().equalsIgnoreCase("blank") && !arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).isReviewflag()) {
            status = "answered_div";
            choosen_option = arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getSelectedAnswer();
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = false;
        } else {
            status = "not_visited_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = false;
        }

        // Passed by position to savetoServer: chosen option, correct answer, the three flags as
        // "true"/"false" text, style, time in whole seconds, and question id.
        new savetoServer().execute(choosen_option, arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getCorrectAnswer(), boMarked + "", boAnswerMarked + "", boNotAnswered + "", status, TimeUnit.MILLISECONDS.toSeconds(arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getTimetaken())+"", arrayOfArrays.get(subSpinner.getSelectedItemPosition()).get(qpos).getQuestionID());

    }

    /**
     * Collects every question of every group, group by group, into one array and submits it with
     * the test totals through saveResulttoServer.
     */
    private void PrepareResult() {

        JSONArray prepareArray = new JSONArray();

        for (int j=0;j<arrayOfArrays.size();j++){
            for (int i = 0; i < arrayOfArrays.get(j).size(); i++) {
                prepareArray.put(prepareJsonObj(arrayOfArrays.get(j).get(i)));
            }
        }

        Log.v(TAG,"InserRecordes - "+prepareArray.length());

        for (int l = 0;l<prepareArray.length();l++){
            try {
                Log.v(TAG,"InserRecordes - "+prepareArray.get(l).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        new saveResulttoServer().execute(prepareArray);
    }

    /**
     * Builds the final-submission record for one question with the same four-way state mapping as
     * uploadtoServer, except that the flags stay booleans and the time is a number rather than
     * text.
     */
    private JSONObject prepareJsonObj(Question quesObj) {

        boolean boMarked = false, boAnswerMarked = false, boNotAnswered = false;
        String status = "";
        String choosen_option = "";
        if (quesObj.getSelectedAnswer().equalsIgnoreCase("blank") && !quesObj.isReviewflag()) {
            status = "not_answered_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = true;
        } else if (quesObj.getSelectedAnswer().equalsIgnoreCase("blank") && quesObj.isReviewflag()) {
            status = "markedrview_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = true;
            boNotAnswered = true;
        } else if (!quesObj.getSelectedAnswer().equalsIgnoreCase("blank") && quesObj.isReviewflag()) {
            status = "answered_marked_div";
            choosen_option = quesObj.getSelectedAnswer();
            boMarked = true;
            boAnswerMarked = false;
            boNotAnswered = false;
        } else if (!quesObj.getSelectedAnswer().equalsIgnoreCase("blank") && !quesObj.isReviewflag()) {
            status = "answered_div";
            choosen_option = quesObj.getSelectedAnswer();
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = false;
        } else {
            status = "not_visited_div";
            choosen_option = "";
            boMarked = false;
            boAnswerMarked = false;
            boNotAnswered = false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("question_id", quesObj.getQuestionID());
            jo.put("selected_answer", choosen_option);
            jo.put("given_answer", choosen_option);
            jo.put("correct_answer", quesObj.getCorrectAnswer());
            jo.put("is_answered_marked", boMarked);
            jo.put("is_marked", boAnswerMarked);
            jo.put("not_answered", boNotAnswered);
            jo.put("style", status);
            // Stored milliseconds are truncated to whole seconds; for example, 20,999 ms is sent
            // as 20.
            jo.put("time_taken", TimeUnit.MILLISECONDS.toSeconds(quesObj.getTimetaken()));
            jo.put("subject_id", quesObj.getSubjectId());
            jo.put("subject_group", quesObj.getSubjectGroup());
            jo.put("subject_name", quesObj.getSubjectName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    /**
     * Stops the countdown and the count-up so neither updates views or opens a dialog after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Back never leaves the test: it closes the question panel when that is open, and otherwise
     * tells the user to submit.
     */
    @Override
    public void onBackPressed() {
        if (!isPanelShown()) {
            Toast.makeText(this, "Please Submit the Test to Exit.", Toast.LENGTH_SHORT).show();
        } else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }
    // endregion

    private class savetoServer extends AsyncTask<String, Void, String> {
        /**
         * Runs on a background thread and posts one question's update. The reply is only logged,
         * so a failed save is neither retried nor shown to the user.
         */
        @Override
        protected String doInBackground(String... params) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Body shape: updatedRecords holds a single record whose values carry the answer
            // fields and whose where carries the exam, student, question and both marks, with the
            // schema name alongside.
            JSONObject finalJObject = new JSONObject();

            try {
                JSONObject valuesupdate = new JSONObject();
                valuesupdate.put("selected_answer", params[0]);
                valuesupdate.put("given_answer", params[0]);
                valuesupdate.put("correct_answer", params[1]);
                valuesupdate.put("is_answered_marked", params[2]);
                valuesupdate.put("is_marked", params[3]);
                valuesupdate.put("not_answered", params[4]);
                valuesupdate.put("style", params[5]);
                valuesupdate.put("time_taken", params[6]);

                JSONObject whereupdate = new JSONObject();
                whereupdate.put("exam_id", test_id);
                whereupdate.put("student_id", sObj.getStudentId());
                whereupdate.put("question_id", params[7]);
                whereupdate.put("correct_marks", c_marks);
                whereupdate.put("wrong_marks", w_marks);

                JSONObject updatedRecords = new JSONObject();
                updatedRecords.put("values", valuesupdate);
                updatedRecords.put("where", whereupdate);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(updatedRecords);

                finalJObject.put("updatedRecords", jsonArray);

                finalJObject.put("schemaName", getString(R.string.server_db_schema));
                Log.v(TAG, "CreatedOBJ - " + finalJObject.toString());
                Log.v(TAG, "CreatedOBJ TestID - " + test_id);
                Log.v(TAG, "CreatedOBJ URL - " + getString(R.string.base_url)+getString(R.string.post_updateques));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(finalJObject));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.post_updateques))
                    .post(body)
                    .build();
            Log.v(TAG, request.body().toString());
            try {
                // A blocking call, which is why it sits in doInBackground; a network error is only
                // printed.
                Response response = okHttpClient.newCall(request).execute();
                String responseBody = response.body().string();
                Log.v(TAG, "responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Submits the full result behind a progress dialog that cannot be cancelled and, on a
     * "SUCCESS" status, replaces the task with the completion screen.
     */
    private class saveResulttoServer extends AsyncTask<JSONArray, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(JSONArray... params) {
            String responseBody;
            // Stays the text "null" if the request fails; that text is not a JSON object, so
            // onPostExecute falls through to the failure toast.
            responseBody = "null";
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // Carries the test, student, category, branch and marks at the top level, with the
            // per-question records from prepareJsonObj under insertRecords.
            JSONObject finalJObject = new JSONObject();

            try {
                finalJObject.put("testId", test_id);
                finalJObject.put("studentId", sObj.getStudentId());
                finalJObject.put("test_category", test_category);
                finalJObject.put("branch_id", sObj.getBranchId());
                finalJObject.put("correct_marks", c_marks);
                finalJObject.put("wrong_marks", w_marks);
                finalJObject.put("insertRecords", params[0]);
                finalJObject.put("schemaName", getString(R.string.server_db_schema));
                Log.v(TAG, "CreatedOBJ - " + finalJObject.toString());
                Log.v(TAG, "CreatedOBJ test_id - " + test_id);
                Log.v(TAG, "CreatedOBJ URL - " + getString(R.string.base_url)+getString(R.string.post_savetest));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(finalJObject));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.post_savetest))
                    .post(body)
                    .build();
            Log.v(TAG, request.body().toString());
            try {
                Response response = okHttpClient.newCall(request).execute();
                responseBody = response.body().string();
                Log.v(TAG, "responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // Any status other than SUCCESS, a missing status key, or a reply that does
                    // not parse leaves the user on the test with a toast, so they can submit again
                    // from the finish button.
                    if (status.equalsIgnoreCase("SUCCESS")) {
                        Intent intent = new Intent(TestOnlineActivity.this, TestOnlineCompleted.class);
                        // Clearing the task means back from the completion screen cannot return to
                        // this test.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            Toast.makeText(TestOnlineActivity.this, "Unable to submit the test, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's questions for the exam and prepares them for startTest; a failure or
     * an empty list closes the screen.
     */
    private class GetOnlineJsonQue extends AsyncTask<String,Void,String>{
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        /**
         * The request URL is a string resource formatted with the exam id, the student id and the
         * test category, in that argument order.
         */
        @Override
        @SuppressLint("StringFormatInvalid")
        protected String doInBackground(String... params) {
            String responseBody;
            responseBody = "null";
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "url - "+getString(R.string.base_url)+getString(R.string.get_oltestques,params[0],student_id,params[1]));

            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.get_oltestques,params[0],student_id,params[1]))
                    .build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                responseBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            if (result != null) {
                try {
                    // The reply must be a JSON array of question objects, which Gson maps into
                    // Question instances.
                    JSONArray array = new JSONArray(result);
                    if(array.length()>0){
                        Gson gson = new Gson();
                        ArrayList<Question> test = gson.fromJson(array.toString(), new TypeToken<List<Question>>(){}.getType());

                        String question_ids = "";
                        int time_taken = 0;
                        for (int i = 0; i < test.size(); i++) {

                            // An empty selected answer means the question was never saved, so it
                            // becomes "blank" with no time. A saved one is marked proceed, and its
                            // server time in seconds becomes milliseconds, for example "45"
                            // becomes 45,000, and is added to the total already used.
                            if(test.get(i).getSelectedAnswer().length()==0) {
                                test.get(i).setSelectedAnswer("blank");
                                test.get(i).setProceed(false);
                                test.get(i).setTimetaken(0);
                            }else{
                                test.get(i).setProceed(true);
                                test.get(i).setTimetaken(TimeUnit.SECONDS.toMillis(Long.parseLong(test.get(i).getTime_taken())));
                                Log.v(TAG,"time_takenget h- "+test.get(i).getTime_taken());
                                time_taken = time_taken + Integer.parseInt(test.get(i).getTime_taken());
                                Log.v(TAG,"time_takenget - "+Integer.parseInt(test.get(i).getTime_taken()));
                            }

                            Log.v(TAG,test.get(i).getQuestionID()+"");
                            // Builds a comma-separated id list without a trailing comma; for
                            // example, ids 11, 12, 13 give "11,12,13".
                            question_ids = question_ids+test.get(i).getQuestionID();
                            if(i != (test.size()-1)){
                                question_ids = question_ids+",";
                            }
                        }
                        Log.v(TAG,"time_takenget - "+time_taken);
                        Log.v(TAG,"time_takenget - "+test_time);
                        // test_time and time_taken are both in seconds
                        test_time = test_time - time_taken;
                        Log.v(TAG,"time_takenget - "+test_time);
                        Log.v(TAG,"time_takenget - "+test_time);
                        // The questions must be in all_quelist before startTest or a retry in
                        // updateTestQuestionNumber, because both read it.
                        all_quelist.addAll(test);
                        // Unless the test is already marked INPROGRESS, the question ids are first
                        // assigned to the student on the server, and startTest runs only after
                        // that succeeds.
                        if(!question_map.equalsIgnoreCase("INPROGRESS")) {
                            new updateTestQuestionNumber().execute(question_ids);
                        }else{
                            startTest();
                        }
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
            // Reached on an I/O failure (the "null" text does not parse as an array), an empty
            // array, or bad JSON.
            Toast.makeText(TestOnlineActivity.this, "Unable to load the test, please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Records on the server which questions this student's exam uses, retrying after a non-200
     * reply, then starts the test.
     */
    private class updateTestQuestionNumber extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestOnlineActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        @SuppressLint("StringFormatInvalid")
        protected String doInBackground(String... params) {
            String responseBody;
            responseBody = "null";
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // valuesupdate is nested as the where of the single updatedRecords entry, so the body
            // is updatedRecords: [{where: {studentId, examId, questionId}}] plus the schema name.
            JSONObject valuesupdate = new JSONObject();
            JSONObject finalJObject = new JSONObject();

            try{

                valuesupdate.put("studentId",student_id);
                valuesupdate.put("examId",examId);
                valuesupdate.put("questionId",params[0]);
                JSONObject whereupdate = new JSONObject();
                whereupdate.put("where",valuesupdate);
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(whereupdate);
                finalJObject.put("updatedRecords",jsonArray);
                finalJObject.put("schemaName",getString(R.string.server_db_schema));

            }catch (JSONException e){
                e.printStackTrace();
            }

            Log.v(TAG,"Passing JsonObj - "+valuesupdate.toString());
            Log.v(TAG,"Passing JsonObj2 - "+finalJObject.toString());

            RequestBody body = RequestBody.create(JSON, String.valueOf(finalJObject));
            Log.v(TAG,"url - "+getString(R.string.base_url)+getString(R.string.get_upddateallques));
            Request request = new Request.Builder()
                    .url(getString(R.string.base_url)+getString(R.string.get_upddateallques))
                    .post(body)
                    .build();

            try {
                Response response = okHttpClient.newCall(request).execute();
                responseBody = response.body().string();

                Log.v(TAG,"responseBody B- "+responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            if (result != null) {
                try {
                    JSONObject mainObj = new JSONObject(result);
                    // A StatusCode of "200", compared as text, starts the test; if the key is
                    // missing, the JSON exception path ends the screen.
                    if (mainObj.getString("StatusCode").equalsIgnoreCase("200")) {
                        startTest();
                        return;
                    }else if (++assign_tries < 3) {
                        String question_ids = "";
                        for (int i = 0; i < all_quelist.size(); i++) {
                            question_ids = question_ids+all_quelist.get(i).getQuestionID();
                            if(i != (all_quelist.size()-1)){
                                question_ids = question_ids+",";
                            }
                        }
                        new updateTestQuestionNumber().execute(question_ids);
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
            // Reached after the third non-200 reply, on a reply that does not parse, or when the
            // request failed and returned the "null" text.
            Toast.makeText(TestOnlineActivity.this, "Unable to load the test, please try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
