/*
 * Renders the timing task list: each row shows a task's on and off times, the weekdays for each, a
 * once/repeat label, and either an on/off toggle or, in edit mode, a delete button. Button clicks
 * are forwarded with the row position to a TaskActionListener. Day values are bit masks in which
 * bits 0 to 6 mark Monday to Sunday and 0x80 marks a one-off task; formatDays turns a run of five
 * or more days into a "start to end" range.
 */
package com.smarthome.module.scenelamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.module.scenelamp.entity.TimingTaskItem;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class TimingTaskAdapter extends BaseAdapter {

	private Context mContext;
	private List<TimingTaskItem> mTasks;
	private TaskActionListener mActionListener;

	private LayoutInflater mInflater;
	
	public int mSelectedPosition = -1;
	/**
	 * Read on every getView; setEditMode does not refresh the list, so the caller must call
	 * notifyDataSetChanged for visible rows to change.
	 */
	public boolean mEditMode = false;

	/**
	 * Index matches the bit position in formatDays: index 0, bit 0, is Monday.
	 */
	private String[] mDayNames = {
			FunSDK.TS("Monday"),
			FunSDK.TS("Tuesday"),
			FunSDK.TS("Wednesday"),
			FunSDK.TS("Thursday"),
			FunSDK.TS("Friday"),
			FunSDK.TS("Saturday"),
			FunSDK.TS("Sunday"),
	};
	
	private String[] mRepeatNames = {
			FunSDK.TS("once"),
			FunSDK.TS("repeat"),
	};

	public TimingTaskAdapter(Context context, ArrayList<TimingTaskItem> tasks) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged.
		mTasks = tasks;
	}

	@Override
	public int getCount() {
		return mTasks == null ? 0 : mTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return mTasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setEditMode(boolean mode){
		if(mEditMode!=mode){
			mEditMode = mode;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if (convertView == null) {
			holder = new TaskViewHolder();
			convertView = mInflater.inflate(R.layout.item_task, parent, false);
			ViewUtils.initViewGroup((ViewGroup) convertView);
			holder.openTime = (TextView) convertView.findViewById(R.id.tv_open_time);
			holder.closeTime = (TextView) convertView.findViewById(R.id.tv_close_time);
			holder.openDate = (TextView) convertView.findViewById(R.id.tv_open_date);
			holder.closeDate = (TextView) convertView.findViewById(R.id.tv_close_date);
			holder.openState = (TextView) convertView.findViewById(R.id.tv_open_state);
			holder.closeState = (TextView) convertView.findViewById(R.id.tv_close_state);
			holder.operateButton = (ImageView) convertView.findViewById(R.id.iv_operate_button);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_operate_delete);
			holder.repeatMode = (TextView) convertView.findViewById(R.id.tv_repeat_model);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		// Edit mode swaps the toggle for the delete button; INVISIBLE keeps both slots in the
		// layout.
		if(mEditMode){
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.operateButton.setVisibility(View.INVISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.operateButton.setVisibility(View.VISIBLE);
		}
		TimingTaskItem task = mTasks.get(position);
		holder.openTime.setText(TimeUtils2.formatHhMm(task.getTimeStart()));
		holder.closeTime.setText(TimeUtils2.formatHhMm(task.getTimeStop()));
		String open  = formatDays(task.getDayStart());
		holder.openDate.setText(open);
		String close = formatDays(task.getDayStop());
		holder.closeDate.setText(close);
		//repeat
		if((task.getDayStart()&0x80)!=0){
			holder.repeatMode.setText(mRepeatNames[0]);
		}else{
			holder.repeatMode.setText(mRepeatNames[1]);
		}
		if(task.isEnable()){
			holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_on));
			holder.openTime.setTextColor(mContext.getResources().getColor(R.color.task_time));
			holder.closeTime.setTextColor(mContext.getResources().getColor(R.color.task_time));
			holder.openDate.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.closeDate.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.openState.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.closeState.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
		}else{
			holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_off));
			holder.openTime.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeTime.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.openDate.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeDate.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.openState.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeState.setTextColor(mContext.getResources().getColor(R.color.task_off));
		}
		// Listeners are set anew on every bind so a recycled row reports its current position, not
		// the one it was first built for.
		holder.operateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActionListener != null) {
					mActionListener.onToggleClick(position, view);
				}
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActionListener != null) {
					mActionListener.onDeleteClick(position, view);
				}
			}
		});
		return convertView;
	}
	
	// 连续5天及以上显示为"起始日 to 结束日"，否则按星期逐个显示
	private String formatDays(int dayStart) {
		String result = "";
		// 0x80 为单次标志位，不参与星期计算
		int day = dayStart & 0x7F;
		// Tracks one run of set bits from startPosition to endPostion; both are -1 while no run is
		// open.
		int startPosition = -1; 
		int endPostion = -1;
		int position = 0;
		do{
			if(((day&0x01)==1)){
				// start position
				if(startPosition==-1){
					startPosition = position;
					endPostion = startPosition;
				}else{
					endPostion++;
					// A set bit extends the run only if it sits right after the previous end;
					// otherwise the run is cleared and this bit does not open a new one.
					if((endPostion - position)==0){
						endPostion = position;
					}else{
						startPosition = -1;
						endPostion = -1;
					}
				}
			}
			position++;
			// The loop stops after the highest set bit; a mask of 0 runs the body once and leaves
			// both positions at -1.
			day = (day>>1);
		}while(day>0);
		// A difference of 4 or more means five or more days in a row, e.g. 0x1F gives start 0 and
		// end 4, so Monday to Friday; a cleared run gives -1 minus -1, that is 0.
		if((endPostion-startPosition)>=4){
			result = mDayNames[startPosition] + FunSDK.TS("to") + mDayNames[endPostion];
		}else{
			// Gets the unmasked value, 0x80 bit included.
			result = TimeFormatter.formatWeekRepeat(dayStart);
		}
		return result;
	}

	/**
	 * May stay unset; clicks are then ignored.
	 */
	public void setTaskActionListener(TaskActionListener listener) {
		mActionListener = listener;
	}

	/**
	 * position is the row index at the time the row was bound.
	 */
	public interface TaskActionListener {
		void onToggleClick(int position, View view);
		void onDeleteClick(int position, View view);
	}

	class TaskViewHolder {
		TextView openTime;
		TextView closeTime;
		TextView openDate;
		TextView closeDate;
		TextView openState;
		TextView closeState;
		ImageView operateButton;
		ImageView deleteButton;
		TextView repeatMode;
	}

}
