/*
 * Shows a summary screen for a chosen test and then opens the screen that runs it. onCreate reads
 * the "test_type" extra and checks it against literal codes and string resources in a fixed
 * else-if order. The first match fills in the title, question count, duration and marking texts,
 * shows or hides the heading rows, and sets the practice, mcq and previous flags. The start
 * button's listener reads those flags, plus the pPath value saved by the previous-paper branches,
 * to pick a target activity. It copies the needed extras across and finishes this screen, so the
 * summary is not left on the back stack.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TestInfoActivity extends AppCompatActivity {

    /**
     * Bound once in init(); tvh2 and tvh3 start in whatever state the layout gives them and are
     * made visible only by the chapter and topic branches, which use them as secondary heading
     * lines.
     */
    TextView tvTestinfoTitle, tvTestinfoTotque, tvTestinfoTottime, tvCansmark, tvWansmark, tvh2, tvh3;
    Button btn_start;
    /**
     * test_type holds the raw extra and is forwarded unchanged to every target activity; pPath is
     * assigned only in branches that set previous, so it stays null on every other path.
     */
    String test_type, pPath;
    /**
     * lv1 is set VISIBLE only for chapter and topic tests and GONE for every other matched type;
     * if no branch matches, it keeps its layout default.
     */
    LinearLayout lv1;
    View view1;

    String test_subj = "blank";
    String test_subChapName = "blank";
    String test_subChapId = "blank";

    String test_topicName = "blank";
    String test_chaptopicId = "blank";

    /**
     * These flags steer the start button. All start false, so a test_type that matches no branch
     * reaches the listener's last else and opens TestEntranceActivity with the year and exam-type
     * extras.
     */
    boolean practice = false, mcq = false, previous = false;

    /**
     * getName() yields the fully qualified class name, so log lines carry the package prefix as
     * their tag.
     */
    private static final String TAG = TestInfoActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before init() runs; findViewById only finds views in the
        // current content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_info);
        // The toolbar from the layout becomes the support action bar, which is why
        // getSupportActionBar() below returns it instead of a theme-provided bar.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setBackgroundColor(Color.WHITE);
        mToolbar.setTitleTextColor(Color.BLACK);
        mToolbar.setSubtitleTextColor(Color.BLACK);
        // This shows the Up arrow. Taps on it reach onSupportNavigateUp, which treats them as a
        // back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Initializing Id's
        init();

        //Getting test_type String from intent
        test_type = getIntent().getExtras().getString("test_type");

        //Change views based on test_type
        if (test_type.equalsIgnoreCase("peamcet")){
            // Previous-paper branch for the literal code "peamcet", matched case-insensitively.
            // The title is the resource name plus the "pyear" extra in parentheses; for example,
            // pyear "A" gives "<test_type_eamcet text> (A)". No other flag is set, so the listener
            // takes the previous path.
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_eamcet) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._160));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
            // Saved here because the listener forwards it as "test_ppath" to TestEntranceActivity;
            // only the previous-paper branches fill this field.
            pPath = getIntent().getStringExtra("pPath");
            // Verbose-level log of the path received, tagged with TAG.
            Log.v(TAG, "pPath - " + pPath);
        }else if (test_type.equalsIgnoreCase("pjee")){
            // Same previous-paper pattern as the "peamcet" branch. It uses the jee title resource,
            // and _4_marks and _1_mmark as the marking texts.
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_jee) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._90));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase("pneet")){
            // Previous-paper branch for "pneet": the neet title plus pyear, with _180 as the
            // question count and the same marking resources as "pjee".
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_neet) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._180));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_eamcet))) {
            // Full-test branches from here on compare test_type with string resources rather than
            // literals. None of them sets a flag, so the start button sends the user to
            // TestEntranceActivity with "year" (default 0) and "test_exam_type".
            tvTestinfoTitle.setText(getString(R.string.test_type_eamcet));
            tvTestinfoTotque.setText(getString(R.string._160));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_jee))) {
            tvTestinfoTitle.setText(getString(R.string.test_type_jee));
            tvTestinfoTotque.setText(getString(R.string._90));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_neet))) {
            tvTestinfoTitle.setText(getString(R.string.test_type_neet));
            tvTestinfoTotque.setText(getString(R.string._180));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_eamcet))) {
            // Practice variant. It sets practice, appends " (Practice)" to the title and swaps the
            // start button background to btn_bg_practice, so practice mode also looks different on
            // this screen.
            practice = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_eamcet) + " (Practice)");
            tvTestinfoTotque.setText(getString(R.string._160));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            btn_start.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_jee))) {
            practice = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_jee) + " (Practice)");
            tvTestinfoTotque.setText(getString(R.string._90));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            btn_start.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_neet))) {
            practice = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_neet) + " (Practice)");
            tvTestinfoTotque.setText(getString(R.string._180));
            tvTestinfoTottime.setText(getString(R.string._180_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            btn_start.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_year))) {
            // Year-based test. The title is built from the int extra "year", which defaults to 0
            // when absent; for example, year 2 shows "2 Year".
            tvTestinfoTitle.setText(getIntent().getIntExtra("year", 0) + " Year");
            // The counts and marks depend on the "test_exam_type" extra, compared
            // case-insensitively: "Jee" first, then "NEET". Any other value falls to the else,
            // which pairs _180 with _1_mark and _0_mark.
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("Jee")) {
                tvTestinfoTotque.setText(getString(R.string._90));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._4_marks));
                tvWansmark.setText(getString(R.string._1_mmark));
                lv1.setVisibility(View.GONE);
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("NEET")) {
                tvTestinfoTotque.setText(getString(R.string._180));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._4_marks));
                tvWansmark.setText(getString(R.string._1_mmark));
                lv1.setVisibility(View.GONE);
            } else {
                // Fallback set for exam types other than Jee and NEET. It differs from the NEET
                // set only in its marking resources.
                tvTestinfoTotque.setText(getString(R.string._180));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._1_mark));
                tvWansmark.setText(getString(R.string._0_mark));
                lv1.setVisibility(View.GONE);
            }
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_year))) {
            // Practice counterpart of the year branch. It has the same three-way split on
            // test_exam_type and adds the " (Practice)" suffix to the title.
            practice = true;
            tvTestinfoTitle.setText(getIntent().getIntExtra("year", 0) + " Year (Practice)");
            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("Jee")) {
                tvTestinfoTotque.setText(getString(R.string._90));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._4_marks));
                tvWansmark.setText(getString(R.string._1_mmark));
                lv1.setVisibility(View.GONE);
            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase("NEET")) {
                tvTestinfoTotque.setText(getString(R.string._180));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._4_marks));
                tvWansmark.setText(getString(R.string._1_mmark));
                lv1.setVisibility(View.GONE);
            } else {
                tvTestinfoTotque.setText(getString(R.string._180));
                tvTestinfoTottime.setText(getString(R.string._180_mins));
                tvCansmark.setText(getString(R.string._1_mark));
                tvWansmark.setText(getString(R.string._0_mark));
                lv1.setVisibility(View.GONE);
            }
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_sub))) {
            // Subject test. Setting mcq makes the listener open TestActivity, or
            // TestEntrancePracticeActivity in practice mode, and forward the subject, chapter and
            // topic names.
            mcq = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("subName"));
            tvTestinfoTotque.setText(getString(R.string._50));
            tvTestinfoTottime.setText(getString(R.string._50_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_sub))) {
            // Both mcq and practice are set, so the listener takes its first path and also passes
            // "continue" 0 and the displayed title.
            mcq = true;
            practice = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("subName") +" (Practice)");
            tvTestinfoTotque.setText(getString(R.string._50));
            tvTestinfoTottime.setText(getString(R.string._50_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_chap))) {
            // Chapter test. The chapter name is the title, and tvh2 shows the subject name centred
            // beneath it; lv1 becomes visible for this extra heading.
            mcq = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("chapName"));
            tvh2.setVisibility(View.VISIBLE);
            tvh2.setText(getIntent().getStringExtra("subName"));
            tvh2.setGravity(Gravity.CENTER);
            tvTestinfoTotque.setText(getString(R.string._30));
            tvTestinfoTottime.setText(getString(R.string._30_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.VISIBLE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_chap))) {
            mcq = true;
            practice = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("chapName")+" (Practice)");
            tvh2.setVisibility(View.VISIBLE);
            tvh2.setText(getIntent().getStringExtra("subName"));
            tvh2.setGravity(Gravity.CENTER);
            tvTestinfoTotque.setText(getString(R.string._30));
            tvTestinfoTottime.setText(getString(R.string._30_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.VISIBLE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_type_topic))) {
            // Topic test, with a three-level heading: the topic name as title, the chapter name in
            // tvh2, and the subject name in tvh3 after the view1 separator.
            mcq = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("topicName"));
            tvh2.setVisibility(View.VISIBLE);
            tvh2.setText(getIntent().getStringExtra("chapName"));
            view1.setVisibility(View.VISIBLE);
            tvh3.setVisibility(View.VISIBLE);
            tvh3.setText(getIntent().getStringExtra("subName"));
            tvTestinfoTotque.setText(getString(R.string._15));
            tvTestinfoTottime.setText(getString(R.string._15_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.VISIBLE);
        } else if (test_type.equalsIgnoreCase(getResources().getString(R.string.test_practice_topic))) {
            mcq = true;
            practice = true;
            tvTestinfoTitle.setText(getIntent().getStringExtra("topicName")+" (Practice)");
            tvh2.setVisibility(View.VISIBLE);
            tvh2.setText(getIntent().getStringExtra("chapName"));
            view1.setVisibility(View.VISIBLE);
            tvh3.setVisibility(View.VISIBLE);
            tvh3.setText(getIntent().getStringExtra("subName"));
            tvTestinfoTotque.setText(getString(R.string._15));
            tvTestinfoTottime.setText(getString(R.string._15_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.VISIBLE);
        } else if (test_type.equalsIgnoreCase("BITSAT")){
            // Previous-paper codes "BITSAT", "VITEEE", "KCET" and "MHCET" are matched as literals,
            // ignoring case. Each sets previous, uses its own title resource plus pyear, and
            // stores pPath.
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_bitsat) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._150));
            tvTestinfoTottime.setText(getString(R.string._150_mins));
            tvCansmark.setText(getString(R.string._3_mark));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase("VITEEE")){
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_viteee) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._125));
            tvTestinfoTottime.setText(getString(R.string._150_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        } else if (test_type.equalsIgnoreCase("KCET")){
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_kcet) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._180));
            tvTestinfoTottime.setText(getString(R.string._160_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase("MHCET")){
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_mhcet) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._200));
            tvTestinfoTottime.setText(getString(R.string._150_mins));
            // The correct-answer mark for this code is composed text rather than a single
            // resource: "Maths - " plus _2_mark, then a line holding "&", then "Phy&Chem - " plus
            // _1_mark, spread over three lines.
            tvCansmark.setText("Maths - " + getString(R.string._2_mark) + "\n&\nPhy&Chem - " + getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase("KCET")){
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_kcet) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._180));
            tvTestinfoTottime.setText(getString(R.string._160_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._0_mark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))){
            // This code is matched against the test_type_aiims resource rather than a literal. The
            // title repeats that resource's text, so its casing comes from the resource and not
            // from the extra.
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_aiims) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._200));
            tvTestinfoTottime.setText(getString(R.string._210_mins));
            tvCansmark.setText(getString(R.string._1_mark));
            tvWansmark.setText(getString(R.string._1_3_mark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))){
            previous = true;
            tvTestinfoTitle.setText(getString(R.string.test_type_jipmer) + " (" + getIntent().getStringExtra("pyear") + ")");
            tvTestinfoTotque.setText(getString(R.string._200));
            tvTestinfoTottime.setText(getString(R.string._150_mins));
            tvCansmark.setText(getString(R.string._4_marks));
            tvWansmark.setText(getString(R.string._1_mmark));
            lv1.setVisibility(View.GONE);
            pPath = getIntent().getStringExtra("pPath");
        }


        // Decision table at tap time: mcq with practice opens TestEntrancePracticeActivity with
        // names; mcq alone opens TestActivity; practice alone opens TestEntrancePracticeActivity;
        // previous opens TestEntranceActivity with pPath; anything else opens TestEntranceActivity
        // with the year. No branch sets both previous and another flag, so the check order does
        // not hide any case.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mcq) {
                    if (practice) {
                        Intent intent = new Intent(TestInfoActivity.this, TestEntrancePracticeActivity.class);
                        intent.putExtra("test_type", test_type);
                        // Inside the anonymous listener, getIntent() is the activity's own intent,
                        // so the extras are read again from the launching intent at click time.
                        intent.putExtra("year", getIntent().getIntExtra("year", 0));
                        intent.putExtra("subName", getIntent().getStringExtra("subName"));
                        intent.putExtra("chapName", getIntent().getStringExtra("chapName"));
                        intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                        // The title is read from the TextView, so it carries any " (Practice)"
                        // suffix added in onCreate.
                        intent.putExtra("test_ptitle", tvTestinfoTitle.getText().toString());
                        intent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                        // "continue" is sent as 0 only on this path; the full-length practice path
                        // below does not set it.
                        intent.putExtra("continue", 0);
                        // NEW_TASK together with CLEAR_TOP means that if the target activity
                        // already sits in the task, the activities above it are cleared rather
                        // than a second copy being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing here means Back from the test does not come back to this
                        // summary screen.
                        finish();
                    } else {
                        // Non-practice MCQ path. It forwards the same identifying extras but
                        // neither the displayed title nor "continue".
                        Intent intent = new Intent(TestInfoActivity.this, TestActivity.class);
                        intent.putExtra("test_type", test_type);
                        intent.putExtra("year", getIntent().getIntExtra("year", 0));
                        intent.putExtra("subName", getIntent().getStringExtra("subName"));
                        intent.putExtra("chapName", getIntent().getStringExtra("chapName"));
                        intent.putExtra("topicName", getIntent().getStringExtra("topicName"));
                        intent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    if (practice){
                        // Practice for full-length and year tests. Only test_type, year and exam
                        // type are forwarded, because these branches carry no subject, chapter or
                        // topic names.
                        Intent intent = new Intent(TestInfoActivity.this, TestEntrancePracticeActivity.class);
                        intent.putExtra("test_type", test_type);
                        intent.putExtra("year", getIntent().getIntExtra("year", 0));
                        intent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else if (previous) {
                        // Previous-paper path. The target receives the saved paper path and the
                        // displayed title, which includes pyear, but no year or exam type.
                        Intent intent = new Intent(TestInfoActivity.this, TestEntranceActivity.class);
                        intent.putExtra("test_type", test_type);
                        intent.putExtra("test_ppath", pPath);
                        intent.putExtra("test_ptitle", tvTestinfoTitle.getText().toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }else {
                        // Default path for full-length and year tests, and for any unmatched
                        // test_type, since all three flags are then false.
                        Intent intent = new Intent(TestInfoActivity.this, TestEntranceActivity.class);
                        intent.putExtra("test_type", test_type);
                        intent.putExtra("year", getIntent().getIntExtra("year", 0));
                        intent.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Looks up every view the branches in onCreate write to. It has to run after setContentView
     * and before those branches, or the fields would be null when first used.
     */
    private void init() {
        tvTestinfoTitle = (TextView) findViewById(R.id.tv_testinfo_title);
        tvTestinfoTotque = (TextView) findViewById(R.id.tv_testinfo_totque);
        tvTestinfoTottime = (TextView) findViewById(R.id.tv_testinfo_tottime);
        tvCansmark = (TextView) findViewById(R.id.tv_cansmark);
        tvWansmark = (TextView) findViewById(R.id.tv_wansmark);
        tvh2 = (TextView) findViewById(R.id.tvh2);
        tvh3 = (TextView) findViewById(R.id.tvh3);
        view1 = findViewById(R.id.view1);
        lv1 = (LinearLayout) findViewById(R.id.lv1);
        btn_start = (Button) findViewById(R.id.btn_testinfo_start);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow acts like the Back key. Returning true reports the navigation as
        // handled.
        onBackPressed();
        return true;
    }



}
