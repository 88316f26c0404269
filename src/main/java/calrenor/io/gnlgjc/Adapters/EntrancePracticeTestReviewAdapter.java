/*
 * Shows question cards for reviewing a practice test, each labelled with the question's own number
 * and marked with a tick, a minus or no icon depending on the stored answer. Tapping a card calls
 * back into the hosting TestEntrancePracticeActivity to load that question and then calls
 * slideUpDown(2). The context passed in must therefore be that activity, or the cast fails.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TestEntrancePracticeActivity;
import calrenor.io.gnlgjc.TestModel.Question;

@SuppressWarnings("ALL")
public class EntrancePracticeTestReviewAdapter extends RecyclerView.Adapter<EntrancePracticeTestReviewAdapter.ViewHolder> {
    private static final String TAG = "Tracer - " + EntrancePracticeTestReviewAdapter.class.getName();

    private List<Question> queslist;
    private Context _context;

    /**
     * Each holder listens for taps on its whole card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sno_tv;
        ImageView gans_img;

        public ViewHolder(View itemView) {
            super(itemView);
            sno_tv = (TextView) itemView.findViewById(R.id.sno_tv);
            gans_img = (ImageView) itemView.findViewById(R.id.img_gans);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the card is tapped rather than captured at bind, and the
            // activity is given the question's own number, not the position.
            int position = getAdapterPosition();
            ((TestEntrancePracticeActivity) _context).loadadapterQuestion(queslist.get(position).getQuesNO());
            ((TestEntrancePracticeActivity) _context).slideUpDown(2);

        }
    }

    public EntrancePracticeTestReviewAdapter(Context context, List<Question> queslist) {
        this.queslist = queslist;
        this._context = context;
        Log.v(TAG, queslist.size() + "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_test_quelist, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // "blank" in any letter case means no answer, so the icon is hidden but keeps its space;
        // an answer that matches the correct one case-insensitively gets a tick, and any other
        // answer gets a minus.
        if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("blank")) {
            holder.gans_img.setVisibility(View.INVISIBLE);
        } else if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase(queslist.get(position).getCorrectanswer())) {

            holder.gans_img.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_tick_white));
        }else {
            holder.gans_img.setImageDrawable(_context.getResources().getDrawable(R.drawable.ic_minus_white));
        }

        // The label uses getQuesNO, so it need not equal position + 1.
        holder.sno_tv.setText("Question " + queslist.get(position).getQuesNO());

    }

    @Override
    public int getItemCount() {
        return queslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
