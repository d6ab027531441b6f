/*
 * Edits the linkage for one press type of a smart button: the devices its action drives, an enable
 * switch and a delay value. loadLinkage takes the linkage list from SmartLinkageSelectActivity,
 * then picks or creates the entry whose button type matches and fills the devices list from its
 * action for the ListView. Adding (request 1) and editing (request 2) go through child activities
 * whose results change devices and then call save. save writes the delay, order and devices back
 * into the selected linkage and sends the whole linkage list through LinkageRequester. The reply
 * arrives in handleResultWithMsg, which shows a toast and, on failure, rebuilds the screen from
 * originalLinkages.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseFragment;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.entity.AddLinkageWrapper;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterLinkage;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketButton;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.presenter.LinkageRequester;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @function 智能联动
 */
public class SmartLinkageSettingListFragment extends BaseFragment implements ResultParser.ResultListener {
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.lv_set)
    ListView mSettingList;
    @Bind(R.id.img_switch)
    ImageView mImgSwitch;
    @Bind(R.id.img_add)
    ImageView mImgAdd;
    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;
    @Bind(R.id.tv_s)
    TextView mTvS;
    @Bind(R.id.et_delay_set)
    EditText mETDelaySet;
    @Bind(R.id.ll_delete)
    LinearLayout mLinearLayoutDelete;
    /**
     * Press type from the arguments; refreshHeader maps 1, 2 and 3 to single, double and long
     * click titles, and img_add passes it on to the add screen.
     */
    private int mType;
    private DeviceSelectAdapter adapter;
    /**
     * Devices of the selected linkage's action as shown by the list; add, edit and delete change
     * it in place, and saveDevices writes it back into the action.
     */
    private List<BaseDevice> devices = new ArrayList<BaseDevice>();
    /**
     * Created in loadLinkage for the current device id; its replies come back through the
     * ResultListener methods at the end of the class.
     */
    private LinkageRequester presenter5;
    /**
     * Linkages for every press type of this button; save sends this whole list, not only the
     * selected entry.
     */
    private List<LinkCenterLinkage> linkages;
    /**
     * Taken from linkages at load time and used by handleResultWithMsg to rebuild the screen after
     * a failed save.
     */
    private List<LinkCenterLinkage> originalLinkages;
    /**
     * The entry of linkages being edited, matched by press type in ensureLinkage; stays null when
     * loading is skipped.
     */
    private LinkCenterLinkage selectedLinkage;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initList and bindListeners, because both use the bound views.
        rootView = inflater.inflate(R.layout.fragmnet_smartbutton_linkage_list_set, container, false);
        ButterKnife.bind(this, rootView);
        initList();
        bindListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The caller must supply "type" and "SubSN"; with an empty SubSN nothing is loaded,
        // selectedLinkage stays null and save returns at once.
        int type = getArguments().getInt("type");
        String subSN = getArguments().getString("SubSN");
        if(TextUtils.isEmpty(subSN)) {
            return;
        }
        loadLinkage( type,  subSN);
    }

    public void loadLinkage(int type, String subSN){
        presenter5 = new LinkageRequester(AppState.getInstance().currentDevId, this);
        mType = type;
        // The host activity must be SmartLinkageSelectActivity. A null list is replaced by an
        // empty one so ensureLinkage can append to it.
        linkages = ((SmartLinkageSelectActivity) getActivity()).getLinkages();
        if (linkages == null){
            linkages = new ArrayList<>();
        }
        originalLinkages = linkages;
        // ensureLinkage has to run first because refreshHeader and refreshList both read
        // selectedLinkage.
        ensureLinkage(type, subSN);
        refreshHeader(type);
        refreshList();
    }

    private void ensureLinkage(int type, String subSN) {
        // Cleared so a reload searches afresh instead of keeping the previous entry.
        if (selectedLinkage != null) {
            selectedLinkage = null;
        }
        if (linkages == null) return;
        // With no linkages at all, a new one is built with an empty event and action and a button
        // of this type and serial, then appended so save will send it.
        if (linkages.isEmpty() ) {
            selectedLinkage = new LinkCenterLinkage();
            selectedLinkage.setLinkCenterEvent(new LinkCenterEvent());
            selectedLinkage.setBaseLinkageAction(new BaseLinkageAction());
            selectedLinkage.getLinkCenterEvent().setPowerSocketButton(new PowerSocketButton());
            selectedLinkage.getLinkCenterEvent().getPowerSocketButton().setType(type);
            selectedLinkage.getLinkCenterEvent().getPowerSocketButton().setSubSN(subSN);
            linkages.add(selectedLinkage);
        }else {
            // The loop has no break, so when several entries share the type the last one wins.
            // Each entry must carry an event with a button object for getType to be reached.
            for (int i = 0 ;  i < linkages.size() ; i++){
                if (type ==  linkages.get(i).getLinkCenterEvent().getPowerSocketButton().getType()){
                    selectedLinkage = linkages.get(i);
                }
            }
            // Type not found: for example, with entries of types 1 and 3, opening type 2 appends a
            // new entry and the list grows to three.
            if (selectedLinkage == null) {
                selectedLinkage = new LinkCenterLinkage();
                selectedLinkage.setLinkCenterEvent(new LinkCenterEvent());
                selectedLinkage.setBaseLinkageAction(new BaseLinkageAction());
                selectedLinkage.getLinkCenterEvent().setPowerSocketButton(new PowerSocketButton());
                selectedLinkage.getLinkCenterEvent().getPowerSocketButton().setType(type);
                selectedLinkage.getLinkCenterEvent().getPowerSocketButton().setSubSN(subSN);
                linkages.add(selectedLinkage);
            }
        }
    }

    private void refreshHeader(int type) {
        // Any other type leaves the title as it was.
        if (type == 1){
            setViewTitle(rootView, FunSDK.TS("Linkage_setting_single_click"));
        }else if (type == 2){
            setViewTitle(rootView, FunSDK.TS("Linkage_setting_double_click"));
        }else if (type == 3){
            setViewTitle(rootView, FunSDK.TS("Linkage_setting_long_click"));
        }
        if (selectedLinkage.getLinkCenterEvent() != null){
            // Enable 1 shows the on icon; 0 and -1 both show off.
            mImgSwitch.setImageResource(selectedLinkage.getLinkCenterEvent().getEnable() == 1 ? R.drawable.smartlight_task_on : R.drawable.smartlight_task_off);
            // A period of 0 is shown as an empty field, while for example 5 is shown as "5".
            mETDelaySet.setText(selectedLinkage.getLinkCenterEvent().getPowerSocketButton().getPeriod() == 0 ? "" : selectedLinkage.getLinkCenterEvent().getPowerSocketButton().getPeriod() + "");
        }
        // delayWatcher already reacts to the setText above; this only makes the label visible for
        // a non-empty value.
        if(mETDelaySet.getText().length() != 0){
            mTvS.setVisibility(View.VISIBLE);
        }
    }

    private void refreshList() {
        // Cleared and refilled in place, so the list object given to the adapter in initList stays
        // the one being updated.
        if (devices != null) {
            devices.clear();
        }
        DeviceLinkUtils.collectDevices( devices,  selectedLinkage.getBaseLinkageAction());
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        mImgSwitch.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        setTitleButton(true, 0);
        mTxtTitleRight.setText(FunSDK.TS("Done"));
        mTxtTitleRight.setVisibility(View.VISIBLE);
        mTxtTitleRight.setOnClickListener(this);
        // The watcher is attached here, before onActivityCreated loads the text, so the label
        // follows the loaded delay.
        mETDelaySet.addTextChangedListener(delayWatcher);
        // Numeric keyboard only; save still guards the parse.
        mETDelaySet.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The overlay is shown only while the delete bar is up. Any release on it slides the bar
        // away and clears the highlight. Returning true consumes every touch, so rows beneath get
        // none.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    // Moves from rest down by the offset, the reverse of the long-press animation.
                    TranslateAnimation animation = new TranslateAnimation(0,0,0,getDeleteOffset());
                    animation.setDuration(500);
                    mLinearLayoutDelete.startAnimation(animation);
                    mLinearLayoutDelete.setVisibility(View.INVISIBLE);
                    mView.setVisibility(View.GONE);
                    adapter.setSelection(-1);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    /**
     * Converts 45 dp to pixels, with the +0.5 rounding: density 2.0 gives 90.5, truncated to 90;
     * density 1.5 gives 67.5 + 0.5 = 68.
     */
    private int getDeleteOffset() {
        //px = dp * (dpi / 160)
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (scale * 45f + 0.5f);
    }

    private void initList() {
        // The adapter is handed the same devices list that the add, edit and delete paths change.
        adapter = new DeviceSelectAdapter( activity, devices, R.layout.item_linkage_set);
        mSettingList.setAdapter(adapter);
        mSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 2 routes the result to the edit branch of onActivityResult.
                // Position is sent so the result can be applied to the same row.
                Intent intent = new Intent(getActivity(), SmartLinkageDetailSettingActivity.class);
                // The cast requires every device in the list to be Parcelable.
                intent.putExtra("Data", (Parcelable) devices.get(position));
                intent.putExtra("Position", position);
                startActivityForResult(intent, 2);
            }
        });
        mSettingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Slides the delete bar up from the offset to its resting place.
                TranslateAnimation animation = new TranslateAnimation(0,0,getDeleteOffset(),0);
                animation.setDuration(500);
                mLinearLayoutDelete.startAnimation(animation);
                mLinearLayoutDelete.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
                // The click listener is replaced on each long press, so tapping delete removes the
                // row pressed most recently. The removal stays local until the next save,
                // triggered by Done or by an add or edit.
                mLinearLayoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove(int) removes by index, not by value.
                        devices.remove(position);
                        adapter  .setSelection(-1);
                        adapter.notifyDataSetChanged();
                        TranslateAnimation animation = new TranslateAnimation(0,0,0,getDeleteOffset());
                        animation.setDuration(500);
                        mLinearLayoutDelete.startAnimation(animation);
                        mLinearLayoutDelete.setVisibility(View.INVISIBLE);
                        mView.setVisibility(View.GONE);
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 (from img_add) appends a device, and request 2 (from a row click) changes the
        // row at Position. The result code picks the concrete type. Codes not listed here,
        // including the standard OK and cancel values, leave devices unchanged, and only the
        // refresh at the end runs.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1: {
                        // For every handled code, data must be non-null and carry "Data".
                        WifiPowerSocketStatus status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    // Each handled result saves at once, so an add or edit is sent without
                    // pressing Done.
                    save();
                    break;
                    case 2: {
                        WifiBulbStatus status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                    case 100: {
                        PowerSocketStatus status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                    case 101: {
                        RemoteAutoSend status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                    case 102: {
                        WallSwitchControl status = data.getParcelableExtra("Data");
                        status.cloneValue(status);
                        devices.add(status);
                    }
                    save();
                    break;
                    case 103: {
                        CurtainsControl status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                    case 104: {
                        ColorLightControl status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                    // These codes are added as plain BaseDevice, with no concrete type.
                    case 110:
                    case 111:
                    case 112:
                    case 114:
                    case 115: {
                        devices.add((BaseDevice)data.getParcelableExtra("Data"));
                    }
                    save();
                    break;
                    case 113: {
                        devices.add((BaseDevice)data.getParcelableExtra("Data"));
                    }
                    save();
                    break;
                    // Several result codes share the IPCStatus type.
                    case 9:
                    case 11:
                    case 601:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        IPCStatus status = data.getParcelableExtra("Data");
                        devices.add(status);
                    }
                    save();
                    break;
                }
                break;
            case 2:
                switch (resultCode) {
                    case 1: {
                        // The new values are copied into the existing object, so the row keeps its
                        // object. A missing Position falls back to index 0.
                        WifiPowerSocketStatus status = data.getParcelableExtra("Data");
                        ((WifiPowerSocketStatus) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 2: {
                        WifiBulbStatus status = data.getParcelableExtra("Data");
                        ((WifiBulbStatus) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 100: {
                        PowerSocketStatus status = data.getParcelableExtra("Data");
                        ((PowerSocketStatus) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 101: {
                        RemoteAutoSend status = data.getParcelableExtra("Data");
                        ((RemoteAutoSend) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 102: {
                        WallSwitchControl status = data.getParcelableExtra("Data");
                        int mPosition = data.getIntExtra("Position", 0);
                        ((WallSwitchControl) devices.get(mPosition)).cloneValue(status);
                    }
                    save();
                    break;
                    case 103: {
                        CurtainsControl status = data.getParcelableExtra("Data");
                        ((CurtainsControl) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 104: {
                        ColorLightControl status = data.getParcelableExtra("Data");
                        ((ColorLightControl) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                    case 110:
                    case 111:
                    case 112:
                    case 114:
                    case 115: {
                        // Unlike the typed cases, the row's object is replaced here rather than
                        // copied into.
                        devices.set(data.getIntExtra("Position", 0), (BaseDevice) data.getParcelableExtra("Data"));
                    }
                    save();
                    break;
                    case 113:
                        devices.set(data.getIntExtra("Position", 0), (BaseDevice) data.getParcelableExtra("Data"));
                        save();
                        break;
                    case 9:
                    case 11:
                    case 601:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        IPCStatus status = data.getParcelableExtra("Data");
                        ((IPCStatus) devices.get(data.getIntExtra("Position", 0))).cloneValue(status);
                    }
                    save();
                    break;
                }
                break;
        }
        // Runs for every request and result code, handled or not.
        adapter.notifyDataSetChanged();
    }

    private void saveDevices() {
        // Writes the list into the action. An empty list sets enable to -1, which refreshHeader
        // and save show as off and the switch treats as off.
        DeviceLinkUtils.distributeDevices(devices, selectedLinkage.getBaseLinkageAction());
        if (devices.size() == 0) {
            selectedLinkage.getLinkCenterEvent().setEnable(-1);
        }
    }

    /**
     * All three callbacks share one check. beforeTextChanged sees the old text, so the final
     * visibility comes from afterTextChanged, which sees the new text.
     */
    private TextWatcher delayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateVisibility(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateVisibility(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateVisibility(s);
        }

        void updateVisibility(CharSequence s) {
            if (s.length() == 0) {
                mTvS.setVisibility(View.INVISIBLE);
            }else {
                mTvS.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.title_btn1:
                // The back button hides the fragment without calling save, then asks the activity
                // to refresh.
                getFragmentManager().beginTransaction().hide(this).commit();
                ((SmartLinkageSelectActivity) getActivity()).refresh();
                break;
            case R.id.img_switch:
                if (selectedLinkage == null) break;
                // 0 or -1 becomes 1 and 1 becomes 0; for example, -1 tapped gives 1 and the on
                // icon. The change is held in memory until the next save.
                selectedLinkage.getLinkCenterEvent().setEnable(selectedLinkage.getLinkCenterEvent().getEnable() == 0 || selectedLinkage.getLinkCenterEvent().getEnable() == -1 ? 1 : 0);
                mImgSwitch.setImageResource(selectedLinkage.getLinkCenterEvent().getEnable() == 1 ? R.drawable.smartlight_task_on :R.drawable.smartlight_task_off);
                break;
            case R.id.img_add:
                // Request code 1 routes the result to the add branch.
                Intent intent1 = new Intent(getActivity(), SmartButtonAddLinkageActivity.class);
                intent1.putExtra("Type", mType);
                startActivityForResult(intent1, 1);
                // Posted sticky so the add screen can still receive it after it registers. It
                // carries the sub serials of the devices already listed.
                EventBus.getDefault().postSticky( new AddLinkageWrapper(AddLinkageWrapper.COMMON_DEVICE, DeviceLinkUtils.collectSubSerials(devices)));

                break;
            case R.id.txtTitleRight:
                // save only starts the request. The fragment is hidden immediately, and the reply
                // arrives later in handleResultWithMsg.
                save();
                getFragmentManager().beginTransaction().hide(this).commit();
                ((SmartLinkageSelectActivity) getActivity()).refresh();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Null when onActivityCreated skipped loading.
        if (selectedLinkage == null) return;
        showWaiting();
        try {
            // An empty or non-numeric field throws NumberFormatException, which is caught, so the
            // period is unchanged. A value of 0 or less also leaves it unchanged, so clearing the
            // field keeps the old period.
            int delay = Integer.parseInt(mETDelaySet.getText().toString());
            if (delay > 0){
                selectedLinkage.getLinkCenterEvent().getPowerSocketButton().setPeriod(delay);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Order matters: ordinals are set, then the devices are written into the action, then the
        // icon is redrawn, then the list is sent.
        reorderDevices();
        saveDevices();
        // saveDevices may have just set enable to -1 for an empty list, which turns the icon off.
        mImgSwitch.setImageResource(selectedLinkage.getLinkCenterEvent().getEnable() == 1 ? R.drawable.smartlight_task_on :R.drawable.smartlight_task_off);
        // Sends every linkage, not only selectedLinkage.
        presenter5.updateLinkages(linkages);
    }

    @Override
    public void onRefresh() {

    }

    private void reorderDevices() {
        // Each ordinal becomes its index + 1; three rows get 1, 2 and 3. Because the ordinals
        // follow the index, the sort keeps the current order and the ordinals record the row
        // order.
        for (int i = 0; i < devices.size(); i++) {
            devices.get(i).setOrdinal(i + 1);
        }
        Collections.sort(devices, new Comparator() {
            @Override
            public int compare(Object o, Object o2) {
                return compareDevices((BaseDevice) o, (BaseDevice) o2);
            }

            public int compareDevices(BaseDevice select, BaseDevice another) {
                // Subtraction is used as the comparison; ordinals here are small positive counts.
                return select.getOrdinal() - another.getOrdinal();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when loading was skipped for an empty SubSN.
        if (presenter5 != null) {
            presenter5.onDestory();
        }
        presenter5 = null;
        linkages = null;
    }

    @Override
    public void handleResult(Object object) {
    }

    @Override
    public void handleResultWithMsg(Object object, String msg) {
        dismissWaiting();
        // The result is cast to Boolean, and the cast throws if it is anything else. The success
        // toast appears only for the "LinkCenter.Linkage" message.
        if ((Boolean) object) {
            if ("LinkCenter.Linkage".equals(msg)) {
                Toast.makeText(getActivity(), FunSDK.TS("save_s"), Toast.LENGTH_SHORT).show();
            }
        } else {
            // On failure, the list is taken from originalLinkages, the entry is reselected by
            // mType and SubSN, and the header and list are redrawn.
            linkages = originalLinkages;
            ensureLinkage(mType, getArguments().getString("SubSN"));
            refreshHeader(mType);
            refreshList();
            adapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), FunSDK.TS("save_f"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleErrorCode(int seq, Message msg, MsgContent msgContent) {
        // Closes the loading dialog through UiHelper and shows an error built from msg.what,
        // msg.arg1 and the content string.
        UiHelper.dismissLoading();
        UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);
    }
}
