/*
 * Lets the user narrow a multiple-choice test or practice session down by year, subject, chapter
 * and topic, then hands those choices to TestInfoActivity. The test_type extra decides how many of
 * the four cascading spinners are shown and whether the screen is styled for a test or for
 * practice. Each spinner's listener fills the next spinner from JsonGsonClass and resets the
 * deeper spinners to their placeholder. The data file is picked from the chosen year and the
 * test_exam_type extra. The start button stays disabled until the deepest visible level holds a
 * real choice rather than its placeholder label, and the shared year field set by the year
 * listener tells the later listeners which file to read.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.MCQSpinnerAdapter;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class MCQSelectionActivity extends AppCompatActivity {
    private static final String TAG = "sriram - " + MCQSelectionActivity.class.getName();

    /**
     * These are cascading selectors from year down to topic. Which ones are visible depends on
     * test_type, and each lower one is rebuilt whenever the one above it changes.
     */
    Spinner sp_year, sp_sub, sp_chap, sp_topic;
    /**
     * The level labels are hidden together with their spinners, while tv_title and tv_subtitle get
     * mode-specific text in onCreate.
     */
    TextView tv_year, tv_sub, tv_chap, tv_topic, tv_title, tv_subtitle;
    /**
     * Starts the session. It is disabled and grey until the deepest visible spinner holds a real
     * choice, and its text, set to strpractice in practice modes, is later compared to pick the
     * enabled background.
     */
    Button btn_practice;
    /**
     * Mode from the launching Intent, matched against eight string resources: year, subject,
     * chapter or topic, each as a test or as practice.
     */
    String test_type;
    RelativeLayout rl_main;
    /**
     * Stays 0 until a year item is picked, then becomes 1 for "1st Year" or 2 for "2nd Year". The
     * subject and chapter listeners read it to choose the first- or second-year data file, and it
     * is sent on as the year extra.
     */
    int year = 0;

    /**
     * Filled by init(), which must run before onCreate builds the year adapter from it.
     */
    ArrayList<String> yearList = new ArrayList<>();
    /**
     * Replaced by the year listener with the subjects read for that year and exam. If no exam
     * branch matches, the previous list is kept as it was.
     */
    ArrayList<String> subList = new ArrayList<>();
    /**
     * Replaced by the subject listener in chapter and topic modes. It is left unchanged when the
     * exam type matches none of the checked values.
     */
    ArrayList<String> chapList = new ArrayList<>();

    /**
     * These adapters are replaced, not cleared, whenever the level above changes, so entries from
     * an earlier choice never carry over.
     */
    MCQSpinnerAdapter sub_adapter;
    MCQSpinnerAdapter chap_adapter;
    MCQSpinnerAdapter topic_adapter;
    /**
     * Source of the subject, chapter and topic lists; each lookup takes a file path read from
     * string resources.
     */
    JsonGsonClass JGClass;

    /**
     * Sets up the screen in a fixed order. init() binds views and fills yearList, test_type then
     * shapes the layout and button text, and only after that are adapters and listeners attached,
     * because the listeners read the button text set here. test_type must be present in the
     * Intent: if it is missing it is null, and the first equalsIgnoreCase on it throws.
     * test_exam_type is read the same way by the listeners in every mode except the two year
     * modes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcqselection);
        init();
        /*getting test_type to know which test action the user selected*/
        test_type = getIntent().getStringExtra("test_type");
        Log.v(TAG, "test_type - " + test_type);
        /*changing components for whole activity depending on test_type*/
        if(test_type.equalsIgnoreCase(getString(R.string.test_type_year))){
            /*if user selects test based on Year this will be changed*/
            tv_title.setText(R.string.yeartest);
            // Year modes show only the year spinner, so choosing a year alone enables the button.
            tv_subtitle.setText(R.string.selyeartest);
            sp_sub.setVisibility(View.GONE);
            tv_sub.setVisibility(View.GONE);
            sp_chap.setVisibility(View.GONE);
            tv_chap.setVisibility(View.GONE);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
            Log.v(TAG, "test_type - " + test_type);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_practice_year))){
            /*if user selects practice based on Year this will be changed*/
            tv_title.setText(R.string.yearpractice);
            tv_subtitle.setText(R.string.selyearpractice);
            sp_sub.setVisibility(View.GONE);
            tv_sub.setVisibility(View.GONE);
            sp_chap.setVisibility(View.GONE);
            tv_chap.setVisibility(View.GONE);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
            // Practice modes differ from test modes only in this background colour and the button
            // label. That label is what the listeners later check to choose the button drawable.
            rl_main.setBackgroundColor(getResources().getColor(R.color.mcqpractice));
            btn_practice.setText(R.string.strpractice);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_sub))){
            /*if user selects test based on Subject this will be changed*/
            tv_title.setText(R.string.subtest);
            // Subject modes keep year and subject visible and hide chapter and topic.
            tv_subtitle.setText(R.string.selsubtest);
            sp_chap.setVisibility(View.GONE);
            tv_chap.setVisibility(View.GONE);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_practice_sub))){
            /*if user selects practice based on Subject this will be changed*/
            tv_title.setText(R.string.subpractice);
            tv_subtitle.setText(R.string.selsubpractice);
            sp_chap.setVisibility(View.GONE);
            tv_chap.setVisibility(View.GONE);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
            rl_main.setBackgroundColor(getResources().getColor(R.color.mcqpractice));
            btn_practice.setText(R.string.strpractice);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_chap))){
            /*if user selects test based on Chapter this will be changed*/
            tv_title.setText(R.string.chaptest);
            // Chapter modes hide only the topic level.
            tv_subtitle.setText(R.string.selchaptest);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))){
            /*if user selects practice based on Chapter this will be changed*/
            tv_title.setText(R.string.chappractice);
            tv_subtitle.setText(R.string.selchappractice);
            sp_topic.setVisibility(View.GONE);
            tv_topic.setVisibility(View.GONE);
            rl_main.setBackgroundColor(getResources().getColor(R.color.mcqpractice));
            btn_practice.setText(R.string.strpractice);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_topic))){
            /*if user selects test based on Topic this will be changed*/
            tv_title.setText(R.string.topictest);
            // Topic modes hide nothing, so all four choices are needed before the button is
            // enabled.
            tv_subtitle.setText(R.string.seltopictest);
        }else if(test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))){
            /*if user selects practice based on Topic this will be changed*/
            tv_title.setText(R.string.topicpractice);
            tv_subtitle.setText(R.string.seltopicpractice);
            rl_main.setBackgroundColor(getResources().getColor(R.color.mcqpractice));
            btn_practice.setText(R.string.strpractice);
        }
        // The placeholder "Year" is appended after the real years, and the selection is moved to
        // position getCount() as the adapter reports it. Every listener treats an item whose text
        // equals its placeholder, ignoring case, as no choice. If test_type matched none of the
        // branches above, the screen keeps all four spinners and the test styling.
        MCQSpinnerAdapter year_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
        year_adapter.addAll(yearList);
        year_adapter.add("Year");
        sp_year.setAdapter(year_adapter);
        sp_year.setSelection(year_adapter.getCount());

        // Runs on each year selection, including the placeholder selected at startup. In year
        // modes it only records the year and enables the button. In every other mode it loads the
        // subjects for that year and exam, and resets the chapter and topic spinners so no choice
        // from a previous year survives.
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(test_type.equalsIgnoreCase(getString(R.string.test_type_year)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_year))){
                    // The placeholder leaves both year and the button untouched, so the button
                    // stays as init() left it.
                    if(!sp_year.getSelectedItem().toString().equalsIgnoreCase("Year")){
                        if(sp_year.getSelectedItem().toString().equalsIgnoreCase("1st Year")){
                            year = 1;
                        }else if(sp_year.getSelectedItem().toString().equalsIgnoreCase("2nd Year")){
                            year = 2;
                        }
                        // The button drawable follows the label: text equal to strpractice means a
                        // practice mode and gets the practice background, while any other text
                        // gets the take-test background.
                        btn_practice.setEnabled(true);
                        if(!btn_practice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.strpractice))){
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_taketestnoradius));
                        }else {
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practicenoradius));
                        }
                        Log.v(TAG, "test_type - " + test_type);
                    }
                }else{
                    // Example: picking "2nd Year" in a chapter test sets year to 2 and loads the
                    // second-year subjects for the exam. It then resets the chapter spinner and
                    // disables the button until a subject and a chapter are chosen again. The
                    // placeholder matches neither branch and changes nothing.
                    if(sp_year.getSelectedItem().toString().equalsIgnoreCase("1st Year")){
                        year = 1;
                        // For the first year only jee, eamcet and neet are checked; any other exam
                        // type leaves subList as it was.
                        if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJsonJee_1));
                        }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJson_1));
                        }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))){
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJsonNeet_1));
                        }
                        // A fresh adapter drops the old subjects. "Subject" is appended last as
                        // the placeholder and selected, so the user must choose a subject again.
                        sub_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        sub_adapter.addAll(subList);
                        sub_adapter.add("Subject");
                        sp_sub.setAdapter(sub_adapter);
                        sp_sub.setSelection(sub_adapter.getCount());

                        // Chapters cannot be filled until a subject is picked, so this spinner is
                        // reset to placeholders only, and the button is disabled because a chapter
                        // is required again. In subject modes neither branch runs, so the button
                        // is not changed here.
                        if(test_type.equalsIgnoreCase(getString(R.string.test_type_chap)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))){
                            chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            chap_adapter.add("Chapter");
                            chap_adapter.add("Chapter");
                            sp_chap.setAdapter(chap_adapter);
                            sp_chap.setSelection(chap_adapter.getCount());
                            btn_practice.setEnabled(false);
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                        }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_topic)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))){
                            chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            chap_adapter.add("Chapter");
                            chap_adapter.add("Chapter");
                            sp_chap.setAdapter(chap_adapter);
                            sp_chap.setSelection(chap_adapter.getCount());
                            // Topic modes reset the topic spinner as well, since it depends on the
                            // chapter that was just cleared.
                            topic_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            topic_adapter.add("Topic");
                            topic_adapter.add("Topic");
                            sp_topic.setAdapter(topic_adapter);
                            sp_topic.setSelection(topic_adapter.getCount());
                            btn_practice.setEnabled(false);
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                        }
                    }else if(sp_year.getSelectedItem().toString().equalsIgnoreCase("2nd Year")){
                        year = 2;
                        // Unlike the first-year block, the final else sends neet and any unmatched
                        // exam type to the neet second-year file.
                        if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJsonJee_2));
                        }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJson_2));
                        }else {
                            subList = JGClass.getSubjects(MCQSelectionActivity.this, getResources().getString(R.string.path_geneJsonNeet_2));
                        }
                        // Same rebuild as for the first year, using the second-year subjects.
                        sub_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        sub_adapter.addAll(subList);
                        sub_adapter.add("Subject");
                        sp_sub.setAdapter(sub_adapter);
                        sp_sub.setSelection(sub_adapter.getCount());

                        if(test_type.equalsIgnoreCase(getString(R.string.test_type_chap)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))){
                            chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            chap_adapter.add("Chapter");
                            chap_adapter.add("Chapter");
                            sp_chap.setAdapter(chap_adapter);
                            sp_chap.setSelection(chap_adapter.getCount());
                            btn_practice.setEnabled(false);
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                        }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_topic)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))){
                            chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            chap_adapter.add("Chapter");
                            chap_adapter.add("Chapter");
                            sp_chap.setAdapter(chap_adapter);
                            sp_chap.setSelection(chap_adapter.getCount());
                            topic_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                            topic_adapter.add("Topic");
                            topic_adapter.add("Topic");
                            sp_topic.setAdapter(topic_adapter);
                            sp_topic.setSelection(topic_adapter.getCount());
                            btn_practice.setEnabled(false);
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs on each subject selection. In subject modes a real subject enables the button. In
        // chapter and topic modes it loads that subject's chapters for the stored year and exam
        // instead. The placeholder always disables the button.
        sp_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!sp_sub.getSelectedItem().toString().equalsIgnoreCase("Subject")){
                    if(test_type.equalsIgnoreCase(getString(R.string.test_type_sub)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_sub))){
                        btn_practice.setEnabled(true);
                        if(!btn_practice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.strpractice))){
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_taketestnoradius));
                        }else {
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practicenoradius));
                        }
                    }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_chap)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))){
                        // Here year is 1 or 2, because subjects appear only after the year
                        // listener loaded them. The two ifs are independent but exclusive on that
                        // value. An exam type matching none of the three leaves chapList
                        // unchanged.
                        if(year == 1){
                            if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_1));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_1));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_1));
                            }
                        }if(year == 2){
                            if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_2));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_2));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_2));
                            }
                        }
                        // Chapters for the chosen subject, with "Chapter" appended and selected,
                        // so the button stays disabled until a chapter is picked.
                        chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        chap_adapter.addAll(chapList);
                        chap_adapter.add("Chapter");
                        sp_chap.setAdapter(chap_adapter);
                        sp_chap.setSelection(chap_adapter.getCount());
                        btn_practice.setEnabled(false);
                        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                    }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_topic)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))){
                        // Same chapter lookup as in the chapter modes. Topic modes additionally
                        // reset the topic spinner below.
                        if(year == 1){
                            if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_1));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_1));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_1));
                            }
                        }if(year == 2){
                            if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_2));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_eamcet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_2));
                            }else if(getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))){
                                chapList = JGClass.getChapters(sp_sub.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_2));
                            }
                        }
                        chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        chap_adapter.addAll(chapList);
                        chap_adapter.add("Chapter");
                        sp_chap.setAdapter(chap_adapter);
                        sp_chap.setSelection(chap_adapter.getCount());

                        // The topic list depends on the chapter, which was just reset, so it holds
                        // only placeholders until a chapter is chosen.
                        topic_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        topic_adapter.add("Topic");
                        topic_adapter.add("Topic");
                        sp_topic.setAdapter(topic_adapter);
                        sp_topic.setSelection(topic_adapter.getCount());
                        btn_practice.setEnabled(false);
                        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                    }
                }else{
                    // Reached for the placeholder in any mode, including when the year listener
                    // has just reset this spinner.
                    btn_practice.setEnabled(false);
                    btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In chapter modes a real chapter enables the button. In topic modes it loads that
        // chapter's topics and keeps the button disabled until a topic is picked. Selecting the
        // placeholder changes nothing here, so the button keeps whatever state the last rebuild
        // above gave it.
        sp_chap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Starts empty, so if year were neither 1 nor 2 the topic spinner would get only
                // its placeholder.
                ArrayList<String> topicList = new ArrayList<>();
                if(!sp_chap.getSelectedItem().toString().equalsIgnoreCase("Chapter")){
                    if(test_type.equalsIgnoreCase(getString(R.string.test_type_chap)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_chap))){
                        btn_practice.setEnabled(true);
                        if(!btn_practice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.strpractice))){
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_taketestnoradius));
                        }else {
                            btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practicenoradius));
                        }
                    }else if(test_type.equalsIgnoreCase(getString(R.string.test_type_topic)) || test_type.equalsIgnoreCase(getString(R.string.test_practice_topic))){
                        // The exam type is matched here in the order jee, neet, then everything
                        // else, whereas the chapter lookup names eamcet explicitly and ignores
                        // unmatched types.
                        if(year == 1) {
                            // Topics are read from the same file as the chapters: jee and neet have
                            // their own, any other exam type reads the general file for that year.
                            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_1));
                            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))) {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_1));
                            } else {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_1));
                            }
                        }else if(year == 2){
                            if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_jee))) {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonJee_2));
                            } else if (getIntent().getStringExtra("test_exam_type").equalsIgnoreCase(getString(R.string.test_type_neet))) {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJsonNeet_2));
                            } else {
                                topicList = JGClass.gettopics(sp_sub.getSelectedItem().toString(), sp_chap.getSelectedItem().toString(), getResources().getString(R.string.path_geneJson_2));
                            }
                        }
                        // Rebuilt the same way as the other levels: data first, then "Topic"
                        // appended and selected.
                        topic_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
                        topic_adapter.addAll(topicList);
                        topic_adapter.add("Topic");
                        sp_topic.setAdapter(topic_adapter);
                        sp_topic.setSelection(topic_adapter.getCount());
                        // The button stays off until the topic listener sees a real topic.
                        btn_practice.setEnabled(false);
                        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Any real topic enables the button and picks its drawable from the label. In non-topic
        // modes the hidden topic spinner only ever holds its placeholder, because only topic modes
        // fill it, so this never enables the button there. Selecting the placeholder does nothing
        // here; disabling is left to the listeners that rebuild this adapter.
        sp_topic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> topicList = new ArrayList<>();
                if(!sp_topic.getSelectedItem().toString().equalsIgnoreCase("Topic")) {
                    btn_practice.setEnabled(true);
                    if(!btn_practice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.strpractice))){
                        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_taketestnoradius));
                    }else {
                        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practicenoradius));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Hands every level's current text to TestInfoActivity, hidden levels included. For a year
        // test, subName is "Subject", chapName is "Chapter" and topicName is "Topic", so the
        // extras for unused levels carry placeholder text rather than null.
        btn_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it_ti = new Intent(MCQSelectionActivity.this, TestInfoActivity.class);
                Log.v(TAG, "year - " + year);
                Log.v(TAG, "test_type - " + test_type);
                it_ti.putExtra("test_type", test_type);
                // Sent as an int, 1 or 2 once a year has been chosen.
                it_ti.putExtra("year", year);
                it_ti.putExtra("subName", sp_sub.getSelectedItem().toString());
                it_ti.putExtra("chapName", sp_chap.getSelectedItem().toString());
                it_ti.putExtra("topicName", sp_topic.getSelectedItem().toString());
                // Passed through unchanged, and null if the launching Intent lacked it.
                it_ti.putExtra("test_exam_type", getIntent().getStringExtra("test_exam_type"));
                startActivity(it_ti);
                // finish() removes this screen from the back stack, so pressing back in the next
                // activity does not return here.
                finish();
            }
        });
    }

    /**
     * Binds every view and gives the subject, chapter and topic spinners adapters that hold only
     * their placeholder label, so the dependent spinners show a label before any data is loaded.
     * It also builds yearList from saved preferences, which onCreate needs before it builds the
     * year adapter.
     */
    private void init() {
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        sp_year = (Spinner) findViewById(R.id.sp_year);
        sp_sub = (Spinner) findViewById(R.id.sp_sub);
        sp_chap = (Spinner) findViewById(R.id.sp_chap);
        sp_topic = (Spinner) findViewById(R.id.sp_topic);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        tv_chap = (TextView) findViewById(R.id.tv_chap);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        btn_practice = (Button) findViewById(R.id.btn_practice);
        // Disabled until a complete selection exists. Each listener re-enables it only for a real
        // choice at the deepest visible level.
        btn_practice.setEnabled(false);
        btn_practice.setBackground(getResources().getDrawable(R.drawable.btn_bg_practice_unselectednoradius));
        JGClass = new JsonGsonClass();
        // Holds only the "Subject" label until the year listener replaces this adapter with real
        // subjects.
        sub_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
        sub_adapter.add("Subject");
        sub_adapter.add("Subject");
        sp_sub.setAdapter(sub_adapter);
        sp_sub.setSelection(sub_adapter.getCount());
        chap_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
        chap_adapter.add("Chapter");
        chap_adapter.add("Chapter");
        sp_chap.setAdapter(chap_adapter);
        sp_chap.setSelection(chap_adapter.getCount());
        topic_adapter = new MCQSpinnerAdapter(MCQSelectionActivity.this, android.R.layout.simple_list_item_1);
        topic_adapter.add("Topic");
        topic_adapter.add("Topic");
        sp_topic.setAdapter(topic_adapter);
        sp_topic.setSelection(topic_adapter.getCount());
        // The first year is always offered.
        yearList.add("1st Year");
        SharedPreferences sp = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        String class_type = sp.getString("class_id", "0");
        // A stored class_id of "1" limits the choice to the first year. Any other value, including
        // the "0" default used when nothing is stored, also offers "2nd Year".
        if(!class_type.equalsIgnoreCase("1")){
            yearList.add("2nd Year");
        }
    }
}
