/*
 * Lets the user pick weekdays for a timing task and returns them as a bit mask. The caller passes
 * "mSelectType" (0 repeat, 1 one-time) and the current mask "date". initWeekList turns bits 0 to 6
 * into seven Monday-to-Sunday rows, each a Bundle with a "selected" flag. Row taps flip that flag,
 * and in one-time mode they also clear every other row. The sure button folds the flags back into
 * a mask with collectSelectedDays and returns it as "Date" with result code 2; the other ways out
 * return no mask.
 */
package com.smarthome.module.scenelamp.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复、星期
 */
public class TimingTaskDateSelectActivity extends BaseActivity {
	private ListView weekListView;
	private List<Bundle> weekItems;
	private ItemListAdapter weekAdapter;
	
	private TextView cancelTV;
	private TextView sureTV;
	
	private int selectType = 0; //0重复 1只一次 

	private RelativeLayout mButtomLayout;
	private RelativeLayout rootLayout;
	
	private String[] weekNames = new String[] {
			FunSDK.TS("monday"),
			FunSDK.TS("tuesday"),
			FunSDK.TS("wednesday"),
			FunSDK.TS("thursday"),
			FunSDK.TS("friday"),
			FunSDK.TS("saturday"),
			FunSDK.TS("sunday"),
				};
	
	/**
	 * Mask read from the "date" extra and rebuilt by collectSelectedDays; bit i is row i.
	 */
	private int selectedDays = 0;
	
	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taskadd_dateselect);
		
		selectType = getIntent().getIntExtra("mSelectType", 0);
		
		initViews();
		initWeekList();
	}


	/**
	 * 初始化View
	 */
	private void initViews() {
		mButtomLayout = (RelativeLayout) findViewById(R.id.rl_week);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
		rootLayout = (RelativeLayout)findViewById(R.id.layoutRoot);
		rootLayout.setOnClickListener(this);
		mButtomLayout.setAnimation(animation);
		
		weekListView = (ListView) findViewById(R.id.lv_week);
		cancelTV = (TextView) findViewById(R.id.tv_cancel);
		sureTV = (TextView) findViewById(R.id.tv_sure);
		
		cancelTV.setOnClickListener(this);
		sureTV.setOnClickListener(this);
	}
	
	/**
	 * 初始化星期列表
	 */
	private void initWeekList() {
		selectedDays = getIntent().getIntExtra("date", 0);
		
		weekItems = new ArrayList<Bundle>();
		for (int i = 0; i < weekNames.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("name", weekNames[i]);
			// Only bits 0 to 6 are read, so an incoming one-time flag is dropped here and added
			// again on confirm: 132 selects Wednesday only.
			bundle.putBoolean("selected", ((selectedDays >> i) & 1L) == 1);
			weekItems.add(bundle);
		}
		weekAdapter = new ItemListAdapter<Bundle>(this, weekItems, R.layout.adapter_taskdateselect_mult_item) {

			@Override
			public void convert(CommonViewHolder viewHolder, Bundle item, int pos) {
				boolean selected = item.getBoolean("selected", false);

				viewHolder.setText(R.id.tv_week, item.getString("name"));
				viewHolder.setImageResource(R.id.iv_switch, selected ? R.drawable.smartlight_timingtask_on : R.drawable.smartlight_timingtask_off);
				// The tag lets the click handler find this row's switch image without rebinding
				// the list.
				viewHolder.setTag(R.id.iv_switch, "selected:" + pos);
			}
		};
		weekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = weekItems.get(position);
				boolean selected = bundle.getBoolean("selected", false);
				
				// In repeat mode only the tapped image is swapped; in one-time mode the whole list
				// is redrawn below because other rows were cleared. Tapping the already selected
				// row in one-time mode leaves no row selected.
				ImageView iv_selected = (ImageView) weekListView.findViewWithTag("selected:" + position);
				if (iv_selected != null) {
					iv_selected.setImageResource(selected ? R.drawable.smartlight_timingtask_off : R.drawable.smartlight_timingtask_on);
				}
				bundle.putBoolean("selected", !selected);
				
				if(selectType==1){
					for(int i=0;i<weekItems.size();i++){
						if(i!=position){
							weekItems.get(i).putBoolean("selected", false);
						}
					}
					weekAdapter.notifyDataSetChanged();
				}
			}
		});
		weekListView.setAdapter(weekAdapter);
	}
	
	@Override
	public void onIndexChanged(int viewID) {

		switch (viewID) {
		// Tapping outside the panel, like cancel, finishes with no result set, so the add screen
		// keeps its masks.
		case R.id.layoutRoot:
			this.finish();
			break;
		case R.id.tv_sure:
			collectSelectedDays();
			Intent intent = new Intent();
			System.out.println("date="+selectedDays);
			intent.putExtra("Date", selectedDays);
			setResult(2, intent);
			finish();
			break;
		case R.id.tv_cancel:
			this.finish();
			break;
		}
	}
	
	/**
	 * 获取选中的日期
	 */
	private void collectSelectedDays() {
		selectedDays = 0;
		for(int i = 0; i < weekItems.size(); ++i) {
			if(weekItems.get(i).getBoolean("selected", false)) {
				selectedDays |= (int) Math.pow(2, i);
				if(selectType==1){
					break;
				}
			}
		}
		if(selectType==1){
			selectedDays|=0x80;
		}
	}
	
	/**
	 * 监听返回按钮，添加返回的结果码
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Result -1 matches neither 1 nor 2 in the add screen's onActivityResult, so nothing
            // changes there.
            setResult(-1);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		// No SDK messages are handled here.
		return 0;
	}
}
