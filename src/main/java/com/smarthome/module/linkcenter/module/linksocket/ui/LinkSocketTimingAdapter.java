/*
 * Shows a list of socket timing entries, one row per entry, with its open and close times and the
 * weekdays for each. getView reuses rows through ViewHolder. It turns each entry's integer start
 * and stop times into "HH:MM" text with insertColon and then formatTime. It turns each day bitmask
 * into weekday text with dayMaskToNames and then formatDays. Enabled entries get one pair of
 * colors and all others a single gray.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class LinkSocketTimingAdapter extends BaseAdapter {
	
	/**
	 * Caches the four text views of one row, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		TextView openTimeView;
		TextView closeTimeView;
		TextView openDayView;
		TextView closeDayView;

		/**
		 * Both time views take the first color and both day views take the second.
		 */
		void setTextColors(int openColor, int closeColor) {
			openTimeView.setTextColor(openColor);
			closeTimeView.setTextColor(openColor);
			openDayView.setTextColor(closeColor);
			closeDayView.setTextColor(closeColor);
		}
				
	}

	private Context mContext;
	private List<LinkSocketTiming> timingList = new ArrayList<LinkSocketTiming>();
	/**
	 * Index i holds the FunSDK.TS text for weekday i, starting from Monday, which matches the bit
	 * order read by dayMaskToNames.
	 */
	String weekDayNames[] = {FunSDK.TS("monday"), 
			FunSDK.TS("tuesday"), 
			FunSDK.TS("wednesday"), 
			FunSDK.TS("Thursday"), 
			FunSDK.TS("friday"), 
			FunSDK.TS("saturday"), 
			FunSDK.TS("sunday")
			};

	public LinkSocketTimingAdapter(Context context, List<LinkSocketTiming> tasks) {
		mContext = context;
		timingList = tasks;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return timingList == null ? 0 : timingList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTiming(position);
	}
	
	public LinkSocketTiming getTiming(int position) {
		return timingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are stored in the tag; otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_socket_task, parent, false);
			holder.openTimeView = (TextView) convertView
					.findViewById(R.id.task_open_time);

			holder.closeTimeView = (TextView) convertView
					.findViewById(R.id.task_close_time);
			holder.openDayView = (TextView) convertView
					.findViewById(R.id.task_open_day);
			holder.closeDayView = (TextView) convertView
					.findViewById(R.id.task_close_day);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		LinkSocketTiming timing = getTiming(position);
		// The integer time becomes a digit string first: a stop time of 930 gives "930",
		// insertColon makes it "9:30" and formatTime pads it to "09:30".
		holder.closeTimeView.setText(FunSDK.TS("close") + formatTime(insertColon(""+timing.getTimeStop())));
		holder.openTimeView.setText(FunSDK.TS("open") + formatTime(insertColon(""+timing.getTimeStart())));
		holder.openDayView.setText(formatDays(dayMaskToNames(timing.getDayStart())));
		holder.closeDayView.setText(formatDays(dayMaskToNames(timing.getDayStop())));
		
		// Only an enable value of 1 counts as on; any other value paints times and days in the
		// same gray.
		if(timing.getEnable() == 1) {
			holder.setTextColors(mContext.getResources().getColor(R.color.color_gray_open), 
					mContext.getResources().getColor(R.color.color_gray_light_open));
		} else {
			holder.setTextColors(mContext.getResources().getColor(R.color.color_gray_close), 
					mContext.getResources().getColor(R.color.color_gray_close));
		}
		return convertView;
	}
	
	// Pads a time string to the "HH:MM" form
	private String formatTime(String time) {
		// Lengths map as follows: 5 is kept, 1 gets "00:0" ("5" to "00:05"), 2 gets "00:" ("45" to
		// "00:45"), 3 or 4 get one leading zero ("9:30" to "09:30"), and anything longer gives an
		// empty string.
		if(TextUtils.isEmpty(time)) {
			return "";
		}
		if(time.length() == 5) {
		} else if(time.length() < 2) {
			time = "00:0" + time;
		} else if(time.length() < 3) {
			time = "00:" + time;
		} else if(time.length() < 5) {
			time = "0" + time;
		} else {
			return "";
		}
		return time;
	}
	
	// All seven days become "Everyday"; more than three days wrap after the third
	private String formatDays(String str) {
		// The trailing space that dayMaskToNames adds produces no empty piece, so "monday tuesday
		// " splits into two names.
		String splitStr[] = str.split(" ");
		if(TextUtils.isEmpty(str)) {
			return str;
		}
		// Seven names means bits 0 to 6 were all set.
		if(splitStr.length == 7) {
			str = FunSDK.TS("Everyday");
		} else if(splitStr.length > 3){
			StringBuffer sb = new StringBuffer(str);
			
			int index = 0;
			// index ends one past the space after the third name; names of length 6, 7 and 9 give
			// 7+8+10 = 25, so the character at 24, that space, becomes a line break.
			for(int i = 0; i < 3; i ++) {
				index += splitStr[i].length() + 1;
			}
			
			sb.replace(index - 1, index, "\n");
			return sb.toString();
		}
		return str;
	}

	/**
	 * Four digits are split after the second ("1230" to "12:30") and three after the first ("930"
	 * to "9:30"); other lengths pass through unchanged for formatTime to handle.
	 */
	public String insertColon(String time) {
		if(time.length() == 4) {
			return time.substring(0, 2) + ":" + time.substring(2);
		} else if(time.length() == 3) {
			return time.substring(0, 1) + ":" + time.substring(1);
		}
		return time;
	}
	
	// Each set bit selects a weekday, bit 0 being Monday
	public String dayMaskToNames(int mask){
		// Bits are read lowest first, so 0x15 (binary 10101) yields indexes 0, 2 and 4: Monday,
		// Wednesday and Friday; a mask of 0 runs the loop once and adds nothing.
		StringBuilder s = new StringBuilder();
		ArrayList<Integer> arry = new ArrayList<Integer>();
		int index = 0;
		
		do{
			if((mask & 0x01) == 1){
				arry.add(index);
			}
			
			index++;
			
			mask = mask >> 1;
		}while(mask > 0);
		
		for(Integer i : arry){
			// A set bit at index 7 or above has no name and is dropped.
			if(i < weekDayNames.length) {
				s.append(weekDayNames[i] + " ");
			}
		}
		return s.toString();
	}

	/**
	 * Keeps the given list by reference and asks the attached views to rebuild their rows.
	 */
	public void setTimingList(List<LinkSocketTiming> timingList) {
		this.timingList = timingList;
		this.notifyDataSetChanged();
	}
}
