/*
 * Drives the control page for a USB socket: it inflates the page layout, creates a
 * UsbSocketPresenter, and forwards switch toggles and timing-task edits to that presenter or to
 * the hosting LinkSocketSlideActivity. Timing data comes back through refreshTimings, which
 * replaces the shared timingList that the add, edit and delete handlers read by position.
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
import com.smarthome.module.linkcenter.module.linksocket.presenter.UsbSocketPresenter;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 说明:USB插座控制页面
 */
public class LinkSocketUSBFragment extends LinkSocketBaseFragment {
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linksocket_usb, container, false);
        // The presenter is created here, so every method below that calls presenter relies on
        // onCreateView2 having run first.
        initHandler();
        return rootView;
    }

    @Override
    protected void initTimingList() {
        // Only styles the page: it sets the ring's off-state USB image and the USB background
        // colour, and does not touch the timing list.
        mSlideRingView.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round));
        mBackgroundRL.setBackgroundColor(getResources().getColor(R.color.color_socket_usb));
    }

    @Override
    protected void onSwitchChanged(boolean isChecked) {
        // Each toggle decodes a fresh bitmap, choosing the on or off ring image from isChecked.
        mSlideRingView.setBackgroundBitmap(isChecked ? BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round_on) : BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round));
    }

    private void initHandler() {
        presenter = new UsbSocketPresenter(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The cast assumes presenter is a LinkSocketBasePresenter, which it is after initHandler;
     * otherwise a ClassCastException is thrown.
     */
    @Override
    protected void updateStatus2(LinkSocketStatus status, List<LinkSocketStatus> tempPlanList) {
        ((LinkSocketBasePresenter) presenter).updateStatus(status, tempPlanList);
    }

    public void requestStatus() {
        presenter.subscribePowerStatus();
    }

    @Override
    protected void initData() {
        presenter.releasePowerStatus();
    }

    @Override
    protected void toggleSwitch(boolean isOpen) {
        presenter.setPowerNow(isOpen);
    }

    @Override
    protected void editTask(int currentTime) {
        mSlideRingView.setCountDownTime(currentTime);
    }

    /**
     * Assumes the host activity is a LinkSocketSlideActivity, otherwise the cast throws; the
     * current timingList is handed over with the request.
     */
    @Override
    protected void onAddClicked() {
        ((LinkSocketSlideActivity) getActivity()).showTaskSet(1, timingList);
    }

    /**
     * position must be a valid index into timingList, or get throws IndexOutOfBoundsException.
     */
    @Override
    protected void onTaskClick(int position) {
        ((LinkSocketSlideActivity) getActivity()).showTaskEdit(1, position, timingList.get(position), timingList);
    }

    @Override
    protected void updateTiming(int position, LinkSocketTiming linkSocketTiming) {
        presenter.buildTimingStatusAt(position, linkSocketTiming);
    }

    @Override
    protected void deleteTask(int position) {
        // The timing is read by position before the presenter builds the new status, so position
        // must still index the current list.
        presenter.buildTimingStatusChecked(position, timingList.get(position));
    }

    @Override
    protected void refreshTimings(List<LinkSocketTiming> timings) {
        // The field and the adapter end up sharing the same list reference, and paging is locked
        // after every refresh.
        timingList = timings;
        taskAdapter.setTimingList(timingList);
        lockActivityPaging();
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
    public void onSlide(View childView, int currentItem) {
        super.onSlide(childView, currentItem);
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onItemClick2(View childView, int currentItem) {
        super.onItemClick2(childView, currentItem);
    }

    @Override
    public void onEnd() {
        super.onEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and the reference cleared once the fragment is destroyed.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
