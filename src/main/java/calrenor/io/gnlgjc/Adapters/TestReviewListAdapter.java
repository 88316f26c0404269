/*
 * Builds the list shown when reviewing answers after a test. Each row labels its question and
 * marks it as skipped, correct or wrong, each with its own color resource. The test_type given at
 * construction decides the label. Exam-style types use the question's stored number, and all other
 * types number the rows from 1 by position.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TestModel.Question;

public class TestReviewListAdapter extends RecyclerView.Adapter<TestReviewListAdapter.ViewHolder> {
    private List<Question> queslist;
    private Context _context;
    private String test_type;

    public TestReviewListAdapter(Context context, List<Question> queslist, String test_type) {
        this.queslist=queslist;
        _context=context;
        this.test_type = test_type;

    }

    @Override
    public TestReviewListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_test_explist, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TestReviewListAdapter.ViewHolder holder, int position) {
        // The value "blank" (any case) marks a skipped question; it is checked first, so a skipped
        // question is never reported as correct or wrong.
        if(queslist.get(position).getSelectedAnswer().equalsIgnoreCase("blank")){
            holder.gans_tv.setText("Skipped");
            holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.skiped_ans));
        }else if(queslist.get(position).getSelectedAnswer().equalsIgnoreCase(queslist.get(position).getCorrectanswer())){
            holder.gans_tv.setText("Correct Answer");
            holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.correct_ans));
        }else {
            holder.gans_tv.setText("Wrong Answer");
            holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.wrong_ans));
        }
        // For the three exam types read from string resources, the year type and the three
        // p-prefixed types, the question's own number is shown. Otherwise row 0 shows "Question
        // 1".
        if(test_type.equalsIgnoreCase(_context.getString(R.string.test_type_eamcet))||
                test_type.equalsIgnoreCase(_context.getString(R.string.test_type_jee))||
                test_type.equalsIgnoreCase(_context.getString(R.string.test_type_neet))||
                test_type.equalsIgnoreCase(_context.getString(R.string.test_type_year))||
                test_type.equalsIgnoreCase("peamcet")||
                test_type.equalsIgnoreCase("pjee")||
                test_type.equalsIgnoreCase("pneet")){
            holder.sno_tv.setText("Question "+queslist.get(position).getQuesNO());
        }else {
            holder.sno_tv.setText("Question "+(position+1));
        }

    }

    @Override
    public int getItemCount() {
        return queslist.size();
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Ids equal positions, so a given id follows the slot, not the question, if the list is
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView sno_tv,gans_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            sno_tv=(TextView)itemView.findViewById(R.id.sno_tv);
            gans_tv=(TextView)itemView.findViewById(R.id.gans_tv);
        }
    }
}
