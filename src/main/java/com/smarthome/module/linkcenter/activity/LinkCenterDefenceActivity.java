/*
 * Lists defence entries under a header row for the overall setting and hands user actions to
 * DefenceListPresenter. A long press shows the bottom delete view, an item tap opens the item
 * editor, and a toggle changes one entry's enable state. The presenter is created and asked for
 * the list in initView. setDefences, showDefence, the item notifiers and uncheckAll are the public
 * entry points that push list and header data into the views.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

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
import com.smarthome.module.linkcenter.adapter.LinkCenterDefenceAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.smarthome.module.linkcenter.linkage2.DefenceListPresenter;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterDefenceActivity extends BaseActivity<DefenceListPresenter> {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;
    private LinkCenterDefenceAdapter defenceAdapter;
    private CheckedTextView allCheckBox;
    private LinkCenterLineView addLineView;
    private TextView infoText;
    private TextView arrowText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in the activity's content, so the layout from getLayoutResId must
        // already be set.
        ButterKnife.bind(this);//注册ButterKnife
        initView();
    }

    private void initView() {
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("defence"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        presenter = new DefenceListPresenter(this);
        presenter.requestDefenceList();
        // The header is inflated with mRecyclerView supplying layout params but is not attached;
        // the adapter takes it as its first row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_linkcenter_defence, mRecyclerView, false);
        ViewUtils.initViewGroup(headerView);
        defenceAdapter = new LinkCenterDefenceAdapter(headerView);
        initHeaderView(headerView);
        defenceAdapter.setItemLongClickListener(new PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                mBottomDelView.show(position);
            }
        });
        defenceAdapter.setItemClickListener(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                presenter.editItem(index);
                // The presenter receives the index before the editor activity starts with that
                // same index.
                LinkCenterDefenceItemActivity.startUpdateTask(LinkCenterDefenceActivity.this, index);
            }
        });
        defenceAdapter.setCheckChangeListener(new ToggleListener() {
            @Override
            public void onToggle(int index, boolean checked) {
                presenter.setDefenceEnable(index, checked);
            }
        });
        mRecyclerView.setAdapter(defenceAdapter);
    }

    public void initHeaderView(View headerView) {
        allCheckBox = ((CheckedTextView) headerView.findViewById(R.id.checkedTxt));
        // The activity listens to both the all-defence box and the add row, and onClick tells them
        // apart by id.
        allCheckBox.setOnClickListener(this);
        infoText = ((TextView) headerView.findViewById(R.id.txtInfo));
        arrowText = ((TextView) headerView.findViewById(R.id.txtRightArrow));
        addLineView = ((LinkCenterLineView) headerView.findViewById(R.id.lineViewAdd));
        addLineView.setOnClickListener(this);
        allCheckBox.setText(FunSDK.TS("all_defence"));
        // The header texts stay empty until showDefence fills them.
        infoText.setText("");
        arrowText.setText("");
    }

    public void setDefences(List<LinkCenterSuperDefence> defenceList) {
        defenceAdapter.setDefences(defenceList);
    }

    public void showDefence(LinkCenterSuperDefence superDefence) {
        if (superDefence == null) {
            return;
        }
        // Only an enable value of exactly 1 checks the box; any other value leaves it unchecked.
        allCheckBox.setChecked(superDefence.getEnable() == 1);
        infoText.setText(defenceAdapter.buildSummary(superDefence));
        arrowText.setText(defenceAdapter.buildPeriodText(this, superDefence));
    }

    public void insertItem(int position) {
        if (defenceAdapter == null) {
            return;
        }
        // Adapter positions are one higher than list indexes because the header sits at position
        // 0. For example, list item 3 is adapter row 4; removeItem and changeItem use the same
        // offset.
        defenceAdapter.notifyItemChanged(position + 1);
    }

    public void removeItem(int position) {
        if (defenceAdapter == null) {
            return;
        }
        defenceAdapter.notifyItemRemoved(position + 1);
    }

    public void changeItem(int position) {
        if (defenceAdapter == null) {
            return;
        }
        defenceAdapter.notifyItemInserted(position + 1);
    }

    public void refreshList() {
        if (defenceAdapter == null) {
            return;
        }
        defenceAdapter.notifyDataSetChanged();
    }

    /**
     * Also receives the lineViewAdd and checkedTxt clicks registered in initHeaderView.
     */
    @OnClick(R.id.bottomDelView)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lineViewAdd:
                if (presenter.isListFull()) { //判断添加上限
                    showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("defence")));
                    return;
                }
                // When the list is not full, the editor starts with the next ordinal that the
                // presenter supplies.
                LinkCenterDefenceItemActivity.startNewTask(this, presenter.nextOrdinal());
                break;
            case R.id.checkedTxt:
                // CheckedTextView does not flip its own state on click, so it is toggled here and
                // the new state is passed to the presenter.
                allCheckBox.toggle();
                presenter.setSuperDefenceEnable(allCheckBox.isChecked());
                break;
            case R.id.bottomDelView:
                // The position was stored in mBottomDelView when a long press called show.
                presenter.deleteDefence(mBottomDelView.getPos());
                break;
            case R.id.title_btn1:
                finish();
                break;
            default:
                break;
        }
    }

    public void uncheckAll() {
        // Only the header box changes; the presenter is not told.
        allCheckBox.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the recyclerView and bottomDelView ids, because the view binder
        // requires both.
        return R.layout.activity_linkcenter_scene;
    }
}
