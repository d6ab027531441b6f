/*
 * Lists an infrared remote's timing tasks and lets the user add, edit, switch or delete them
 * through InfraredTimingListPresenter. Adding or editing opens InfRemTimingSetActivity, and the
 * resulting InfraredRemoteTiming comes back as an EventBus event. The type and mPosition fields,
 * set before leaving, decide whether that event adds a task or replaces a row. updateTimingList
 * replaces the shown rows. A long press swaps the add button for a delete bar that remembers the
 * pressed row.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.module.infrared.presenter.InfraredTimingListPresenter;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.smarthome.util.StatusBarHelper;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 定时任务列表
 */
public class InfRemTimingListActivity extends BaseActivity<InfraredTimingListPresenter> implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;
    @Bind(R.id.btn_add_task)
    FloatingActionButton mAddTask;
    @Bind(R.id.tv_notask)
    TextView mNoTask;
    @Bind(R.id.lv_timingtask_list)
    ListView mTimingTaskList;
    /**
     * The same list object is handed to TimingAdapter, so it is changed in place, never
     * reassigned, for the adapter to see updates.
     */
    private List<InfraredRemoteTiming> mTimingList = new ArrayList<>();
    private TimingAdapter timingAdapter;
    private String remId;
    private String remName;
    /**
     * A value of 1 means the next received timing is new, and 2 means it replaces the row at
     * mPosition. Any other value, including the initial 0, makes getTimingItem ignore the event.
     */
    private int type;
    private int mPosition;
    private String subSn;
    private int mModelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews and registers with EventBus; the unregister call in onDestroy pairs
        // with it.
        loadIntentExtras();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_infrared_timing_task_list;
    }

    private void initViews() {
        setTheme(R.style.oneTheme);
        setTitleText(FunSDK.TS("timer_task"));
        setTitleButton(true, 0);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layoutRoot);
        ViewUtils.initViewGroup(viewGroup);
        StatusBarHelper.applyStatusBarColor(this, getResources().getColor(R.color.theme_blue));
        mAddTask.setOnClickListener(this);
        mBottomDelView.setOnClickListener(this);
    }

    private void loadIntentExtras() {
        remName = getIntent().getStringExtra("RemName");
        remId = getIntent().getStringExtra("mRemId");
        subSn = getIntent().getStringExtra("subSn");
        mModelType = getIntent().getIntExtra("modelType", -1);

        EventBus.getDefault().register(this);

        timingAdapter = new TimingAdapter(this, mTimingList);
        timingAdapter.setCheckListener(new ToggleListener() {
            @Override
            public void onToggle(int index, boolean isOn) {
                // Toggling a row's switch goes straight to the presenter with the row index,
                // without opening the edit screen.
                presenter.setTimingEnabled(index, isOn);
            }
        });
        mTimingTaskList.setAdapter(timingAdapter);
        mTimingTaskList.setOnItemClickListener(this);
        mTimingTaskList.setOnItemLongClickListener(this);

        // The presenter key joins the remote name and id with a colon; for example, name "Hall"
        // and id "7" give "Hall:7".
        presenter = new InfraredTimingListPresenter(this, AppState.getInstance().currentDevId,
                remName + ":" + remId);
        presenter.loadTimingList(subSn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn1:
                finish();
                break;
            case R.id.btn_add_task:
                // At the limit, the click is dropped here without navigating or giving any
                // feedback from this method.
                if(presenter.isTimingLimitReached()){
                    return;
                }
                type = 1;
                gotoTimingSet(null);
                //添加定时器
                break;
            // getPos returns the row stored by the long press, so deletion targets that row; the
            // bar then hides and the add button comes back.
            case R.id.bottomDelView:
                //删除定时器
                presenter.deleteTiming(mBottomDelView.getPos());
                mBottomDelView.hide();
                mAddTask.show();
                break;
        }
    }

    /**
     * task is null when adding; the other extras identify the remote and target for the set
     * screen.
     */
    private void gotoTimingSet(InfraredRemoteTiming task){
        Intent intent = new Intent(this, InfRemTimingSetActivity.class);
        intent.putExtra("data", task);
        intent.putExtra("RemName", remName);
        intent.putExtra("mRemId", remId);
        intent.putExtra("subSn", subSn);
        intent.putExtra("modelType", mModelType);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //修改定时
        mPosition = position;
        type = 2;
        gotoTimingSet(mTimingList.get(mPosition));
    }

    /**
     * Refills the shared list in place and sets the no-task label: it is visible for an empty list
     * and gone otherwise.
     */
    public void updateTimingList(List<InfraredRemoteTiming> timingList){
        mTimingList.clear();
        mTimingList.addAll(timingList);
        if(mTimingList == null || mTimingList.isEmpty()){
            mNoTask.setVisibility(View.VISIBLE);
        }else{
            mNoTask.setVisibility(View.GONE);
        }
        timingAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the timing posted back from the set screen. The action depends on the type last set
     * here, so an edit applies to the row recorded in mPosition.
     */
    @Subscribe
    public void getTimingItem(InfraredRemoteTiming timing){
        switch (type){
            case 1:
                presenter.addTiming(timing);
                break;
            case 2:
                presenter.updateTiming(timing, mPosition);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mAddTask.hide();
        mBottomDelView.show(position);
        // Returning true consumes the long press, so onItemClick does not also open the editor for
        // that row.
        return true;
    }
}
