/*
 * Lists online tests as cards with their name, date and time. The action button is styled by the
 * fragNo given at construction and by the status string that getQuestionMap returns. With fragNo
 * 2, every button reads "View Result" and the missed icon stays only on tests marked MISSED. With
 * fragNo 1, Completed and INPROGRESS tests are restyled and other statuses keep the layout's
 * button and badge. Any other fragNo only sets the three text fields.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.Model.OnlineTestObj;
import calrenor.io.gnlgjc.R;

public class OnlineTestListAdapter extends RecyclerView.Adapter<OnlineTestListAdapter.MyViewHolder> {

    private List<OnlineTestObj> onlineTestObjList;
    private Context mContext;
    /**
     * Chooses the styling branch in onBindViewHolder; only the values 1 and 2 change the button or
     * icon.
     */
    private int fragNo  ;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDate, tvTime;
        public ImageView imgNew;
        public Button btnStart;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            imgNew=(ImageView)view.findViewById(R.id.img_new);
            btnStart=(Button)view.findViewById(R.id.btn_start);
        }
    }


    public OnlineTestListAdapter(Context mContext, List<OnlineTestObj> onlineTestObjList,int fragNo) {
        this.mContext = mContext;
        this.onlineTestObjList = onlineTestObjList;
        this.fragNo = fragNo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_online, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OnlineTestObj onlineTestObj = onlineTestObjList.get(position);
        holder.tvTitle.setText(onlineTestObj.getTestName());
        holder.tvDate.setText(onlineTestObj.getTestDate());
        holder.tvTime.setText(onlineTestObj.getTestTime());
        // In this branch the missed icon is put on every row and then hidden unless the status
        // equals MISSED, ignoring case.
        if(fragNo==2){
            holder.btnStart.setText("View Result ");
            holder.btnStart.setBackground(mContext.getResources().getDrawable(R.drawable.button_test_blue));
            holder.imgNew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_missed));
            if(!onlineTestObj.getQuestionMap().equalsIgnoreCase("MISSED")){
                holder.imgNew.setVisibility(View.GONE);
            }
        }else if(fragNo==1){
            // Statuses are compared ignoring case, and any status other than these two is left as
            // the layout draws it.
            if(onlineTestObj.getQuestionMap().equalsIgnoreCase("Completed")){
                holder.imgNew.setVisibility(View.GONE);
                holder.btnStart.setText("Completed ");
                holder.btnStart.setTextColor(mContext.getResources().getColor(R.color.c777777));
                holder.btnStart.setBackground(mContext.getResources().getDrawable(R.drawable.button_test_grey));
            }else if (onlineTestObj.getQuestionMap().equalsIgnoreCase("INPROGRESS")) {
                holder.imgNew.setVisibility(View.GONE);
                holder.btnStart.setText("INPROGRESS ");
                holder.btnStart.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btnStart.setBackground(mContext.getResources().getDrawable(R.drawable.button_test_orange));
            }
        }
    }

    @Override
    public int getItemCount() {
        return onlineTestObjList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same row and
        // the per-status styling above stays with that row.
        return position;
    }
}
