/*
 * Shows per-topic analytics for one year using two linked spinners, one for subject and one for
 * chapter. The activity listens to both and tells them apart by view id. Choosing a subject
 * rebuilds the chapter spinner from that subject's chapters and reloads topics; choosing a chapter
 * only reloads topics. chapList must stay in step with the chapter spinner's items, because
 * loadTopics looks up the selected chapter's id by the spinner position.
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
import calrenor.io.gnlgjc.Adapters.TopicAnalyticsAdapter;
import calrenor.io.gnlgjc.Model.ChapterTopic;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

@SuppressWarnings({"NullableProblems", "CanBeFinal", "SameParameterValue"})
public class AnalyticsTopicDetailActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private static final String TAG = "Alex - "+AnalyticsTopicDetailActivity.class.getName();
    @BindView(R.id.spinner_sub)
    Spinner spinnerSub;
    @BindView(R.id.spinner_chap)
    Spinner spinnerChap;
    @BindView(R.id.rv_chaplist)
    RecyclerView rvTopiclist;
    @BindView(R.id.tv_title)
    TextView toolbarTitle;
    JsonGsonClass JGClass;
    // chap_adapter is replaced with a new adapter on each subject selection rather than cleared.
    AnalyticsSpinnerAdapter sub_adapter,chap_adapter;
    String path,year;
    ArrayList<String> subList=new ArrayList<>();
    ArrayList<SubjectChapter> chapList=new ArrayList<>();
    ArrayList<ChapterTopic> topicList=new ArrayList<>();
    TopicAnalyticsAdapter topicAnalyticsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_topic_detail);
        ButterKnife.bind(AnalyticsTopicDetailActivity.this);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setSubtitleTextColor(Color.BLACK);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        init();
        toolbarTitle.setText(year+" "+"Topic Details");

        spinnerSub.setOnItemSelectedListener(this);
        spinnerChap.setOnItemSelectedListener(this);
    }

    private void init() {
        year=getIntent().getStringExtra("year");
        JGClass =new JsonGsonClass();
        if (year.equalsIgnoreCase("FirstYear")){
            path=getResources().getString(R.string.path_geneJson_1);
            subList=JGClass.getSubjects(AnalyticsTopicDetailActivity.this, path);
        }
        else if (year.equalsIgnoreCase("SecondYear")){
            path=getResources().getString(R.string.path_geneJson_2);
            subList=JGClass.getSubjects(AnalyticsTopicDetailActivity.this, path);
        }
        Log.v(TAG,"ssize"+subList.size());
        sub_adapter=new AnalyticsSpinnerAdapter(AnalyticsTopicDetailActivity.this,android.R.layout.simple_list_item_1);
        sub_adapter.addAll(subList);
        spinnerSub.setAdapter(sub_adapter);

        // Fills the chapter spinner for the subject selected after setAdapter, so it has items
        // before any selection callback reads it.
        chapList=JGClass.getAllSubjectChapArray(AnalyticsTopicDetailActivity.this,spinnerSub.getSelectedItem().toString(),path);
        chap_adapter=new AnalyticsSpinnerAdapter(AnalyticsTopicDetailActivity.this,android.R.layout.simple_list_item_1);
        // Items are chapter names in chapList order, which keeps spinner position i matched to
        // chapList.get(i).
        for (SubjectChapter s:chapList) {
            chap_adapter.add(s.getChapterName());
        }
        spinnerChap.setAdapter(chap_adapter);
        rvTopiclist.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        // Branching on the view id is needed because one listener serves both spinners.
        if(spinner.getId() == R.id.spinner_sub) {
            chapList=JGClass.getAllSubjectChapArray(AnalyticsTopicDetailActivity.this,spinnerSub.getSelectedItem().toString(),path);
            chap_adapter=new AnalyticsSpinnerAdapter(AnalyticsTopicDetailActivity.this,android.R.layout.simple_list_item_1);
            for (SubjectChapter s:chapList) {
                chap_adapter.add(s.getChapterName());
            }
            // Swapping the adapter replaces the chapter items, and topics are then loaded for the
            // chapter now selected there.
            spinnerChap.setAdapter(chap_adapter);
            loadTopics(spinnerSub.getSelectedItem().toString(),spinnerChap.getSelectedItem().toString());
        } else if(spinner.getId() == R.id.spinner_chap) {
            loadTopics(spinnerSub.getSelectedItem().toString(),spinnerChap.getSelectedItem().toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    private void loadTopics(String subName, String chapName) {
        // The subName and chapName arguments are not read. The chapter id comes from chapList at
        // the chapter spinner's position and must be a decimal integer string, or Integer.parseInt
        // throws.
        topicList=JGClass.getAllChapTopicArray(AnalyticsTopicDetailActivity.this,spinnerSub.getSelectedItem().toString(),Integer.parseInt(chapList.get(spinnerChap.getSelectedItemPosition()).getSubjectchapterid()),path);
        Log.v(TAG,"topicSize - "+topicList.size());
        // On an empty topic list the adapter is removed, so no topics of the earlier chapter
        // remain on screen.
        if (topicList.size()>0){
            Log.v(TAG,"alex - "+chapList.size());
            // "FirstYear" passes "1" and "SecondYear" passes "2" to the adapter, along with the
            // subject and chapter names; any other year leaves topicAnalyticsAdapter unchanged.
            if (year.equalsIgnoreCase("FirstYear")){
                topicAnalyticsAdapter=new TopicAnalyticsAdapter(this,"1",spinnerSub.getSelectedItem().toString(),spinnerChap.getSelectedItem().toString(),topicList);
            }
            if (year.equalsIgnoreCase("SecondYear")){
                topicAnalyticsAdapter=new TopicAnalyticsAdapter(this,"2",spinnerSub.getSelectedItem().toString(),spinnerChap.getSelectedItem().toString(),topicList);
            }
            rvTopiclist.setAdapter(topicAnalyticsAdapter);
        } else {
            rvTopiclist.setAdapter(null);
        }
    }
}
