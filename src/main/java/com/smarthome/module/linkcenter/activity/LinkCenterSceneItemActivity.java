/*
 * Edits one scene, meaning its name, its icon and the device actions it runs, with a
 * SceneItemPresenter holding the data. Callers start it through startActivityAdd or
 * startActivityEdit, which put the mode and an ordinal or position in the intent; initView reads
 * them back and hands them to the presenter. The icon picker and the per-device settings screen
 * return through onActivityResult under request codes 200 and 2, and their results are written
 * into the presenter. The OK button runs save, which checks name, image and actions in that order
 * before asking the presenter to store the scene.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.linkcenter.adapter.DeviceAdapter;
import com.smarthome.module.linkcenter.linkage2.SceneItemPresenter;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterSceneItemActivity extends BaseActivity<SceneItemPresenter> {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    ImageView mImgAdd;
    EditText nameEdit;
    ImageView addActionImg;
    ImageView addActionBtnImg;

    private DeviceAdapter sceneItemAdapter;

    /**
     * Created on first use by toggleActionFragment and kept for later shows.
     */
    private LinkCenterAddActionFragment actionFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_title_recyclerview_okbtn;
    }

    /**
     * Mode 1 adds a scene at the given ordinal; a negative ordinal is logged and nothing starts.
     */
    public static void startActivityAdd(Activity activity, int ordinal) {
        if (ordinal < 0) {
            Log.e("startActivityAdd", "ordinal Error");
            return;
        }

        Intent intent = new Intent(activity, LinkCenterSceneItemActivity.class);
        intent.putExtra("Func", 1);
        intent.putExtra("Ordinal", ordinal);
        activity.startActivity(intent);
    }

    /**
     * Mode 2 edits the scene at the given list position; a negative position is logged and nothing
     * starts.
     */
    public static void startActivityEdit(Activity activity, int pos) {
        if (pos < 0) {
            Log.e("startActivityEdit", "pos Error");
            return;
        }

        Intent intent = new Intent(activity, LinkCenterSceneItemActivity.class);
        intent.putExtra("Position", pos);
        intent.putExtra("Func", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("scene"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // add header
        View header =
            LayoutInflater.from(this).inflate(R.layout.header_linkcenter_scene_item, mRecyclerView, false);
        ViewUtils.initViewGroup(header);

        mImgAdd = (ImageView) header.findViewById(R.id.imgAdd);
        nameEdit = (EditText) header.findViewById(R.id.editTxtSceneName);
        addActionImg = (ImageView) header.findViewById(R.id.imgAddAction);
        addActionBtnImg = (ImageView) header.findViewById(R.id.imgAddAction);

        mImgAdd.setOnClickListener(this);
        addActionBtnImg.setOnClickListener(this);

        sceneItemAdapter = new DeviceAdapter(header);
        sceneItemAdapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(sceneItemAdapter);

        // 1 = add a new scene, 2 = edit an existing one
        int func = getIntent().getIntExtra("Func", 1);
        // Stays -1 when Func is neither 1 nor 2 or the expected extra is missing, and the
        // presenter receives it unchanged.
        int ordinalOrPos = -1;
        if (func == 1) {
            setTitleText(FunSDK.TS("newTask"));

            ordinalOrPos = getIntent().getIntExtra("Ordinal", -1);
        } else if (func == 2) {
            setTitleText(FunSDK.TS("updateTask"));

            ordinalOrPos = getIntent().getIntExtra("Position", -1);
        }

        presenter = new SceneItemPresenter(this, func, ordinalOrPos);
    }

    public void showInfo(String name, int imgId) {
        // An empty or null name leaves whatever the field already holds; the icon is updated in
        // every case.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }

        setIconRes(imgId);
    }

    public void setIconRes(int imgId) {
        mImgAdd.setImageResource(imgId);
    }

    public void showDevices(List<BaseDevice> devices) {
        sceneItemAdapter.setDevices(devices);

        sceneItemAdapter.notifyDataSetChanged();
    }

    public void refreshList() {
        if (sceneItemAdapter == null) {
            return;
        }

        sceneItemAdapter.notifyDataSetChanged();
    }

    private IndexListener itemClickListener = new IndexListener() {

        @Override public void onIndexSelected(int pos) {
            // Opens the settings screen for the tapped device with the device from the presenter
            // and its position; both come back under request code 2 so replaceDevice can put the
            // edited device into the same slot.
            Intent intent =
                new Intent(LinkCenterSceneItemActivity.this, SmartLinkageDetailSettingActivity.class);

            intent.putExtra("Data", presenter.getDevice(pos));
            intent.putExtra("Position", pos);

            startActivityForResult(intent, 2);
        }
    };

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.btnOk:
                save();
                break;
            case R.id.imgAdd:
                // The icon button is refused with the add_size_max toast, labelled Action, once
                // the presenter reports its device list full.
                if (presenter.isDeviceListFull()) {
                    showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("Action")));
                    return;
                }

                Intent intent = new Intent(this, SceneImgSelectActivity.class);
                // The current image goes to the picker, and the chosen one comes back under
                // request code 200 as the "image" extra.
                intent.putExtra("image", presenter.getImage());
                startActivityForResult(intent, 200);
                break;
            case R.id.imgAddAction:
                toggleActionFragment();
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the fragment with the presenter's device list and adds it into the
     * replace container; later calls only reset its devices and show it again, so it is never
     * added twice.
     */
    private void toggleActionFragment() {
        if (actionFragment == null) {
            actionFragment = new LinkCenterAddActionFragment();
            actionFragment.setDevices(presenter.getDeviceList());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, actionFragment).commit();
        } else {
            actionFragment.resetDevices();
            beginAnimatedTransaction().show(actionFragment).commit();
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty trimmed name focuses the field,
     * a missing image opens the picker, and a list with no actions only shows a toast.
     */
    private void save() {
        String name = this.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEdit.requestFocus();
            showToast(FunSDK.TS("please_input_name"));
            return;
        } else if (presenter.isImageEmpty()) {
            showToast(FunSDK.TS("please_select_img"));
            // performClick goes through onClick's imgAdd branch, so the device-count check there
            // runs before the picker opens.
            mImgAdd.performClick();
            return;
        } else if (sceneItemAdapter.isEmpty()) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
            return;
        }

        // The name is passed trimmed; for "  Home " the presenter gets "Home".
        presenter.saveScene(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // A cancelled picker or a missing intent leaves the presenter's image as it was.
            if (resultCode == Activity.RESULT_OK && data != null) {
                presenter.setImage(data.getStringExtra("image"));
            }
        } else if (requestCode == 2) {

            // Each listed result code means the settings screen returned an edited device; any
            // other code, such as a plain cancel, changes nothing.
            switch (resultCode) {
                case 1:
                case 2:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 4:
                    BaseDevice device = data.getParcelableExtra("Data");
                    // A missing position falls back to 0, the first device.
                    int pos = data.getIntExtra("Position", 0);
                    presenter.replaceDevice(device, pos);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }
}
