/*
 * Lists the timing entries of an infrared remote, one row each with its start time, its repeat
 * days plus a once-or-repeat label, and an on/off check. Clicking a row's check toggles it and
 * reports the row position and new state to the ToggleListener set through setCheckListener. The
 * adapter never writes that state back to the list, so the next bind shows getEnable again unless
 * the listener updates the entry.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * @function  定时设置动作适配器
 */

public class TimingAdapter extends BaseAdapter {
	private Context mContext;
	private List<InfraredRemoteTiming> mTimingList;
    private ToggleListener checkListener;
	/**
	 * The labels are looked up through FunSDK.TS once, when the adapter is constructed.
	 */
	private String[] repeatOptions = {FunSDK.TS("once"), FunSDK.TS("repeat")};
	private InfraredRemoteTiming currentTiming;
	
	public TimingAdapter(Context context, List<InfraredRemoteTiming> Timingist) {
		this.mContext = context;
		this.mTimingList = Timingist;
	}

	@Override
	public int getCount() {
		return mTimingList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTimingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TimingViewHolder holder = null;
		if(convertView == null) {
			holder = new TimingViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.linkcenter_sub_timing_item, parent, false);
			ViewUtils.initViewGroup((ViewGroup) convertView.findViewById(R.id.layoutRoot));

			holder.txtLeft = (TextView)convertView.findViewById(R.id.txtLeft);
			holder.checkTxtRight = (CheckedTextView)convertView.findViewById(R.id.checkedTxtRight);
			final TimingViewHolder finalHolder = holder;
			// Attached only when a row is inflated; the same listener serves every position the
			// recycled row later shows.
			holder.checkTxtRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.checkTxtRight.toggle();

					if (null != checkListener) {
						// the row may have been recycled, so the bound position is read from the tag
						checkListener.onToggle((Integer) finalHolder.checkTxtRight.getTag(), finalHolder.checkTxtRight.isChecked());
					}
				}
			});
			holder.txtStatus = (TextView)convertView.findViewById(R.id.txtStatus);
			convertView.setTag(holder);
		}
		else {
			holder = (TimingViewHolder)convertView.getTag();
		}
		// Set on every bind, before the data guard, so the click listener reports the position the
		// row currently shows.
		holder.checkTxtRight.setTag(position);

		if (mTimingList != null && !mTimingList.isEmpty()) {
			currentTiming = mTimingList.get(position);
			holder.txtLeft.setText(TimeUtils2.formatHhMm(currentTiming.getTimeStart()));
			// Bit 0x80 of dayStart picks the label: set means once, clear means repeat. For
			// example 0x81 has the bit set and shows once, while 0x7F shows repeat; the whole
			// value also goes to formatWeekRepeat.
			holder.txtStatus.setText(TimeFormatter.formatWeekRepeat(currentTiming.getDayStart()) + "\n"
					+ ((((currentTiming.getDayStart() & 0x80)) != 0)? repeatOptions[0] : repeatOptions[1]));
			// Only the value 1 counts as enabled; any other value leaves the check cleared.
			holder.checkTxtRight.setChecked(currentTiming.getEnable()==1?true:false);
		}
		
		return convertView;
	}

	class TimingViewHolder {
		TextView txtLeft;
		CheckedTextView checkTxtRight;
		TextView txtStatus;
	}

	public void setCheckListener(ToggleListener checkListener) {
		this.checkListener = checkListener;
	}

}
