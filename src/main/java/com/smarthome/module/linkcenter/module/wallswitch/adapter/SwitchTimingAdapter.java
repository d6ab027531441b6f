/*
 * Lists switch timing tasks: start and stop times, start and stop day sets, a once or repeat
 * label, and either an enable button or a delete button. getView reuses row views through
 * ViewHolder, fills them from the SwitchTimingBean at that position, greys the texts of tasks with
 * Enable 0, and passes button clicks with the row position to operateListener when it holds one.
 * Day sets are bit masks, bit 0 Monday to bit 6 Sunday, with bit 7 marking a one-off task.
 * formatDays writes a single run of five to seven days as a range and hands other sets to
 * TimeFormatter.
 */
package com.smarthome.module.linkcenter.module.wallswitch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.module.wallswitch.entity.SwitchTimingBean;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SwitchTimingAdapter extends BaseAdapter{

	private List<SwitchTimingBean> timingList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Indexed by bit position, Monday at 0, so formatDays can use run bounds directly; texts are
	 * translated once when the adapter is created.
	 */
	private String[] weekDayNames = new String[]{
			FunSDK.TS("Monday"), FunSDK.TS("Tuesday"), FunSDK.TS("Wednesday"), FunSDK.TS("Thursday"),
			FunSDK.TS("Friday"), FunSDK.TS("Saturday"), FunSDK.TS("Sunday")
	};
	/**
	 * Index 0 is used when bit 7 of DayStart is set, index 1 otherwise.
	 */
	private String[] repeatModeNames = new String[]{FunSDK.TS("once"), FunSDK.TS("repeat")};

	// 添加删除标记模式
	private boolean editMode = false;

	public interface OnTaskOperateListener {
		void onOperateClick(int position, View v);
		void onDeleteClick(int position, View v);
	}

	private OnTaskOperateListener operateListener;

	public SwitchTimingAdapter(Context context, List<SwitchTimingBean> list) {
		timingList = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the flag; buttons switch when rows are next drawn through getView.
	 */
	public void setEditMode(boolean editMode) {
		if (this.editMode != editMode) {
			this.editMode = editMode;
		}
	}

	@Override
	public int getCount() {
		return timingList.size();
	}

	@Override
	public Object getItem(int position) {
		return timingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once at inflation and kept in the row's tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_task, parent, false);
			ViewUtils.initViewGroup((ViewGroup) convertView);
			holder.openTimeView = (TextView) convertView.findViewById(R.id.tv_open_time);
			holder.closeTimeView = (TextView) convertView.findViewById(R.id.tv_close_time);
			holder.openDateView = (TextView) convertView.findViewById(R.id.tv_open_date);
			holder.closeDateView = (TextView) convertView.findViewById(R.id.tv_close_date);
			holder.openStateView = (TextView) convertView.findViewById(R.id.tv_open_state);
			holder.closeStateView = (TextView) convertView.findViewById(R.id.tv_close_state);
			holder.operateButton = (ImageView) convertView.findViewById(R.id.iv_operate_button);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_operate_delete);
			holder.repeatModeView = (TextView)convertView.findViewById(R.id.tv_repeat_model);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 编辑模式
		if (editMode) {
			// INVISIBLE rather than GONE keeps the hidden button's space, so the row does not
			// shift between modes.
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.operateButton.setVisibility(View.INVISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.operateButton.setVisibility(View.VISIBLE);
		}

		SwitchTimingBean bean = timingList.get(position);
		holder.openTimeView.setText(TimeUtils2.formatHhMm(bean.TimeStart));
		holder.closeTimeView.setText(TimeUtils2.formatHhMm(bean.TimeStop));
		holder.openDateView.setText(formatDays(bean.DayStart));
		holder.closeDateView.setText(formatDays(bean.DayStop));
		// Only DayStart's bit 7 decides the label; DayStop's bit 7 is not read here.
		if((bean.DayStart & (1<<7)) != 0) {
			holder.repeatModeView.setText(repeatModeNames[0]);
		}else{
			holder.repeatModeView.setText(repeatModeNames[1]);
		}

		// 启用/禁用 操作
		if (bean.Enable == 0) {
			// Only Enable 0 counts as disabled; any other value gets the enabled icon and colours.
			holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_off));
			holder.openTimeView.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeTimeView.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.openDateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeDateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.openStateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
			holder.closeStateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
		} else {
			holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_on));
			holder.openTimeView.setTextColor(mContext.getResources().getColor(R.color.task_time));
			holder.closeTimeView.setTextColor(mContext.getResources().getColor(R.color.task_time));
			holder.openDateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.closeDateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.openStateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
			holder.closeStateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
		}

		// Listeners are set again on every bind so a recycled row reports its current position,
		// not the one it was created for.
		holder.operateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operateListener != null) {
					operateListener.onOperateClick(position, v);
				}
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operateListener != null) {
					operateListener.onDeleteClick(position, v);
				}
			}
		});
		return convertView;
	}


	/**
	 * 显示日期标记
	 * @param days 日期，按bit位排列，bit0表示周一，bit6表示周日
	 * @return 日期文本
	 */
	private String formatDays(int days) {
		// Tracks one run of consecutive set bits from bit 0 upwards. A set bit after a gap clears
		// the run, and the next set bit starts a new one, so only the run held at the end counts.
		// Bit 7, the one-off flag, is masked off before scanning.
		int d = days & 0x7F;
		int index = 0;
		int occurStart = -1, occurEnd = -1;
		// do-while runs once even for d == 0, leaving both bounds at -1.
		do {
			int bit = d & 0x01;
			if (bit == 1) {
				if (occurStart == -1) {
					occurStart = index;
					occurEnd = occurStart;
				} else {
					occurEnd++;
					// tempOccurIndex is 0 only when the previous set bit was at index - 1, so the
					// run continues.
					int tempOccurIndex = occurEnd - index;
					if (tempOccurIndex == 0) {
						occurEnd = index;
					} else {
						occurStart = -1;
						occurEnd = -1;
					}
				}
			}
			index++;
		} while ((d >>= 1) > 0);

		// Example: 0x1F ends with occurStart 0, occurEnd 4, difLen 4, giving Monday, to, Friday;
		// 0x7F gives difLen 6, Monday to Sunday.
		int difLen = occurEnd - occurStart;
		String formatRet;
		if (difLen < 4 || difLen > 6) {
			// Runs of one to four days, and no run at all, where both bounds are -1 and difLen is
			// 0, go to TimeFormatter with the unmasked value, bit 7 included.
			formatRet = TimeFormatter.formatWeekRepeat(days);
		} else {
			formatRet = weekDayNames[occurStart] + FunSDK.TS("to") + weekDayNames[occurEnd];
		}

		return formatRet;
	}
	
	
	/**
	 * Views of one row, found once at inflation and kept in the row's tag.
	 */
	class ViewHolder {
		TextView openTimeView;
		TextView closeTimeView;
		TextView openDateView;
		TextView closeDateView;
		TextView openStateView;  // “开”状态
		TextView closeStateView;   // “关”状态
		TextView repeatModeView;
		ImageView operateButton;
		ImageView deleteButton;
	}
}
