/*
 * Hosts the power and USB control pages of a linked socket in a swipeable pager, with the title
 * and the arrow labels following the selected page. On create it queries the socket status once
 * through LinkSocketStatusManager, and handleResult hands the first status and the full list to
 * both fragments. The fragments call the public methods here to open LinkTaskSetFragment in the
 * linktask_fl container for adding or editing a timing. The saved or changed timing is routed back
 * by type: 0 goes to the power page and 1 to the USB page. The back key closes that task fragment
 * when it is visible and otherwise closes the activity.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.widget.MyViewPager;
import com.smarthome.base.NamedObject;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.request.LinkSocketStatusManager;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class LinkSocketSlideActivity extends BaseActivity implements ResultParser.ResultListener {

    public MyViewPager viewPager;
    /**
     * Page order is power at index 0 and USB at index 1. getItem, tabTitles and the arrow logic
     * all rely on this order.
     */
    private ArrayList<Fragment> fragments;
    SlidePagerAdapter pagerAdapter;
    LinkSocketPowerFragment powerFragment;
    LinkSocketUSBFragment usbFragment;
    TextView rightDirectionTv;
    TextView leftDirectionTv;
    private LinkTaskSetFragment taskSetFragment;

    private LinkSocketStatusManager socketStatusPresenter;
    private List<LinkSocketStatus> statusList;
    private LinkSocketStatus currentStatus;
    private String mDevName;

    /**
     * Titles are indexed by page position, so they must stay in the same order as fragments.
     */
    String[] tabTitles = {FunSDK.TS("Power_Intelligent_Control"), FunSDK.TS("USB_Intelligent_Control")};
    //目前所在页面位置
    int currentPage = 0;

    /**
     * Makes requestStatus do its work only once, so only one status manager is ever created.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_link_socketslide);
        setRightButton(true, R.drawable.setting_white_sel);
        setTitleButton(true, R.drawable.back_white_sel);
        // Fragments are created first because the pager adapter set up in initView serves pages
        // from the fragments list.
        initFragments();
        initView();
        //获取当前插座开关状态及所有定时任务列表
        requestStatus();
    }

    private void initView() {
        viewPager = (MyViewPager) findViewById(R.id.main_viewpager);
        // With only two pages, a limit of 2 keeps both pages alive while swiping, so both can
        // receive status updates.
        viewPager.setOffscreenPageLimit(2);//最多保存2个页面状态
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TextView titleTv = (TextView) findViewById(R.id.title_name);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        rightDirectionTv = (TextView) findViewById(R.id.right_direction_tv);
        leftDirectionTv = (TextView) findViewById(R.id.left_direction_tv);
        rightDirectionTv.setOnClickListener(this);
        leftDirectionTv.setOnClickListener(this);
        rightDirectionTv.setText(FunSDK.TS("USB"));
        // Starts on page 0, the power page, which matches the initial "USB" text of the right
        // arrow.
        setTitleText(tabTitles[0]);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        powerFragment = new LinkSocketPowerFragment();
        usbFragment = new LinkSocketUSBFragment();
        fragments.add(powerFragment);
        fragments.add(usbFragment);
        mDevName = getIntent().getStringExtra("devName");
    }

    private void requestStatus() {
        if (firstLoad) {
            UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
            UiHelper.showLoading();
            // The manager reports back to this activity through handleResult or handleErrorCode.
            socketStatusPresenter = new LinkSocketStatusManager(AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle(), this);
            socketStatusPresenter.queryStatus();
            firstLoad = false;
        }
    }

    /**
     * 向各个Fragment发送数据
     */
    private void updateStatus(LinkSocketStatus temp, List<LinkSocketStatus> statusList) {
        // Both pages receive the same status object and the same list.
        powerFragment.updateStatus2(temp, statusList);
        usbFragment.updateStatus2(temp, statusList);
    }

    public void refreshUsbTiming(){
        // Called by the power fragment after its timings change, so the USB page reloads as well.
        usbFragment.requestStatus();
    }

    public void refreshPowerStatus() {
        powerFragment.initData();
    }

    public void refreshUsbStatus() {
        usbFragment.initData();
    }

    /**
     * Type 0 or 1 names the page that opened the task screen. The list is cast to ArrayList for
     * the bundle, so callers must pass an ArrayList. Each call puts a fresh fragment into
     * linktask_fl.
     */
    public void showTaskSet(int type, List<LinkSocketTiming> timingList) {
        taskSetFragment = new LinkTaskSetFragment();
        Bundle data = new Bundle();
        data.putInt("function_type", type);
        data.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) timingList);
        taskSetFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.linktask_fl, taskSetFragment).commit();
    }

    /**
     * Routes a new timing back to the page named by type; any other value is ignored.
     */
    public void onTimingAdded(int type, LinkSocketTiming timing) {
        switch (type) {
            case 0:
                powerFragment.saveTiming(timing);
                break;
            case 1:
                usbFragment.saveTiming(timing);
                break;
            default:
                break;
        }
    }

    /**
     * Works like showTaskSet but also passes the edited item and its position, which come back
     * through updateTiming.
     */
    public void showTaskEdit(int type, int pos, LinkSocketTiming timing, List<LinkSocketTiming> timingList) {
        taskSetFragment = new LinkTaskSetFragment();
        Bundle data = new Bundle();
        data.putInt("function_type", type);
        data.putInt("pos", pos);
        data.putParcelable("dataItem", timing);
        data.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) timingList);
        taskSetFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.linktask_fl, taskSetFragment).commit();
    }

    public void updateTiming(int type, int pos, LinkSocketTiming timing) {
        switch (type) {
            case 0:
                powerFragment.updateTiming(pos, timing);
                break;
            case 1:
                usbFragment.updateTiming(pos, timing);
                break;
            default:
                break;
        }
    }

    public void setTaskSwitch(boolean isOn) {
        // Requires taskSetFragment to have been set by showTaskSet or showTaskEdit, because
        // onKeyDown clears it when the task screen is closed.
        taskSetFragment.onSaveFinished(isOn);
    }

    public void reloadStatus() {
        // Only dismisses the wait dialog. No new query is sent, because requestStatus works only
        // on the first load.
        dismissWaitDialog();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * 监听滑动页面位置，以更新标题和左右指示标
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The selected position drives the title and hides the arrow at each end. For example,
            // on page 1 the left arrow shows with the text Power, and the right arrow is hidden
            // because 1 equals fragments.size() - 1.
            currentPage = position;
            setTitleText(tabTitles[currentPage]);
            leftDirectionTv.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            rightDirectionTv.setVisibility(position == fragments.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            switch (position) {
                case 0:
                    rightDirectionTv.setText(FunSDK.TS("USB"));
                    break;
                case 1:
                    leftDirectionTv.setText(FunSDK.TS("Power"));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onIndexChanged(int nID) {
        switch (nID) {
            case R.id.left_direction_tv:
                // The arrows move one page either way. Each arrow is hidden at the end it would
                // point past, so clicks keep the page at 0 or 1.
                viewPager.setCurrentItem(currentPage - 1);
                break;
            case R.id.right_direction_tv:
                viewPager.setCurrentItem(currentPage + 1);
                break;
            case R.id.title_btn1:
                this.finish();
                break;
            case R.id.title_btn5://Setting
                Intent intent = new Intent(this, LinkSocketSettingActivity.class);
                // The device name is passed on under the same "devName" key that the settings
                // screen reads.
                intent.putExtra("devName", mDevName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the status manager and drops the status data.
        if (socketStatusPresenter != null) {
            socketStatusPresenter.onDestory();
            socketStatusPresenter = null;
        }
        currentStatus = null;
        statusList = null;
    }

    @Override
    public void handleResult(Object data) {
        if (data instanceof NamedObject) {
            NamedObject data1 = (NamedObject) data;
            // Only the LinkCenter.Status result is handled. A null payload means the status could
            // not be read, so the screen closes.
            if (data1.getName().equals("LinkCenter.Status")) {
                if (data1.getObject() == null) {
                    Toast.makeText(this, FunSDK.TS("get_socket_status_f"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    statusList = (List<LinkSocketStatus>) data1.getObject();
                    // The first list entry becomes the current status, and the whole list is still
                    // passed along to both pages.
                    currentStatus = statusList.get(0);
                    updateStatus(currentStatus, statusList);
                }
            }
        } else if (data instanceof String) {
            // A String result is treated as a failed query and also closes the screen.
            Toast.makeText(this, FunSDK.TS("get_socket_status_f"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void handleResultWithMsg(Object data, String msg) {

    }

    @Override
    public void handleErrorCode(int errCode, Message arg1, MsgContent ex) {
        // Dismisses the wait dialog before passing the message on to handleMsg.
        dismissWaitDialog();
        handleMsg(arg1, ex, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When no task fragment exists yet, a new unattached one is created. It is not
            // visible, so the else branch below finishes the activity.
            if (taskSetFragment == null) {
                taskSetFragment = new LinkTaskSetFragment();
            }
            if (taskSetFragment.isVisible()) {
                // Removes only the task screen and consumes the key by returning true. The field
                // is cleared, so setTaskSwitch needs a fresh showTaskSet or showTaskEdit before it
                // is used again.
                getSupportFragmentManager().beginTransaction().remove(taskSetFragment).commit();
                taskSetFragment = null;
                return true;
            } else {
                finish();
            }
        }
        // Other keys, and the back key after finish(), return false without further handling here.
        return false;
    }
}
