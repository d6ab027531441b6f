/*
 * Shows enable switches for the single, double and long click linkages of the sub-device named by
 * the "SubSN" intent extra, and saves them on Done. onCreateActivity binds the views, registers
 * the click handlers and asks LinkageRequester for the linkages. handleResult then stores the list
 * and syncCheckStates copies each linkage's enable flag into the check boxes. Check taps change
 * the matching linkage, row taps open a settings fragment, and Done writes all boxes back into the
 * list and sends it. The shared linkages list is null until the first list result, and each method
 * that reads it returns early while it is null.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterLinkage;
import com.smarthome.module.linkcenter.module.smartbutton.presenter.LinkageRequester;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class SmartLinkageSelectActivity extends BaseActivity implements ResultParser.ResultListener{
    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;
    @Bind(R.id.checkTxt_single_click)
    CheckedTextView mCheckedTextViewSingleClick;
    @Bind(R.id.checkTxt_double_click)
    CheckedTextView mCheckedTextViewDoubleClick;
    @Bind(R.id.checkTxt_long_click)
    CheckedTextView mCheckedTextViewLongClick;
    @Bind(R.id.rl_single_click)
    RelativeLayout mRelativeLayoutSingleClick;
    @Bind(R.id.rl_double_click)
    RelativeLayout mRelativeLayoutDoubleClick;
    @Bind(R.id.rl_long_click)
    RelativeLayout mRelativeLayoutLongClick;

    /**
     * Read once from the intent; passed to both the requester and the settings fragment.
     */
    private String mSubSN;
    private LinkageRequester presenter;
    private SmartLinkageSettingListFragment settingListFragment;
    /**
     * Filled only by handleResult; the check boxes are derived from it and written back into it.
     */
    private List<LinkCenterLinkage> linkages;

    /**
     * Returns the live list, not a copy, so changes made by callers show up here; it is null
     * before the first load.
     */
    public List<LinkCenterLinkage> getLinkages() {
        return linkages;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_linkage_main_list);
        ButterKnife.bind(this);
        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));
        setTitleText(FunSDK.TS("Intelligent linkage"));
        setRightButtonText(FunSDK.TS("Done"));
        setTitleButton(true, 0);
        mSubSN = getIntent().getStringExtra("SubSN");
        bindClickListeners();
        loadLinkages();
    }

    private void loadLinkages() {
        // Created here so the Done branch can reuse the same requester to send the edited list.
        presenter = new LinkageRequester(AppState.getInstance().currentDevId, this);
        showWaitDialog();
        presenter.requestLinkage(0, mSubSN);
    }

    private void bindClickListeners() {
        mTxtTitleRight.setOnClickListener(this);
        mCheckedTextViewSingleClick.setOnClickListener(this);
        mCheckedTextViewDoubleClick.setOnClickListener(this);
        mCheckedTextViewLongClick.setOnClickListener(this);
        mRelativeLayoutSingleClick.setOnClickListener(this);
        mRelativeLayoutDoubleClick.setOnClickListener(this);
        mRelativeLayoutLongClick.setOnClickListener(this);
    }

    /**
     * Dispatches by the id of the tapped view.
     */
    @Override
    public void onIndexChanged(int id) {
        switch (id){
            case R.id.checkTxt_double_click:
                // toggleEnable gets the box's current state and writes the opposite into the
                // model. The box flips only if a double click linkage exists; for example, with
                // the box unchecked and a linkage present, enable becomes 1 and the box becomes
                // checked.
                if(toggleEnable(LinkCenterLinkage.D_CLICK, mCheckedTextViewDoubleClick.isChecked())) {
                    mCheckedTextViewDoubleClick.setChecked(!mCheckedTextViewDoubleClick.isChecked());
                }
                break;
            case R.id.checkTxt_long_click:
                if(toggleEnable(LinkCenterLinkage.L_CLICK, mCheckedTextViewLongClick.isChecked())) {
                    mCheckedTextViewLongClick.setChecked(!mCheckedTextViewLongClick.isChecked());
                }
                break;
            case R.id.checkTxt_single_click:
                if(toggleEnable(LinkCenterLinkage.S_CLICK, mCheckedTextViewSingleClick.isChecked())) {
                    mCheckedTextViewSingleClick.setChecked(!mCheckedTextViewSingleClick.isChecked());
                }
                break;
            case R.id.rl_double_click:
                showSettingFragment(LinkCenterLinkage.D_CLICK);
                break;
            case R.id.rl_long_click:
                showSettingFragment(LinkCenterLinkage.L_CLICK);
                break;
            case R.id.rl_single_click:
                showSettingFragment(LinkCenterLinkage.S_CLICK);
                break;
            case R.id.title_btn1:
                finish();
                break;
            case R.id.txtTitleRight:
                // The boxes must be copied into the list before sendLinkages, otherwise the old
                // enable flags would be sent.
                applyEnableStates();
                showWaitDialog();
                presenter.sendLinkages();
                finish();
                break;
        }
    }

    /**
     * Sets enable to 1 or 0 on every linkage whose button type matches a box. Several linkages of
     * one type all get the same value, and linkages of any other type keep theirs.
     */
    private void applyEnableStates() {
        if(linkages == null)
            return;
        for (int i = 0; i < linkages.size(); i++) {
            switch (linkages.get(i).getLinkCenterEvent().getPowerSocketButton().getType()){
                case LinkCenterLinkage.S_CLICK:
                    linkages.get(i).getLinkCenterEvent().setEnable(mCheckedTextViewSingleClick.isChecked() ? 1:0);
                    break;
                case LinkCenterLinkage.D_CLICK:
                    linkages.get(i).getLinkCenterEvent().setEnable(mCheckedTextViewDoubleClick.isChecked() ? 1:0);
                    break;
                case LinkCenterLinkage.L_CLICK:
                    linkages.get(i).getLinkCenterEvent().setEnable(mCheckedTextViewLongClick.isChecked() ? 1:0);
                    break;
            }
        }
    }

    /**
     * The first call creates the fragment and puts it in the container. Later calls show the
     * existing fragment and call loadLinkage to switch it to the new click type.
     */
    private void showSettingFragment(int clickType) {
        if(settingListFragment == null){
            settingListFragment  = new SmartLinkageSettingListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayoutSettingList, settingListFragment).commit();
            // commit is asynchronous, so the arguments set after it are already in place when the
            // fragment starts.
            Bundle bundle = new Bundle();
            bundle.putInt("type", clickType);
            bundle.putString("SubSN", mSubSN);
            settingListFragment.setArguments(bundle);
        } else {
            getSupportFragmentManager().beginTransaction().show(settingListFragment).commit();
            settingListFragment.loadLinkage(clickType, mSubSN);
        }
    }

    /**
     * Returns false when nothing is loaded or no linkage has this type. Only the first match is
     * changed, unlike applyEnableStates.
     */
    private boolean toggleEnable(int type, boolean current) {
        if(linkages == null)
            return false;
        for (int i = 0; i < linkages.size(); i++) {
            if(type == linkages.get(i).getLinkCenterEvent().getPowerSocketButton().getType()){
                linkages.get(i).getLinkCenterEvent().setEnable((!current) ? 1:0);
                return true;
            }
        }
        return false;
    }

    /**
     * Re-reads the boxes from the shared list without reloading from the device.
     */
    public void refresh() {
        syncCheckStates();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while the settings fragment is visible hides it, re-syncs the boxes and consumes
        // the key instead of leaving the activity; any other key, or no visible fragment, gets the
        // default handling.
        if(settingListFragment != null && settingListFragment.isVisible()){
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                getSupportFragmentManager().beginTransaction().hide(settingListFragment).commit();
                syncCheckStates();
                return true;
            }
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void handleResult(Object result) {
        dismissWaitDialog();
        // Any List result replaces the stored list, and its elements are treated as
        // LinkCenterLinkage. Any other result keeps the old list and shows a failure toast.
        if (result instanceof List) {
            linkages = (List<LinkCenterLinkage>) result;
            if (linkages == null) {
                linkages = new ArrayList<>();
            }
            syncCheckStates();
        } else {
            Toast.makeText(this, FunSDK.TS("Get_F"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For each linkage, the box of its type follows enable == 1. If two linkages share a type, the
     * last one wins; a box whose type has no linkage keeps its state.
     */
    private void syncCheckStates() {
        if(linkages == null)
            return;
        for (int index = 0; index < linkages.size(); index++) {
            int type = linkages.get(index).getLinkCenterEvent().getPowerSocketButton().getType();
            int enable = linkages.get(index).getLinkCenterEvent().getEnable();
            switch (type){
                case LinkCenterLinkage.S_CLICK:
                    mCheckedTextViewSingleClick.setChecked(enable == 1);
                    break;
                case LinkCenterLinkage.D_CLICK:
                    mCheckedTextViewDoubleClick.setChecked(enable == 1);
                    break;
                case LinkCenterLinkage.L_CLICK:
                    mCheckedTextViewLongClick.setChecked(enable == 1);
                    break;
            }
        }
    }

    @Override
    public void handleResultWithMsg(Object result, String msg) {
        dismissWaitDialog();
        // The result has to be a Boolean here, or the unboxing cast throws. The success toast
        // appears only for the "LinkCenter.Linkage" message, but the failure toast appears
        // whatever the message.
        if ((boolean) result) {
            if ("LinkCenter.Linkage".equals(msg)) {
                Toast.makeText(this, FunSDK.TS("save_s"), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, FunSDK.TS("save_f"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent ex) {
        dismissWaitDialog();
        // Passes the message's what and arg1 and the content string to the shared error display.
        UiHelper.showError(msg.what, msg.arg1, ex.str, false);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Returns 0 without handling the message.
        return 0;
    }
}
