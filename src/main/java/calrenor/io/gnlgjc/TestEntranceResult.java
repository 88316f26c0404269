/*
 * Shows the score screen for a finished entrance test. It loads the answered question list, then
 * sorts each question into skipped, correct or wrong, and into a subject by its position in the
 * list. It turns those counts into marks and percentages using the scheme of the test type passed
 * in the Intent. onCreate drives everything in a fixed order: init() loads the questions, the
 * student profile and a timestamp; then the header labels are set, the tally and scoring run, a
 * Record may be written through DatabaseHandler, and makePieChart draws the totals and picks a
 * letter grade. The counters are instance fields shared by onCreate, makePieChart and addDataSet,
 * and both the review button and the confirmed back dialog end the screen.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;
import calrenor.io.gnlgjc.Utils.Record;

/**
 * The counters start at zero in every new instance and are filled once, in onCreate. A recreated
 * activity therefore rebuilds them from the freshly reloaded list rather than adding to old
 * values.
 */
public class TestEntranceResult extends AppCompatActivity {

    private static final String TAG = "Jordan - " +TestEntranceResult.class.getName();
    /**
     * test_type selects the labels, the subject ranges and the scoring rule; every branch calls
     * equalsIgnoreCase on it, so the Intent must carry it. course_name comes from the saved
     * student profile and switches the first block's label to Biology for any course other than
     * MPC.
     */
    String ptype_count,test_type,timetaken,course_name;
    /**
     * Formatted when the screen opens, in init(), and stored unchanged in the saved Record.
     */
    private String Date;
    TextView tv_totalmarks;
    TextView tv_totalpercent;
    Button btn_review;
    /**
     * Parsed from SharedPreferences in init(); its id goes into the saved Record and its course
     * name into course_name.
     */
    StudentObj sObj;
    PieChart piechart;
    /**
     * Opened on the private "gnlgjcCredentials" preferences file in init(), where the student
     * object is read.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    /**
     * Secondary exam family from the Intent. It stays "blank" when the extra is missing or empty,
     * so the "eamcet", "jee" and "neet" comparisons against it never match and only test_type
     * decides.
     */
    String test_exam_type = "blank";

    /**
     * Replaced in init() by the list read from the all-test JSON path, before any tally runs. The
     * index of each question in this list decides which subject block it counts toward.
     */
    List<Question> test_queresult_list = new ArrayList<Question>();

    @BindView(R.id.tv_matbio)
    TextView tvMatbio;
    @BindView(R.id.tv_phy)
    TextView tvPhy;
    @BindView(R.id.tv_chem)
    TextView tvChem;
    @BindView(R.id.tv_Eng)
    TextView tvEng;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_matbio_marks)
    TextView tvMatbioMarks;
    @BindView(R.id.tv_phy_marks)
    TextView tvPhyMarks;
    @BindView(R.id.tv_chem_marks)
    TextView tvChemMarks;
    @BindView(R.id.tv_eng_marks)
    TextView tvEngMarks;
    @BindView(R.id.tv_total_marks)
    TextView tvTotalMarks;
    /**
     * Row for the fourth subject block; only the BITSAT, AIIMS and JIPMER label branches make it
     * visible.
     */
    @BindView(R.id.ll_engmarks)
    LinearLayout llEngmarks;
    /**
     * Letter grade set in makePieChart from the share of correct answers.
     */
    @BindView(R.id.tv_rank)
    TextView tvRank;

    /**
     * Prefix t counts all questions, and m, p, c and e count the first to fourth subject blocks
     * (Maths or Biology, Physics, Chemistry, English and Reasoning in the labels). Suffixes unans,
     * cans and wans mean skipped, correct and wrong. Each question adds one to exactly one t
     * counter and to at most one subject counter.
     */
    int tunans = 0;
    int tcans = 0;
    int twans = 0;

    int munans = 0;
    int mcans = 0;
    int mwans = 0;

    int punans = 0;
    int pcans = 0;
    int pwans = 0;

    int cunans = 0;
    int ccans = 0;
    int cwans = 0;

    int eunans = 0;
    int ecans = 0;
    int ewans = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_test_result);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        // Shows the up arrow; a tap reaches onSupportNavigateUp, which opens the same confirm
        // dialog as the back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init() must run before the label switch and the tally: it fills test_queresult_list and
        // course_name, and the KCET and default label branches call equalsIgnoreCase on
        // course_name.
        init();
        ptype_count = getIntent().getStringExtra("ptype_count");
        test_type = getIntent().getStringExtra("test_type");
        // timetaken is passed on unchanged into the saved Record.
        timetaken = getIntent().getStringExtra("timetaken");

        Log.v(TAG,"pp - "+test_type);
        Log.v(TAG,"pp -2 "+test_exam_type);

        // Only a non-null, non-empty extra replaces the "blank" default.
        if(getIntent().getStringExtra("test_exam_type")!=null && !getIntent().getStringExtra("test_exam_type").isEmpty()){
            test_exam_type = getIntent().getStringExtra("test_exam_type");
        }

        Log.v(TAG,"pp -3 "+test_exam_type);
        // The first matching branch sets the header labels. VITEEE, KCET, MHCET and BITSAT are
        // matched against literal names, and AIIMS and JIPMER against string resources. For
        // example, KCET with a non-MPC course ends with "Biology(60)", "Physics(60)",
        // "Chemistry(60)" and "Total(180)".
        if (test_type.equalsIgnoreCase("VITEEE")) {
            tvMatbio.setText("MAths(40)");
            tvPhy.setText("Physics(40)");
            tvChem.setText("Chemistry(40)");
            tvTotal.setText("Total(120)");
        } else if (test_type.equalsIgnoreCase("KCET")) {
            tvMatbio.setText("MAths(60)");
            tvPhy.setText("Physics(60)");
            tvChem.setText("Chemistry(60)");
            tvTotal.setText("Total(180)");
            // The course is compared with the MPC string resource; any other course relabels only
            // the first block.
            if(!course_name.equalsIgnoreCase(getString(R.string.mpc))) {
                tvMatbio.setText("Biology(60)");
            }
        } else if (test_type.equalsIgnoreCase("MHCET")) {
            tvMatbio.setText("MAths(50)");
            tvPhy.setText("Physics(50)");
            tvChem.setText("Chemistry(50)");
            tvTotal.setText("Total(150)");
        }else if (test_type.equalsIgnoreCase("BITSAT")) {
            llEngmarks.setVisibility(View.VISIBLE);
            tvMatbio.setText("MAths(45)");
            tvPhy.setText("Physics(40)");
            tvChem.setText("Chemistry(40)");
            tvEng.setText("Eng&Reasoning(25)");
            tvTotal.setText("Total(180)");
        }else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
            llEngmarks.setVisibility(View.VISIBLE);
            tvMatbio.setText("MAths(60)");
            tvPhy.setText("Physics(60)");
            tvChem.setText("Chemistry(60)");
            tvEng.setText("Eng&Reasoning(20)");
            tvTotal.setText("Total(200)");
        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
            llEngmarks.setVisibility(View.VISIBLE);
            tvMatbio.setText("MAths(60)");
            tvPhy.setText("Physics(60)");
            tvChem.setText("Chemistry(60)");
            tvEng.setText("Eng&Reasoning(20)");
            tvTotal.setText("Total(200)");
        }else if (!test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) && !test_type.equalsIgnoreCase("peamcet") && !test_exam_type.equalsIgnoreCase("eamcet")) {
            // EAMCET keeps the labels from the layout
            tvMatbio.setText("MAths(30)");
            tvPhy.setText("Physics(30)");
            tvChem.setText("Chemistry(30)");
            tvTotal.setText("Total(90)");
            // For types outside the named ones and outside the EAMCET family, a non-MPC course
            // overwrites all four labels set just above. The result is Biology(90), Physics(45),
            // Chemistry(45) and Total(180).
            if(!course_name.equalsIgnoreCase(getString(R.string.mpc))) {
                tvMatbio.setText("Biology(90)");
                tvPhy.setText("Physics(45)");
                tvChem.setText("Chemistry(45)");
                tvTotal.setText("Total(180)");
            }
        }

        // With an empty list the tally, the scoring and the save are all skipped. Every counter
        // stays zero, so the chart has no slices and the grade falls to F.
        if(test_queresult_list.size()>0) {
            for (int i = 0; i < test_queresult_list.size(); i++) {

                Log.v(TAG, "Answer Given- " + test_queresult_list.get(i).getSelectedAnswer());
                Log.v(TAG, "Answer - " + test_queresult_list.get(i).getCorrectanswer());
                // Each question's selected answer must be non-null, since equalsIgnoreCase is
                // called on it. The literal "blank" marks a skipped question; any other answer is
                // compared with the correct one, ignoring case.
                if (test_queresult_list.get(i).getSelectedAnswer().equalsIgnoreCase("blank")) {
                    tunans++;
                    // Subject split for skipped answers, using half-open index blocks. The EAMCET
                    // family is tested first, so an "eamcet" exam type wins over any test_type.
                    // EAMCET uses 0-79, 80-119 and 120-159; JEE uses 30 each up to 89; NEET uses
                    // 0-89, 90-134 and 135-179, so index 100 under NEET is physics. Indices past
                    // the last block, or types with no branch here, only add to tunans.
                    if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase("peamcet") || test_exam_type.equalsIgnoreCase("eamcet")) {
                        if (i < 80) {
                            munans++;
                        } else if (i > 79 && i < 120) {
                            punans++;
                        } else if (i > 119 && i < 160) {
                            cunans++;
                        }
                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee))|| test_type.equalsIgnoreCase("pjee") || test_exam_type.equalsIgnoreCase("jee")) {
                        if (i < 30) {
                            munans++;
                        } else if (i > 29 && i < 60) {
                            punans++;
                        } else if (i > 59 && i < 90) {
                            cunans++;
                        }

                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet))|| test_type.equalsIgnoreCase("pneet") || test_exam_type.equalsIgnoreCase("neet")) {
                        if (i < 90) {
                            munans++;
                        } else if (i > 89 && i < 135) {
                            punans++;
                        } else if (i > 134 && i < 180) {
                            cunans++;
                        }

                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                        // KCET splits into three blocks of 60 (0-59, 60-119, 120-179), MHCET into
                        // three of 50 and VITEEE into three of 40.
                        if (i < 60) {
                            munans++;
                        } else if (i > 59&& i < 120) {
                            punans++;
                        } else if (i >119 && i < 180) {
                            cunans++;
                        }

                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                        if (i < 50) {
                            munans++;
                        } else if (i > 49&& i < 100) {
                            punans++;
                        } else if (i >99 && i < 150) {
                            cunans++;
                        }

                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                        if (i < 40) {
                            munans++;
                        } else if (i >39&& i < 80) {
                            punans++;
                        } else if (i >79 && i < 120) {
                            cunans++;
                        }

                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                        // BITSAT adds a fourth block at 125-149 after 45, 40 and 40 questions.
                        // AIIMS and JIPMER share one branch with blocks of 60 and a fourth block
                        // at 180-199.
                        if (i < 45) {
                            munans++;
                        } else if (i >44 && i < 85) {
                            punans++;
                        } else if (i  > 84 && i < 125) {
                            cunans++;
                        }
                        else if (i  > 124 && i < 150) {
                            eunans++;
                        }
                    } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                        if (i < 60) {
                            munans++;
                        } else if (i >59 && i < 120) {
                            punans++;
                        } else if (i  > 119 && i < 180) {
                            cunans++;
                        }
                        else if (i  > 179 && i < 200) {
                            eunans++;
                        }
                    }

                } else {
                    // Correct answers use the same block layout as skipped ones. The ranges are
                    // written out in three copies (skipped, correct, wrong), and all three must
                    // change together or the per-subject counts stop lining up.
                    if (test_queresult_list.get(i).getSelectedAnswer().equalsIgnoreCase(test_queresult_list.get(i).getCorrectanswer())) {
                        tcans++;
                        if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase("peamcet") || test_exam_type.equalsIgnoreCase("eamcet")) {
                            if (i < 80) {
                                mcans++;
                            } else if (i > 79 && i < 120) {
                                pcans++;
                            } else if (i > 119 && i < 160) {
                                ccans++;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee))|| test_type.equalsIgnoreCase("pjee") || test_exam_type.equalsIgnoreCase("jee")) {
                            if (i < 30) {
                                mcans++;
                            } else if (i > 29 && i < 60) {
                                pcans++;
                            } else if (i > 59 && i < 90) {
                                ccans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet))|| test_type.equalsIgnoreCase("pneet") || test_exam_type.equalsIgnoreCase("neet")) {
                            if (i < 90) {
                                mcans++;
                            } else if (i > 89 && i < 135) {
                                pcans++;
                            } else if (i > 134 && i < 180) {
                                ccans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                            if (i < 60) {
                                mcans++;
                            } else if (i > 59&& i < 120) {
                                pcans++;
                            } else if (i >119 && i < 180) {
                                ccans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                            if (i < 50) {
                                mcans++;
                            } else if (i > 49&& i < 100) {
                                pcans++;
                            } else if (i >99 && i < 150) {
                                ccans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                            if (i < 40) {
                                mcans++;
                            } else if (i >39&& i < 80) {
                                pcans++;
                            } else if (i >79 && i < 120) {
                                ccans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                            if (i < 45) {
                                mcans++;
                            } else if (i >44 && i < 85) {
                                pcans++;
                            } else if (i  > 84 && i < 125) {
                                ccans++;
                            }
                            else if (i  > 124 && i < 150) {
                                ecans++;
                            }
                        }
                        else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                            if (i < 60) {
                                mcans++;
                            } else if (i >59 && i < 120) {
                                pcans++;
                            } else if (i  > 119 && i < 180) {
                                ccans++;
                            }
                            else if (i  > 179 && i < 200) {
                                ecans++;
                            }
                        }

                    } else {
                        // Any answer that is neither "blank" nor equal to the correct one is
                        // wrong, and the same ranges split it into the m, p, c and e wrong
                        // counters.
                        twans++;
                        if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase("peamcet") || test_exam_type.equalsIgnoreCase("eamcet")) {
                            if (i < 80) {
                                mwans++;
                            } else if (i > 79 && i < 120) {
                                pwans++;
                            } else if (i > 119 && i < 160) {
                                cwans++;
                            }
                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee))|| test_type.equalsIgnoreCase("pjee") || test_exam_type.equalsIgnoreCase("jee")) {
                            if (i < 30) {
                                mwans++;
                            } else if (i > 29 && i < 60) {
                                pwans++;
                            } else if (i > 59 && i < 90) {
                                cwans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet))|| test_type.equalsIgnoreCase("pneet") || test_exam_type.equalsIgnoreCase("neet")) {
                            if (i < 90) {
                                mwans++;
                            } else if (i > 89 && i < 135) {
                                pwans++;
                            } else if (i > 134 && i < 180) {
                                cwans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                            if (i < 60) {
                                mwans++;
                            } else if (i > 59&& i < 120) {
                                pwans++;
                            } else if (i  >119 && i < 180) {
                                cwans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                            if (i < 50) {
                                mwans++;
                            } else if (i > 49&& i < 100) {
                                pwans++;
                            } else if (i >99 && i < 150) {
                                cwans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                            if (i < 40) {
                                mwans++;
                            } else if (i >39&& i < 80) {
                                pwans++;
                            } else if (i >79 && i < 120) {
                                cwans++;
                            }

                        } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                            if (i < 45) {
                                mwans++;
                            } else if (i >44 && i < 85) {
                                pwans++;
                            } else if (i  > 84 && i < 125) {
                                cwans++;
                            }
                            else if (i  > 124 && i < 150) {
                                ewans++;
                            }
                        }
                        else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims)) || test_type.equalsIgnoreCase(getString(R.string.test_type_jipmer))) {
                            if (i < 60) {
                                mwans++;
                            } else if (i >59 && i < 120) {
                                pwans++;
                            } else if (i  > 119 && i < 180) {
                                cwans++;
                            }
                            else if (i  > 179 && i < 200) {
                                ewans++;
                            }
                        }
                    }
                }
            }
            Log.v(TAG, " tcans - " + tcans + " tuans - " + tunans + " twans - " + twans);
            Log.v(TAG, " mcans - " + mcans + " muans - " + munans + " mwans - " + mwans);
            Log.v(TAG, " pcans - " + pcans + " puans - " + punans + " pwans - " + pwans);
            Log.v(TAG, " ccans - " + ccans + " cuans - " + cunans + " cwans - " + cwans);
            Log.v(TAG, " ecans - " + ecans + " euans - " + eunans + " ewans - " + ewans);

            // Scoring follows its own branch order: the EAMCET family, KCET, MHCET, VITEEE,
            // BITSAT, AIIMS, JEE, NEET, then a catch-all. Each branch writes the subject marks,
            // the header total, the total row and the percentage text, and sets the values later
            // stored in the Record.
            int overallmarks=0;
            int maxmarks=0;
            double totalpercentage=0;
            double matpercentage=0;
            double phypercentage=0;
            double chempercentage=0;

            if (test_type.equalsIgnoreCase(getString(R.string.test_type_eamcet)) || test_type.equalsIgnoreCase("peamcet") || test_exam_type.equalsIgnoreCase("eamcet")) {
                // One mark per correct answer with no deduction, out of 160. For example 60 + 25 +
                // 30 correct gives 115, and 115 / 160 × 100 = 71.875 is shown as 71.88 %.
                tvMatbioMarks.setText("" + mcans);
                tvPhyMarks.setText("" + pcans);
                tvChemMarks.setText("" + ccans);
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + (mcans + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + (mcans + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals((mcans + pcans + ccans) / 160.00 * 100.00) + " %");
                overallmarks = (mcans + pcans + ccans);
                totalpercentage = roundTwoDecimals((mcans + pcans + ccans) / 160.00 * 100.00);
                matpercentage = roundTwoDecimals(mcans / 80.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 40.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 40.00 * 100.00);
                roundTwoDecimals(ecans / 40.00 * 100.00);
                Log.v(TAG, "ccans - " + (ccans / 40.00 * 100.00));
                // 160 is the sum of the EAMCET blocks, 80 + 40 + 40.
                maxmarks = 160;
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_kcet))) {
                // One mark per correct answer across three 60-question blocks, out of 180; 90
                // correct gives 50.0 %.
                tvMatbioMarks.setText("" + (mcans));
                tvPhyMarks.setText("" + (pcans));
                tvChemMarks.setText("" + (ccans));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans)));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + (mcans + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals((mcans + pcans + ccans) / 180.00 * 100.00) + " %");
                overallmarks = (mcans + pcans + ccans);
                totalpercentage = roundTwoDecimals((mcans + pcans + ccans) / 180.00 * 100.00);
                matpercentage = roundTwoDecimals(mcans / 60.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 60.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 60.00 * 100.00);
                Log.v(TAG, "ccans - " + (ccans / 60.00 * 100.00));
                maxmarks = 180;
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_mhcet))) {
                // The first block counts double. For example 30 + 20 + 25 correct gives 60 + 20 +
                // 25 = 105 of 200, shown as 52.5 %, while the maths percentage still uses plain
                // correct answers over 50.
                tvMatbioMarks.setText("" + (mcans * 2));
                tvPhyMarks.setText("" + (pcans));
                tvChemMarks.setText("" + (ccans));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + (mcans * 2 + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + (mcans * 2 + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals((mcans * 2 + pcans + ccans) / 200.00 * 100.00) + " %");
                overallmarks = (mcans * 2 + pcans + ccans);
                totalpercentage = roundTwoDecimals((mcans * 2 + pcans + ccans) / 200.00 * 100.00);
                matpercentage = roundTwoDecimals(mcans / 50.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 50.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 50.00 * 100.00);
                Log.v(TAG, "ccans - " + (ccans / 50.00 * 100.00));
                // 200 is 50 × 2 + 50 + 50, matching the doubled first block.
                maxmarks = 200;
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_viteee))) {
                // One mark per correct answer out of 120; 40 correct gives 40 / 120 × 100 = 33.33
                // %.
                tvMatbioMarks.setText("" + (mcans));
                tvPhyMarks.setText("" + (pcans));
                tvChemMarks.setText("" + (ccans));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans)));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + (mcans + pcans + ccans));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals((mcans + pcans + ccans) / 120.00 * 100.00) + " %");
                overallmarks = (mcans + pcans + ccans);
                totalpercentage = roundTwoDecimals((mcans + pcans + ccans) / 120.00 * 100.00);
                matpercentage = roundTwoDecimals(mcans / 40.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 40.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 40.00 * 100.00);
                Log.v(TAG, "ccans - " + (ccans / 40.00 * 100.00));
                maxmarks = 120;
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_bitsat))) {
                // Three marks per correct answer and one off per wrong one, so a subject mark can
                // be negative: 0 correct and 5 wrong shows -5. The percentage text divides by
                // three times the question count. With 150 questions, 100 correct and 20 wrong
                // give 280 and 62.22 %.
                tvMatbioMarks.setText("" + (mcans * 3 - mwans * 1));
                tvPhyMarks.setText("" + (pcans * 3 - pwans * 1));
                tvChemMarks.setText("" + (ccans * 3 - cwans * 1));
                tvEngMarks.setText(""+(ecans*3-ewans*1));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans+ecans) * 3 - (mwans + pwans + cwans+ewans) * 1));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + ((mcans + pcans + ccans+ecans) * 3 - (mwans + pwans + cwans+ewans) * 1));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals(((mcans + pcans + ccans+ecans) * 3 - (mwans + pwans + cwans+ewans) * 1) / (test_queresult_list.size() * 3.00) * 100.00) + " %");
                overallmarks = ((mcans + pcans + ccans + ecans) * 3 - (mwans + pwans + cwans + ewans));
                totalpercentage = roundTwoDecimals(((mcans + pcans + ccans)*3 - (mwans + pwans + cwans)) / (test_queresult_list.size()*4.00) *100.00);
                matpercentage = roundTwoDecimals(((mcans)) / (45.00)*100.00);
                phypercentage = roundTwoDecimals(((pcans)) /(40.00) *100.00);
                chempercentage = roundTwoDecimals(((ccans)) /(40.00) *100.00);
                roundTwoDecimals((ecans) / (25.00) * 100.00);
                Log.v(TAG, "ccans - " + (ecans / 60.00 * 100.00));
                // 450 is the 150 BITSAT questions at three marks each.
                maxmarks = 450;

            }else if (test_type.equalsIgnoreCase(getString(R.string.test_type_aiims))) {
                // One mark per correct answer. Wrong answers are multiplied by zero, so they cost
                // nothing, and the percentage is taken over the list size: 150 correct of 200
                // gives 75.0 %.
                tvMatbioMarks.setText("" + (mcans * 1 - mwans * 0));
                tvPhyMarks.setText("" + (pcans * 1 - pwans * 0));
                tvChemMarks.setText("" + (ccans * 1 - cwans * 0));
                tvEngMarks.setText(""+(ecans*1-ewans*0));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans+ecans) * 1 - (mwans + pwans + cwans-ewans) * 0));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + ((mcans + pcans + ccans+ecans) * 1 - (mwans + pwans + cwans-ewans) * 0));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals(((mcans + pcans + ccans+ecans) * 1 - (mwans + pwans + cwans-ewans) * 0) / (test_queresult_list.size()*1.00) * 100.00) + " %");
                overallmarks = ((mcans + pcans + ccans + ecans) * 1 - (mwans + pwans + cwans-ewans) * 0);
                totalpercentage = roundTwoDecimals(((mcans + pcans + ccans + ecans)*1 - (mwans + pwans + cwans-ewans)*0) / (test_queresult_list.size()*1.00) *100.00);
                matpercentage = roundTwoDecimals(((mcans)) / (60.00)*100.00);
                phypercentage = roundTwoDecimals(((pcans)) /(60.00) *100.00);
                chempercentage = roundTwoDecimals(((ccans)) /(60.00) *100.00);
                roundTwoDecimals((ecans) / (60.00) * 100.00);
                Log.v(TAG, "ccans - " + (ccans / 60.00 * 100.00));
                // 200 is three blocks of 60 plus the 20-question fourth block.
                maxmarks = 200;

            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_jee)) || test_exam_type.equalsIgnoreCase("jee")) {
                // Four marks per correct answer and one off per wrong one. With 90 questions, 50
                // correct and 10 wrong give 190 of 360, and 190 / 360 × 100 = 52.78 %.
                tvMatbioMarks.setText("" + (mcans * 4 - mwans * 1));
                tvPhyMarks.setText("" + (pcans * 4 - pwans * 1));
                tvChemMarks.setText("" + (ccans * 4 - cwans * 1));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans)));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans)));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals(((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans)) / (test_queresult_list.size() * 4.0) * 100.00) + " %");
                overallmarks = ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans));
                totalpercentage = roundTwoDecimals(((mcans + pcans + ccans)*4 - (mwans + pwans + cwans)) / (test_queresult_list.size()*4.00) *100.00);
                matpercentage = roundTwoDecimals(mcans / 30.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 30.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 30.00 * 100.00);
                // 360 is 90 questions at four marks each.
                maxmarks = 360;
            } else if (test_type.equalsIgnoreCase(getString(R.string.test_type_neet)) || test_exam_type.equalsIgnoreCase("neet")) {
                // Same four-plus, one-minus rule; the subject percentages count correct answers
                // over 90, 45 and 45.
                tvMatbioMarks.setText("" + (mcans * 4 - mwans * 1));
                tvPhyMarks.setText("" + (pcans * 4 - pwans * 1));
                tvChemMarks.setText("" + (ccans * 4 - cwans * 1));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans) * 1));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans) * 1));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals(((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans) * 1) / (test_queresult_list.size() * 4.00) * 100.00) + " %");
                overallmarks = ((mcans + pcans + ccans) * 4 - (mwans + pwans + cwans));
                totalpercentage = roundTwoDecimals(((mcans + pcans + ccans)*4 - (mwans + pwans + cwans)) / (test_queresult_list.size()*4.00) *100.00);
                matpercentage = roundTwoDecimals(mcans / 90.00 * 100.00);
                phypercentage = roundTwoDecimals(pcans / 45.00 * 100.00);
                chempercentage = roundTwoDecimals(ccans / 45.00 * 100.00);
                // 720 is 180 questions at four marks each.
                maxmarks = 720;
            }else{
                // JIPMER comes here; its English questions count like the other subjects.
                tvMatbioMarks.setText("" + (mcans * 4 - mwans * 1));
                // The four-plus, one-minus rule is applied over all four blocks, but this branch
                // stores zero for the subject percentages and for maxmarks.
                tvPhyMarks.setText("" + (pcans * 4 - pwans * 1));
                tvChemMarks.setText("" + (ccans * 4 - cwans * 1));
                tvEngMarks.setText("" + (ecans * 4 - ewans * 1));
                ((TextView) this.findViewById(R.id.tv_totalmarks)).setText("" + ((mcans + pcans + ccans + ecans) * 4 - (mwans + pwans + cwans + ewans)));
                ((TextView) this.findViewById(R.id.tv_total_marks)).setText("" + ((mcans+pcans+ccans+ecans)*4 - (mwans+pwans+cwans+ewans)));
                ((TextView) this.findViewById(R.id.tv_totalpercent)).setText(roundTwoDecimals(((mcans+pcans+ccans+ecans)*4 - (mwans+pwans+cwans+ewans)) / (test_queresult_list.size()*4.00) *100.00) + " %");
                overallmarks = ((mcans+pcans+ccans+ecans)*4 - (mwans+pwans+cwans+ewans));
                totalpercentage = roundTwoDecimals(((mcans + pcans + ccans + ecans)*4 - (mwans + pwans + cwans + ewans)) / (test_queresult_list.size()*4.00) *100.00);
                matpercentage = 0;
                phypercentage = 0;
                chempercentage = 0;
                maxmarks = 0;
            }

            // The names are compared as literals, ignoring case; a match on any of them bypasses
            // the database entirely.
            if(test_type.equalsIgnoreCase("peamcet") || test_type.equalsIgnoreCase("pjee") || test_type.equalsIgnoreCase("pneet")|| test_type.equalsIgnoreCase("pneet") || test_type.equalsIgnoreCase("VITEEE") || test_type.equalsIgnoreCase("MHCET") || test_type.equalsIgnoreCase("KCET")|| test_type.equalsIgnoreCase("BITSAT")){
                // results of these test types are not saved
            }else if (savedInstanceState == null) {

                // Stored only on the first create, so a rotation adds no second record. The
                // subject percentages are cut to whole numbers by the int casts, so 66.67 is
                // stored as 66. Date is the time the screen was opened, set in init().
                Record record = new Record(sObj.getStudentId(), test_type, getIntent().getStringExtra("year"), null, null, null, Date, timetaken, test_queresult_list.size(), tcans, twans, tunans, (int)matpercentage, (int)phypercentage, (int)chempercentage, maxmarks, overallmarks, (float) totalpercentage);
                // The Record carries tunans, tcans and twans. Each question raised exactly one of
                // them, so they always sum to the list size passed next to them.
                DatabaseHandler db = new DatabaseHandler(this);
                db.addRecord(record);
            }
        }

        // Runs even with an empty list, and reads only the total counters, never the subject ones.
        makePieChart(tunans, twans, tcans);

        // The review screen gets the test type, exam type and title. This activity then finishes,
        // so leaving the review screen does not come back to this score screen.
        findViewById(R.id.btn_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestEntranceResult.this,TestReviewActivity.class);
                intent.putExtra("test_type",test_type);
                intent.putExtra("test_exam_type",test_exam_type);
                intent.putExtra("title",getIntent().getStringExtra("title"));
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Rounds to at most two decimals by formatting and parsing back. For example, 33.3333 becomes
     * "33.33" and then 33.33, and 75.0 becomes "75" and then 75.0. Fixed symbols so the formatted
     * text always parses back as a double.
     */
    private double roundTwoDecimals(double d) {
        // DecimalFormat rounds with HALF_EVEN by default, so an exact tie goes to the even digit:
        // 0.125 formats as "0.12", not "0.13".
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    /**
     * Loads what onCreate needs before anything else: the question list, the chart view, the
     * student profile and the timestamp. A student object must already be stored under
     * "studentObj", because its course name is read immediately.
     */
    private void init() {
        test_queresult_list = new JsonGsonClass().getResultArray(getString(R.string.path_alltestjson));
        Log.v(TAG, "explanatin size - " + test_queresult_list.size());
        piechart = (PieChart) findViewById(R.id.idPieChart);
        sh_Pref = getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        Gson gson = new Gson();
        String strobj = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(strobj, StudentObj.class);
        course_name = sObj.getCourseName();

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());

        // The pattern gives day, short month name, year and 24-hour time; the month name follows
        // the device's default locale.
        SimpleDateFormat formate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date = formate.format(calendar.getTime());
    }

    /**
     * Filled by makePieChart and read by addDataSet, so addDataSet may only run after makePieChart
     * has set them.
     */
    private float[] yData = null;
    private String[] xData = null;

    /**
     * The parameters shadow the fields of the same names; onCreate passes those same fields, so
     * both hold equal values here.
     */
    private void makePieChart(int tunans, int twans, int tcans) {
        float per = 0;
        // Slice order is skipped, wrong, correct, and the colours in addDataSet follow this order
        // by position.
        yData = new float[]{tunans, twans, tcans};
        xData = new String[]{"Skiped", "Correct", "Worng"};

        int total = tunans + twans + tcans;
        Log.v(TAG, "total ans - " + total);
        Log.v(TAG, "total ski - " + tunans);
        Log.v(TAG, "total wro - " + twans);
        Log.v(TAG, "total corre - " + tcans);
        if (total > 0) {
            // Integer division runs before the conversion to float and drops the fraction. For
            // example 2 correct of 3 gives 200 / 3 = 66, not 66.67, which lands in the B+ band.
            per = (tcans * 100) / total;
        }
        Log.v(TAG, "total perce - " + per);

        // per is always a whole number from 0 to 100, so the bands leave no gaps: 0-23 F, 24-40 C,
        // 41-60 B, 61-70 B+, 71-90 A, 91-100 A+.
        if(per<24){
            tvRank.setText("F");
        }else if(per>23&& per<41){
            tvRank.setText("C");
        }else if(per>40&& per<61){
            tvRank.setText("B");
            tvRank.setText("B");
        }else if(per>60&& per<71){
            tvRank.setText("B+");
        }else if(per>70&& per<91){
            tvRank.setText("A");
        }else if(per>90){
            tvRank.setText("A+");
        }
        // An empty Description replaces the chart's default description text.
        Description des = new Description();
        des.setText("");
        piechart.setDescription(des);
        piechart.setNoDataTextColor(Color.WHITE);
        piechart.setRotationEnabled(true);
        // A transparent hole, plus a zero-alpha ring around it, lets the layout background show
        // through the centre of the donut.
        piechart.setHoleColor(Color.TRANSPARENT);
        piechart.setCenterTextColor(Color.WHITE);
        piechart.setHoleRadius(60f);
        piechart.setTransparentCircleAlpha(0);
        // Animates both axes over 3000 ms. The data is attached in addDataSet right after, and its
        // invalidate call triggers the redraw.
        piechart.animateXY(3000, 3000);
        piechart.setTouchEnabled(true);

        addDataSet();
        piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds one slice per yData value and a custom legend, then attaches the data to the chart.
     */
    private void addDataSet() {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> ydataEntries = new ArrayList<>();
        ArrayList<String> xvalues = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            // The second argument stores the slice index as the entry's data object; the value is
            // the raw count.
            ydataEntries.add(new PieEntry(yData[i], i));
        }

        for (int i = 1; i < xData.length; i++) {
            xvalues.add(xData[i]);
        }


        //create the data set
        PieDataSet pieDataSet = new PieDataSet(ydataEntries, "");
        pieDataSet.setSliceSpace(2);
        // A value text size of 0 hides the numbers on the slices, so the counts appear only in the
        // legend labels.
        pieDataSet.setValueTextSize(0);
        pieDataSet.setValueTextColor(Color.WHITE);

        //add  Colors
        ArrayList<Integer> colors = new ArrayList<>();

        // The colour order must match yData: index 0 skipped, 1 wrong, 2 correct.
        colors.add(getResources().getColor(R.color.skiped_ans));
        colors.add(getResources().getColor(R.color.wrong_ans));
        colors.add(getResources().getColor(R.color.correct_ans));

        pieDataSet.setColors(colors);
        Legend legend = piechart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        //--------new lable -----
        LegendEntry unans_lable = new LegendEntry("Skipped " + tunans,Legend.LegendForm.SQUARE, 10f, 2f, null,getResources().getColor(R.color.skiped_ans));
        LegendEntry twans_label = new LegendEntry("Wrong Answers " + twans,Legend.LegendForm.SQUARE, 10f, 2f, null,getResources().getColor(R.color.wrong_ans));
        LegendEntry tcans_label = new LegendEntry("Correct Answers " + tcans,Legend.LegendForm.SQUARE, 10f, 2f, null,getResources().getColor(R.color.correct_ans));

        legend.setTextSize(12);
        legend.setTextColor(Color.BLACK);
        legend.setXEntrySpace(5);
        legend.setYEntrySpace(5);
        // setCustom replaces the automatic legend with these three entries, listed correct, wrong,
        // skipped, each ending in its count, such as "Wrong Answers 12".
        legend.setCustom(new LegendEntry[]{tcans_label,twans_label,unans_lable});

        //Create the pie data object

        PieData pieData = new PieData(pieDataSet);
        piechart.setData(pieData);
        // The negative left offset shifts the pie left, leaving room for the legend placed to its
        // right.
        piechart.setExtraOffsets(-70, 0, 0, 0);
        piechart.invalidate();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns true once the dialog is open; the activity finishes only if the user then
        // chooses Yes.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced: the non-cancelable dialog ignores outside taps
        // and further back presses. Yes finishes the activity, and No only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.alert_finresult))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }
}
