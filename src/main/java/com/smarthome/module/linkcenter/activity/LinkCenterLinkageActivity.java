/*
 * Shows the LinkCenter linkage list in a vertical RecyclerView with dividers and routes user
 * actions to LinkageListPresenter. initViews creates the presenter and calls loadLinkages.
 * setLinkages, refreshList, removeItem and refreshItem are public hooks that only notify the
 * adapter, and the last three do nothing until setLinkages has created it. Item clicks call
 * presenter.editItem and then open LinkCenterLinkageItemActivity for editing; long clicks put the
 * tool view into edit mode, and switch toggles go to presenter.setEnable.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.module.linkcenter.adapter.SuperLinkageAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.module.linkcenter.linkage2.LinkageListPresenter;
import com.smarthome.module.linkcenter.widget.LinkCenterToolView;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterLinkageActivity extends BaseActivity<LinkageListPresenter> implements LinkCenterToolView.ToolClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ToolView)
    LinkCenterToolView mToolView;

    /**
     * Null until the first setLinkages call.
     */
    private SuperLinkageAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_linkage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initViews, which uses mRecyclerView and mToolView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitleText(FunSDK.TS("linkage"));
        setTitleButton(true, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);//这里给的是Y方向上的分割线 什么意思呢 就是给我们的条目间距 这里给了一个默认的效果
        mRecyclerView.addItemDecoration(itemDecoration);

        mToolView.setOnToolClickListener(this);
        // Assigns the presenter field that BaseActivity declares; the tool view listener is set
        // before loading starts.
        presenter = new LinkageListPresenter(this);
        presenter.loadLinkages();
    }

    /**
     * The first call builds the adapter from the given list and wires the click, long-click and
     * check listeners. Later calls do not pass the new argument on and only call
     * notifyDataSetChanged, so the view shows whatever the adapter's first list now holds.
     */
    public void setLinkages(List<LinkCenterSuperLinkage> linkages) {
        if (adapter == null) {
            adapter = new SuperLinkageAdapter(linkages);
            mRecyclerView.setAdapter(adapter);
            adapter.setClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int position) {
                    // editItem runs before the edit screen starts, with the same position passed
                    // to both.
                    presenter.editItem(position);
                    LinkCenterLinkageItemActivity.startEditActivity(LinkCenterLinkageActivity.this, position);
                }
            });
            adapter.setLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int newPosition) {
                    mToolView.showEditMode(newPosition);
                }
            });
            adapter.setCheckListener(new SuperLinkageAdapter.CheckChangeListener() {
                @Override
                public void onCheckChanged(int position, boolean isChecked) {
                    presenter.setEnable(position, isChecked);
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    public void removeItem(int index) {
        if (adapter == null) {
            return;
        }
        // Notifies only the removal at index, so the adapter's list must already be missing that
        // item when this runs.
        adapter.notifyItemRemoved(index);
    }

    public void refreshItem(int index) {
        if (adapter == null) {
            return;
        }
        adapter.notifyItemChanged(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn1) {
            finish();
        }
    }

    @Override
    public void onAddClick() {
        // When the presenter reports the list full, a toast shows add_size_max with the linkage
        // text formatted in. Otherwise the next ordinal from the presenter opens the add screen.
        if (presenter.isFull()) {
            showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("linkage")));
            return;
        }
        int nextPosition = presenter.getNextOrdinal();
        LinkCenterLinkageItemActivity.startAddActivity(LinkCenterLinkageActivity.this, nextPosition);
    }

    @Override
    public void onDeleteClick(int position) {
        // Only forwards the position to the presenter; the list is not changed here.
        presenter.deleteItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Applies the input method leak fix after the base class teardown.
        InputMethodUtils.fixInputMethodLeak(this);
    }

}
