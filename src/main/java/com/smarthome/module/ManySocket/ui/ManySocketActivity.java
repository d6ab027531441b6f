/*
 * A four-page swiping screen for a multi-socket device: power, USB, photo capture and video
 * fragments sit in a ViewPager, with left and right text arrows naming the neighbouring pages.
 * onCreateActivity binds the views, registers with EventBus, builds the fragment list, wires the
 * adapter and then asks a ManySocketGetHandler to query status. A String result closes the screen
 * with a toast, and a ManySocketStatus result is reposted on EventBus. The pageMode field is set
 * by enterSubMode, exitSubMode and lockSlide and is read when the right title button is pressed.
 * Full-screen events and the back key switch paging, title and arrows, and onDestroy unregisters,
 * releases the presenter and deletes the temporary directory.
 */
package com.smarthome.module.ManySocket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.fragment.SocketCaptureFragment;
import com.mobile.myeye.fragment.SocketVideoFragment;
import com.mobile.myeye.setting.DevSettingActivity;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.myeye.widget.MyViewPager;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.presenter.ManySocketGetHandler;
import com.smarthome.module.ManySocket.entity.ManySocketFullScreenWrapper;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ManySocketActivity extends BaseActivity implements ResultParser.ResultListener{

    @Bind(R.id.main_viewpager)
    MyViewPager mMainViewpager;

    /**
     * Keeps currentPage, the title and the arrows in step with the selected page; e.g. selecting
     * page 1 shows both arrows, labelled "Power" on the left and "Taking_Photos" on the right,
     * while page 0 hides the left arrow.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentPage still holds the previous page here, so leaving page 3 for any other page
            // tells the video fragment it is hidden before the value is overwritten.
            if (currentPage==3 && position!=3 && videoFragment!=null){
                videoFragment.onPageHidden();
            }
            currentPage = position;
            setTitleText(titles[position]);
            mTxtLeftDirectTv.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
            // The last index, fragments.size()-1 = 3, hides the right arrow, which is why case 3
            // sets no right-hand label.
            mTxtRightDirectTv.setVisibility(position==fragments.size()-1?View.INVISIBLE:View.VISIBLE);
            switch (position){
                case 0:
                    mTxtRightDirectTv.setText(FunSDK.TS("USB"));
                    break;
                case 1:
                    mTxtLeftDirectTv.setText(FunSDK.TS("Power"));
                    mTxtRightDirectTv.setText(FunSDK.TS("Taking_Photos"));
                    break;
                case 2:
                    mTxtLeftDirectTv.setText(FunSDK.TS("USB"));
                    mTxtRightDirectTv.setText(FunSDK.TS("Taking_Video"));
                    break;
                case 3:
                    mTxtLeftDirectTv.setText(FunSDK.TS("Taking_Photos"));
                    if(videoFragment != null){
                        videoFragment.onPageShown();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    @Bind(R.id.right_direction_tv)
    TextView mTxtRightDirectTv;
    @Bind(R.id.left_direction_tv)
    TextView mTxtLeftDirectTv;
    /**
     * The order of this list is the page index order that titles, the arrow labels and the page-3
     * video checks all assume.
     */
    private List<Fragment> fragments;
    private ManySocketPagerAdapter pagerAdapter;

    private ManySocketPowerFragment powerFragment;
    private ManySocketUSBFragment usbFragment;
    private SocketCaptureFragment captureFragment;
    private SocketVideoFragment videoFragment;
    private ManySocketTimingFragment timingFragment;
    private ManySocketGetHandler presenter;

    /**
     * One title per page, indexed by position in onPageSelected, so it needs an entry for each of
     * the four fragments.
     */
    String[] titles = new String[]{FunSDK.TS("Power_Intelligent_Control"),
            FunSDK.TS("USB_Intelligent_Control"),
            FunSDK.TS("Taking_Photos"),
            FunSDK.TS("Taking_Video")};
    //当前页码
    private int currentPage = 0;
    //页面状态:1表示处于子页面 0表示处于正常页面
    private int pageMode = 0;

    /**
     * Ignores every message and returns 0.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initFragments, because initFragments uses
        // mMainViewpager. initFragments must run before initViews, because the adapter's getCount
        // reads the fragments list.
        setContentView( R.layout.activity_socketslide);
        setRightButton(true, R.drawable.setting_white_sel);
        setTitleButton(true, R.drawable.back_white_sel);
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initFragments();
        initViews();
        initPresenter();
    }

    private void initViews(){
        TextView toolText = (TextView) findViewById(R.id.title_name);
        toolText.setTextColor(getResources().getColor(R.color.white));
        mMainViewpager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ManySocketPagerAdapter(getSupportFragmentManager());
        mMainViewpager.setAdapter(pagerAdapter);
        mTxtLeftDirectTv.setOnClickListener(this);
        mTxtRightDirectTv.setOnClickListener(this);
        mTxtRightDirectTv.setText(FunSDK.TS("USB"));
        setTitleText(titles[0]);
    }

    private void initFragments(){
        fragments = new ArrayList<>();
        powerFragment = new ManySocketPowerFragment();
        usbFragment = new ManySocketUSBFragment();
        fragments.add(powerFragment);
        fragments.add(usbFragment);
        captureFragment = new SocketCaptureFragment();
        videoFragment = new SocketVideoFragment();
        fragments.add(captureFragment);
        fragments.add(videoFragment);
        // With four pages, a limit of 4 keeps every page's fragment attached instead of destroying
        // pages far from the current one.
        mMainViewpager.setOffscreenPageLimit(4);
    }

    public void setCanSlide(boolean slide){
        mMainViewpager.setPagingEnabled(slide);
    }

    public void lockSlide(){
        // pageMode 2 matches neither branch under title_btn5, so the right title button does
        // nothing until exitSubMode sets pageMode back to 0.
        pageMode = 2;
        mMainViewpager.setPagingEnabled(false);
    }

    /**
     * 进入子页面
     */
    public void enterSubMode(){
        // In pageMode 1 the right title button calls powerFragment.retractBigDelay instead of
        // opening settings, and paging is off.
        pageMode = 1;
        setRightButton(true, R.drawable.icon_close_white);
        mTxtRightDirectTv.setVisibility(View.GONE);
        mMainViewpager.setPagingEnabled(false);
    }

    /**
     * 子页面退出
     */
    public void exitSubMode(){
        pageMode = 0;
        setRightButton(true, R.drawable.setting_white_sel);
        mTxtRightDirectTv.setVisibility(View.VISIBLE);
        mMainViewpager.setPagingEnabled(true);
    }

    @Override
    public void onIndexChanged(int viewId) {
        // Dispatches clicks by view id. The arrows step one page from currentPage, and because
        // each arrow is hidden at its end the index stays within 0..3.
        switch (viewId){
            case R.id.left_direction_tv:
                mMainViewpager.setCurrentItem(currentPage-1);
                break;
            case R.id.right_direction_tv:
                mMainViewpager.setCurrentItem(currentPage+1);
                break;
            case R.id.title_btn1:
                finish();
                mMainViewpager.setCurrentItem(currentPage-1);
                break;
            case R.id.title_btn5:
                // Holding the activity's lock keeps the read of pageMode and the action chosen
                // from it together.
                synchronized (this){
                    if (pageMode==1){
                        powerFragment.retractBigDelay();
                    }else if (pageMode == 0){
                        Intent intent = new Intent(this, DevSettingActivity.class);
                        if (fragments!=null){
                            // As initFragments builds it, the list has four entries, so
                            // supportMonit is true.
                            intent.putExtra("supportMonit",fragments.size()==4);
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void initPresenter(){
        showWaitDialog();
        // The presenter is created only once and is reused by later calls.
        if (presenter==null){
            presenter = new ManySocketGetHandler(AppState.getInstance().currentDevId,this);
        }
        presenter.queryStatus();
    }

    /**
     * The first call adds the timing fragment into relaLayoutRoot with a bundle that stores status
     * under "type", type under "position" and timing under "data". Later calls, once it is added,
     * show it and pass the same values through loadTask.
     */
    public void showTimingFragment(int status,int type,PowerSocketTiming timing){
        if (timingFragment==null){
            timingFragment = new ManySocketTimingFragment();
        }
        if (timingFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().show(timingFragment).commit();
            timingFragment.loadTask(status,type,timing);

        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("type",status);
            bundle.putInt("position",type);
            bundle.putParcelable("data",timing);
            getSupportFragmentManager().beginTransaction().add(R.id.relaLayoutRoot,timingFragment).commit();
            timingFragment.setArguments(bundle);
        }
    }

    private void postStatus(ManySocketStatus status){
        org.greenrobot.eventbus.EventBus.getDefault().post(status);
    }

    /**
     * EventBus subscriber: a FULLSCREEN wrapper hides the title and left arrow and turns paging
     * off through setSlideEnabled(true); any other type restores all three.
     */
    @Subscribe
    public void changeReviewMode(ManySocketFullScreenWrapper wrapper){
        if (wrapper.getType()==ManySocketFullScreenWrapper.FULLSCREEN){
            setSlideEnabled(true);
            setTitleVisible(false);
            setLeftDirectVisible(false);
        }else{
            setSlideEnabled(false);
            setTitleVisible(true);
            setLeftDirectVisible(true);
        }
    }

    private void setLeftDirectVisible(boolean visible){
        if(visible){
            mTxtLeftDirectTv.setVisibility(View.VISIBLE);
        }else{
            mTxtLeftDirectTv.setVisibility(View.GONE);
        }
    }

    private void setTitleVisible(boolean visible){
        if (visible){
            setViewVisibility(R.id.title_layout,View.VISIBLE);
        }else{
            setViewVisibility(R.id.title_layout,View.GONE);
        }
    }

    private void setSlideEnabled(boolean enabled){
        // true turns ViewPager paging off and false turns it on; changeReviewMode passes true for
        // full screen.
        if (enabled){
            mMainViewpager.setPagingEnabled(false);
        }else{
            mMainViewpager.setPagingEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves video full screen on page 3, then hides a visible timing
        // fragment, consuming the key in either case; only when neither applies does it finish the
        // activity.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // videoFragment is created in initFragments, so it is non-null once onCreateActivity
            // has run.
            if (currentPage==3 && videoFragment.isFullScreen()){
                videoFragment.exitFullScreen();
                return true;
            }
            if (timingFragment!=null && timingFragment.isVisible()){
                getSupportFragmentManager().beginTransaction().hide(timingFragment).commit();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleResult(Object o) {
        // A String result is treated as a failed query, so the screen shows a toast and closes. A
        // ManySocketStatus is forwarded on EventBus, and other types are ignored.
        if (o instanceof String){
            Toast.makeText(this,FunSDK.TS("I'm sorry to get the data failed"),Toast.LENGTH_SHORT).show();
            finish();
        }else if (o instanceof ManySocketStatus){
            postStatus((ManySocketStatus) o);
        }
    }

    @Override
    public void handleResultWithMsg(Object o, String s) {

    }

    @Override
    public void handleErrorCode(int errcode, Message msg, MsgContent msgContent) {
        // Closes the wait dialog opened in initPresenter before handling the error.
        dismissWaitDialog();
        handleMsg(msg,msgContent,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateActivity, so EventBus stops delivering wrapper
        // events to this destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (presenter!=null){
            presenter.onDestory();
            presenter = null;
        }
        // Deletes the directory at MyEyeApplication.tempFilePath recursively, but only when it
        // exists.
        File file = new File(MyEyeApplication.tempFilePath);
        if (file.exists()){
            FileUtils.deleteRecursive(file);
        }
    }

    /**
     * Serves pages straight from the fragments list by index, and reports zero pages while the
     * list is still null.
     */
    class ManySocketPagerAdapter extends FragmentPagerAdapter{

        public ManySocketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments==null?0:fragments.size();
        }
    }
}
