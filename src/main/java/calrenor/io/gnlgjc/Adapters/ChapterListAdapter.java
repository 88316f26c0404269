/*
 * Shows a subject's chapters as cards, each with a 1-based number, the chapter name and a count of
 * its topics. On each bind it asks DatabaseHandler whether the chapter is accessible by its id,
 * and it greys out and flattens the card when it is not. The adapter only displays rows and
 * attaches no click handling.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;

@SuppressWarnings("ALL")
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.MyViewHolder> {
    private static final String TAG = "Tracer -" + ChapterListAdapter.class.getName();

    private List<SubjectChapter> SubjectChapters;
    private Context _context;
    /**
     * Opened in the constructor and queried once per bind for the chapter's access state.
     */
    DatabaseHandler db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_chap_no, tv_chap_name, tv_chaptopic_count;
        LinearLayout ll_chap;
        CardView cv_chapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_chap_no = (TextView) itemView.findViewById(R.id.tv_chap_no);
            tv_chaptopic_count = (TextView) itemView.findViewById(R.id.tv_chaptopic_count);
            tv_chap_name = (TextView) itemView.findViewById(R.id.tv_chap_name);
            ll_chap = (LinearLayout) itemView.findViewById(R.id.ll_chap);
            cv_chapter = (CardView) itemView.findViewById(R.id.cv_chapter);
        }
    }

    public ChapterListAdapter(Context context, List<SubjectChapter> SubjectChapters) {
        this.SubjectChapters = SubjectChapters;
        this._context = context;
        db = new DatabaseHandler(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_active_chapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubjectChapter subChap = SubjectChapters.get(position);
        Log.v(TAG, subChap.getChapterName());
        // The greyed styling is applied here but never reset; because getItemViewType returns the
        // position, a holder comes back only for the same row and is not recycled into another
        // chapter.
        if (!db.isChapterAccessible(subChap.getSubjectchapterid())) {
            holder.ll_chap.setBackgroundColor(_context.getResources().getColor(R.color.disabled_bg));
            holder.tv_chap_name.setTextColor(_context.getResources().getColor(R.color.disabled_text));
            holder.tv_chap_no.setTextColor(_context.getResources().getColor(R.color.disabled_text));
            // Zero elevation removes the card's shadow, so locked chapters look flat.
            holder.cv_chapter.setCardElevation(0);
        }

        holder.tv_chap_name.setText(subChap.getChapterName());
        // The number is the list position plus one, not a value taken from the chapter.
        holder.tv_chap_no.setText((position + 1) + "");
        // The topic count is the size of the chapter's topic list; a chapter with 5 topics shows
        // "5 Topics".
        holder.tv_chaptopic_count.setText(subChap.getChapterTopic().size() + " Topics");
    }

    @Override
    public int getItemCount() {
        return SubjectChapters.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
