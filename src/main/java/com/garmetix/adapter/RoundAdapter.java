/*
 * Binds a list of maps, each with a char[][] under "data" and a String under "time", into
 * fixed-width record-view cells of a RecyclerView. Each cell is totalWidth/columns wide, and the
 * first and last columns/2 positions are drawn hidden as padding. onUpdate swaps the data and
 * column settings and rebinds everything. A click on a cell goes from its view holder to this
 * adapter, which forwards it to whichever listener was set through the setters at the end.
 */
package com.garmetix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.controls.XMRecordView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;
import java.util.Map;

public class RoundAdapter extends RecyclerView.Adapter<RoundAdapter.RoundViewHolder> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private Context mContext;
    private List<Map<String, Object>> dataList;

    private LayoutInflater inflater;

    private int totalWidth;
    private int columns;

    private int timeUnit;

    /**
     * A columns value at or below zero falls back to 4, which keeps the width division in
     * createRoundHolder from dividing by zero.
     */
    public RoundAdapter(Context context, List<Map<String, Object>> list, int totalWidth, int columns, int timeUnit) {
        this.mContext = context;
        this.dataList = list;
        this.totalWidth = totalWidth;
        if(columns<=0){
            columns = 4;
        }
        this.columns = columns;
        this.timeUnit = timeUnit;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return dataList == null?0:dataList.size();
    }

    @Override
    public RoundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRoundHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RoundViewHolder roundViewHolder,int i) {
        bindRound(roundViewHolder, i);
    }

    public RoundViewHolder createRoundHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.match_league_round_item_custom, parent, false);
        RoundAdapter.RoundViewHolder viewHolder = new RoundAdapter.RoundViewHolder(itemView, this, this);
        viewHolder.timeLayout = (LinearLayout) itemView.findViewById(R.id.match_league_roung_item_ll);
        viewHolder.recordView = (XMRecordView) itemView.findViewById(R.id.imageView);
        viewHolder.timeText = (TextView) itemView.findViewById(R.id.textView);
        // Integer division, e.g. totalWidth 1080 over 4 columns gives 270 pixels. The width is set
        // once, when the holder is created, not at bind time.
        viewHolder.timeLayout.getLayoutParams().width = totalWidth/columns;
        return viewHolder;
    }

    public void bindRound(RoundViewHolder viewHolder, int position){
        // 首尾各留出columns/2个空白项
        if(position<this.columns/2 || position>=getItemCount() - this.columns/2){
            viewHolder.recordView.setShow(false);
            viewHolder.recordView.requestLayout();

            return;
        }

        // The adapter's unit is multiplied by 60 before it reaches the view; the setter is skipped
        // when the view already holds that value.
        if(viewHolder.recordView.getTimeUnit()!=60*this.timeUnit){
            viewHolder.recordView.setTimeUnit(60*this.timeUnit);
        }
        // These casts throw ClassCastException if a data map holds another type under "data" or
        // "time".
        viewHolder.recordView.setData((char[][])dataList.get(position).get("data"));
        viewHolder.recordView.setShowTime((String) dataList.get(position).get("time"));
        viewHolder.recordView.requestLayout();
        viewHolder.recordView.setShow(true);
        // Flags only the last data cell: with 12 items and columns 4, position 9 passes because
        // 9+1 equals 12-2.
        if(position+1 == getItemCount()-this.columns/2){
            viewHolder.recordView.setLastTime(true);
        }else{
            viewHolder.recordView.setLastTime(false);
        }

    }

    public void onUpdate(List<Map<String, Object>> newData, int columns, int timeUnit){
        if(columns<=0){
            columns = 4;
        }
        this.columns = columns;
        this.timeUnit = timeUnit;
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up on the next bind.
        this.dataList = newData;

        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickListener != null){
            clickListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (longClickListener != null){
           longClickListener.onItemLongClick(parent, view, position, id);
        }
        // Returns false whether or not a listener ran, so the long click is never reported as
        // consumed.
        return false;
    }

    /**
     * The adapter passes itself as both listeners, so holder clicks come back to onItemClick and
     * onItemLongClick above with a null parent.
     */
    public static class RoundViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private LinearLayout timeLayout;
        private XMRecordView recordView;
        private TextView timeText;

        private AdapterView.OnItemClickListener clickListener;
        private AdapterView.OnItemLongClickListener longClickListener;

        public RoundViewHolder(View itemView, AdapterView.OnItemClickListener clickListener, AdapterView.OnItemLongClickListener longClickListener) {
            super(itemView);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null){
                // getItemId yields RecyclerView.NO_ID here because the adapter does not enable
                // stable ids.
                longClickListener.onItemLongClick(null, v, getPosition(), getItemId());
            }
            // Returning false leaves the long press unconsumed, so the view can still deliver a
            // click after it.
            return false;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null){
                clickListener.onItemClick(null, v, getPosition(), getItemId());
            }
        }
    }


    /**
     * Both are null until the setters are called, and events arriving before then are dropped.
     */
    private AdapterView.OnItemLongClickListener longClickListener;
    private AdapterView.OnItemClickListener clickListener;

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
