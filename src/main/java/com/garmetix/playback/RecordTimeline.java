/*
 * Splits a day of ten-minute rows into display slots of intervalMinutes each, building maps with
 * "data" and "time" keys in the shape RoundAdapter binds. slotCount/2 empty maps pad each end.
 * setIntervalMinutes clears the list and re-slices it.
 */
package com.garmetix.playback;

import com.mobile.myeye.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * currentSlot存储当前数据，key为data和time
 * */
public class RecordTimeline {
	public char[][] frameData = new char[144][];
	
	public List<Map<String, Object>> slots;
	public int            intervalMinutes = 60;
	public int            slotCount = 8;
	public int            seekIndex = 0;
	public int            second = 0;
	
	public Map<String, Object> currentSlot;
	
	public RecordTimeline() {
		slots = new ArrayList<>();
	}
	
	public void setData(char[][] frameData) {
		this.frameData = frameData;
		
		// With 60 minutes this makes 24 slots of 6 rows each, covering all 144 rows; slot 1 takes
		// rows 6 to 11 and is labelled 01:00. A value below 10 makes subCounts 0, and 0 throws on
		// division.
		int counts = 1440 / intervalMinutes;          //一天的总分钟/一个时间段的分钟
		int subCounts = intervalMinutes/10;
		// setData appends without clearing, so repeated calls grow the list unless clearSlots or
		// setIntervalMinutes runs first.
		for (int i=0; i< slotCount/2; ++i) {
			currentSlot = new HashMap<>();
			slots.add(currentSlot);
		}
		
		for (int i=0; i<counts; ++i) {
			String time = TimeUtils2.formatHourMinute(i * intervalMinutes / 60, i * intervalMinutes % 60);
			System.out.println("time:"+time);
			char[][] data = new char[subCounts][];
			currentSlot = new HashMap<>();
			for (int j=0; j<subCounts; ++j) {
				data[j] = frameData[i*subCounts+j];
			}
			currentSlot.put("data", data);
			currentSlot.put("time", time);
			slots.add(currentSlot);
		}
		for (int i=0; i< slotCount/2; ++i) {
			currentSlot = new HashMap<>();
			slots.add(currentSlot);
		}
	}
	
	public void clearSlots() {
		slots.clear();
	}
	
	public void setIntervalMinutes(int intervalMinutes) {
		this.intervalMinutes = intervalMinutes;
		
		slots.clear();
		setData(frameData); // 重新分片
	}
}
