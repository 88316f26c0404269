/*
 * Shows a finished test question by question for review, marking each as unanswered, correct or
 * wrong and colouring the chosen and correct option buttons. init loads the Question list from the
 * JSON source named by a string resource chosen by test_type, and loadQuestion then renders the
 * current index and calls markAnswer to colour the buttons. A slide-up panel lists the questions
 * through TestReviewListAdapter. For exam types split into subject segments, that list shows one
 * slice at a time, and a tapped row is mapped back to a full-list index by adding the slice's
 * start. A second panel shows the question, its correct option and the explanation. ques_no,
 * seg_selected and adapter are shared by all these paths, and the back key closes open panels
 * before asking to leave.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calrenor.io.gnlgjc.Adapters.TestReviewListAdapter;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class TestReviewActivity extends AppCompatActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_prev)
    ImageView imgPrev;
    @BindView(R.id.tv_queno)
    TextView tvQueno;
    @BindView(R.id.img_list)
    ImageView imgList;
    /**
     * Main question view, which loadQuestion fills with the question and all four options in one
     * HTML page.
     */
    @BindView(R.id.wv_que)
    WebView wvQue;
    /**
     * Bound option buttons; init also looks up the same views by id and stores them in btn, and
     * markAnswer styles them through that array.
     */
    @BindView(R.id.btn_a)
    Button btnA;
    @BindView(R.id.btn_b)
    Button btnB;
    @BindView(R.id.btn_c)
    Button btnC;
    @BindView(R.id.btn_d)
    Button btnD;
    @BindView(R.id.img_next)
    ImageView imgNext;
    /**
     * Status label that markAnswer sets to unanswered, correct or wrong, each with its own colour.
     */
    @BindView(R.id.tv_queresult)
    TextView tvQueresult;
    /**
     * Time spent on the current question in whole seconds, set by loadQuestion.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Slide-up panel toggled by slideUpDown. Its VISIBLE state is the only record of whether it is
     * open, and both isPanelShown and onBackPressed read it.
     */
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    /**
     * Explanation panel toggled by showExplanation; as with hiddenPanel, its visibility doubles as
     * its open or closed state.
     */
    @BindView(R.id.explanation_panel)
    RelativeLayout explanationPanel;
    @BindView(R.id.img_expclose)
    ImageView imgExpclose;
    /**
     * Web views of the explanation panel, holding the question, the correct option and the
     * explanation, all filled by showExplanation.
     */
    @BindView(R.id.wv_quereview)
    WebView wvQueReview;
    @BindView(R.id.wv_option)
    WebView wvOption;
    @BindView(R.id.wv_explanation)
    WebView wvExplanation;
    /**
     * Question list whose adapter and layout manager are replaced by slideUpDown and by each
     * segment tab.
     */
    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    /**
     * Segment tabs: slideUpDown relabels seg1 for each exam type, and init makes seg4 visible only
     * for the BITSAT and aiims types.
     */
    @BindView(R.id.tv_seg1)
    TextView seg1;
    @BindView(R.id.tv_seg2)
    TextView seg2;
    @BindView(R.id.tv_seg3)
    TextView seg3;
    @BindView(R.id.tv_seg4)
    TextView seg4;
    @BindView(R.id.ll_segmentbar)
    LinearLayout llSegmentbar;
    /**
     * These defaults are replaced in init from intent extras, and every type check in this class
     * compares them case-insensitively.
     */
    String test_type = "blank";
    String test_exam_type = "blank";
    /**
     * Zero-based index into test_queresult_list of the question on screen. loadQuestion sets it,
     * and markAnswer, showExplanation and the arrow handlers read it.
     */
    int ques_no = 0;
    /**
     * Selected segment tab, 1 to 4. It stays 0 until a tab or slideUpDown picks one, and with 0
     * the row-tap mapping sends a tap to index 0.
     */
    int seg_selected = 0;
    /**
     * Null until slideUpDown or a segment tab builds an adapter for the list.
     */
    RecyclerView.Adapter adapter = null;
    /**
     * Full question list in test order. Segment adapters get subList views over it, so they share
     * its Question objects rather than copies.
     */
    List<Question> test_queresult_list = new ArrayList<>();
    private static final String TAG = TestReviewActivity.class.getName();
    /**
     * Parallel to btn_id: index 0 holds the option1 button and index 3 the option4 button, which
     * is how markAnswer maps answer strings to buttons.
     */
    private Button[] btn = new Button[4];
    private int[] btn_id = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binding must follow setContentView so the annotated views exist when init
        // uses them.
        setContentView(R.layout.activity_test_review);
        ButterKnife.bind(this);

        // init runs before any listener is attached, so test_type and the list are loaded before a
        // touch can reach them.
        init();
        // A tap on a row in the question list jumps to that question. The listener only observes
        // touches, and the GestureDetector filters them down to single taps.
        rvQuelist.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Only a tap-up makes onTouchEvent return true, so drags and flings in the list fall
            // through without loading a question.
            GestureDetector gestureDetector = new GestureDetector(TestReviewActivity.this.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Finds the row under the finger; a touch that lands on no row gives null and is
                // ignored.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {


                    int pos = 0;
                    // The types listed here show the list in segments, test_year among them; any
                    // other test_type takes the plain branch further down.
                    if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet))
                            || test_type.equalsIgnoreCase(getString(R.string.test_type_jee)) || test_type.equalsIgnoreCase(getString(R.string.test_type_neet))
                            || test_type.equalsIgnoreCase("test_year") || test_type.equalsIgnoreCase("BITSAT") || test_type.equalsIgnoreCase("KCET")
                            || test_type.equalsIgnoreCase("VITEEE") || test_type.equalsIgnoreCase("MHCET") || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))
                            || test_type.equalsIgnoreCase("peamcet") || test_type.equalsIgnoreCase("pjee") || test_type.equalsIgnoreCase("pneet") ) {
                        // Convert the position within the selected segment into an index in the full list
                        pos = rv.getChildAdapterPosition(child);

                        // Each offset equals the start index of the slice that the segment tabs
                        // and slideUpDown give the adapter. For example, for the jee type tab 2
                        // shows entries 30 to 59, so tapping its sixth row (position 5) gives 35.
                        // A test_year test gets an offset only when test_exam_type matches the
                        // eamcet, jee or neet type string; otherwise it reaches the last else and
                        // goes to index 0.
                        if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_eamcet))
                                || test_type.equalsIgnoreCase("peamcet")) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 80;
                            } else if (seg_selected == 3) {
                                pos = pos + 120;

                            } else {
                                // A seg_selected value that no branch expects, such as 0 before
                                // any tab is picked, sends the tap to the first question.
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_jee))
                                || test_type.equalsIgnoreCase("pjee")) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 30;
                            } else if (seg_selected == 3) {
                                pos = pos + 60;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_neet))
                                || test_type.equalsIgnoreCase("pneet")) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 90;
                            } else if (seg_selected == 3) {
                                pos = pos + 135;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 45;
                            } else if (seg_selected == 3) {
                                pos = pos + 85;
                            } else if (seg_selected == 4) {
                                pos = pos + 125;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 60;
                            } else if (seg_selected == 3) {
                                pos = pos + 120;
                            } else if (seg_selected == 4) {
                                pos = pos + 180;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 60;
                            } else if (seg_selected == 3) {
                                pos = pos + 120;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 40;
                            } else if (seg_selected == 3) {
                                pos = pos + 80;
                            } else {
                                pos = 0;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                            if (seg_selected == 1) {
                                pos = pos;
                            } else if (seg_selected == 2) {
                                pos = pos + 50;
                            } else if (seg_selected == 3) {
                                pos = pos + 100;
                            } else {
                                pos = 0;
                            }
                        } else {
                            pos = 0;
                        }
                        // loadQuestion also stores pos in ques_no, so the prev and next arrows
                        // continue from the picked question; slideUpDown then toggles the list
                        // panel.
                        loadQuestion(pos);
                        slideUpDown();


                    } else {

                        // Outside the segmented types, the adapter built by slideUpDown wraps the
                        // whole list, so the adapter position already is the list index.
                        int position = rv.getChildAdapterPosition(child);
                        ques_no = position;
                        Log.v("Clicked position", "Position - " + position + " Index - " + ques_no);
                        loadQuestion(ques_no);
                        slideUpDown();
                    }

                }
                // Returning false never claims the gesture, so the RecyclerView keeps scrolling
                // normally even after a tap has been handled.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });


        // Tab 1 shows the first subject's slice. seg_selected is set first so later row taps add
        // the right offset, which is 0 here.
        seg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seg_selected = 1;
                unfocusAllSegments();

                setSegmentfocus(seg1);
                adapter.notifyDataSetChanged();
                // Each branch gives the adapter a subList view from 0 to the first subject's end.
                // The list must hold at least that many entries, because subList throws
                // IndexOutOfBoundsException past its size. If test_type matches no branch, adapter
                // keeps its previous object and is attached again below.
                if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_eamcet))
                        || test_type.equalsIgnoreCase("peamcet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 80), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_jee))
                        || test_type.equalsIgnoreCase("pjee")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 30), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet)) || test_exam_type.equalsIgnoreCase(getString(R.string.test_type_neet))
                        || test_type.equalsIgnoreCase("pneet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 90), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 60), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 50), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 40), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 45), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 60), test_type);
                }
                // A fresh LinearLayoutManager starts the list from its first row whenever the
                // slice changes.
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);

            }
        });

        // Tab 2's ranges start where tab 1's end. For example, the neet type shows entries 90 to
        // 134 and the mhcet type shows 50 to 99.
        seg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seg_selected = 2;
                unfocusAllSegments();
                setSegmentfocus(seg2);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet))
                        || test_type.equalsIgnoreCase("peamcet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(80, 120), test_type);
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee))
                        || test_type.equalsIgnoreCase("pjee")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(30, 60), test_type);
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet))
                        || test_type.equalsIgnoreCase("pneet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(90, 135), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 120), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(50, 100), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(40, 80), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(45, 85), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 120), test_type);
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);

            }
        });
        // Tab 3 covers the third subject. For example, the eamcet type shows 120 to 159, which is
        // also the range slideUpDown chooses when ques_no lies in it.
        seg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seg_selected = 3;
                unfocusAllSegments();
                setSegmentfocus(seg3);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet))
                        || test_type.equalsIgnoreCase("peamcet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 160), test_type);
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee))
                        || test_type.equalsIgnoreCase("pjee")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 90), test_type);
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet)) || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet))
                        || test_type.equalsIgnoreCase("pneet")) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(135, 180), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 180), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(100, 150), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(80, 120), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(85, 125), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 180), test_type);
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);

            }
        });
        // Only the bitsat and aiims types have a fourth slice (125 to 149 and 180 to 199). For any
        // other type both branches are skipped and the current adapter is attached again.
        seg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                seg_selected = 4;
                unfocusAllSegments();
                setSegmentfocus(seg4);
                adapter.notifyDataSetChanged();
                if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(125, 150), test_type);
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(180, 200), test_type);
                }
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);

            }
        });
    }

    /**
     * Reads the test identity from the launching intent, loads the question list for it and shows
     * the first question. onCreate calls it after binding.
     */
    private void init() {
        test_type = getIntent().getStringExtra("test_type");
        test_exam_type = getIntent().getStringExtra("test_exam_type");
        // Each of the four buttons starts with the unselected background; markAnswer resets them
        // the same way for every question.
        for (int i = 0; i < btn.length; i++) {
            btn[i] = findViewById(btn_id[i]);
            btn[i].setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
        }
        // Segmented exam types read the combined result file and show the segment tab bar. Every
        // other type reads the single-test file and leaves the bar's visibility untouched.
        if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jee))
                || test_type.equalsIgnoreCase(getString(R.string.test_type_neet)) || test_type.equalsIgnoreCase("peamcet")
                || test_type.equalsIgnoreCase("pjee") || test_type.equalsIgnoreCase("pneet") || test_type.equalsIgnoreCase("test_year")
                || test_type.equalsIgnoreCase("KCET") || test_type.equalsIgnoreCase("MHCET") || test_type.equalsIgnoreCase("AIIMS")
                || test_type.equalsIgnoreCase("BITSAT")|| test_type.equalsIgnoreCase("VITEEE") || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {

            tvTitle.setText(getIntent().getStringExtra("title"));
            llSegmentbar.setVisibility(View.VISIBLE);
            test_queresult_list = new JsonGsonClass().getResultArray(getString(R.string.path_alltestjson));
            // QuesNO is rewritten 1-based from list order, so the first entry gets 1 and the 150th
            // gets 150.
            for (int i = 0; i < test_queresult_list.size(); i++) {
                test_queresult_list.get(i).setQuesNO(i + 1);
                Log.v(TAG, "QueNO : " + test_queresult_list.get(i).getQuesNO());
            }

        } else {
            tvTitle.setText(getIntent().getStringExtra("title"));
            test_queresult_list = new JsonGsonClass().getResultArray(getString(R.string.path_testjson));

        }


        // loadQuestion indexes the list, so it is skipped when no questions were loaded; ques_no
        // is still 0 at this point.
        if (test_queresult_list.size() > 0)

            loadQuestion(ques_no);
        // The fourth tab is made visible here only for the two four-subject types, matching the
        // seg4 handler.
        if(test_type.equalsIgnoreCase("BITSAT") || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)))
        {
            seg4.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows entry i and makes it current. ques_no is assigned before markAnswer is called, because
     * markAnswer reads the field, not the parameter.
     */
    private void loadQuestion(int i) {
        ques_no = i;
        markAnswer();
        // The arrows hide and disable at the ends: index 0 has no previous question and index
        // size-1 has no next. A one-question list hides both.
        if (ques_no == 0) {
            imgPrev.setVisibility(View.INVISIBLE);
            imgPrev.setEnabled(false);
        } else {
            imgPrev.setVisibility(View.VISIBLE);
            imgPrev.setEnabled(true);
        }
        if (ques_no == test_queresult_list.size() - 1) {
            imgNext.setVisibility(View.INVISIBLE);
            imgNext.setEnabled(false);
        } else {
            imgNext.setVisibility(View.VISIBLE);
            imgNext.setEnabled(true);
        }
        Log.v(TAG, "loadQuestion ques_no - " + ques_no);
        // getTimetaken is in milliseconds and toSeconds truncates, so 4500 ms is shown as 4 Secs.
        Log.v(TAG, "time - " + TimeUnit.MILLISECONDS.toSeconds(test_queresult_list.get(i).getTimetaken()));
        tvQueno.setText("Question " + (i + 1));
        tvTime.setText(TimeUnit.MILLISECONDS.toSeconds(test_queresult_list.get(i).getTimetaken()) + " Secs ");
        // The question and all four options are joined into one HTML string after a 1-based Q :
        // label; no separator is added here between the parts.
        String text = "<!DOCTYPE html> <html> Q :" + (i + 1) + test_queresult_list.get(i).getQuestion() + test_queresult_list.get(i).getOption1() + test_queresult_list.get(i).getOption2() + test_queresult_list.get(i).getOption3() + test_queresult_list.get(i).getOption4() + "</html>";
        // A null base URL with an explicit UTF-8 type renders the HTML straight from the string;
        // scrollTo then returns the view to the top for the new question.
        wvQue.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
        wvQue.scrollTo(0, 0);
    }


    /**
     * Sets the result label and the button styles for ques_no from the stored selected and correct
     * answer strings, which are compared case-insensitively.
     */
    private void markAnswer() {
        // Clearing all four buttons first removes the highlights left by the previous question.
        setUnFocusAll();
        Log.v(TAG, "markAnswer ques_no -  " + ques_no);
        Log.v(TAG, "markAnswer ganswer -  " + test_queresult_list.get(ques_no).getSelectedAnswer());
        Log.v(TAG, "markAnswer answer -  " + test_queresult_list.get(ques_no).getCorrectanswer());
        // The string blank marks a skipped question. It is checked before the correctness test, so
        // a skipped question never shows as wrong.
        if (test_queresult_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("blank")) {
            tvQueresult.setText(" UnAnswered");
            tvQueresult.setTextColor(getResources().getColor(R.color.skiped_ans));
        } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase(test_queresult_list.get(ques_no).getSelectedAnswer())) {
            tvQueresult.setText("Correct Answered");
            tvQueresult.setTextColor(getResources().getColor(R.color.correct_ans));
        } else {
            tvQueresult.setText("Wrong Answered");
            tvQueresult.setTextColor(getResources().getColor(R.color.wrong_ans));
        }
        // The selected option gets the wrong style first and the correct option's style is applied
        // after it, so a right answer ends up showing correct. Example: choosing option2 when the
        // answer is option3 marks B wrong and C correct, while choosing option2 when the answer is
        // option2 leaves B correct. A blank selection matches none of these branches.
        if (test_queresult_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("option1")) {
            btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
        } else if (test_queresult_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("option2")) {
            btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);
        } else if (test_queresult_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("option3")) {
            btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);

        } else if (test_queresult_list.get(ques_no).getSelectedAnswer().equalsIgnoreCase("option4")) {
            btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_wrong);

        }
        if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option1")) {
            btn[0].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
        } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option2")) {
            btn[1].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);
        } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option3")) {
            btn[2].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);

        } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option4")) {
            btn[3].setBackgroundResource(R.drawable.btn_cust_test_opt_correct);

        }
    }


    /**
     * Gives all four buttons the unselected background.
     */
    private void setUnFocusAll() {

        for (Button b : btn) {
            b.setBackgroundResource(R.drawable.btn_cust_test_opt_unselected);
        }
    }

    /**
     * The explain label opens the explanation panel, or closes it if it is already open.
     */
    @OnClick(R.id.tv_explain)
    public void onTvExplainClicked() {

        showExplanation();
    }

    /**
     * Toggles the explanation panel. On opening, it fills three web views from the current
     * question before starting the slide-up.
     */
    private void showExplanation() {
        if (!isExpPanelShown()) {
            Log.v(TAG, "Explanation - " + test_queresult_list.get(ques_no).getExplanation().length());
            // Shows the bare question HTML, without the options or the Q label that loadQuestion
            // adds.
            wvQueReview.loadDataWithBaseURL(null, test_queresult_list.get(ques_no).getQuestion(), "text/html; charset=utf-8", "utf-8", null);
            String text = null;
            // Only the correct option's HTML is shown. If correctanswer matches none of option1 to
            // option4, text stays null when it is loaded.
            if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option1")) {
                text = "<!DOCTYPE html> <html>" + test_queresult_list.get(ques_no).getOption1() + "</html>";
            } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option2")) {
                text = "<!DOCTYPE html> <html>" + test_queresult_list.get(ques_no).getOption2() + "</html>";
            } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option3")) {
                text = "<!DOCTYPE html> <html>" + test_queresult_list.get(ques_no).getOption3() + "</html>";
            } else if (test_queresult_list.get(ques_no).getCorrectanswer().equalsIgnoreCase("option4")) {
                text = "<!DOCTYPE html> <html>" + test_queresult_list.get(ques_no).getOption4() + "</html>";
            }
            wvOption.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "utf-8", null);
            // An empty explanation string is replaced by placeholder text.
            if (test_queresult_list.get(ques_no).getExplanation().length() > 0)
                wvExplanation.loadDataWithBaseURL(null, test_queresult_list.get(ques_no).getExplanation(), "text/html; charset=utf-8", "utf-8", null);
            else
                wvExplanation.loadDataWithBaseURL(null, "No Explanation", "text/html; charset=utf-8", "utf-8", null);

            // Scrolls back to the top so a long earlier explanation does not leave this one
            // part-way down.
            wvExplanation.scrollTo(0, 0);
            // bringToFront raises the panel above its siblings in the parent layout.
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            explanationPanel.startAnimation(bottomUp);
            explanationPanel.setVisibility(View.VISIBLE);
            explanationPanel.bringToFront();
        } else {
            // Closing sets the panel to GONE, which isExpPanelShown then reads as closed.
            Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
            explanationPanel.startAnimation(bottomDown);
            explanationPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Open or closed state of the explanation panel, taken from its visibility.
     */
    private boolean isExpPanelShown() {
        return explanationPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * The list icon opens or closes the question list panel.
     */
    @OnClick(R.id.img_list)
    public void onImgListClicked() {
        slideUpDown();
    }

    /**
     * Toggles the question list panel. When opening it for a segmented type, it picks the tab
     * whose range holds ques_no, so the list opens on the current question's subject; other types
     * get the whole list in one adapter. Closing does not touch the adapter.
     */
    private void slideUpDown() {
        if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jee))
                || test_type.equalsIgnoreCase(getString(R.string.test_type_neet)) || test_type.equalsIgnoreCase("peamcet")
                || test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat)) || test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))
                || test_type.equalsIgnoreCase(getString(R.string.test_type_kcet)) || test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))
                || test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet)) || test_type.equalsIgnoreCase("pjee") || test_type.equalsIgnoreCase("pneet")
                || test_type.equalsIgnoreCase("test_year")) {
            if (!isPanelShown()) {
                // All tabs are cleared so that only the tab chosen below is highlighted, and
                // seg_selected is set alongside it so row taps map back correctly.
                unfocusAllSegments();
                // seg1 is relabelled for each type: Maths for this one, Biology for the neet and
                // aiims types.
                if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase("peamcet")
                        || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet))) {
                    seg1.setText("Maths");
                    // These ranges are half-open and match the tab handlers. For example, ques_no
                    // 95 falls in 80 to 119, which selects tab 2 and the slice 80 to 120. An index
                    // of 160 or more matches no branch, so no tab is highlighted and adapter stays
                    // as it was.
                    if (ques_no < 80) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 80), test_type);
                    } else if (ques_no > 79 && ques_no < 120) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(80, 120), test_type);
                    } else if (ques_no > 119 && ques_no < 160) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 160), test_type);
                    }
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee)) || test_type.equalsIgnoreCase("pjee")
                        || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee))) {
                    seg1.setText("Maths");
                    if (ques_no < 30) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 30), test_type);
                    } else if (ques_no > 29 && ques_no < 60) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(30, 60), test_type);
                    } else if (ques_no > 59 && ques_no < 90) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 90), test_type);
                    }
                } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet)) || test_type.equalsIgnoreCase("pneet")
                        || test_exam_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet))) {
                    // For example, ques_no 100 falls in 90 to 134, which selects tab 2.
                    seg1.setText("Biology");
                    if (ques_no < 90) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 90), test_type);
                    } else if (ques_no > 89 && ques_no < 135) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(90, 135), test_type);
                    } else if (ques_no > 134 && ques_no < 180) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(135, 180), test_type);
                    }
                } else if (test_type.equalsIgnoreCase("KCET")) {
                    seg1.setText("Maths");
                    if (ques_no < 60) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 60), test_type);
                    } else if (ques_no > 59 && ques_no < 120) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 120), test_type);
                    } else if (ques_no > 119 && ques_no < 180) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 180), test_type);
                    }
                } else if (test_type.equalsIgnoreCase("VITEEE")) {
                    seg1.setText("Maths");
                    if (ques_no < 40) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 40), test_type);
                    } else if (ques_no > 39 && ques_no < 80) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(40, 80), test_type);
                    } else if (ques_no > 79 && ques_no < 120) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(80, 120), test_type);
                    }
                } else if (test_type.equalsIgnoreCase("BITSAT")) {
                    seg1.setText("Maths");
                    if (ques_no < 45) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 45), test_type);
                    } else if (ques_no > 44 && ques_no < 85) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(45, 85), test_type);
                    } else if (ques_no > 84 && ques_no < 125) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(85, 125), test_type);
                    }
                    else if (ques_no > 124 && ques_no < 150) {
                        setSegmentfocus(seg4);
                        seg_selected = 4;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(125, 150), test_type);
                    }
                } else if (test_type.equalsIgnoreCase("MHCET")) {
                    seg1.setText("Maths");
                    if (ques_no < 50) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 50), test_type);
                    } else if (ques_no > 49 && ques_no < 100) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(50, 100), test_type);
                    } else if (ques_no > 99 && ques_no < 150) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(100, 150), test_type);
                    }
                } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                    seg1.setText("Biology");
                    if (ques_no < 60) {
                        setSegmentfocus(seg1);
                        seg_selected = 1;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(0, 60), test_type);
                    } else if (ques_no > 59 && ques_no < 120) {
                        setSegmentfocus(seg2);
                        seg_selected = 2;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(60, 120), test_type);
                    } else if (ques_no > 119 && ques_no < 180) {
                        setSegmentfocus(seg3);
                        seg_selected = 3;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(120, 180), test_type);
                    }
                    else if (ques_no > 179 && ques_no < 200) {
                        setSegmentfocus(seg4);
                        seg_selected = 4;
                        adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list.subList(180, 200), test_type);
                    }

                }
                // The adapter is attached before the panel becomes visible, and a fresh layout
                // manager starts the list at its first row.
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);
                // The slide-up animation starts and the panel is then set to VISIBLE, which
                // isPanelShown reads as open.
                Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
                hiddenPanel.startAnimation(bottomUp);
                hiddenPanel.setVisibility(View.VISIBLE);
                hiddenPanel.bringToFront();
            } else {
                // Closing sets the panel to GONE, which is the state isPanelShown and
                // onBackPressed read as closed.
                Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                hiddenPanel.startAnimation(bottomDown);
                hiddenPanel.setVisibility(View.GONE);
            }
        } else {
            // Types without segments list every question, so adapter positions equal list indexes
            // in the row-tap handler.
            if (!isPanelShown()) {
                adapter = new TestReviewListAdapter(TestReviewActivity.this, test_queresult_list, test_type);
                rvQuelist.setLayoutManager(new LinearLayoutManager(TestReviewActivity.this));
                rvQuelist.setAdapter(adapter);

                Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
                hiddenPanel.startAnimation(bottomUp);
                hiddenPanel.setVisibility(View.VISIBLE);
                hiddenPanel.bringToFront();
            } else {
                Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                hiddenPanel.startAnimation(bottomDown);
                hiddenPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks one segment tab as selected by inverting its colours.
     */
    private void setSegmentfocus(TextView segment) {
        segment.setTextColor(Color.BLACK);
        segment.setBackgroundColor(Color.WHITE);
    }

    /**
     * Resets every tab to white text on a transparent background; callers then highlight one tab
     * with setSegmentfocus.
     */
    private void unfocusAllSegments() {
        seg1.setBackgroundColor(Color.TRANSPARENT);
        seg1.setTextColor(Color.WHITE);

        seg2.setBackgroundColor(Color.TRANSPARENT);
        seg2.setTextColor(Color.WHITE);

        seg3.setBackgroundColor(Color.TRANSPARENT);
        seg3.setTextColor(Color.WHITE);

        seg3.setBackgroundColor(Color.TRANSPARENT);
        seg3.setTextColor(Color.WHITE);

        seg4.setBackgroundColor(Color.TRANSPARENT);
        seg4.setTextColor(Color.WHITE);

    }

    /**
     * Open or closed state of the question list panel, taken from its visibility.
     */
    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }


    /**
     * Steps back one question.
     */
    @OnClick(R.id.img_prev)
    public void onImgPrevClicked() {
        // The pre-decrement moves back one; at index 0 the step is undone and nothing is reloaded.
        if (--ques_no < 0) {
            ques_no++;
        } else {
            Log.v(TAG, "next ques_no - " + ques_no);
            Log.v(TAG, "next test_que_list - " + test_queresult_list.size());
            loadQuestion(ques_no);
        }
    }

    /**
     * Steps forward one question.
     */
    @OnClick(R.id.img_next)
    public void onImgNextClicked() {
        // The pre-increment moves forward one. Past the last index, for example 150 in a 150-entry
        // list, the step is undone so ques_no stays 149.
        if (++ques_no < test_queresult_list.size()) {
            Log.v(TAG, "next ques_no - " + ques_no);
            Log.v(TAG, "next test_que_list - " + test_queresult_list.size());
            loadQuestion(ques_no);
        } else {
            ques_no--;
        }
    }

    /**
     * The close icon on the explanation panel uses the same toggle, which closes the panel because
     * it is open.
     */
    @OnClick(R.id.img_expclose)
    public void onViewClicked() {
        showExplanation();
    }

    /**
     * The close icon on the list panel uses the same toggle as the list icon.
     */
    @OnClick(R.id.img_close)
    public void onImgCloseClicked() {
        slideUpDown();
    }

    /**
     * The back icon follows the same path as the system back key.
     */
    @OnClick(R.id.img_back)
    public void onImagebackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Back closes the explanation panel first, then the list panel, and asks to leave only
        // when both are closed, so each press handles one layer.
        if (explanationPanel.getVisibility() == View.VISIBLE) {
            showExplanation();
        }else if (hiddenPanel.getVisibility() == View.VISIBLE) {
            slideUpDown();
        } else {
            // setCancelable(false) means neither the back key nor a touch outside dismisses the
            // dialog, so leaving needs an explicit Yes.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.alert_finreview))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        // Yes ends the review screen; No only dismisses the dialog and leaves the
                        // review as it was.
                        public void onClick(DialogInterface dialog, int which) {
                                TestReviewActivity.this.finish();
                        }

                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }
}
