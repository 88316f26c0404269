/*
 * Runs a timed multiple-choice test for one class, subject and chapter taken from the launching
 * intent. A background task loads the questions, shuffles them and caps each returned group at
 * twenty. It then numbers them and resets their answers, after which the UI starts the chronometer
 * and shows the first question. The four option buttons record a choice on the current question,
 * and Submit reveals the right and wrong answers in a sliding verification panel before turning
 * into Next, which advances que_index. After the last question, the score and elapsed minutes go
 * to the result screen, with que_index and test_queList as the state every handler shares.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

/**
 * Implements OnClickListener only for the four option buttons, which init registers by hand; the
 * other clickable views use ButterKnife click bindings.
 */
public class TestGrandActivity extends AppCompatActivity implements View.OnClickListener {



    private static final String TAG = "TestApp -" + TestGrandActivity.class.getName();
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.wv_test)
    WebView wvTest;
    @BindView(R.id.verification_panel)
    RelativeLayout verifypanel;
    @BindView(R.id.que_no)
    TextView queNo;
    @BindView(R.id.wv_que)
    WebView wvQue;
    @BindView(R.id.wv_option)
    WebView wvOption;
    @BindView(R.id.wv_explanation)
    WebView wvExplanation;
    @BindView(R.id.explanation_panel)
    RelativeLayout explanationPanel;
    @BindView(R.id.wv_verify_option)
    WebView wvVerifyOption;
    @BindView(R.id.img_ans)
    ImageView imgAns;
    @BindView(R.id.tv_ans)
    TextView tvAns;
    @BindView(R.id.tv_ansoption)
    TextView tvAnsoption;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.img_expclose)
    ImageView imgExpclose;

    /**
     * Read from the intent in init; the background task passes them to the question lookup, and
     * they are forwarded to the fab and result screens.
     */
    String className, subName, chapName;

    /**
     * Position of the question on screen; every click handler and panel reads the question at this
     * index, so it must stay within test_queList.
     */
    int que_index = 0;

    /**
     * Zero when startTestTimer runs, so the chronometer starts at zero; finishTest reuses it to
     * hold whole minutes.
     */
    long test_timetaken = 0L;

    /**
     * Filled by GetGrandQuestions; each Question carries its own selected answer, which starts as
     * the key blank.
     */
    List<Question> test_queList = new ArrayList<>();
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    DatabaseHandler db;

    /**
     * Pieces of the handler-based timer: timeInMilliseconds is the span since startTime,
     * timeSwapBuff accumulates spans across saves, and updatedTime is their sum.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * btn[i] pairs with btn_id[i] and with the answer key option(i+1), so index 0 is button A and
     * option1.
     */
    private Button btn[] = new Button[4];

    private int btn_id[] = {
            R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d
    };


    private long startTime = 0L;

    private Handler customHandler = new Handler();


    /**
     * Recomputes the elapsed time and reposts itself with no delay, so once posted it runs on each
     * pass of the main loop until saveTimetaken removes it.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // For example, an updatedTime of 65500 splits into 1 min, 5 s and 500 ms.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            customHandler.postDelayed(this, 0);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_grand);

        // Binds the annotated views before init and before any handler touches them.
        ButterKnife.bind(this);
        init();


//Get All Question of Subject And Chapters

        Log.v(TAG, "className - " + className+
                " subName - " + subName + " chapName - " + chapName);
        // Runs after init so that className, subName and chapName are set when the background
        // lookup reads them.
        new GetGrandQuestions().execute();

    }

    /**
     * Reads the test scope from the intent extras, wires the option buttons to this activity's
     * onClick in A to D order with the unselected style, and opens the preferences and database
     * helper; db is later used to record a zero score when nothing loads.
     */
    private void init() {

        className = getIntent().getStringExtra("className");
        subName = getIntent().getStringExtra("subName");
        chapName = getIntent().getStringExtra("chapName");


        for (int i = 0; i < btn.length; i++) {

            btn[i] = (Button) findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
            btn[i].setOnClickListener(this);
        }



        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);

        toEdit = sh_Pref.edit();
        db = new DatabaseHandler(this);


    }


    /**
     * Submit and Next share btn_submit and are told apart by the button text: Submit grades the
     * current question, while Next hides any open panel, re-enables the options and moves on.
     */
    @OnClick({R.id.btn_submit, R.id.img_fab, R.id.tv_viewexp})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:

                // Next sets the text back from R.string.action_submit, so that string must read
                // submit, ignoring case, for this toggle to work.
                if (btnSubmit.getText().toString().equalsIgnoreCase("submit")) {

                    // blank is the key every question starts with, so submitting without choosing
                    // an option only shows a toast.
                    if (!test_queList.get(que_index).getSelectedAnswer().equalsIgnoreCase("blank")) {

                        btnSubmit.setText("Next");

                        saveTimetaken();

                        // The selected option is painted wrong first and the correct one painted
                        // right second, so when they are the same option the right style wins;
                        // both calls also disable the buttons until Next.
                        markAnswer(false, test_queList.get(que_index).getSelectedAnswer());
                        markAnswer(true, test_queList.get(que_index).getCorrectanswer());


                        if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                                (test_queList.get(que_index).getSelectedAnswer())) {

                            //  Correct Ans.


                            markAnswer(true, test_queList.get(que_index).getSelectedAnswer());


                            // slideUpDown toggles, so this opens the verification panel only if it
                            // is hidden.
                            slideUpDown(1);

                            imgAns.setImageDrawable(getResources().getDrawable
                                    (R.drawable.ic_cans));
                            tvAns.setText("Correct Answer");


                        } else {

                            markAnswer(false, test_queList.get(que_index).getSelectedAnswer());
                            slideUpDown(1);

                            imgAns.setImageDrawable(getResources().getDrawable(R.drawable.ic_wrgans));
                            tvAns.setText("Wrong Answer");


                        }

                        // Picks the HTML of the correct option by its key; option1 to option4 map
                        // to A to D, the same order as btn.
                        String text = null;

                        if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                                ("option1")) {

                            tvAnsoption.setText("Correct Answer is A");

                            text = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption1()
                                    + "</html>";

                        } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                                ("option2")) {

                            tvAnsoption.setText("Correct Answer is B");

                            text = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption2()
                                    + "</html>";

                        } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                                ("option3")) {

                            tvAnsoption.setText("Correct Answer is C");

                            text = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption3()
                                    + "</html>";


                        } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                                ("option4")) {

                            tvAnsoption.setText("Correct Answer is D");

                            text = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption4()
                                    + "</html>";


                        }


                        // A null base URL loads the HTML string straight into the WebView, and
                        // scrolling to the top resets any earlier position.
                        wvVerifyOption.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
                        wvVerifyOption.scrollTo(0, 0);


                    } else {

                        Toast.makeText(this, "Please Answer the Question", Toast.LENGTH_SHORT).show();

                    }

                } else {

                    //NEXT BUTTON CLICk


                    if (verifypanel.getVisibility() == View.VISIBLE) {

                        // slideUpDown toggles, so passing the id of a visible panel hides it.
                        slideUpDown(1);

                    } else if (explanationPanel.getVisibility() == View.VISIBLE) {

                        slideUpDown(3);
                    }


                    btnSubmit.setText(getString(R.string.action_submit));
                    for (int i = 0; i < btn.length; i++) {

                        btn[i].setEnabled(true);
                    }


                    // Pre-increment moves to the next question; for example, with 20 questions,
                    // leaving index 19 makes it 20, which fails the check.
                    if (++que_index < test_queList.size()) {

                        loadQuestion(que_index);

                    } else {

                        // Steps back to the last valid index so que_index stays inside the list
                        // after the test ends.
                        que_index--;
                        finishTest();

                    }

                }

                break;


            case R.id.img_fab:

                // Forwards the level and the test scope to GrandtestFabActivity without closing
                // this screen, so the test is still here on return; level_id falls back to 1.
                Intent i_fab = new Intent(this, GrandtestFabActivity.class);

                i_fab.putExtra("level_id",
                        getIntent().getIntExtra("level_id", 1));

                i_fab.putExtra("subName", subName);
                i_fab.putExtra("subName", subName);
                i_fab.putExtra("className", className);
                i_fab.putExtra("chapName", chapName);

                i_fab.putExtra("level_name", getIntent().getStringExtra("level_name"));
                i_fab.putExtra("level_stage", getIntent().getStringExtra("level_stage"));



                startActivity(i_fab);

                break;


            case R.id.tv_viewexp:

                slideUpDown(3);


                break;
        }
    }

    /**
     * Tallies every answered question, scores four per correct answer minus one per wrong one, and
     * hands the score, elapsed minutes and question count to TestGrandResultActivity before
     * closing this screen.
     */
    private void finishTest() {

        // Count correct and wrong answers and compute the score

        int c_ans = 0;
        int w_ans = 0;

        for (Question question : test_queList) {

            // Questions still marked blank count toward neither total.
            if (!question.getSelectedAnswer().equalsIgnoreCase("blank")) {

                if (question.getSelectedAnswer().equalsIgnoreCase(question.getCorrectanswer())) {

                    //correct
                    c_ans++;

                } else {

                    //wrong
                    w_ans++;
                }
            }
        }

        Log.v(TAG, "c_ans - " + c_ans + " w_ans-" + w_ans);

        int score = (c_ans * 4);

        Log.v(TAG, "c_ans - " + c_ans + " w_ans-" + w_ans +
                " Score - " + score);
        // For example, 15 correct and 5 wrong give 60 and then 55; the score can go negative, as 2
        // correct and 10 wrong give -2.
        score = score - w_ans;


        Log.v(TAG, "c_ans - " + c_ans + " w_ans-" + w_ans +
                " Score - " + score);


        // Time since the chronometer base, converted to whole minutes below; TimeUnit truncates, so
        // for example 90000 ms becomes 1.
        test_timetaken = SystemClock.elapsedRealtime() - chronometer.getBase();
        test_timetaken = TimeUnit.MILLISECONDS.toMinutes(test_timetaken);
        chronometer.stop();


        Log.v(TAG, "c_ans - " + c_ans + " w_ans-" + w_ans +
                " Score - " + score);

        //Start Result Activity With Score

        Intent i_result = new Intent(this, TestGrandResultActivity.class);
        i_result.putExtra("level_id",
                getIntent().getIntExtra("level_id", 1));
        i_result.putExtra("level_name", getIntent().getStringExtra("level_name"));
        i_result.putExtra("level_stage", getIntent().getStringExtra("level_stage"));

        i_result.putExtra("score", score);
        i_result.putExtra("time_taken", test_timetaken);
        i_result.putExtra("className",className);

        i_result.putExtra("subName",subName);
        i_result.putExtra("chapName",chapName);
        // que_count is the number of loaded questions, after the cap of twenty per group.
        i_result.putExtra("que_count",test_queList.size());
        startActivity(i_result);

        // finish removes the test from the back stack, so returning from the result screen does
        // not land here.
        finish();


    }

    /**
     * Toggles panel 1, the verification panel, or panel 3, the explanation panel: a hidden panel
     * slides up and a shown one slides down, while any other id does nothing.
     */
    public void slideUpDown(int panel) {
        if (!isPanelShown(panel)) {
            // Show the panel.

            if (panel == 1) {
                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);

                verifypanel.startAnimation(bottomUp);

                verifypanel.setVisibility(View.VISIBLE);
            } else if (panel == 3) {

                // Closes the verification panel first so only one panel is up at a time.
                if (verifypanel.getVisibility() == View.VISIBLE) {

                    slideUpDown(1);
                }

                // Fills the explanation panel from the current question: its number and text, the
                // correct option's HTML chosen by the same key match as Submit, and the
                // explanation, or a fixed No Explanation note when it is empty.
                String text = "<!DOCTYPE html> <html>"
                        + test_queList.get(que_index).getQuesNO() + " "
                        + test_queList.get(que_index).getQuestion() + "</html>";

                wvQue.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
                wvQue.scrollTo(0, 0);


                String optionText = null;
                if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                        ("option1")) {


                    optionText = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption1()
                            + "</html>";

                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                        ("option2")) {


                    optionText = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption2()
                            + "</html>";

                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                        ("option3")) {


                    optionText = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption3()
                            + "</html>";


                } else if (test_queList.get(que_index).getCorrectanswer().equalsIgnoreCase
                        ("option4")) {


                    optionText = "<!DOCTYPE html> <html>" + test_queList.get(que_index).getOption4()
                            + "</html>";


                }


                wvOption.loadDataWithBaseURL(null, optionText, "text/html; charset=utf-8", "utf-8", null);
                wvOption.scrollTo(0, 0);


                if (!test_queList.get(que_index).getExplanation().isEmpty()) {

                    String explanationText = "<!DOCTYPE html> <html>" +
                            test_queList.get(que_index).getExplanation() + "</html>";
                    wvExplanation.loadDataWithBaseURL(null, explanationText, "text/html; charset=utf-8", "utf-8", null);
                    wvExplanation.scrollTo(0, 0);


                } else {
                    String explanationText = "<!DOCTYPE html> <html><p> No Explanation</p></html>";
                    wvExplanation.loadDataWithBaseURL(null, explanationText, "text/html; charset=utf-8", "utf-8", null);
                    wvExplanation.scrollTo(0, 0);

                }

                Animation bottomUp = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_up);

                explanationPanel.startAnimation(bottomUp);

                explanationPanel.setVisibility(View.VISIBLE);


            }


        } else {
            // Hide the Panel
            if (panel == 1) {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);

                verifypanel.startAnimation(bottomDown);

                verifypanel.setVisibility(View.GONE);
            } else if (panel == 3) {
                Animation bottomDown = AnimationUtils.loadAnimation(this,
                        R.anim.bottom_down);

                explanationPanel.startAnimation(bottomDown);

                explanationPanel.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Only ids 1 and 3 map to panels; other ids read as hidden.
     */
    private boolean isPanelShown(int panel) {

        // Return true if the panel is visible.
        if (panel == 1) {

            return verifypanel.getVisibility() == View.VISIBLE;
        } else if (panel == 3) {
            return explanationPanel.getVisibility() == View.VISIBLE;
        }
        return false;

    }

    /**
     * Shows the number and renders the question and all four option fragments, in order, as one
     * page, after setUnFocusAll clears the previous selection style; the parameter shadows the
     * field of the same name.
     */
    private void loadQuestion(int que_index) {

        queNo.setText("Q no: " + test_queList.get(que_index).getQuesNO());
        setUnFocusAll();

        Log.v(TAG, "correct - " + test_queList.get(que_index).getCorrectanswer());

        String text = "<!DOCTYPE html> <html>"
                + test_queList.get(que_index).getQuestion()
                + test_queList.get(que_index).getOption1()
                + test_queList.get(que_index).getOption2()
                + test_queList.get(que_index).getOption3()
                + test_queList.get(que_index).getOption4()
                + "</html>";

        //Add Que To Queview
        wvTest.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
        wvTest.scrollTo(0, 0);


    }


    @Override
    public void onClick(View v) {

        // Each button clears all styles, highlights itself and stores its key on the current
        // question, so a later tap replaces an earlier choice until Submit disables the buttons.
        switch (v.getId()) {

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

        }


    }

    /**
     * Applies the chosen style to one button; callers reset all four with setUnFocusAll first, so
     * only one looks chosen.
     */
    private void setFocus(Button button) {

        button.setBackgroundResource(R.drawable.practice_btn_opt);

        button.setFocusable(true);

        button.setTextColor(Color.parseColor("#4a4a4a"));

    }

    private void setUnFocusAll() {
        for (Button button : btn) {

            button.setBackgroundResource(R.drawable.practice_btn_optsel);

            button.setFocusable(false);

            button.setTextColor(Color.parseColor("#444444"));
        }

    }

    /**
     * correct chooses the correct or wrong drawable for the option named by ans_option. Unknown keys
     * change no colour, but the buttons are still disabled.
     */
    private void markAnswer(boolean correct, String ans_option) {

        if (correct) {
            //Correct


            if (ans_option.equalsIgnoreCase("option1")) {

                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (ans_option.equalsIgnoreCase("option2")) {

                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (ans_option.equalsIgnoreCase("option3")) {

                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            } else if (ans_option.equalsIgnoreCase("option4")) {

                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
            }


        } else {

            // Wrong Ans
            if (ans_option.equalsIgnoreCase("option1")) {

                btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (ans_option.equalsIgnoreCase("option2")) {

                btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (ans_option.equalsIgnoreCase("option3")) {

                btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            } else if (ans_option.equalsIgnoreCase("option4")) {

                btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
            }

        }

        // Disabling all four stops the choice from changing after Submit; the Next branch enables
        // them again.
        for (int i = 0; i < btn.length; i++) {

            btn[i].setEnabled(false);

        }


    }

    /**
     * Adds the current span to timeSwapBuff and stops the timer runnable; the value stored on the
     * question is this running total across all saves, not the span of this question alone.
     */
    private void saveTimetaken() {

        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);

        //save to Array
        test_queList.get(que_index).setTimetaken(timeSwapBuff);


    }

    /**
     * Sets the chronometer base test_timetaken ms ahead of now, which is zero at first load, and
     * finishTest measures elapsed time from this base.
     */
    private void startTestTimer() {

        chronometer.setBase(SystemClock.elapsedRealtime() + test_timetaken);
        chronometer.start();
    }


    /**
     * Bound to the close icon; slideUpDown toggles, so this hides the explanation panel when it is
     * shown.
     */
    @OnClick(R.id.img_expclose)
    public void onViewClicked() {
        slideUpDown(3);
    }


    /**
     * Loads questions off the main thread behind a spinner that cannot be cancelled, then starts
     * the test or, if none came back, offers only an OK that records a zero score and returns to
     * GrandMasterSubList.
     */
    private class GetGrandQuestions extends AsyncTask<Object, Object, List<Question>> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestGrandActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();

        }

        @Override
        protected List<Question> doInBackground(Object... params) {

            // The lookup takes an array of subject names; this test passes only subName, and
            // shuffleJsonQue caps each returned inner list at twenty.
            String subNames[] = new String[]{subName};
            ArrayList<ArrayList<Question>> SubQuesList = new ArrayList<>();
            SubQuesList =shuffleJsonQue (new JsonGsonClass().getAllSubQuestions
                    (TestGrandActivity.this, className, subNames, chapName),20);

            for (int x = 0; x < SubQuesList.size(); x++) {

                //EACH SUB QUE IS LISTED
                test_queList.addAll(SubQuesList.get(x));
            }

            // Resets each question's state and numbers it from 1 in shuffled order, so the
            // question numbers follow the order the test shows them.
            for (int i = 0; i < test_queList.size(); i++) {

                test_queList.get(i).setSelectedAnswer("blank");
                test_queList.get(i).setProceed(false);
                test_queList.get(i).setTimetaken(0l);
                test_queList.get(i).setQuesNO(i + 1);

                Log.v(TAG, "tq - " + test_queList.get(i).getQuesNO());
            }

            return test_queList;
        }

        @Override
        protected void onPostExecute(final List<Question> questionList) {
            Log.v(TAG, "Size - " + test_queList.size());
            // An empty list would make loadQuestion fail on index 0, so the dialog replaces the
            // test.
            if (test_queList.size() > 0) {

                startTestTimer();
                loadQuestion(que_index);

            } else {

                new AlertDialog.Builder(TestGrandActivity.this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                //Save Test Score
                                db.saveTestScore(getIntent()
                                                .getIntExtra("level_id",
                                                        1)
                                        , 0, 0);

                                Intent i = new Intent(TestGrandActivity.this, GrandMasterSubList.class);
                                i.putExtra("subName", subName);
                                // NEW_TASK with CLEAR_TASK drops this activity's task and starts
                                // the subject list as its new root.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            }
                        })

                        .setCancelable(false)
                        .show();

            }

            // Dismissed on both branches; the alert, if any, stays on screen.
            loading.dismiss();
        }

    }


    /**
     * Shuffles each inner list in place, so the caller's lists are reordered too, then keeps a
     * copy of the first allowed_size items, or the whole list when it is no longer; for example,
     * 35 questions with a cap of 20 give a new list of 20, and 12 give the same list of 12.
     */
    private ArrayList<ArrayList<Question>> shuffleJsonQue
            (ArrayList<ArrayList<Question>> jsonQueArray, int allowed_size) {


        // Shuffle each subject's questions and keep at most allowed_size of them
        ArrayList<ArrayList<Question>> nEW_JSONQUE = new ArrayList<>();



        for (int i = 0; i < jsonQueArray.size(); i++) {

            //Each Sub Que
            Collections.shuffle(jsonQueArray.get(i));


            //shuffle And Take n Count
            if (jsonQueArray.get(i).size() > allowed_size) {


                // subList is a view over the source, so wrapping it in a new ArrayList keeps the
                // result independent of it.
                nEW_JSONQUE.add(new ArrayList<Question>(jsonQueArray.get(i).subList(0,allowed_size)));

            } else {


                nEW_JSONQUE.add(jsonQueArray.get(i));

            }
        }

        return nEW_JSONQUE;


    }


    /**
     * Does not call super, so Back never leaves the test and only shows a hint.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(this, "Please Exit the test from Menu.", Toast.LENGTH_SHORT).show();

    }
}
