/*
 * Runs a timed multiple-choice test screen that keeps its questions in five per-subject lists:
 * maths, physics, chemistry, biology and an English-type list. For offline tests the lists are
 * sampled from bundled JSON pools or read from a folder of per-subject files; for online tests the
 * questions are fetched over HTTP instead. The subject spinner and the shared field index together
 * pick the question on screen, and the option buttons, the save, review and clear buttons, and the
 * question-list panel all read and write Question objects through that pair. A countdown sized
 * from test_time limits the whole test, while a handler-posted runnable measures time per question
 * into timeSwapBuff. Finishing counts unanswered and review-flagged questions, writes the combined
 * list as JSON to external storage on a background thread, and opens the result screen with the
 * test settings as extras.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

import calrenor.io.gnlgjc.Adapters.EntranceTestReviewAdapter;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.Model.Subject;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.FileDetails;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;
import calrenor.io.gnlgjc.Utils.MyCustomProgressBar;

/**
 * The activity is its own listener for the four option buttons (onClick) and for the subject
 * spinner (onItemSelected), so both callbacks share the fields below directly.
 */
public class TestEntranceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    final private static String TAG = "devlog - " + TestEntranceActivity.class.getName();
    JsonGsonClass JGClass;
    /**
     * Combined list of all subjects, filled by PreparingResult just before it is written to
     * storage, or by GetOnlineJsonQue from the server's JSON array.
     */
    ArrayList<Question> all_quelist;
    /**
     * The per-subject lists are created empty in init, so the size and isEmpty checks elsewhere
     * never see null; loadJsonData and loadprevjsondata may replace them with new list objects, so
     * hold no other reference to an old list.
     */
    List<Question> math_ques, phy_ques, chem_ques, bio_ques, eng_ques;

    /**
     * test_exam_type defaults to "blank" so the equalsIgnoreCase checks in GetJsonString and
     * loadJsonData can run when the intent has no such extra; mainString keeps the last HTML page
     * built for the WebView.
     */
    String test_type, test_exam_type = "blank", course_name, class_id, mainString;
    /**
     * test_time is in minutes, because setTimerValues multiplies it by 60 and 1000; test_timetaken
     * is in milliseconds and grows by 1000 on each countdown tick.
     */
    int test_time = 0, timetaken = 0, test_timetaken = 0;
    /**
     * Position of the current question inside the list of the subject shown in the spinner.
     * onItemSelected resets it to 0, the next and skip paths move it forward, and a tap in the
     * question panel sets it directly.
     */
    int index = 0;
    /**
     * test_noofques is the denominator of the "Answered : x/y" label and is also passed to the
     * result screen; GetJsonString sets it per test type.
     */
    int test_noofques = 0, ques_no = 0;
    WebView wv_test;
    MyCustomProgressBar progressBarCircle;
    /**
     * timeInMilliseconds is the time since startTime for the question on screen, timeSwapBuff is
     * the time already stored for that question, and updatedTime is their sum.
     */
    long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;
    /**
     * tvTestTimer and tv_test_timer are bound to the same view id in init.
     */
    TextView test_title, tvTestTimer, tv_test_timer, tv_test_count, que_no, quelist_name;
    ImageView img_test_qlist;
    Spinner sp_sub;
    RecyclerView rv_quelist;
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * btn[i] is bound to btn_id[i] in init, so array positions 0 to 3 match the stored answers
     * "option1" to "option4".
     */
    private Button[] btn = new Button[4];
    private int[] btn_id = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};
    private CountDownTimer countDownTimer;
    /**
     * startStop overwrites this through setTimerValues before the countdown starts; for example, a
     * test_time of 180 gives 10,800,000 ms.
     */
    private long timeCountInMilliSeconds = 1 * 60000; // total time duration

    /**
     * STARTED while the countdown runs. onFinish switches it to STOPPED, and finishalert then
     * shows the time's-up dialog instead of the yes/no confirmation.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * Sliding panel that holds the question list; isPanelShown checks only its visibility.
     */
    private View hiddenPanel;
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;

    // counts up the time spent on the current question by reposting itself
    private Runnable updateTimerThread = new Runnable() {

        // Elapsed time is measured with uptimeMillis, which does not move when the wall clock
        // changes; the runnable refreshes timeInMilliseconds until saveTimetaken removes it.
        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            // Adding timeSwapBuff carries over time from earlier visits to the same question:
            // 12,000 ms stored plus 3,500 ms now gives an updatedTime of 15,500.
            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Splits the total into parts; for example, 75,250 ms gives 75 seconds, which becomes
            // 1 minute and 15 seconds, with 250 ms left over.
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            // A zero delay queues the next run right after this one on the main looper;
            // removeCallbacks in saveTimetaken is what breaks the cycle.
            customHandler.postDelayed(this, 0);
        }

    };

    //keeps track of TimerStatus
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before anything else here, because it reads test_type, course_name and
        // class_id and creates the subject lists that every branch below uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_test);
        init();
        Log.v(TAG, "test_type - " + test_type);
        // Offline test types load their questions locally through GetJsonString; "online" fetches
        // them from the server with the test id passed in the oltest_id extra.
        if (!test_type.equalsIgnoreCase("online")) {
            // For these previous-paper types the title comes from the test_ptitle extra.
            // GetJsonString.onPostExecute sets titles only for eamcet, jee, neet and test_year, so
            // these types keep the title set here.
            if (test_type.equalsIgnoreCase("peamcet") || test_type.equalsIgnoreCase("pjee") || test_type.equalsIgnoreCase("pneet") || test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_viteee)) || test_type.equalsIgnoreCase(getString(R.string.test_type_kcet)) || test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                test_title.setText(getIntent().getStringExtra("test_ptitle"));
            }
            // GetJsonString fills the lists in the background, then starts the countdown and fills
            // the spinner; filling the spinner leads to onItemSelected, which shows the first
            // question.
            new GetJsonString().execute();
        } else {
            new GetOnlineJsonQue().execute(getIntent().getStringExtra("oltest_id"));
        }
        Log.v(TAG, "" + getIntent().getStringExtra("oltest_id"));
        // The finish button doesn't end the test directly; finishalert asks for confirmation first
        // and lists the unanswered counts.
        findViewById(R.id.btn_test_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishalert();
            }
        });

        // Clear resets the current question's answer to the unanswered marker "blank" and drops
        // its review flag. The subject is found from the spinner label's text, so the labels must
        // match these strings: four are matched with equalsIgnoreCase and the English-type label
        // only has to contain "Eng".
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setSelectedAnswer("blank");
                    math_ques.get(index).setReviewflag(false);
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("biology")) {
                    bio_ques.get(index).setSelectedAnswer("blank");
                    bio_ques.get(index).setReviewflag(false);
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("physics")) {
                    phy_ques.get(index).setSelectedAnswer("blank");
                    phy_ques.get(index).setReviewflag(false);
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("chemistry")) {
                    chem_ques.get(index).setSelectedAnswer("blank");
                    chem_ques.get(index).setReviewflag(false);
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setSelectedAnswer("blank");
                    eng_ques.get(index).setReviewflag(false);
                }
                setUnFocusAll();
            }
        });

        // Save-and-review marks the current question for review and as proceeded, stores its time,
        // and moves to the next question even when no option is chosen.
        findViewById(R.id.btn_save_review_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setReviewflag(true);
                    math_ques.get(index).setProceed(true);
                    // saveTimetaken must run before setTimetaken: it adds the time since startTime
                    // to timeSwapBuff and stops the runnable, and loadquestion then reloads
                    // timeSwapBuff from the next question.
                    saveTimetaken();
                    math_ques.get(index).setTimetaken(timeSwapBuff);
                    Log.v("TIME - ", "saved - " + math_ques.get(index).getTimetaken());
                    // Pre-increment, then the bounds check. With 30 questions and index 29, index
                    // becomes 30, fails the check, and is set back to 29, so the get(index) that
                    // follows stays in range.
                    if (++index < math_ques.size()) {
                        math_ques.get(index).setVisitedflag(true);
                        loadquestion(math_ques, index);
                    } else {
                        index--;
                        // onItemSelected treats position 0 as biology or maths depending on
                        // course_name, so position 1, physics, follows either; the selection
                        // change resets index to 0.
                        sp_sub.setSelection(1);
                    }
                    Log.v("LIST Maths", index + " - " + math_ques.get(index).isReviewflag());
                    for (int i = 0; i < math_ques.size(); i++) {
                        Log.v("LIST Maths", i + " - " + math_ques.get(i).isReviewflag());
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("biology")) {
                    bio_ques.get(index).setReviewflag(true);
                    bio_ques.get(index).setProceed(true);
                    saveTimetaken();
                    bio_ques.get(index).setTimetaken(timeSwapBuff);
                    if (++index < bio_ques.size()) {
                        bio_ques.get(index).setVisitedflag(true);
                        loadquestion(bio_ques, index);
                    } else {
                        index--;
                        sp_sub.setSelection(1);
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("physics")) {
                    phy_ques.get(index).setReviewflag(true);
                    phy_ques.get(index).setProceed(true);
                    saveTimetaken();
                    phy_ques.get(index).setTimetaken(timeSwapBuff);
                    if (++index < phy_ques.size()) {
                        phy_ques.get(index).setVisitedflag(true);
                        loadquestion(phy_ques, index);
                    } else {
                        index--;
                        // Physics is followed by position 2, chemistry.
                        sp_sub.setSelection(2);
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("chemistry")) {
                    chem_ques.get(index).setReviewflag(true);
                    chem_ques.get(index).setProceed(true);
                    saveTimetaken();
                    chem_ques.get(index).setTimetaken(timeSwapBuff);
                    if (++index < chem_ques.size()) {
                        chem_ques.get(index).setVisitedflag(true);
                        loadquestion(chem_ques, index);
                    } else {
                        index--;
                        // Only these three test types move on to a fourth spinner entry, which
                        // onItemSelected maps to the English-type list; every other type ends at
                        // chemistry.
                        if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                            sp_sub.setSelection(3);
                        } else {
                            // index was stepped back to the last question, so answering No in the
                            // dialog leaves the user on that question.
                            finishalert();
                        }
                    }
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setReviewflag(true);
                    eng_ques.get(index).setProceed(true);
                    saveTimetaken();
                    eng_ques.get(index).setTimetaken(timeSwapBuff);
                    if (++index < eng_ques.size()) {
                        eng_ques.get(index).setVisitedflag(true);
                        loadquestion(eng_ques, index);
                    } else {
                        index--;
                        // The English-type list is the last subject, so running past its end
                        // always leads to the finish dialog.
                        finishalert();
                    }
                }
            }
        });

        // Save-and-next records the answer only when one is chosen; it clears the review flag and
        // stores the time. A question still at "blank" goes through skipQuestion, which moves on
        // without setting proceed or storing time.
        findViewById(R.id.btn_save_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    // "blank" is the unanswered marker set by the loaders and by Clear; any
                    // "optionN" value counts as answered here.
                    if (!math_ques.get(index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        math_ques.get(index).setProceed(true);
                        math_ques.get(index).setReviewflag(false);
                        saveTimetaken();
                        math_ques.get(index).setTimetaken(timeSwapBuff);
                        if (++index < math_ques.size()) {
                            math_ques.get(index).setVisitedflag(true);
                            loadquestion(math_ques, index);
                        } else {
                            index--;
                            sp_sub.setSelection(1);
                        }
                    } else {
                        skipQuestion();
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                    if (!bio_ques.get(index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        bio_ques.get(index).setProceed(true);
                        bio_ques.get(index).setReviewflag(false);
                        saveTimetaken();
                        bio_ques.get(index).setTimetaken(timeSwapBuff);
                        if (++index < bio_ques.size()) {
                            bio_ques.get(index).setVisitedflag(true);
                            loadquestion(bio_ques, index);
                        } else {
                            index--;
                            sp_sub.setSelection(1);
                        }
                    } else {
                        skipQuestion();
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                    if (!phy_ques.get(index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        phy_ques.get(index).setProceed(true);
                        phy_ques.get(index).setReviewflag(false);
                        saveTimetaken();
                        phy_ques.get(index).setTimetaken(timeSwapBuff);
                        if (++index < phy_ques.size()) {
                            phy_ques.get(index).setVisitedflag(true);
                            loadquestion(phy_ques, index);
                        } else {
                            index--;
                            sp_sub.setSelection(2);
                        }
                    } else {
                        skipQuestion();
                    }
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                    if (!chem_ques.get(index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        chem_ques.get(index).setProceed(true);
                        chem_ques.get(index).setReviewflag(false);
                        saveTimetaken();
                        chem_ques.get(index).setTimetaken(timeSwapBuff);
                        if (++index < chem_ques.size()) {
                            chem_ques.get(index).setVisitedflag(true);
                            loadquestion(chem_ques, index);
                        } else {
                            index--;
                            // The same end-of-subject rule as the review button: bitsat, jipmer
                            // and aiims go on to position 3, and the others ask to finish.
                            if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                                sp_sub.setSelection(3);
                            } else {
                                finishalert();
                            }
                        }
                    } else {
                        skipQuestion();
                    }
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    if (!eng_ques.get(index).getSelectedAnswer().equalsIgnoreCase("blank")) {
                        eng_ques.get(index).setProceed(true);
                        eng_ques.get(index).setReviewflag(false);
                        saveTimetaken();
                        eng_ques.get(index).setTimetaken(timeSwapBuff);
                        if (++index < eng_ques.size()) {
                            eng_ques.get(index).setVisitedflag(true);
                            loadquestion(eng_ques, index);
                        } else {
                            index--;
                            finishalert();
                        }
                    } else {
                        skipQuestion();
                    }
                }
            }
        });
        // The list icon and the close icon both call slideUpDown, which opens the panel when it is
        // hidden and closes it when it is shown.
        findViewById(R.id.img_test_qlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(TAG, "list Clicked");
                slideUpDown();
            }
        });

        findViewById(R.id.img_expclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v(TAG, "list Clicked");
                slideUpDown();
            }
        });


        // Tapping a row in the question panel jumps to that question: the row's adapter position
        // becomes index, the question is marked visited and loaded, and the panel closes.
        rv_quelist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true, while the other SimpleOnGestureListener callbacks keep
            // their default of false, so only a completed single tap passes the check below and
            // scrolls do not select a row.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // The adapter position maps to the current subject's list because slideUpDown
                    // gives the panel an adapter over that same list before showing it.
                    int position = rv.getChildAdapterPosition(child);
                    index = position;
                    if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                        math_ques.get(index).setVisitedflag(true);
                        loadquestion(math_ques, index);
                    } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                        bio_ques.get(index).setVisitedflag(true);
                        loadquestion(bio_ques, index);
                    } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                        phy_ques.get(index).setVisitedflag(true);
                        loadquestion(phy_ques, index);
                    } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                        chem_ques.get(index).setVisitedflag(true);
                        loadquestion(chem_ques, index);
                    } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                        eng_ques.get(index).setVisitedflag(true);
                        loadquestion(eng_ques, index);
                    }
                    slideUpDown();
                }
                // Returning false never takes over the touch stream, so the RecyclerView still
                // scrolls normally.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * Moves to the next question without marking proceed or storing time. The end-of-subject
     * handling is the same as in the save buttons.
     */
    private void skipQuestion() {
        if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
            // A question that was never saved loses any option tapped on it, so an unsaved choice
            // is not counted as answered. A question saved earlier keeps its stored answer.
            if (!math_ques.get(index).isProceed()) {
                math_ques.get(index).setSelectedAnswer("blank");
            }
            if (++index < math_ques.size()) {
                math_ques.get(index).setVisitedflag(true);
                loadquestion(math_ques, index);
            } else {
                index--;
                sp_sub.setSelection(1);
            }
        } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
            if (!bio_ques.get(index).isProceed()) {
                bio_ques.get(index).setSelectedAnswer("blank");
            }

            if (++index < bio_ques.size()) {
                bio_ques.get(index).setVisitedflag(true);
                loadquestion(bio_ques, index);
            } else {
                index--;
                sp_sub.setSelection(1);
            }
        } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
            if (!phy_ques.get(index).isProceed()) {
                phy_ques.get(index).setSelectedAnswer("blank");
            }
            if (++index < phy_ques.size()) {
                phy_ques.get(index).setVisitedflag(true);
                loadquestion(phy_ques, index);
            } else {
                index--;
                sp_sub.setSelection(2);
            }
        } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
            if (!chem_ques.get(index).isProceed()) {
                chem_ques.get(index).setSelectedAnswer("blank");
            }
            if (++index < chem_ques.size()) {
                chem_ques.get(index).setVisitedflag(true);
                loadquestion(chem_ques, index);
            } else {
                index--;
                if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    sp_sub.setSelection(3);
                } else {
                    finishalert();
                }
            }
        } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
            if (!eng_ques.get(index).isProceed()) {
                eng_ques.get(index).setSelectedAnswer("blank");
            }
            if (++index < eng_ques.size()) {
                eng_ques.get(index).setVisitedflag(true);
                loadquestion(eng_ques, index);
            } else {
                index--;
                finishalert();
            }
        }
    }

    /**
     * Shows a question: it sets the 1-based number, refreshes the answered count, clears the
     * option highlights, restores the stored time and restarts the per-question clock, highlights
     * the saved option, and renders the question with its four options in the WebView.
     */
    private void loadquestion(List<Question> q_array, int ques_index) {

        // ques_index 0 displays "Q no: 1".
        que_no.setText("Q no: " + (ques_index + 1));
        unanswered_count();
        setUnFocusAll();
        // Loading the stored time before restarting the clock lets time build up over repeat
        // visits; a question left at 20,000 ms resumes counting from 20,000.
        timeSwapBuff = q_array.get(ques_index).getTimetaken();
        Log.v("TIME - ", "timeSwapBuff - " + timeSwapBuff);
        startCountUpTimer();
        Log.v("Devlog", "Indexes - " + ques_index);
        // Maps "option1" to "option4" onto btn[0] to btn[3]; "blank" or any other value leaves
        // every option unhighlighted.
        if (q_array.get(ques_index).getSelectedAnswer().equalsIgnoreCase("option1")) {
            setFocus(btn[0]);
        } else if (q_array.get(ques_index).getSelectedAnswer().equalsIgnoreCase("option2")) {
            setFocus(btn[1]);
        } else if (q_array.get(ques_index).getSelectedAnswer().equalsIgnoreCase("option3")) {
            setFocus(btn[2]);
        } else if (q_array.get(ques_index).getSelectedAnswer().equalsIgnoreCase("option4")) {
            setFocus(btn[3]);
        }
        // The page is drawn only when the course's three core lists are all non-empty; otherwise a
        // dialog that can't be cancelled stops the countdown and closes the activity. Course names
        // other than bipc and mpc draw nothing here.
        if (course_name.equalsIgnoreCase("Bipc")) {
            if (bio_ques.size() != 0 && phy_ques.size() != 0 && chem_ques.size() != 0) {
                // The question and option strings are joined straight into the HTML body, so any
                // markup they carry is rendered as is.
                mainString = "<!DOCTYPE html> <html>" + q_array.get(ques_index).getQuestion() + q_array.get(ques_index).getOption1() + q_array.get(ques_index).getOption2() + q_array.get(ques_index).getOption3() + q_array.get(ques_index).getOption4() + "</html>";
                // The WebView is reused from question to question, so scrollTo(0, 0) brings each
                // new question back to its top.
                wv_test.loadDataWithBaseURL(null, mainString, "text/html; charset=utf-8", "utf-8", null);
                wv_test.scrollTo(0, 0);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopCountDownTimer();
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } else if (course_name.equalsIgnoreCase("mpc")) {
            if (math_ques.size() != 0 && phy_ques.size() != 0 && chem_ques.size() != 0) {
                mainString = "<!DOCTYPE html> <html>" + q_array.get(ques_index).getQuestion() + q_array.get(ques_index).getOption1() + q_array.get(ques_index).getOption2() + q_array.get(ques_index).getOption3() + q_array.get(ques_index).getOption4() + "</html>";
                Log.v("Devlog", mainString);
                wv_test.loadDataWithBaseURL(null, mainString, "text/html; charset=utf-8", "utf-8", null);

                wv_test.scrollTo(0, 0);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("No Data TO Load")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopCountDownTimer();
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }
    }

    private void startCountUpTimer() {
        // A fresh startTime makes timeInMilliseconds count from this moment, while earlier time
        // for the question stays in timeSwapBuff.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
    }

    private void saveTimetaken() {
        // Folds the current stretch into the stored total and stops the runnable; for example,
        // 12,000 ms stored plus 3,500 ms measured gives 15,500.
        timeSwapBuff = timeSwapBuff + timeInMilliseconds;
        Log.v(TAG, "time - " + timeSwapBuff);
        customHandler.removeCallbacks(updateTimerThread);
    }

    private void setFocus(Button bt) {

        // Every caller in this class calls setUnFocusAll first, so at most one option appears
        // selected.
        bt.setBackgroundResource(R.drawable.practice_btn_opt);
        bt.setFocusable(true);
        bt.setTextColor(Color.parseColor("#FFFFFF"));

    }

    private void setUnFocusAll() {
        // Only restyles the buttons; no stored answer changes.
        for (int i = 0; i < btn.length; i++) {
            btn[i].setBackgroundResource(R.drawable.practice_btn_optsel);
            btn[i].setFocusable(false);
            btn[i].setTextColor(Color.parseColor("#444444"));
        }
    }

    /**
     * Counts "blank" answers in the course's first subject (biology for bipc, maths for mpc) and
     * in physics, chemistry and the English-type list, then subtracts that count from the sum of
     * the list sizes to get the answered count.
     */
    private void unanswered_count() {

        int count = 0;
        if (course_name.equalsIgnoreCase("bipc")) {
            for (int k = 0; k < bio_ques.size(); k++) {
                if (bio_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    count++;
                }
            }
        } else if (course_name.equalsIgnoreCase("mpc")) {
            for (int k = 0; k < math_ques.size(); k++) {
                if (math_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    count++;
                }
            }
        }
        // Physics, chemistry and English-type blanks are counted whatever the course is.
        for (int k = 0; k < phy_ques.size(); k++) {
            if (phy_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
            }

        }
        for (int k = 0; k < chem_ques.size(); k++) {
            if (chem_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
            }
        }
        for (int k = 0; k < eng_ques.size(); k++) {
            if (eng_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
            }
        }
        Log.v(TAG, "Count - " + count);
        // For course names other than bipc and mpc, this starting value, the blank count, is what
        // the label shows.
        int answeredCount = count;
        if (course_name.equalsIgnoreCase("bipc")) {
            answeredCount = (bio_ques.size() + phy_ques.size() + chem_ques.size() + eng_ques.size()) - count;
        } else if (course_name.equalsIgnoreCase("mpc")) {
            // For mpc, only bitsat, jipmer and aiims add the English-type list to the total. For
            // example, 30 maths, 30 physics and 30 chemistry questions with 10 blanks give 90
            // minus 10, which is 80 answered.
            if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                answeredCount = (math_ques.size() + phy_ques.size() + chem_ques.size() + eng_ques.size()) - count;
            } else {
                answeredCount = (math_ques.size() + phy_ques.size() + chem_ques.size()) - count;
            }
        }
        // For example, this gives "Answered : 80/90" when test_noofques is 90.
        tv_test_count.setText("Answered : " + answeredCount + "/" + test_noofques);
    }

    /**
     * Counts blanks per subject and how many of them are flagged for review, builds the message,
     * and chooses the dialog by timerStatus. While the countdown runs, the dialog offers Yes and
     * No; once it has stopped, only a time's-up acknowledgement is shown. Both paths start
     * PreparingResult.
     */
    private void finishalert() {
        int count = 0, Mathscount = 0, Phycount = 0, Chemcount = 0, Biocount = 0, rev_count = 0, Engcount = 0;
        if (course_name.equalsIgnoreCase("bipc")) {
            for (int k = 0; k < bio_ques.size(); k++) {
                if (bio_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    count++;
                    Biocount++;
                    // rev_count is nested inside the blank check, so it counts only unanswered
                    // questions that are flagged for review.
                    if (bio_ques.get(k).isReviewflag()) {
                        rev_count++;
                    }
                }
            }
        } else if (course_name.equalsIgnoreCase("mpc")) {
            for (int k = 0; k < math_ques.size(); k++) {
                if (math_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    count++;
                    Mathscount++;
                    if (math_ques.get(k).isReviewflag()) {
                        rev_count++;
                    }
                }
            }
        }
        for (int k = 0; k < phy_ques.size(); k++) {
            if (phy_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
                Phycount++;
                if (phy_ques.get(k).isReviewflag()) {
                    rev_count++;
                }
            }
        }
        for (int k = 0; k < chem_ques.size(); k++) {
            if (chem_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
                Chemcount++;
                if (chem_ques.get(k).isReviewflag()) {
                    rev_count++;
                }
            }
        }
        for (int k = 0; k < eng_ques.size(); k++) {
            if (eng_ques.get(k).getSelectedAnswer().equalsIgnoreCase("blank")) {
                count++;
                Engcount++;
                if (eng_ques.get(k).isReviewflag()) {
                    rev_count++;
                }
            }
        }
        String dialogmsg = "Are you sure you want to finish this Test?";
        // The per-subject breakdown appears only when something is unanswered and the course is
        // bipc or mpc; otherwise the plain question is shown.
        if (count != 0) {
            if (course_name.equalsIgnoreCase("BIPC")) {
                dialogmsg = "Are you sure you want to finish this Test? \nThere are " + count + " Unanswerd Questions. \n\n There are " + rev_count + " Questions as marked for Review. \n\nBiology         -    " + Biocount + " Unanswerd\nPhysics      -    " + Phycount + " Unanswerd\nChemistry   -   " + Chemcount + " Unanswerd";
            } else if (course_name.equalsIgnoreCase("MPC")) {
                dialogmsg = "Are you sure you want to finish this Test? \nThere are " + count + " Unanswerd Questions \n\nThere are " + rev_count + " Questions as marked for Review. \n\nMaths         -    " + Mathscount + " Unanswerd\nPhysics      -    " + Phycount + " Unanswerd\nChemistry   -   " + Chemcount + " Unanswerd";
                // These three types add the English-and-reasoning tally as a fourth line.
                if (test_type.equalsIgnoreCase("BITSAT") || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    dialogmsg = "Are you sure you want to finish this Test? \nThere are " + count + " Unanswerd Questions \n\nThere are " + rev_count + " Questions as marked for Review. \n\nMaths         -    " + Mathscount + " Unanswerd\nPhysics      -    " + Phycount + " Unanswerd\nChemistry   -   " + Chemcount + " Unanswerd\nEng&Reasoning   -   " + Engcount + " Unanswerd";
                }
            }
        }
        // onFinish sets STOPPED before calling here, so a countdown that ran out leads to the else
        // branch, which has no option to carry on.
        if (timerStatus != TimerStatus.STOPPED) {
            AlertDialog.Builder adb = new AlertDialog.Builder(TestEntranceActivity.this);
            adb.setTitle(getResources().getString(R.string.app_name));
            adb.setMessage(dialogmsg);
            adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    new PreparingResult().execute();
                    dialog.dismiss();
                }
            });
            adb.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // setCancelable(false) means the dialog can only be closed with one of its buttons.
            adb.setCancelable(false).show();
        } else {
            AlertDialog.Builder adb = new AlertDialog.Builder(TestEntranceActivity.this);
            adb.setTitle(getResources().getString(R.string.app_name));
            adb.setMessage("Time's UP");
            adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new PreparingResult().execute();
                }
            });
            adb.setCancelable(false).show();
        }
    }

    /**
     * Shows a blocking spinner, builds and writes the combined question list in the background,
     * then opens TestEntranceResult for offline tests and closes this screen.
     */
    private class PreparingResult extends AsyncTask<Object, Object, ArrayList<String>> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntranceActivity.this);
            loading.setMessage("Preparing the Result...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Object... objects) {
            // Cancelling the countdown first stops onFinish from calling finishalert again while
            // the results are being prepared.
            stopCountDownTimer();
            if (!test_type.equalsIgnoreCase("online")) {
                if (!test_type.equalsIgnoreCase("neet")) {
                    all_quelist = new ArrayList<>();
                    // Maths wins over biology: only one of the two is added, so the order is first
                    // subject, then physics, chemistry and, for three types, the English-type
                    // list.
                    if (math_ques.size() > 0) {
                        all_quelist.addAll(math_ques);
                    } else if (bio_ques.size() > 0) {
                        all_quelist.addAll(bio_ques);
                    }
                    all_quelist.addAll(phy_ques);
                    all_quelist.addAll(chem_ques);
                    // The English list is included for BITSAT, JIPMER and AIIMS, after Chemistry.
                    if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                        all_quelist.addAll(eng_ques);
                    }
                    Log.v(TAG, "All_quelist Size - " + all_quelist.size());
                } else {
                    // For test_type "neet", the order is biology, physics and chemistry.
                    all_quelist = new ArrayList<>();
                    all_quelist.addAll(bio_ques);
                    all_quelist.addAll(phy_ques);
                    all_quelist.addAll(chem_ques);
                    if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                        all_quelist.addAll(eng_ques);
                    }
                    Log.v(TAG, "All_quelist Size - " + all_quelist.size());
                }
                // Only offline tests write the file; online tests skip both the write and the
                // result screen.
                QueArray_write(all_quelist);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            super.onPostExecute(strings);
            loading.dismiss();

            if (!test_type.equalsIgnoreCase("online")) {
                Intent i = new Intent(TestEntranceActivity.this, TestEntranceResult.class);
                i.putExtra("year", class_id);
                i.putExtra("test_type", test_type);
                i.putExtra("test_exam_type", test_exam_type);
                i.putExtra("course_name", course_name);
                i.putExtra("ptype_count", "" + test_noofques);
                // test_timetaken grows by 1000 per tick; for example, 5,400 ticks give 5,400,000
                // ms, which formats as "01:30:00".
                i.putExtra("timetaken", "" + hmsTimeFormatter(test_timetaken));
                i.putExtra("title", test_title.getText().toString());
                startActivity(i);
            }
            // The activity finishes in both cases, so Back from the result screen does not return
            // to the test.
            finish();
        }
    }

    /**
     * Deletes any earlier file, then serializes the list to JSON with Gson at the external-storage
     * path built from the path_alltestjson resource.
     */
    private void QueArray_write(ArrayList<Question> Que_array) {

        File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.path_alltestjson));
        if (file.exists()) {
            file.delete();
        }
        Writer writer = null;
        try {
            writer = new FileWriter(Environment.getExternalStorageDirectory() + getString(R.string.path_alltestjson));
            Gson gson = new GsonBuilder().create();
            gson.toJson(Que_array, writer);
            // Any exception is caught and ignored, so PreparingResult still opens the result
            // screen when the write fails.
            writer.close();
        } catch (Exception ex) {

        }
    }


    /**
     * In the background, sets test_noofques and test_time for the type and fills the subject
     * lists: generated tests sample from bundled pools through loadJsonData, and previous-paper
     * types read a folder through loadprevjsondata. Back on the main thread, it starts the
     * countdown, sets the title and fills the spinner.
     */
    private class GetJsonString extends AsyncTask<Object, Object, ArrayList<String>> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntranceActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Object... arrayLists) {

            // "test_year" picks its pool from test_exam_type. The test_type chain below has no
            // "test_year" branch, so only this block loads for it.
            if (test_type.equalsIgnoreCase("test_year")) {
                if (test_exam_type.equalsIgnoreCase("eamcet")) {
                    test_noofques = 160;
                    test_time = 180;
                    // Class "1" draws every question for a subject from the first pool; class "2"
                    // splits the count between two pools. For example, eamcet takes 40 per
                    // subject, or 20 plus 20; jee takes 30, or 15 plus 15. NEET takes 45 from each
                    // pool, and loadJsonData trims the result afterwards.
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJsonData("1", 40, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        loadJsonData("1", 20, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_1)));
                        loadJsonData("2", 20, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_2)));
                    }
                } else if (test_exam_type.equalsIgnoreCase("jee")) {
                    test_noofques = 90;
                    test_time = 180;
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJsonData("1", 30, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        loadJsonData("1", 15, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                        loadJsonData("2", 15, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_2)));
                    }
                } else if (test_exam_type.equalsIgnoreCase("NEET")) {
                    test_noofques = 180;
                    test_time = 180;
                    if (class_id.equalsIgnoreCase("1")) {
                        loadJsonData("1", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                    } else if (class_id.equalsIgnoreCase("2")) {
                        loadJsonData("1", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                        loadJsonData("2", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_2)));
                    }
                }
            }
            // The same loading rules as the test_year block, keyed on test_type itself.
            if (test_type.equalsIgnoreCase("eamcet")) {
                test_noofques = 160;
                test_time = 180;
                if (class_id.equalsIgnoreCase("1")) {
                    loadJsonData("1", 40, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_1)));
                } else if (class_id.equalsIgnoreCase("2")) {
                    loadJsonData("1", 20, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_1)));
                    loadJsonData("2", 20, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJson_2)));
                }
            } else if (test_type.equalsIgnoreCase("jee")) {
                test_noofques = 90;
                test_time = 180;
                if (class_id.equalsIgnoreCase("1")) {
                    loadJsonData("1", 30, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                } else if (class_id.equalsIgnoreCase("2")) {
                    loadJsonData("1", 15, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_1)));
                    loadJsonData("2", 15, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonJee_2)));
                }
            } else if (test_type.equalsIgnoreCase("neet")) {
                test_noofques = 180;
                test_time = 180;
                if (class_id.equalsIgnoreCase("1")) {
                    loadJsonData("1", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                } else if (class_id.equalsIgnoreCase("2")) {
                    loadJsonData("1", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_1)));
                    loadJsonData("2", 45, JGClass.getAllSubjects(TestEntranceActivity.this, getResources().getString(R.string.path_geneJsonNeet_2)));
                }
            } else if (test_type.equalsIgnoreCase("peamcet")) {
                // Previous-paper types use fixed counts and minutes and read every subject file
                // from the folder named by the test_ppath extra; for example, viteee uses 120
                // questions and 150 minutes.
                test_noofques = 160;
                test_time = 180;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase("pjee")) {
                test_noofques = 90;
                test_time = 180;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase("pneet")) {
                test_noofques = 180;
                test_time = 180;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                test_noofques = 150;
                test_time = 180;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                test_noofques = 120;
                test_time = 150;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                test_noofques = 150;
                test_time = 160;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                test_noofques = 150;
                test_time = 180;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                test_noofques = 200;
                test_time = 210;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                test_noofques = 200;
                test_time = 150;
                loadprevjsondata(getIntent().getStringExtra("test_ppath"));
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            super.onPostExecute(strings);
            // timerStatus starts as STOPPED, so this call starts the countdown, and it does so
            // before the spinner shows the first question.
            startStop();
            loading.dismiss();

            if (test_type.equalsIgnoreCase("Eamcet")) {
                test_title.setText("EAMCET");
            } else if (test_type.equalsIgnoreCase("Jee")) {
                test_title.setText("JEE");
            } else if (test_type.equalsIgnoreCase("Neet")) {
                test_title.setText("NEET");
            } else if (test_type.equalsIgnoreCase("test_year")) {
                // The year extra is read as an int here; a year of 1 with exam type eamcet gives
                // "1 Year ( eamcet )".
                test_title.setText(getIntent().getIntExtra("year", 0) + " Year ( " + test_exam_type + " )");
            }
            List<String> subs = new ArrayList<String>();
            // Chooses the spinner entries by course and type. bitsat is kept out of the plain MPC
            // set, and aiims and jipmer out of the plain BIPC set, so each gets its own array. Any
            // other combination leaves the spinner empty.
            if (course_name.equalsIgnoreCase("MPC") && !test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                subs = Arrays.asList(getResources().getStringArray(R.array.test_MPC));
            } else if (course_name.equalsIgnoreCase("BIPC") && !test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)) && !test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                subs = Arrays.asList(getResources().getStringArray(R.array.test_BIPC));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                subs = Arrays.asList(getResources().getStringArray(R.array.test_bitsat));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                subs = Arrays.asList(getResources().getStringArray(R.array.test_aiims));
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                subs = Arrays.asList(getResources().getStringArray(R.array.test_jipmer));
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TestEntranceActivity.this, R.layout.spinner_test_item, subs);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_sub.setAdapter(dataAdapter);
            // The listener is attached after the adapter; a Spinner reports its initial selection
            // at position 0, which opens the first question of the first subject.
            sp_sub.setOnItemSelectedListener(TestEntranceActivity.this);
        }
    }

    /**
     * Loading JsonData into our pool for the selected class
     **/
    private void loadJsonData(String Class_id, int ques_length, ArrayList<Subject> subs) {
        // Picks the pool file from class, course and type: class "1" or "2" chooses the first- or
        // second-year pool, and MPC chooses between the eamcet and jee pools by test_type or
        // test_exam_type. A combination not listed leaves path null, and it is passed on as is.
        String path = null;
        if (Class_id.equalsIgnoreCase("1")) {
            if (course_name.equalsIgnoreCase("MPC")) {
                if (test_type.equalsIgnoreCase("EAMCET")) {
                    path = getResources().getString(R.string.path_11_test);
                } else if (test_type.equalsIgnoreCase("JEE")) {
                    path = getResources().getString(R.string.path_11_jeetest);
                } else if (test_type.equalsIgnoreCase("test_year")) {
                    if (test_exam_type.equalsIgnoreCase("eamcet")) {
                        path = getResources().getString(R.string.path_11_test);
                    } else if (test_exam_type.equalsIgnoreCase("jee")) {
                        path = getResources().getString(R.string.path_11_jeetest);
                    }
                }
            } else if (course_name.equalsIgnoreCase("BiPC")) {
                path = getResources().getString(R.string.path_11_neettest);
            }
        } else if (Class_id.equalsIgnoreCase("2")) {
            if (course_name.equalsIgnoreCase("MPC")) {
                if (test_type.equalsIgnoreCase("EAMCET")) {
                    path = getResources().getString(R.string.path_12_test);
                } else if (test_type.equalsIgnoreCase("JEE")) {
                    path = getResources().getString(R.string.path_12_jeetest);
                } else if (test_type.equalsIgnoreCase("test_year")) {
                    if (test_exam_type.equalsIgnoreCase("eamcet")) {
                        path = getResources().getString(R.string.path_12_test);
                    } else if (test_exam_type.equalsIgnoreCase("jee")) {
                        path = getResources().getString(R.string.path_12_jeetest);
                    }
                }
            } else if (course_name.equalsIgnoreCase("BiPC")) {
                path = getResources().getString(R.string.path_12_neettest);
            }
        }
        Log.v(TAG, "path - " + path);
        for (Subject s_obj : subs) {
            // Subjects are matched by substrings of the upper-cased name. "BOTONY" and "ZOOLOGY"
            // both feed bio_ques, so NEET class 1 gives 45 plus 45, which is 90 biology questions.
            if (s_obj.getSubjectName().toUpperCase().contains("MATHS")) {
                // An empty list is replaced by the shuffled sample itself, and a non-empty one has
                // the sample appended, so the second call for class "2" adds to what the first
                // call loaded.
                if (math_ques.isEmpty()) {
                    math_ques = shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length);
                } else {
                    math_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length));
                }
            } else if (s_obj.getSubjectName().toUpperCase().contains("PHYSICS")) {
                if (phy_ques.isEmpty()) {
                    phy_ques = shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length);
                } else {
                    phy_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length));
                }
            } else if (s_obj.getSubjectName().toUpperCase().contains("CHEMISTRY")) {
                if (chem_ques.isEmpty()) {
                    chem_ques = shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length);
                } else {
                    chem_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length));
                }
            } else if (s_obj.getSubjectName().toUpperCase().contains("BOTONY") || s_obj.getSubjectName().toUpperCase().contains("ZOOLOGY")) {
                if (bio_ques.isEmpty()) {
                    bio_ques = shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length);
                } else {
                    bio_ques.addAll(shuffleJsonQue(JGClass.getAllQueSub(path, s_obj.getSubjectName()), ques_length));
                }
            }
        }
        if (!math_ques.isEmpty()) {

            // For jee, maths is reshuffled and cut to 30 whenever more than 30 questions were
            // gathered.
            if ((test_type.equalsIgnoreCase("jee") || test_exam_type.equalsIgnoreCase("jee")) && math_ques.size() > 30) {
                Collections.shuffle(math_ques);
                // subList is only a view of math_ques, so it is copied into a new ArrayList before
                // the original is cleared.
                List list = math_ques.subList(0, 30);
                ArrayList<Question> examQueList = new ArrayList<Question>(list);
                Log.v(TAG, "New List Size" + examQueList.size());
                math_ques.clear();
                math_ques = examQueList;
            }
            // Every maths question starts unanswered, not proceeded and with zero time, whatever
            // the pool file held.
            for (int i = 0; i < math_ques.size(); i++) {

                math_ques.get(i).setSelectedAnswer("blank");
                math_ques.get(i).setProceed(false);
                math_ques.get(i).setTimetaken(0);
                Log.v(TAG, "Answer - " + math_ques.get(i).getCorrectanswer());
            }
        }
        if (!bio_ques.isEmpty()) {
            // Biology is cut to 90 for every test type. Physics and Chemistry are cut to 45 only
            // for NEET and the NEET year test.
            if (bio_ques.size() > 90) {
                Collections.shuffle(bio_ques);
                // For example, NEET class 2 gathers 45 each from botany and zoology in both pools,
                // 180 in all, which is reshuffled and cut to 90.
                List list = bio_ques.subList(0, 90);
                ArrayList<Question> examQueList = new ArrayList<Question>(list);
                Log.v(TAG, "New List Size" + examQueList.size());
                bio_ques.clear();
                bio_ques = examQueList;
            }
            for (int i = 0; i < bio_ques.size(); i++) {
                bio_ques.get(i).setSelectedAnswer("blank");
                bio_ques.get(i).setProceed(false);
                bio_ques.get(i).setTimetaken(0);
            }
        }
        if (!phy_ques.isEmpty()) {
            // Trimmed only for NEET: class 2 gathers 45 plus 45, which is 90, and keeps 45.
            if ((test_type.equalsIgnoreCase("neet") || test_exam_type.equalsIgnoreCase("neet")) && phy_ques.size() > 45) {
                Collections.shuffle(phy_ques);
                List list = phy_ques.subList(0, 45);
                ArrayList<Question> examQueList = new ArrayList<Question>(list);
                Log.v(TAG, "New List Size" + examQueList.size());
                phy_ques.clear();
                phy_ques = examQueList;
            }
            for (int i = 0; i < phy_ques.size(); i++) {
                phy_ques.get(i).setSelectedAnswer("blank");
                phy_ques.get(i).setProceed(false);
                phy_ques.get(i).setTimetaken(0);
            }
        }
        if (!chem_ques.isEmpty()) {
            if ((test_type.equalsIgnoreCase("neet") || test_exam_type.equalsIgnoreCase("neet")) && chem_ques.size() > 45) {
                Collections.shuffle(chem_ques);
                List list = chem_ques.subList(0, 45);
                ArrayList<Question> examQueList = new ArrayList<Question>(list);
                Log.v(TAG, "New List Size" + examQueList.size());
                chem_ques.clear();
                chem_ques = examQueList;
            }
            for (int i = 0; i < chem_ques.size(); i++) {
                chem_ques.get(i).setSelectedAnswer("blank");
                chem_ques.get(i).setProceed(false);
                chem_ques.get(i).setTimetaken(0);
            }
        }
        Log.v(TAG, "Maths size - " + math_ques.size() + " Phy - " + phy_ques.size() + " Chem - " + chem_ques.size());
        Log.v(TAG, "Biology size - " + bio_ques.size() + " Phy - " + phy_ques.size() + " Chem - " + chem_ques.size());
    }

    /**
     * Shuffling each subjects list using Collections.shuffle(List<Question>)
     **/
    private ArrayList<Question> shuffleJsonQue(ArrayList<Question> jsonQue, int Quelength) {

        // Shuffles the list in place and keeps only its first Quelength items, returning the same
        // list object; a pool of 120 with Quelength 40 keeps 40, and a pool of 25 keeps all 25.
        Log.v("devlog", "jsonQue length - " + jsonQue.size());
        Collections.shuffle(jsonQue);
        if (jsonQue.size() > Quelength) {
            // The view is copied before jsonQue is cleared, because clearing first would also
            // empty the view.
            List list = jsonQue.subList(0, Quelength);
            ArrayList<Question> examQueList = new ArrayList<Question>(list);
            jsonQue.clear();
            jsonQue.addAll(examQueList);
        }
        Log.v("devlog", "array length - " + jsonQue.size());
        return jsonQue;
    }


    //Initializing each views
    private void init() {
        // The student record is read as JSON from the "studentObj" preference; its course name and
        // class id steer every subject and pool branch later on.
        sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
        class_id = sObj.getClassId().toString();
        // The default "blank" is replaced only when the extra is present and not empty.
        if (getIntent().getStringExtra("test_exam_type") != null && !getIntent().getStringExtra("test_exam_type").isEmpty()) {
            test_exam_type = getIntent().getStringExtra("test_exam_type");
        }
        Log.v(TAG, "class_id - " + class_id);
        // onCreate reads test_type right after init returns, so the intent must carry this extra.
        test_type = getIntent().getExtras().getString("test_type");
        JGClass = new JsonGsonClass();
        test_title = (TextView) findViewById(R.id.test_title);
        tvTestTimer = (TextView) findViewById(R.id.tv_test_timer);
        progressBarCircle = (MyCustomProgressBar) findViewById(R.id.progressBarCircle);
        tv_test_timer = (TextView) findViewById(R.id.tv_test_timer);
        sp_sub = (Spinner) findViewById(R.id.spinner);
        tv_test_count = (TextView) findViewById(R.id.tv_test_count);
        img_test_qlist = (ImageView) findViewById(R.id.img_test_qlist);

        rv_quelist = (RecyclerView) findViewById(R.id.rv_quelist);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv_quelist.setLayoutManager(lm);
        rv_quelist.setItemAnimator(new DefaultItemAnimator());

        quelist_name = (TextView) findViewById(R.id.quelist);

        hiddenPanel = findViewById(R.id.hidden_panel);
        wv_test = (WebView) findViewById(R.id.wv_test);
        wv_test.getSettings().setDefaultFontSize(20);
        // Each option button is wired to this activity's onClick, in the same order as btn_id.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = (Button) findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.practice_btn_opt);
            btn[i].setOnClickListener(this);
        }
        progressBarCircle.setProgressBarWidth(getResources().getDimension(R.dimen.progressBarWidth));
        progressBarCircle.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.backgroundProgressBarWidth));
        // Creating the lists here, before any loader runs, means the size checks in loadquestion
        // and unanswered_count work even for subjects that never get loaded.
        math_ques = new ArrayList<>();
        phy_ques = new ArrayList<>();
        chem_ques = new ArrayList<>();
        bio_ques = new ArrayList<>();
        eng_ques = new ArrayList<>();
        que_no = (TextView) findViewById(R.id.que_no);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    //function to start or stop timer
    private void startStop() {
        // Toggles the countdown. GetJsonString.onPostExecute calls it while STOPPED, which sets
        // the duration, resets the progress ring, marks STARTED and starts the timer.
        if (timerStatus == TimerStatus.STOPPED) {
            setTimerValues();
            setProgressBarValues();
            timerStatus = TimerStatus.STARTED;
            startCountDownTimer();
        } else {
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();
        }
    }

    private void setTimerValues() {
        // Minutes to milliseconds: 210 gives 12,600,000, which fits in an int.
        timeCountInMilliSeconds = test_time * 60 * 1000;
    }

    //method to start count down timer
    private void startCountDownTimer() {
        // Ticks every second; each tick adds a fixed 1000 ms to test_timetaken and shows the
        // remaining time, with the ring set to the remaining seconds.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                test_timetaken += 1000;
                tvTestTimer.setText(hmsTimeFormatter(millisUntilFinished));
                progressBarCircle.setProgressWithAnimation((int) (millisUntilFinished / 1000), 10);
            }
            @Override
            public void onFinish() {
                // When time runs out, the display and ring go back to the full duration, and
                // STOPPED makes finishalert show the time's-up dialog.
                tvTestTimer.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                setProgressBarValues();
                timerStatus = TimerStatus.STOPPED;
                finishalert();
            }
        }.start();
    }

    //method to stop count down timer
    private void stopCountDownTimer() {
        // countDownTimer is assigned only in startCountDownTimer, so this call must come after the
        // countdown has been started.
        countDownTimer.cancel();
    }

    private void setProgressBarValues() {
        // The ring works in seconds: 10,800,000 ms gives a maximum and starting progress of
        // 10,800.
        progressBarCircle.setProgressMax((int) timeCountInMilliSeconds / 1000);
        progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
    }

    private String hmsTimeFormatter(long milliSeconds) {

        // Hours, then minutes within the hour, then seconds within the minute; 5,025,000 ms
        // formats as "01:23:45".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }

    /**
     * When user clicks on the multiple choice option
     **/
    @Override
    public void onClick(View view) {
        // Each option button restyles the options and stores "optionN" on the current subject's
        // question at index straight away; proceed and time are recorded only by the save buttons.
        switch (view.getId()) {

            case R.id.btn_a:
                Log.v("devlog", "" + btn[0].hasFocus());
                setUnFocusAll();
                setFocus(btn[0]);
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setSelectedAnswer("option1");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                    bio_ques.get(index).setSelectedAnswer("option1");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                    phy_ques.get(index).setSelectedAnswer("option1");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                    chem_ques.get(index).setSelectedAnswer("option1");
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setSelectedAnswer("option1");
                }
                break;
            case R.id.btn_b:
                setUnFocusAll();
                setFocus(btn[1]);
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setSelectedAnswer("option2");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                    bio_ques.get(index).setSelectedAnswer("option2");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                    phy_ques.get(index).setSelectedAnswer("option2");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                    chem_ques.get(index).setSelectedAnswer("option2");
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setSelectedAnswer("option2");
                }
                break;
            case R.id.btn_c:
                setUnFocusAll();
                setFocus(btn[2]);
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setSelectedAnswer("option3");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                    bio_ques.get(index).setSelectedAnswer("option3");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                    phy_ques.get(index).setSelectedAnswer("option3");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                    chem_ques.get(index).setSelectedAnswer("option3");
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setSelectedAnswer("option3");
                }
                break;
            case R.id.btn_d:
                setUnFocusAll();
                setFocus(btn[3]);
                if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                    math_ques.get(index).setSelectedAnswer("option4");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                    bio_ques.get(index).setSelectedAnswer("option4");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                    phy_ques.get(index).setSelectedAnswer("option4");
                } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                    chem_ques.get(index).setSelectedAnswer("option4");
                } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                    eng_ques.get(index).setSelectedAnswer("option4");
                }
                break;
        }
    }

    /**
     * When user clicks on the spinner
     * Based on subject selected question will be displayed
     **/
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // index goes back to 0 on every subject change. Position 0 is biology for bipc and maths
        // for mpc, position 1 is physics, 2 is chemistry and 3 is the English-type list; get(0)
        // needs the chosen list to be non-empty.
        index = 0;
        if (position == 0) {
            if (course_name.equalsIgnoreCase("bipc")) {
                bio_ques.get(index).setVisitedflag(true);
                loadquestion(bio_ques, index);
            } else if (course_name.equalsIgnoreCase("mpc")) {
                math_ques.get(index).setVisitedflag(true);
                loadquestion(math_ques, index);
            }
        } else if (position == 1) {
            phy_ques.get(index).setVisitedflag(true);
            loadquestion(phy_ques, index);
        } else if (position == 2) {
            chem_ques.get(index).setVisitedflag(true);
            loadquestion(chem_ques, index);
        } else if (position == 3) {
            eng_ques.get(index).setVisitedflag(true);
            loadquestion(eng_ques, index);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void slideUpDown() {
        // Opening the panel first clears an unsaved option on the current question, so the list
        // shows only saved answers; it then builds a new adapter over the current subject's list,
        // sets the heading and slides the panel up. Closing only animates it out and hides it.
        if (!isPanelShown()) {
            if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Maths")) {
                if (!math_ques.get(index).isProceed()) {
                    math_ques.get(index).setSelectedAnswer("blank");
                }
                quelist_name.setText(getResources().getString(R.string.sub_maths));
                EntranceTestReviewAdapter ReviewAdapter = new EntranceTestReviewAdapter(this, math_ques);
                rv_quelist.setAdapter(ReviewAdapter);
            } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Biology")) {
                if (!bio_ques.get(index).isProceed()) {
                    bio_ques.get(index).setSelectedAnswer("blank");
                }
                quelist_name.setText(getResources().getString(R.string.sub_biology));
                EntranceTestReviewAdapter ReviewAdapter = new EntranceTestReviewAdapter(this, bio_ques);
                rv_quelist.setAdapter(ReviewAdapter);
            } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Physics")) {
                if (!phy_ques.get(index).isProceed()) {
                    phy_ques.get(index).setSelectedAnswer("blank");
                }
                quelist_name.setText(getResources().getString(R.string.sub_phy));
                EntranceTestReviewAdapter ReviewAdapter = new EntranceTestReviewAdapter(this, phy_ques);
                rv_quelist.setAdapter(ReviewAdapter);
            } else if (sp_sub.getSelectedItem().toString().equalsIgnoreCase("Chemistry")) {
                if (!chem_ques.get(index).isProceed()) {
                    chem_ques.get(index).setSelectedAnswer("blank");
                }
                quelist_name.setText(getResources().getString(R.string.sub_chem));
                EntranceTestReviewAdapter ReviewAdapter = new EntranceTestReviewAdapter(this, chem_ques);
                rv_quelist.setAdapter(ReviewAdapter);
            } else if (sp_sub.getSelectedItem().toString().contains("Eng")) {
                if (!eng_ques.get(index).isProceed()) {
                    eng_ques.get(index).setSelectedAnswer("blank");
                }
                // The English-type heading depends on the type: sub_er for jipmer and bitsat,
                // sub_eng for aiims; any other type keeps the previous text.
                if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer)) || test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                    quelist_name.setText(getResources().getString(R.string.sub_er));
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    quelist_name.setText(getResources().getString(R.string.sub_eng));
                }
                EntranceTestReviewAdapter ReviewAdapter = new EntranceTestReviewAdapter(this, eng_ques);
                rv_quelist.setAdapter(ReviewAdapter);
            }
            Animation bottomUp = AnimationUtils.loadAnimation(TestEntranceActivity.this, R.anim.bottom_up);
            hiddenPanel.startAnimation(bottomUp);
            // Visibility changes as soon as the animation starts, and isPanelShown reads
            // visibility, so the toggle follows it rather than the animation.
            hiddenPanel.setVisibility(View.VISIBLE);
        } else {
            Animation bottomDown = AnimationUtils.loadAnimation(TestEntranceActivity.this, R.anim.bottom_down);
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }

    }

    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only closes the panel and cannot leave the
        // test; leaving goes through the finish or time's-up dialogs.
        if (isPanelShown()) {
            Animation bottomDown = AnimationUtils.loadAnimation(TestEntranceActivity.this, R.anim.bottom_down);
            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Lists the files in the test folder and routes each one by name. The four exact subject names
     * replace their lists, and names containing English, Reasoning or Knowledge are appended to
     * eng_ques, so several such files combine; every loaded question is reset to unanswered.
     */
    private void loadprevjsondata(String realPpath) {
        Log.v("devlog", "test_ppath - " + realPpath);
        FileDetails fc = new FileDetails();
        File arr_subs[] = fc.getdirfiles(realPpath);
        for (File suf : arr_subs) {
            Log.v("devlog", "Sub Name - " + suf.getName());
            Log.v("devlog", "subJson - " + suf);
            Log.v("devlog", "test_ppath 1- " + realPpath);
            Log.v("devlog", "test_ppath 2- " + realPpath + "/" + suf.getName());
            if (suf.getName().equalsIgnoreCase("Maths.json")) {
                // Assigning a new list replaces the one init created, so only this file's maths
                // questions remain.
                math_ques = JGClass.getPrevQuestionArray(realPpath + "/" + suf.getName());
                Log.v("devlog ", "MathsqueList Size - " + math_ques.size());
                for (int i = 0; i < math_ques.size(); i++) {
                    math_ques.get(i).setSelectedAnswer("blank");
                    math_ques.get(i).setProceed(false);
                    math_ques.get(i).setTimetaken(0);
                }
            } else if (suf.getName().equalsIgnoreCase("Physics.json")) {
                phy_ques = JGClass.getPrevQuestionArray(realPpath + "/" + suf.getName());
                Log.v("devlog ", "PhysicsqueList Size - " + phy_ques.size());
                for (int i = 0; i < phy_ques.size(); i++) {
                    phy_ques.get(i).setSelectedAnswer("blank");
                    phy_ques.get(i).setProceed(false);
                    phy_ques.get(i).setTimetaken(0);
                }
            } else if (suf.getName().equalsIgnoreCase("Chemistry.json")) {
                chem_ques = JGClass.getPrevQuestionArray(realPpath + "/" + suf.getName());
                Log.v("devlog ", "ChemistryqueList Size - " + chem_ques.size());
                for (int i = 0; i < chem_ques.size(); i++) {
                    chem_ques.get(i).setSelectedAnswer("blank");
                    chem_ques.get(i).setProceed(false);
                    chem_ques.get(i).setTimetaken(0);
                }
            } else if (suf.getName().equalsIgnoreCase("Biology.json")) {
                bio_ques = JGClass.getPrevQuestionArray(realPpath + "/" + suf.getName());
                Log.v("devlog ", "BiologyList Size - " + bio_ques.size());
                for (int i = 0; i < bio_ques.size(); i++) {
                    bio_ques.get(i).setSelectedAnswer("blank");
                    bio_ques.get(i).setProceed(false);
                    bio_ques.get(i).setTimetaken(0);
                }
            } else if (suf.getName().contains("English") || suf.getName().contains("Reasoning") || suf.getName().contains("Knowledge")) {
                // Appending lets an English file of 40 and a Reasoning file of 20 give an eng_ques
                // of 60.
                eng_ques.addAll(JGClass.getPrevQuestionArray(realPpath + "/" + suf.getName()));
                Log.v("devlog ", "eng_ques Size - " + eng_ques.size());
                // The loop resets the whole English-type list after each append, including
                // questions from files read earlier.
                for (int i = 0; i < eng_ques.size(); i++) {
                    eng_ques.get(i).setSelectedAnswer("blank");
                    eng_ques.get(i).setProceed(false);
                    eng_ques.get(i).setTimetaken(0);
                }
            }
            Log.v("devlog", "eng_ques" + eng_ques.size());
        }
    }

    /**
     * Fetches an online test's questions: a GET request to base_url plus get_oltestques plus the
     * test id, with 30-second connect, write and read timeouts, then parses the body into
     * all_quelist.
     */
    private class GetOnlineJsonQue extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TestEntranceActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the request throws IOException, this text is returned as is; it is not a JSON
            // array, so parsing below throws JSONException, which is caught.
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "url - " + getString(R.string.base_url) + getString(R.string.get_oltestques) + params[0]);
            Request request = new Request.Builder().url(getString(R.string.base_url) + getString(R.string.get_oltestques) + params[0]).build();
            try {
                // The status code isn't checked; whatever body arrives is read in full and handed
                // to onPostExecute.
                responseBody = client.newCall(request).execute().body().string();
                Log.v(TAG, "responseBody - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + response);
            Log.v(TAG, "responseBody - result - " + response);
            if (response != null) {
                try {
                    // Only a non-empty array is converted; an empty one leaves all_quelist as it
                    // was.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        // The TypeToken keeps the element type, so Gson builds Question objects
                        // instead of generic maps.
                        all_quelist = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Question>>() {
                        }.getType());
                        Log.v(TAG, "Parent Array - " + jsonArray.length());
                        Log.v(TAG, "all_quelist List - " + all_quelist.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
