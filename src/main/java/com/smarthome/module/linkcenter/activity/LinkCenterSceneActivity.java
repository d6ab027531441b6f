/*
 * Shows the list of scenes under a header with all-on, all-off and add controls, and passes each
 * user action to a SceneListPresenter. initView wires the header views and the adapter listeners,
 * then creates the presenter and asks it for the scene list; showScenes has no null check, so the
 * adapter has to exist before scenes arrive. A tap on a row opens the scene editor, a row's switch
 * runs that scene, and a long press shows the bottom delete view, whose click deletes the position
 * it was given. The other public methods update check marks and single rows after the screen is
 * built.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.adapter.SceneAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.smarthome.module.linkcenter.linkage2.SceneListPresenter;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterSceneActivity extends BaseActivity<SceneListPresenter> {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;

    /**
     * Header views, looked up by hand in initView because they live in the inflated header rather
     * than in the activity layout.
     */
    LinkCenterLineView addLineView;

    CheckedTextView onCheckView;
    CheckedTextView offCheckView;

    private SceneAdapter sceneAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_scene;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        showBackButton(true);
        setTitleText(FunSDK.TS("scene"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // add header
        View header =
            LayoutInflater.from(this).inflate(R.layout.header_linkcenter_scene, mRecyclerView, false);
        ViewUtils.initViewGroup(header);
        ButterKnife.bind(header, this);

        // The header is passed to the adapter below, which is why scene ordinals and adapter
        // positions differ by one.
        addLineView = (LinkCenterLineView) header.findViewById(R.id.lineViewAdd);
        onCheckView = (CheckedTextView) header.findViewById(R.id.checkedTxtOn);
        offCheckView = (CheckedTextView) header.findViewById(R.id.checkedTxtOff);

        // All three header controls share the activity's onClick, which tells them apart by view
        // id.
        onCheckView.setOnClickListener(this);
        offCheckView.setOnClickListener(this);
        addLineView.setOnClickListener(this);

        // adapter
        sceneAdapter = new SceneAdapter(null, header);
        sceneAdapter.setItemClickListener(itemClickListener);
        sceneAdapter.setCheckChangeListener(itemCheckListener);
        sceneAdapter.setItemLongClickListener(itemDeleteListener);

        mRecyclerView.setAdapter(sceneAdapter);

        // The presenter is created only after the adapter is set, so scenes it hands to showScenes
        // have a list to land in.
        presenter = new SceneListPresenter(this);
        presenter.requestSceneList();
    }

    // -1 is the "all on" option, -2 the "all off" option
    public void uncheckOption(int option) {
        if (option == -1) {
            onCheckView.setChecked(false);
        } else if (option == -2) {
            offCheckView.setChecked(false);
        }
    }

    /**
     * Clears the check mark of one scene row, found by its tag; for ordinal 3 the tag searched is
     * "checkedTxt:3". A row that is not currently laid out yields null and is left alone.
     */
    public void uncheckTag(int ordinal) {
        CheckedTextView checkedTextView =
            (CheckedTextView) mRecyclerView.findViewWithTag("checkedTxt:" + ordinal);
        if (checkedTextView != null) {
            checkedTextView.setChecked(false);
        }
    }

    public void showScenes(List<LinkCenterSuperScenario> sceneList) {
        sceneAdapter.setScenarios(sceneList);
    }

    // adapter positions are shifted by one for the header
    public void removeItem(int ordinal) {
        if (sceneAdapter == null) {
            return;
        }

        // For example, scene ordinal 0 is adapter position 1, since position 0 is the header.
        sceneAdapter.notifyItemRemoved(ordinal + 1);
    }

    public void updateItem(int ordinal) {
        if (sceneAdapter == null) {
            return;
        }

        sceneAdapter.notifyItemInserted(ordinal + 1);
    }

    public void insertItem(int ordinal) {
        if (sceneAdapter == null) {
            return;
        }

        sceneAdapter.notifyItemChanged(ordinal + 1);
    }

    private IndexListener itemClickListener = new IndexListener() {

        @Override
        public void onIndexSelected(int pos) {
            // The presenter is told which scene is being edited before the editor opens with the
            // same position in edit mode.
            presenter.openSceneEditor(pos);
            LinkCenterSceneItemActivity.startActivityEdit(LinkCenterSceneActivity.this, pos);
        }
    };

    private ToggleListener itemCheckListener = new ToggleListener() {

        @Override
        public void onToggle(int pos, boolean isChecked) {

            // The new switch state is ignored; any change asks the presenter to run the scene at
            // that position.
            presenter.executeScene(pos);
        }
    };

    private PositionListener itemDeleteListener = new PositionListener() {
        @Override
        public void onPositionChanged(int pos) {
            // The delete view keeps the long-pressed position; its own click later reads it back
            // through getPos for deleteScene.
            mBottomDelView.show(pos);
        }
    };

    @OnClick @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn1:
                this.finish();
                break;
            case R.id.lineViewAdd:
                // When the presenter reports the list full, a toast built from the add_size_max
                // template with the scene label is shown and no editor opens.
                if (presenter.isListFull()) {
                    showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("scene")));
                    return;
                }

                // A new scene opens in add mode with the ordinal the presenter hands out next; a
                // negative ordinal is only logged there and nothing starts.
                LinkCenterSceneItemActivity.startActivityAdd(this, presenter.nextOrdinal());
                break;
            case R.id.checkedTxtOn:
                // The check mark is flipped locally before the request is sent; uncheckOption with
                // -1 or -2 can clear it again.
                onCheckView.toggle();
                presenter.turnAllLightsOn();
                break;
            case R.id.checkedTxtOff:
                offCheckView.toggle();
                presenter.turnAllLightsOff();
                break;
            case R.id.bottomDelView:
                presenter.deleteScene(mBottomDelView.getPos());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }
}
