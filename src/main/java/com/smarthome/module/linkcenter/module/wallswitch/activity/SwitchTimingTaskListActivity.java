/*
 * Shows the wall switch timing tasks for one sub-device as a list, and lets the user add, edit or
 * delete them. Loading sends a get command; its reply arrives in OnFunSDKResult, which fills
 * mTimingList and stores it in SwitchTimingManager. SwitchTimingActivity is opened to add or edit
 * an entry, and when it returns OK the list is read back from the manager and sent to the device.
 * Deleting marks an entry, sends the list, then removes the entry locally. The timingChanged flag
 * keeps a save's reply away from the list-filling path that a load reply takes.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.wallswitch.adapter.SwitchTimingAdapter;
import com.smarthome.module.linkcenter.module.wallswitch.entity.SwitchTimingBean;
import com.smarthome.util.StatusBarHelper;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchTimingTaskListActivity extends BaseActivity {

	@Bind(R.id.btn_add_task)
	protected FloatingActionButton mBtnAddTask;
	@Bind(R.id.lv_timingtask_list)
	protected ListView mListView;
	/**
	 * The adapter is built over mTimingList in loadTimingList, so entries added to that list show
	 * after notifyDataSetChanged.
	 */
	private SwitchTimingAdapter adapter;
	// 判断是否是添加任务和删除任务
	private boolean isAdd = false;
	// 判断是否正在编辑状态中
	private boolean editMode = false;
	// 选择的task
	private int selectedPosition;
	private List<SwitchTimingBean> mTimingList;
	@Bind(R.id.tv_notask)
	public TextView mTvNotask;
	private HandleConfigData<SwitchTimingBean> timingData;

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		setTheme(R.style.oneTheme);
		setContentView(R.layout.activity_switch_timing_task_list);
		ButterKnife.bind(this);
		setTitleText(FunSDK.TS("timer_task"));
		setTitleButton(true, 0);
		mBtnAddTask.setOnClickListener(this);
		ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));
		StatusBarHelper.applyStatusBarColor(this,getResources().getColor(R.color.theme_blue));
		loadTimingList();
	}
	/**
	 * Creates the list, the parser and the adapter before sending the request, so the reply
	 * handler has them to fill. It then asks with command 1042 for the timings of the sub-device
	 * whose title SwitchTimingManager holds, and a loading dialog stays up until a result arrives.
	 */
	private void loadTimingList() {
		mTimingList = new ArrayList<SwitchTimingBean>();
		timingData =  new HandleConfigData<SwitchTimingBean>();
		adapter = new SwitchTimingAdapter(this, mTimingList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		array.add(SwitchTimingManager.getInstance().getTitle());
		json.put("Name", "LinkCenter.Timing");
		json.put("SessionID", "0x1234");
		json.put("LinkCenter.SubSN",array);
		UiHelper.setActivity(this);
		UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
		UiHelper.showLoading();
		FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1042, "LinkCenter.Timing",
				4096, 5000, json.toJSONString().getBytes(), -1, 0);
	}
	@Override
	protected void onResume() {
		// The list is still empty before the first load reply. So this only shows the edit button
		// and hides the no-task text when the screen resumes with tasks already loaded.
		if (mTimingList!=null&&mTimingList.size()>0){
			setRightButton(true, R.drawable.smartlight_timingtask_edit);
			mTvNotask.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public void onIndexChanged(int id) {
		switch (id) {
		case R.id.btn_add_task:
			isAdd = true;
			Intent intent = new Intent(this, SwitchTimingActivity.class);
			intent.putExtra("isAdd", isAdd);
			startActivityForResult(intent, 1);
			break;
		case R.id.title_btn1:
			finish();
			break;
		case R.id.title_btn5:
			// Each press of the right title button flips edit mode and swaps its icon between edit
			// and done. In edit mode a tapped item asks for deletion instead of opening the
			// editor.
			if (!editMode) {
				adapter.setEditMode(true);
				adapter.notifyDataSetChanged();
				setRightButton(true, R.drawable.smartlight_timingtask_done);
				editMode = true;
			} else {
				adapter.setEditMode(false);
				adapter.notifyDataSetChanged();
				setRightButton(true, R.drawable.smartlight_timingtask_edit);
				editMode = false;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			mTimingList = SwitchTimingManager.getInstance()
					.getTimingBeans();
			adapter.notifyDataSetChanged();
			// Set before saving, so the next 5131 result is taken as the answer to this save and
			// its payload is not appended to the list.
			timingChanged = true;
			saveTimingList(mTimingList);

		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			if (editMode) {
				showDeleteDialog(position);

			} else {
				isAdd = false;
				Intent intent = new Intent(SwitchTimingTaskListActivity.this,
						SwitchTimingActivity.class);
				selectedPosition = position;
				// 编辑状态
				intent.putExtra("isAdd", isAdd);
				// The tapped row index goes to the editor as seq, alongside isAdd set to false.
				intent.putExtra("seq", selectedPosition);
				startActivityForResult(intent, 1);
			}

		}
	};

	private void showDeleteDialog(final int position) {

		ConfirmDialog2.showConfirm(this, FunSDK.TS("Do you want to delete this timer task"),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ModelType -1 marks the task as deleted before the list is sent
				mTimingList.get(position).WallSwitch.ModelType = -1;
				adapter.notifyDataSetChanged();
				// The list is sent while it still holds the marked entry, and only afterwards is
				// that entry removed locally. Removing it first would send a list without it.
				timingChanged = true;
				saveTimingList(mTimingList);
				mTimingList.remove(position);
				// After the last task is deleted, edit mode ends, the edit button is hidden and
				// the no-task text is shown.
				if (mTimingList.size()<=0){
					editMode = false;
					adapter.setEditMode(false);
					adapter.notifyDataSetChanged();
					setRightButton(false, R.drawable.smartlight_timingtask_edit);
					mTvNotask.setVisibility(View.VISIBLE);

				}
			}
		},null);
	}

	private boolean timingChanged = false;

	/**
	 * Sends mTimingList, including any entry whose ModelType is -1, as the LinkCenter.Timing value
	 * with command 1040. The loading dialog it shows is dismissed by OnFunSDKResult.
	 */
	private void saveTimingList(List<SwitchTimingBean> beans) {
		JSONObject json = new JSONObject();
		json.put("Name", "LinkCenter.Timing");
		json.put("SessionID", "0x02");
		json.put("LinkCenter.Timing", mTimingList);
		UiHelper.setActivity(this);
		UiHelper.setDialogMessage(FunSDK.TS("Set in"));
		UiHelper.showLoading();
		FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1040, "LinkCenter.Timing",
				4096, 5000, json.toJSONString().getBytes(), -1, 0);

	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		UiHelper.dismissLoading();
		int err = msg.arg1;
		// A negative arg1 is an error and goes to handleMsg. The switch below still runs for it.
		if (err < 0) {
			handleMsg(msg, msgContent, true);
		}
		switch (msg.what) {
			case 5131:// 获取定时任务
				if (timingChanged){
					timingChanged = false;
				}else {
					// Only LinkCenter.Timing replies with data fill the list. Parsed items are
					// appended with addAll, not put in place of the old ones.
					if (msgContent.str.equals("LinkCenter.Timing")) {
						if (msgContent.pData != null) {
							String json = DataDecoder.bytesToString(msgContent.pData);
							timingData.getDataObj(json, SwitchTimingBean.class);
							if (timingData.get_Obj() != null) {
								mTimingList.addAll((List<SwitchTimingBean>) timingData.get_Obj());
								SwitchTimingManager.getInstance().setTimingBeans(mTimingList);
								if (mTimingList!=null&&mTimingList.size()>0){
									setRightButton(true, R.drawable.smartlight_timingtask_edit);
									mTvNotask.setVisibility(View.GONE);
								}
								adapter.notifyDataSetChanged();

							} else {
								// If the reply parses to no object, the screen closes.
								finish();
							}

						}
					}
				}
				break;
		}
		return 0;
	}

}
