/*
 * Shows the list of timed tasks and passes each action to a TimingListPresenter. initView sets up
 * the list and registers the activity as the tool view's listener, then creates the presenter and
 * asks it to reload; the adapter is built lazily by the first showTimings call. Row taps open the
 * task editor, row switches enable or disable a task, a long press puts the tool view in edit
 * mode, and the tool view's add and delete callbacks come back through onAddClick and
 * onDeleteClick.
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
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.adapter.TimingAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTiming;
import com.smarthome.module.linkcenter.linkage2.TimingListPresenter;
import com.smarthome.module.linkcenter.widget.LinkCenterToolView;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterTimingActivity extends BaseActivity<TimingListPresenter>
    implements LinkCenterToolView.ToolClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.ToolView)
    LinkCenterToolView mToolView;

    /**
     * Null until the first showTimings call; the refresh and notify methods return early until
     * then.
     */
    TimingAdapter timingAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_timing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setTitleText(FunSDK.TS("timer_task"));
        setTitleButton(true, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(layoutManager);

        mToolView.setOnToolClickListener(this);

        presenter = new TimingListPresenter(this);
        presenter.reload();
    }

    /**
     * The first call builds the adapter around the given list and attaches the row listeners;
     * later calls only notify, so new data shows only if it was made in the list instance passed
     * first.
     */
    public void showTimings(List<LinkCenterSuperTiming> timingList) {
        if (timingAdapter == null) {
            timingAdapter = new TimingAdapter(timingList);
            mRecyclerView.setAdapter(timingAdapter);

            timingAdapter.setItemClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int pos) {
                    // The presenter is told which task is edited before the editor opens with the
                    // same position.
                    presenter.editItem(pos);
                    LinkCenterTimingItemActivity.startEdit(LinkCenterTimingActivity.this, pos);
                }
            });
            timingAdapter.setItemLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int pos) {
                    mToolView.showEditMode(pos);
                }
            });
            timingAdapter.setCheckChangeListener(new ToggleListener() {
                @Override
                public void onToggle(int pos, boolean isChecked) {
                    // Unlike the scene list, the new switch state is passed on to the presenter.
                    presenter.setItemEnable(pos, isChecked);
                }
            });
        }

        timingAdapter.notifyDataSetChanged();
    }

    public void refreshList() {
        if (timingAdapter == null) {
            return;
        }

        timingAdapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (timingAdapter == null) {
            return;
        }

        // This list has no header, so positions go to the adapter unchanged.
        timingAdapter.notifyItemRemoved(position);
    }

    public void insertItem(int position) {
        if (timingAdapter == null) {
            return;
        }

        timingAdapter.notifyItemChanged(position);
    }

    public void updateItem(int position) {
        if (timingAdapter == null) {
            return;
        }

        timingAdapter.notifyItemInserted(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void onAddClick() {
        // A full list shows the add_size_max toast with the timer task label and opens no editor.
        if (presenter.isListFull()) {
            showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("timer_task")));
            return;
        }

        LinkCenterTimingItemActivity.startAdd(this, presenter.nextOrdinal());
    }

    @Override public void onDeleteClick(int pos) {
        presenter.deleteItem(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        InputMethodUtils.fixInputMethodLeak(this);
        super.onDestroy();
    }
}
