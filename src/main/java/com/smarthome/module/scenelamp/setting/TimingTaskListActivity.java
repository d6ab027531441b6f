/*
 * Shows the timer tasks held in the device config "PowerSocket.Timing" and lets the user add up to
 * five, edit, toggle and delete them. Every change is made to taskList first, and then saveConfigs
 * writes the whole list; the config object and the adapter are both built over that same taskList.
 * If the save reply reports failure, the change is undone: the last item is removed after an add,
 * or backupItem is put back at editPosition after an edit. For that rollback to work, isAddingNew,
 * backupItem and editPosition must be set before each save starts.
 */
package com.smarthome.module.scenelamp.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.json.TimingTaskConfigJP;
import com.mobile.myeye.setting.BaseConfigActivity;
import com.mobile.myeye.setting.ConfigRequest;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.module.scenelamp.adapter.TimingTaskAdapter;
import com.smarthome.module.scenelamp.entity.TimingTaskItem;
import com.smarthome.util.StatusBarHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class TimingTaskListActivity extends BaseConfigActivity {

	private TextView mTvNotask;

	@Bind(R.id.btn_add_task)
	public FloatingActionButton mBtnAddTask;
	private ListView listView;

	private ArrayList<TimingTaskItem> taskList;
	private TimingTaskAdapter taskAdapter;

	/**
	 * Chooses how a failed save is undone: true means the appended last item is removed again.
	 */
	private boolean isAddingNew = false;
	
	/**
	 * Holds the item that the last edit replaced, so it can be restored at editPosition; null
	 * after a toggle or delete, so nothing is restored then.
	 */
	private TimingTaskItem backupItem;
	
	private TimingTaskConfigJP configJson;
	private ConfigRequest taskRequest;
	/**
	 * Index of the row opened in the editor; it is used when the edited item comes back and again
	 * on rollback.
	 */
	private int editPosition;

	/**
	 * While true, tapping a row asks for deletion instead of opening the editor; title_btn5
	 * switches it.
	 */
	private boolean isDeleteMode = false;

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		setTheme(R.style.oneTheme);
		setContentView(R.layout.activity_smartlight_timingtask);

		// Must run before initView, which sets a click listener on mBtnAddTask.
		ButterKnife.bind(this);
		
		setTitleText(FunSDK.TS("timeTask"));
		
		setTitleButton(true, 0);

		// initView must come first, because initData sets the adapter on the listView that
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		isRefresh = false;
		taskList = new ArrayList<TimingTaskItem>();

		taskAdapter = new TimingTaskAdapter(this, taskList);
		taskAdapter.setTaskActionListener(new TimingTaskAdapter.TaskActionListener() {

			@Override
			public void onToggleClick(int index, View view) {
				// Flips the task's enabled flag, swaps the icon and saves the whole list.
				// isAddingNew and backupItem are cleared so that a failed save neither removes nor
				// restores an item; the toggle itself stays flipped in the list.
				TimingTaskItem item = taskList.get(index);
				if (item.isEnable()) {
					((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.smartlight_timingtask_off));
					item.setEnable(false);
					taskAdapter.notifyDataSetChanged();
				} else {
					((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.smartlight_timingtask_on));
					item.setEnable(true);
					taskAdapter.notifyDataSetChanged();
				}
				isAddingNew = false;
				backupItem = null;
				saveConfigs();
			}

			@Override
			public void onDeleteClick(int position, View view) {
				showDeleteConfirm(position);
			}
		});

		// The adapter is set here because it is still null when initView runs.
		listView.setAdapter(taskAdapter);

		// 读取数据;
		configJson = new TimingTaskConfigJP(taskList);
		// The same config name is matched in onConfigResult to recognise the read result.
		taskRequest = new ConfigRequest("PowerSocket.Timing", configJson);
		taskRequest.port = -1;
		taskRequest.type = 1;
		addConfigRequest(taskRequest);
		
		requestConfigs();
	
	}

	private void initView() {
		StatusBarHelper.applyStatusBarColor(this, getResources().getColor(R.color.theme_blue));
		listView = (ListView) findViewById(R.id.lv_timingtask_list);
		listView.setAdapter(taskAdapter);
		listView.setOnItemClickListener(itemClickListener);
		
		mTvNotask = (TextView)findViewById(R.id.tv_notask);

		mBtnAddTask.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// This only shows the edit button and hides the empty-list text when tasks exist; it never
		// reverses them.
		if (taskList != null && taskList.size() > 0) {
			setRightButton(true,
					R.drawable.smartlight_timingtask_edit);
			mTvNotask.setVisibility(View.GONE);
		}

		super.onResume();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
			if (isDeleteMode) {
				showDeleteConfirm(index);
			} else {
				// Opens the editor for this task, passing it as "timeinfo" with isAdd false and
				// its index as "seq"; the result comes back to onActivityResult.
				TimingTaskItem item = taskList.get(index);
				isAddingNew = false;
				Intent intent = new Intent(TimingTaskListActivity.this, TimingTaskAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("timeinfo", item);
				intent.putExtras(bundle);
				intent.putExtra("isAdd", false);
				
				editPosition = index;
				intent.putExtra("seq", editPosition);
				startActivityForResult(intent, 1);
			}
		}
	};

	@Override
	public int getChannel() {
		return 0;
	}

	@Override
	public void onIndexChanged(int viewId) {
		Intent intent;

		switch (viewId) {
		case R.id.btn_add_task:
			// At most five tasks are allowed. A new task gets seq size + 1, so with three tasks it
			// gets 4, and starting an add leaves delete mode.
			if (taskList != null && taskList.size() >= 5) {
				Toast.makeText(this, FunSDK.TS("setting_limits"), Toast.LENGTH_SHORT).show();
			} else {
				isAddingNew = true;
				intent = new Intent(this, TimingTaskAddActivity.class);
				intent.putExtra("seq", taskList.size() + 1);
				isDeleteMode = false;
				taskAdapter.setEditMode(false);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.title_btn1:
			finish();
			break;
		// Toggles delete mode and swaps the right title icon between edit and done.
		case R.id.title_btn5:
			if (!isDeleteMode) {
					taskAdapter.setEditMode(true);
					taskAdapter.notifyDataSetChanged();
					setRightButton(true,
							R.drawable.smartlight_timingtask_done);
					isDeleteMode = true;
			} else {
				taskAdapter.setEditMode(false);
				taskAdapter.notifyDataSetChanged();
				setRightButton(true,
						R.drawable.smartlight_timingtask_edit);
				isDeleteMode = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result with a task either appends it (add) or replaces the row at editPosition
		// (edit), then saves; any other result only refreshes the list.
		if (resultCode == RESULT_OK) {
			TimingTaskItem taskItem = (TimingTaskItem) data.getSerializableExtra("taskItem");
			System.out.println(taskItem);
			if (taskItem == null) {
				return;
			}
			if (isAddingNew) {
				taskList.add(taskItem);
				taskAdapter.notifyDataSetChanged();
			} else {
				// For example, with editPosition 2 the old item 2 is kept as backupItem and the
				// new one is inserted at index 2, so the list order is unchanged.
				backupItem = taskList.get(editPosition);
				taskList.remove(editPosition);
				taskList.add(editPosition, taskItem);
				taskAdapter.notifyDataSetChanged();
			}
			saveConfigs();
		} else {
			// 从添加页面返回，刷新列表
			taskAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onConfigResult(int msgId, Object msgObj, boolean isRet) {
		// This is the read result for the timing config. On success the list is refreshed and the
		// edit button shown if any task exists; on failure the request goes to
		// handleRequestFailure.
		if(msgId == 1){
			if ("PowerSocket.Timing".equals(msgObj)) {
			if (isRet) {
				taskAdapter.notifyDataSetChanged();
				if (taskList != null && taskList.size() > 0) {
					setRightButton(true,
							R.drawable.smartlight_timingtask_edit);
					mTvNotask.setVisibility(View.GONE);
				}
			} else {
				//读取失败
				handleRequestFailure(taskRequest);
			}
		}
		}else if(msgId == 5129){
			// In the save reply the payload bytes are decoded to JSON, and Ret 100 counts as
			// accepted. Any other Ret rolls back the change; an empty payload does nothing at all,
			// with neither a toast nor a rollback.
			if (isRet) {
				String jsonStr = DataDecoder.bytesToString((byte[]) msgObj);
				if(!StringUtils.isEmptyOrNull(jsonStr)){
					HandleConfigData<TimingTaskConfigJP> handleConfigData = new HandleConfigData<TimingTaskConfigJP>();
					handleConfigData.getDataObj(jsonStr, null);
					if (handleConfigData.get_Ret() == 100) {
						Toast.makeText(TimingTaskListActivity.this, FunSDK.TS("Save_Success"), Toast.LENGTH_SHORT).show();
					} else {
						//格式正确，但是设备不接受
						if(isAddingNew){
							// After an add, the appended item is the last one, so with two tasks
							// plus a rejected third the list drops back to two. After a toggle or
							// delete, isAddingNew is false and backupItem is null, so only a
							// refresh happens.
							taskList.remove(taskList.size()-1);
						}else{
							if(backupItem!=null){
								taskList.set(editPosition, backupItem);
							}
						}
						taskAdapter.notifyDataSetChanged();
						Toast.makeText(TimingTaskListActivity.this, FunSDK.TS("Save_Failed"), Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				// If the call itself fails, the same rollback as a rejected reply is applied.
				if(isAddingNew){
					taskList.remove(taskList.size()-1);
				}else{
					if(backupItem!=null){
						taskList.set(editPosition, backupItem);
					}
				}
				taskAdapter.notifyDataSetChanged();
				Toast.makeText(TimingTaskListActivity.this, FunSDK.TS("Save_Failed"), Toast.LENGTH_SHORT).show();
			}
			
			
		}
		
	}

	/**
	 * On confirm, removes the row and saves. isAddingNew and backupItem are cleared first, so a
	 * failed save does not bring the task back. Once the list is empty, the edit button is hidden
	 * and the no-task text is shown; cancelling does nothing.
	 */
	private void showDeleteConfirm(final int index) {
		ConfirmDialog2.showConfirm(this, FunSDK.TS("Do you want to delete this timer task"), new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				isAddingNew = false;
				backupItem = null;
				taskList.remove(index);
				taskAdapter.notifyDataSetChanged();
				saveConfigs();
				if (taskList.size() <= 0) {
					setRightButton(false, R.drawable.smartlight_timingtask_edit);
					mTvNotask.setVisibility(View.VISIBLE);
				}
			}
		}, null);
	}

	
}
