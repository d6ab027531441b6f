/*
 * Power-outlet page of the socket slide screen, built on LinkSocketBaseFragment and driven by a
 * PowerSocketPresenter. The status handed in by the host activity is forwarded to the presenter,
 * which is then subscribed for power status. Switch toggles and timing edits go to the same
 * presenter. Adding or editing a task is delegated to LinkSocketSlideActivity with type 0, which
 * routes the result back to this fragment, and each timing refresh also asks the host to reload
 * the USB page.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.presenter.LinkSocketBasePresenter;
import com.smarthome.module.linkcenter.module.linksocket.presenter.PowerSocketPresenter;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkSocketPowerFragment extends LinkSocketBaseFragment {
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linksocket_power, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter is created before super.onActivityCreated, so it is already set for
        // anything the base class does during that call.
        initHandler();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initTimingList(){
        mSlideRingView.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.socket_power_round));
        mBackgroundRL.setBackgroundColor(getResources().getColor(R.color.color_socket_power));
    }

    private void initHandler() {
        presenter = new PowerSocketPresenter(this);
    }

    @Override
    protected void refreshTimings(List<LinkSocketTiming> list) {
        // Keeps the stored list and the adapter in step, then has the host refresh the USB
        // fragment's status. The cast requires the host to be LinkSocketSlideActivity.
        this.timingList = list;
        taskAdapter.setTimingList(timingList);
        ((LinkSocketSlideActivity) getActivity()).refreshUsbTiming();
    }

    @Override
    protected void initData(){
        presenter.releasePowerStatus();
    }

    @Override
    protected void toggleSwitch(boolean isChecked) {
        presenter.setPowerNow(isChecked);
    }

    @Override
    protected void editTask(int index) {
        // The task index is handed to the ring view as its countdown value.
        mSlideRingView.setCountDownTime(index);
    }

    /**
     * Type 0 marks the power page, which the host uses to send the saved timing back to this
     * fragment.
     */
    @Override
    protected void onAddClicked() {
        ((LinkSocketSlideActivity)getActivity()).showTaskSet(0, timingList);
    }

    @Override
    protected void onTaskClick(int position) {
        ((LinkSocketSlideActivity)getActivity()).showTaskEdit(0,position, timingList.get(position), timingList);
    }

    /**
     * Swaps the ring background between the on and off power images.
     */
    @Override
    protected void onSwitchChanged(boolean isOn) {
        mSlideRingView.setBackgroundBitmap(isOn?BitmapFactory.decodeResource(getResources(), R.drawable.socket_power_round_on):BitmapFactory.decodeResource(getResources(), R.drawable.socket_power_round));
    }

    @Override
    protected void updateStatus2(LinkSocketStatus temp, List<LinkSocketStatus> statusList) {
        // The status is kept locally and passed to the presenter before the fragment subscribes to
        // power status updates.
        this.socketStatus = temp;
        ((LinkSocketBasePresenter) presenter).updateStatus(temp, statusList);
        presenter.subscribePowerStatus();
    }

    @Override
    protected void updateTiming(int position, LinkSocketTiming linkSocketTiming) {
        presenter.buildTimingStatusAt(position, linkSocketTiming);
    }

    @Override
    protected void deleteTask(int position) {
        // Removal is passed to the presenter's buildTimingStatusChecked together with the item at
        // that position.
        presenter.buildTimingStatusChecked(position, timingList.get(position));
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onItemClick2(View view, int position) {
        super.onItemClick2(view, position);
    }

    @Override
    public void onEnd() {
        super.onEnd();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onProgress(double progress) {
        super.onProgress(progress);
    }

    @Override
    public void onSlide(View view, int dis) {
        super.onSlide(view, dis);
    }

    @Override
    public void onIndexChanged(int idx) {
        super.onIndexChanged(idx);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the presenter after the base teardown and clears the field.
        if (presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {

    }
}
