/*
 * Shows per-chapter analytics for one year. The "year" extra picks a resource path, and the
 * subjects read from that path fill a spinner. Each spinner selection reloads that subject's
 * chapters into the RecyclerView. init must run before the title is set and before the listener is
 * attached, because it fills year, path and the helper that loadChapters uses.
 */
package calrenor.io.gnlgjc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import calrenor.io.gnlgjc.Adapters.AnalyticsSpinnerAdapter;
import calrenor.io.gnlgjc.Adapters.ChapterAnalyticsAdapter;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

@SuppressWarnings({"NullableProblems", "CanBeFinal", "SameParameterValue"})
public class AnalyticsChapDetailActivity extends AppCompatActivity {
    private static final String TAG = "Alex - "+AnalyticsChapDetailActivity.class.getName();
    @BindView(R.id.spinner_sup)
    Spinner spinnerSup;
    @BindView(R.id.rv_chaplist)
    RecyclerView rvChaplist;
    @BindView(R.id.tv_title)
    TextView toolbarTitle;
    // Created in init and reused by every loadChapters call, so it is null until init has run.
    JsonGsonClass JGClass;
    AnalyticsSpinnerAdapter sub_adapter;
    // Both are set in init from the "year" extra. When year is neither "FirstYear" nor
    // "SecondYear", path stays null and subList stays the empty list created below.
    String path,year;
    ArrayList<String> subList=new ArrayList<>();
    ArrayList<SubjectChapter> chapList=new ArrayList<>();
    ChapterAnalyticsAdapter chapterAnalyticsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_chap_detail);
        ButterKnife.bind(AnalyticsChapDetailActivity.this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // init has to come first, because the title text on the next line reads year.
        init();
        toolbarTitle.setText(year+" "+"Chapter Details");

        // Chapters are loaded only from this callback; onCreate makes no direct loadChapters call.
        spinnerSup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadChapters(year,spinnerSup.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Reloads chapters for the spinner's current subject; the subName argument is not read, the
    // selected item is queried again. When the list comes back empty the adapter is removed, so no
    // chapters of the earlier subject remain visible.
    private void loadChapters(String year, String subName) {
        chapList=JGClass.getAllSubjectChapArray(AnalyticsChapDetailActivity.this,spinnerSup.getSelectedItem().toString(),path);
        Log.v(TAG,"chapSize - "+chapList.size());
        if (chapList.size()>0){
            Log.v(TAG,"alex - "+chapList.size());
            // The comparison ignores case, so "firstyear" also maps to "1". If year matches
            // neither value, chapterAnalyticsAdapter keeps its previous value, which is null on
            // the first load.
            if (year.equalsIgnoreCase("FirstYear")){
             chapterAnalyticsAdapter=new ChapterAnalyticsAdapter(this,"1",spinnerSup.getSelectedItem().toString(),chapList);
            }
            if (year.equalsIgnoreCase("SecondYear")){
               chapterAnalyticsAdapter=new ChapterAnalyticsAdapter(this,"2",spinnerSup.getSelectedItem().toString(),chapList);
            }
            rvChaplist.setAdapter(chapterAnalyticsAdapter);
        } else {
            rvChaplist.setAdapter(null);
        }
    }

    private void init() {
        // Callers must pass a "year" extra, because the equalsIgnoreCase call below is made on it
        // directly.
        year=getIntent().getStringExtra("year");
        JGClass =new JsonGsonClass();
        if (year.equalsIgnoreCase("FirstYear")){
            path=getResources().getString(R.string.path_geneJson_1);
            subList=JGClass.getSubjects(AnalyticsChapDetailActivity.this, path);
        }
        else if (year.equalsIgnoreCase("SecondYear")){
            path=getResources().getString(R.string.path_geneJson_2);
            subList=JGClass.getSubjects(AnalyticsChapDetailActivity.this, path);
        }
        Log.v(TAG,"ssize"+subList.size());
        // Spinner items are plain subject strings shown in the platform's single-line list item
        // layout.
        sub_adapter=new AnalyticsSpinnerAdapter(AnalyticsChapDetailActivity.this,android.R.layout.simple_list_item_1);
        sub_adapter.addAll(subList);
        spinnerSup.setAdapter(sub_adapter);
        // The layout manager is set once here, and loadChapters only swaps adapters.
        rvChaplist.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public boolean onSupportNavigateUp() {
       // The toolbar's up arrow acts as the back key, and returning true marks the navigation as
       // handled.
       onBackPressed();
       return true;
    }
}
