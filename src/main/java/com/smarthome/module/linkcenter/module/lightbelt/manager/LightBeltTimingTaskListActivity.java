/*
 * Shows the light-belt sub-device's timing tasks, up to five, and keeps taskItems as the one list
 * both the adapter and the device requests use. On creation it queries LinkCenter.Timing (command
 * 1042), and OnFunSDKResult fills taskItems from the first reply. Every change rewrites taskItems
 * and then calls saveTasks, which sends the whole list (command 1040): toggling an item, adding or
 * editing through the result of LightBeltTimingTaskAddActivity, or deleting. The title edit button
 * switches edit mode, in which tapping an item asks to delete it instead of opening it.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightTimingTaskItem;
import com.smarthome.util.StatusBarHelper;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 灯带定时任务
 */
public class LightBeltTimingTaskListActivity extends BaseActivity {

	private ListView taskListView;
	private LightTimingTaskAdapter taskAdapter;
	/**
	 * Stays null until a query reply arrives, and the add button does nothing while it is null.
	 */
	private ArrayList<LightTimingTaskItem> taskItems;
	private LightBeltControlBean controlBean = new LightBeltControlBean();
	/**
	 * Set when an item is opened for editing, and read in onActivityResult to replace that item in
	 * place.
	 */
	private int editIndex;
	/**
	 * Chooses between appending and replacing in onActivityResult.
	 */
	private boolean isAddingTask = false;
	private boolean isEditMode = false;
	private LightTimingTaskItem replacedTask;
	@Bind(R.id.btn_add_task)
    public FloatingActionButton mBtnAddTask;
	private TextView mTvNotask;

	private HandleConfigData<LightTimingTaskItem> configData = new HandleConfigData<LightTimingTaskItem>();

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		this.setTheme(R.style.oneTheme);
		setContentView(R.layout.activity_smartlight_timingtask);
		ButterKnife.bind(this);
		setTitle(FunSDK.TS("timeTask"));
		setTitleButton(true, 0);
		initViews();

		initAdapter();

	}

	private void initAdapter() {
		// taskItems is usually still null here; OnFunSDKResult passes the real list later through
		// setItems.
		taskAdapter = new LightTimingTaskAdapter(this, taskItems);
		taskListView.setAdapter(taskAdapter);
		requestTaskList();
		taskAdapter
				.setOnItemOperateListener(new LightTimingTaskAdapter.OnItemOperateListener() {
					@Override
					public void onOperate(final int position, View root) {
						// A value of 1 becomes 0; any other value becomes 1.
						LightTimingTaskItem item = taskItems.get(position);
						// 切换启用状态.
						if (item.getEnable() == 1) {
							((ImageView)root).setImageDrawable(getResources().getDrawable(R.drawable.smartlight_timingtask_off));
							item.setEnable(0);
							taskAdapter.notifyDataSetChanged();
						} else {
							((ImageView)root).setImageDrawable(getResources().getDrawable(R.drawable.smartlight_timingtask_on));
							item.setEnable(1);
							taskAdapter.notifyDataSetChanged();
						}
						// The full list is sent after each toggle.
						saveTasks();
					}

					@Override
					public void onDelete(final int position, View root) {
						showDeleteDialog(position);
					}
				});
	}

	/**
	 * 请求任务列表.
	 */
	private void requestTaskList() {
		JSONObject builder = new JSONObject();
		JSONArray array = new JSONArray();
		// The single SubSN entry names the sub-device whose tasks are requested.
		array.add(SwitchTimingManager.getInstance().getTitle());
		builder.put("Name", "LinkCenter.Timing");
		builder.put("SessionID", "0x1234");
		builder.put("LinkCenter.SubSN", array);

		UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
		UiHelper.showLoading();
		FunSDK.DevCmdGeneral(this.getUserId(), this.getDevId(),
				1042, "LinkCenter.Timing",
				4096, 5000, builder.toJSONString().getBytes(), -1, 0);
	}

	/**
	 * 提交配置.
	 */
	private void saveTasks() {
        UiHelper.setDialogMessage(FunSDK.TS("Set in"));
        JSONObject builder = new JSONObject();
        builder.put("Name", "LinkCenter.Timing");
        builder.put("SessionID", "0x02");
		// The whole current list is sent, not just the changed item.
		builder.put("LinkCenter.Timing", taskItems);

        UiHelper.showLoading();
        FunSDK.DevCmdGeneral(this.getUserId(), this.getDevId(),
                1040, "LinkCenter.Timing",
                4096, 5000, builder.toString().getBytes(), -1, 0);
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		StatusBarHelper.applyStatusBarColor(this,getResources().getColor(R.color.theme_blue));
		taskListView = (ListView) findViewById(R.id.lv_timingtask_list);
		taskListView.setAdapter(taskAdapter);
		taskListView.setOnItemClickListener(itemClickListener);
		mTvNotask = (TextView) findViewById(R.id.tv_notask);
		mBtnAddTask.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// When tasks exist, show the edit button and hide the empty-list text.
		if(taskItems != null && taskItems.size() > 0 ){
			setRightButton(true,R.drawable.smartlight_timingtask_edit);
			mTvNotask.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * 处理按钮点击: 添加任务、切换编辑模式、返回.
	 */
	@Override
	public void onIndexChanged(int id) {
		switch (id) {
			case R.id.btn_add_task:
				if (taskItems == null) {
					return;
				}
				// Adding is refused once five tasks exist.
				if (taskItems.size() >= 5) {
					Toast.makeText(this, FunSDK.TS("setting_limits"), 0).show();
					return;
				}
				isAddingTask = true;
				Intent intent = new Intent(this, LightBeltTimingTaskAddActivity.class);
				// A new task's seq is the next 1-based number; with 3 tasks it is 4.
				intent.putExtra("seq", taskItems.size()+1);

				// Starting an add leaves edit mode.
				isEditMode = false;
				taskAdapter.setEditMode(false);
				startActivityForResult(intent, 1);
				break;
			// The title button toggles edit mode and swaps its icon between edit and done.
			case R.id.title_btn5:
				if (!isEditMode) {
					taskAdapter.setEditMode(true);
					taskAdapter.notifyDataSetChanged();
					setRightButton(true, R.drawable.smartlight_timingtask_done);
					isEditMode = true;
				} else {
					taskAdapter.setEditMode(false);
					taskAdapter.notifyDataSetChanged();
					setRightButton(true, R.drawable.smartlight_timingtask_edit);
					isEditMode = false;
				}
				break;
			case R.id.title_btn1:
				finish();
				break;
		}

	}

	/**
	 * 结果回调.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			// The new or edited task comes back as JSON under taskItem; if it parses to null, it
			// is ignored.
			LightTimingTaskItem item = JSON.parseObject(data.getStringExtra("taskItem"), LightTimingTaskItem.class);
			if (item == null) {
				return;
			}
			if (isAddingTask) {
				// 添加New.
				taskItems.add(item);
				taskAdapter.notifyDataSetChanged();
			} else {
				// 修改前，保留之前的item：replacedTask.
				replacedTask = taskItems.get(editIndex);
				taskItems.remove(editIndex);
				taskItems.add(editIndex, item);
				taskAdapter.notifyDataSetChanged();
			}
			// Both additions and edits are sent to the device straight away.
			saveTasks();
		} else {
			// A cancelled result only redraws the list.
			taskAdapter.notifyDataSetChanged();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (isEditMode) {
				showDeleteDialog(position);
			} else {
				// 进入编辑任务, 传入编辑的item.
				LightTimingTaskItem item = taskItems.get(position);
				isAddingTask = false;
				Intent intent = new Intent(LightBeltTimingTaskListActivity.this, LightBeltTimingTaskAddActivity.class);
				// 序列化传入json对象即可.
				intent.putExtra("timeinfo", JSON.toJSONString(item));
				intent.putExtra("isAdd", false);
				editIndex = position;
				// Editing passes the 0-based position as seq, while adding passes size + 1.
				intent.putExtra("seq",editIndex);
				startActivityForResult(intent, 1);
			}
		}
	};

	private void showDeleteDialog(final int position){
		ConfirmDialog2.showConfirm(this, FunSDK.TS("Do you want to delete this timer task"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When deleting the last task, it is marked with ModelType -1 and saved before
				// removal, so the request still carries it. Otherwise the item is removed first,
				// so the saved list leaves it out.
				if(taskItems.size() == 1){
					//删除最后一个
					taskItems.get(position).mCLCB.ModelType = -1;
					saveTasks();
					taskItems.remove(position);
				}else{
					taskItems.get(position).mCLCB.ModelType = 12345678;
					taskItems.remove(position);
					saveTasks();
				}
				taskAdapter.notifyDataSetChanged();
				// With no tasks left, hide the edit button and show the empty-list text.
				if(taskItems.size() <= 0){
					setRightButton(false,R.drawable.smartlight_timingtask_edit);
					mTvNotask.setVisibility(View.VISIBLE);
				}

			}
		},null);
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		// Loading is dismissed for every result.
		UiHelper.dismissLoading();
		// Errors go to handleMsg, but the reply is still examined below.
		if (msg.arg1 < 0) {
			handleMsg(msg, msgContent, true);
		}
		if (msg.what == 5131) {
			DataDecoder.bytesToString(msgContent.pData);
			if (msgContent.str.equals("LinkCenter.Timing") && msgContent.pData != null) {
				configData.getDataObj(DataDecoder.bytesToString(msgContent.pData) , LightTimingTaskItem.class);

				// Parsed tasks are adopted only while taskItems is null, so later 5131 replies,
				// such as those after a save, do not overwrite the local list.
				if (configData.get_Obj() != null && taskItems == null) {
						taskItems = new ArrayList<LightTimingTaskItem>();
						taskItems.addAll((List) configData.get_Obj());
						if(taskItems.size() > 0){
							setRightButton(true,R.drawable.smartlight_timingtask_edit);
							mTvNotask.setVisibility(View.GONE);
						}
			}
				// A non-error reply with no parsed data still yields an empty list, which enables
				// adding; an error reply leaves taskItems null.
				if (taskItems == null && msg.arg1 >= 0) {
					taskItems = new ArrayList<LightTimingTaskItem>();
				}
				taskAdapter.setItems(taskItems);
			}

			if (msgContent.str.equals("LinkCenter.SubSN") && msgContent.pData != null) {
				DataDecoder.bytesToString(msgContent.pData);
			}
		}

		return 0;
	}
}
