package calrenor.io.gnlgjc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calrenor.io.gnlgjc.TestModel.ChapterTopic;
import calrenor.io.gnlgjc.TestModel.SubjectChapter;
import calrenor.io.gnlgjc.TestModel.TestSubject;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.GrandLevel;

/**
 * Grand test home: pick a class (R.array.Classes_MPC) and one of the subject files of its test
 * folder. The first time a subject is opened its levels are created, one per chapter with
 * questions, in file order, five levels to a stage; then its level list opens.
 */
public class GrandMasterActivity extends AppCompatActivity {

    private static final String TAG = "Kiran -" + GrandMasterActivity.class.getName();
    /**
     * Five levels per stage, so the seventh kept chapter (n = 6) becomes Stage 2, Level 2.
     */
    private static final int LEVELS_PER_STAGE = 5;
    Spinner spClass;
    ListView lvSubjects;
    String[] classes;
    // Test folder of each class, in the order JsonGsonClass.getAllSubQuestions maps them.
    String[] classPaths;
    ArrayList<String> subFiles = new ArrayList<>();
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grand_master);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("Grand Master");

        init();

        spClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSubjects(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lvSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // subFiles is replaced together with the list adapter, so a row position always
                // indexes the list that row shows.
                openLevels(spClass.getSelectedItemPosition(), subFiles.get(position));
            }
        });
    }

    private void init() {
        db = new DatabaseHandler(this);
        classes = getResources().getStringArray(R.array.Classes_MPC);
        classPaths = new String[]{getString(R.string.path_test_6), getString(R.string.path_test_7),
                getString(R.string.path_test_8), getString(R.string.path_test_9), getString(R.string.path_test_10),
                getString(R.string.path_11_jeetest), getString(R.string.path_12_jeetest)};
        spClass = (Spinner) findViewById(R.id.sp_class);
        lvSubjects = (ListView) findViewById(R.id.lv_subjects);
        ArrayAdapter<String> class_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, classes);
        spClass.setAdapter(class_adapter);
        // Start on the student's own Inter year when it is known ("class_id" 1 or 2).
        SharedPreferences sh_Pref = getSharedPreferences("gnlgjcCredentials", MODE_PRIVATE);
        String class_id = sh_Pref.getString("class_id", "0");
        if (class_id.equalsIgnoreCase("1")) {
            // Indexes 5 and 6 are the two Inter-year folders in classPaths, so R.array.Classes_MPC
            // must keep the same order. The selection change also fires onItemSelected, which
            // loads that class's subjects.
            spClass.setSelection(5);
        } else if (class_id.equalsIgnoreCase("2")) {
            spClass.setSelection(6);
        }
    }

    /**
     * Subjects are the file names of the class's test folder without ".json", sorted.
     */
    private void loadSubjects(int classPos) {
        // A new list rather than clear(), so the adapter still showing the old class is never
        // changed under it.
        subFiles = new ArrayList<>();
        // The path is appended straight to the storage root, so each classPaths entry must start
        // with a separator.
        File dir = new File(Environment.getExternalStorageDirectory() + classPaths[classPos]);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().endsWith(".json")) {
                    // Drops the five characters of ".json", e.g. "Physics.json" becomes "Physics".
                    subFiles.add(f.getName().substring(0, f.getName().length() - 5));
                }
            }
            // listFiles gives no order, so sorting keeps the subject list stable between visits.
            Collections.sort(subFiles);
        }
        Log.v(TAG, classes[classPos] + " subjects - " + subFiles.size());
        lvSubjects.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subFiles));
        if (subFiles.isEmpty()) {
            Toast.makeText(this, "No Tests Available for " + classes[classPos], Toast.LENGTH_SHORT).show();
        }
    }

    private void openLevels(int classPos, String subFile) {
        String className = classes[classPos];
        // Levels are listed by subject name only, so the name carries the class: the same
        // subject file exists in several class folders. It still starts with the file's first
        // two letters, which is how TestGrandActivity's loader finds the file.
        String subName = subFile + " (" + className + ")";
        createLevels(className, subName, classPaths[classPos], subFile);
        // No levels means the file could not be read or no chapter had questions.
        if (db.getAllLevelsSub(subName).size() > 0) {
            Intent i = new Intent(GrandMasterActivity.this, GrandMasterSubList.class);
            i.putExtra("subName", subName);
            startActivity(i);
        } else {
            Toast.makeText(this, "No Chapters Available in " + subFile, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts the levels of a subject once (nothing is added when its first stage exists). The
     * chapter id is made unique across classes and subjects, because grandlevels.chapid is UNIQUE.
     */
    private void createLevels(String className, String subName, String folder, String subFile) {
        // The first inserted level is always in Stage 1, so any Stage 1 row means this subject was
        // already set up.
        if (db.getSubNameCount(subName, "Stage 1") > 0) {
            return;
        }
        List<SubjectChapter> chapters = null;
        try {
            // The folder value must end with a separator, because the file name is appended
            // directly.
            BufferedReader reader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getAbsolutePath() + folder + subFile + ".json"));
            Gson gson = new GsonBuilder().create();
            TestSubject subject = gson.fromJson(reader, TestSubject.class);
            reader.close();
            if (subject != null) {
                chapters = subject.getSubjectChapters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (chapters == null) {
            return;
        }
        int n = 0;
        for (SubjectChapter chapter : chapters) {
            // Skipped chapters do not advance n, so the stored levels stay consecutive with no
            // gaps.
            if (chapter.getChapterName() == null || questionCount(chapter) == 0) {
                continue;
            }
            // For example, class "A", file "Physics" and chapter id "3" give "A/Physics/3". The
            // chapter name is used when there is no id.
            String chapId = className + "/" + subFile + "/"
                    + (chapter.getChapterid() != null ? chapter.getChapterid() : chapter.getChapterName());
            // With n = 0 this gives Stage 1 and Level 1, with n = 4 Stage 1 and Level 5, and with
            // n = 5 Stage 2 and Level 1.
            String stage = "Stage " + (n / LEVELS_PER_STAGE + 1);
            String level = "Level " + (n % LEVELS_PER_STAGE + 1);
            db.addGrandLevel(new GrandLevel(className, subName, chapter.getChapterName(), chapId, stage, level, 0, 0, 0));
            n++;
        }
        Log.v(TAG, subName + " levels - " + n);
    }

    /**
     * A null topic list or a null question list counts as zero questions.
     */
    private int questionCount(SubjectChapter chapter) {
        int count = 0;
        if (chapter.getChapterTopic() != null) {
            for (ChapterTopic topic : chapter.getChapterTopic()) {
                if (topic.getQuestions() != null) {
                    count += topic.getQuestions().size();
                }
            }
        }
        return count;
    }

    /**
     * When this screen is the task root (opened from a grand result with a cleared task), Back
     * returns to the home screen.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            startActivity(new Intent(GrandMasterActivity.this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
