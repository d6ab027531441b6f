/*
 * Edits one environment-sensor linkage: a list whose header holds the delay time and the
 * alarm-message switch, followed by condition (event) rows and action-device rows. The views and
 * adapter are built first, then the presenter, which is asked for and changes the events, action
 * devices and alarm. The public updateData, setMsgChecked and refreshAdapter let the data side
 * fill and redraw the page. Clicks reach onIndexChanged or the adapter listeners, which either
 * change the presenter's data and refresh the list or open one of three child editors in
 * frameLayoutReplace. Those editors are created once, then only shown or hidden, and hideIfVisible
 * closes them before the page itself.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.SelectionFilter;
import com.smarthome.listener.ValueChangeListener;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterMsgPushFragment;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.presenter.LinkageItemPresenter;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.TimeEditView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 联动项详情页面
 */

public class LinkageItemFragment extends BaseFragment<LinkageItemPresenter> {

    /**
     * Bound by ButterKnife in onCreateView2 and set to null again in onDestroyView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.btnOk)
    Button mBtnOk;
    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;

    /**
     * Child editors are created on first use and reused after that, so they stay null until then.
     */
    private LinkageEventFragment eventFragment;
    private LinkCenterAddActionFragment addActionFragment;
    private LinkCenterMsgPushFragment msgPushFragment;

    /**
     * Shows the header plus the event and action rows, and is built once per view in initView.
     */
    private EnvirTimingAdapter adapter;

    // 延时
    public TimeEditView delayTimeView;
    // 消息推送
    public CheckedImageView msgCheckedView;
    /**
     * This row and the two header views above it live inside the list header, not the bound
     * layout, so initView looks them up and they stay null before onCreateView2.
     */
    public LinkCenterLineView msgPushLineView;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Binding must follow inflation, and initView needs the bound views. initPresenter runs
        // last, so the adapter and header views already exist when the presenter is built.
        rootView = inflater.inflate(R.layout.layout_title_recyclerview_okbtn_dele,null);
        ButterKnife.bind(this, rootView);
        initView();
        initPresenter();
        return rootView;
    }

    /**
     * Reads "subsn" (lower case) and "devName" from the host activity's intent. The device id
     * is the app-wide current one.
     */
    private void initPresenter() {
        // A new presenter is built on every onCreateView2 call and replaces any earlier one.
        presenter = new LinkageItemPresenter(this,
                AppState.getInstance().currentDevId, getActivity().getIntent().getStringExtra("subsn"));
        presenter.setDevName(getActivity().getIntent().getStringExtra("devName"));
    }

    @Override
    public void onRefresh() {
    }

    private void initView() {
        setTitleText(FunSDK.TS("linkage_setting"));
        setTitleButton(true,0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // attachToRoot is false because a RecyclerView must not have children added directly; the
        // view goes to the adapter instead.
        View headerView = LayoutInflater.from(mRecyclerView.getContext())
                .inflate(R.layout.item_envirsensor_fix, mRecyclerView, false);
        ViewUtils.initViewGroup(headerView);
        adapter = new EnvirTimingAdapter(headerView);
        mRecyclerView.setAdapter(adapter);
        mBtnOk.setOnClickListener(this);
        // The two adapter callbacks differ: actionListener gets only a section number, while
        // itemClickListener also gets a row index, where a negative index takes the add path.
        adapter.setItemClickListener(actionListener);
        adapter.setButtonClickListener(itemClickListener);
        adapter.setLongClickListener(itemLongClickListener);
        mBottomDelView.setOnClickListener(this);

        // Found in the header, not rootView, because these views are part of the list.
        delayTimeView = (TimeEditView) headerView.findViewById(R.id.timeEditDelay);
        msgCheckedView = (CheckedImageView) headerView.findViewById(R.id.checkedMsg);
        msgPushLineView = (LinkCenterLineView) headerView.findViewById(R.id.lineViewMsgPush);
        msgCheckedView.setOnClickListener(this);
        msgPushLineView.setOnClickListener(this);
    }


    /**
     * Applies a full snapshot: the delay goes into the header, then the alarm switch, then both
     * row lists. Every row is redrawn because the list sizes may have changed.
     */
    public void updateData(List<EnvirEvent> eventList, int delayTime, boolean hasAlarmMsg, List<BaseDevice> actionDeviceList) {
        delayTimeView.setTime(delayTime);
        setMsgChecked(hasAlarmMsg);
        adapter.setData(eventList, actionDeviceList);
        adapter.notifyDataSetChanged();
    }

    /**
     * If the header views were never looked up, the switch counts as unchecked, so save still
     * works.
     */
    private boolean isMsgChecked() {
        if (msgCheckedView != null) {
            return msgCheckedView.isChecked();
        }

        return false;
    }

    /**
     * Example: a time text of "15" saves a delay of 15. Non-numeric text is logged and saves 0, so
     * a bad entry never blocks saving.
     */
    private void save() {
        int delay = 0;
        if (delayTimeView != null) {
            try {
                delay = Integer.parseInt(delayTimeView.getTime());
            } catch (Exception e)  {
                e.printStackTrace();
            }
        }

        presenter.saveLinkage(delay, isMsgChecked());
    }


    /**
     * Section 1 opens a new-condition editor unless the presenter refuses more conditions, in
     * which case a toast appears. Section 2 opens the action picker, and other values are ignored.
     */
    private IndexListener actionListener = new IndexListener() {
        @Override
        public void onIndexSelected(int pos) {
            switch (pos) {
                case 1: {
                    if (presenter.canAddEvent()) {
                        showEventFragment(-1);
                    } else {
                        showToast2(FunSDK.TS("Conditions_only_increased_three"));
                    }
                    break;
                }

                case 2:
                    showAddActionFragment();
                    break;
            }
        }
    };

    /**
     * position is the section (1 for conditions, 2 for actions) and positionIndex is the row. A
     * negative index takes the same add path as actionListener; a non-negative one edits that row.
     */
    private ValueChangeListener itemClickListener = new ValueChangeListener() {
        @Override
        public void onValueChanged(int position, int positionIndex) {
            switch (position) {
                case 1: {
                    if (positionIndex < 0) {
                        if (presenter.canAddEvent()) {
                            showEventFragment(-1);
                        } else {
                            showToast2(FunSDK.TS("Conditions_only_increased_three"));
                        }
                    } else {
                        showEventFragment(positionIndex);
                    }
                    break;
                }
                case 2: {
                    if (positionIndex < 0) {
                        showAddActionFragment();
                    } else {
                        // Existing actions are edited in a separate activity under request code 2.
                        // The edited device comes back through onActivityResult under the same
                        // "Position" key.
                        Intent intent = new Intent(getActivity(), SmartLinkageDetailSettingActivity.class);
                        intent.putExtra("Data", presenter.getActionDevice(positionIndex));
                        intent.putExtra("Position", positionIndex);
                        startActivityForResult(intent, 2);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Only section 1 (conditions) can be long-pressed for deletion. The delete bar stores pos for
     * the later bottomDelView click, and other sections return false and show nothing.
     */
    private SelectionFilter itemLongClickListener = new SelectionFilter() {
        @Override
        public boolean shouldSelect(int sel, int pos) {
            if (sel != 1)
                return false;

            mBottomDelView.show(pos);

            return true;
        }
    };

    /**
     * Precondition: initView has run, because msgCheckedView is used without a null check.
     */
    public void setMsgChecked(boolean checked) {
        msgCheckedView.setChecked(checked);
    }

    /**
     * Redraws every row from the lists the adapter already holds, without supplying new data.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles clicks on the views that were given this fragment as listener, by view id. The alarm
     * switch toggles directly only when the presenter already has an alarm message; otherwise the
     * push editor opens instead.
     */
    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.btnOk:
                save();
                break;

            case R.id.title_btn1:
                hide();
                break;

            case R.id.checkedMsg:
                if (presenter.hasAlarmMessage()) {
                    msgCheckedView.toggle();
                } else {
                    showMsgPushFragment();
                }
                break;

            case R.id.lineViewMsgPush:
                showMsgPushFragment();
                break;

            // Deletes the condition at the position stored by the long-press, then redraws.
            case R.id.bottomDelView:
                presenter.removeEnvirEvent(mBottomDelView.getPos());
                adapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * pos is -1 for a new condition. If the editor is already visible, the call does nothing and
     * its current input is kept. Otherwise the editor is loaded with the chosen event before it is
     * shown, and refreshViews runs after the show transaction is committed.
     */
    private void showEventFragment(int pos) {
        if (eventFragment == null) {
            eventFragment = new LinkageEventFragment();
            eventFragment.setEvent(presenter.getEnvirEvent(pos), pos);
            beginAnimatedTransaction()
                    .add(R.id.frameLayoutReplace, eventFragment)
                    .commit();
        } else {
            if (eventFragment.isVisible())
                return;

            eventFragment.setEvent(presenter.getEnvirEvent(pos), pos);
            beginAnimatedTransaction()
                    .show(eventFragment)
                    .commit();
            eventFragment.refreshViews();
        }

    }

    /**
     * Input focus is cleared first so the delay field stops editing while it is covered. The alarm
     * is passed in on every call, even when the editor is already visible. An editor that exists
     * but is not yet added is left alone.
     */
    private void showMsgPushFragment() {
        if (delayTimeView != null) {
            delayTimeView.clearInputFocus();
        }

        if (msgPushFragment == null) {
            msgPushFragment = new LinkCenterMsgPushFragment();
            msgPushFragment.setAlarm(presenter.getAlarm());
            beginAnimatedTransaction()
                    .add(R.id.frameLayoutReplace, msgPushFragment)
                    .commit();
        } else {
            msgPushFragment.setAlarm(presenter.getAlarm());
            if (msgPushFragment.isAdded()) {
                if (msgPushFragment.isVisible())
                    return;
                beginAnimatedTransaction()
                        .show(msgPushFragment)
                        .commit();
            }
        }
    }


    /**
     * Devices are handed over only when the picker is created; later openings call resetDevices
     * instead. A picker that is already visible is left unchanged.
     */
    private void showAddActionFragment() {
        if (addActionFragment == null) {
            addActionFragment = new LinkCenterAddActionFragment();
            addActionFragment.setDevices(((LinkageItemPresenter) presenter).getActionDevices());
            beginAnimatedTransaction()
                    .add(R.id.frameLayoutReplace, addActionFragment)
                    .commit();
        } else {
            if (addActionFragment.isAdded()) {
                if (addActionFragment.isVisible())
                    return;
                addActionFragment.resetDevices();
                beginAnimatedTransaction()
                        .show(addActionFragment)
                        .commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the action-detail activity with one of the listed result codes are
        // handled. The returned device replaces the one at "Position", which is 0 if that extra is
        // absent.
        if (requestCode == 2) {
            switch (resultCode) {
                case 4:
                case 2:
                case 0x01:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                    presenter.setActionDevice(data.getIntExtra("Position", 0), (BaseDevice) data.getParcelableExtra("Data"));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the three bound fields; the header views and child fragments keep their
        // references.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class.
        super.onDestroy();
    }


    /**
     * Back handling hides one layer per call, in order: the delete bar, then each child editor,
     * then this page itself, and returns true once something was hidden. The base class decides
     * only when the page is not visible.
     */
    @Override
    public boolean hideIfVisible() {
        if (mBottomDelView.isShowing()) {
            mBottomDelView.hide();
            return true;
        }

        if (tryHideFragment(eventFragment))
            return true;
        if (tryHideFragment(addActionFragment))
            return true;
        if (tryHideFragment(msgPushFragment))
            return true;
        if (isVisible()) {
            hide();
            return true;
        }
        return super.hideIfVisible();
    }
}
