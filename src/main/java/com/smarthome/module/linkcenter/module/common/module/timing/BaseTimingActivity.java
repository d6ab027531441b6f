/*
 * Abstract screen that lists the timing tasks for a device, with a presenter and an edit fragment
 * supplied by the subclass. onCreate binds the views, sets up the list and attaches the edit
 * fragment hidden, then creates the presenter and asks it for the list. The presenter answers
 * through showItems and through refreshItems and the onItem callbacks. Tapping a row or the add
 * button shows the fragment in edit or add mode and passes the presenter that position, or -1 for
 * a new task. A long press opens the bottom delete bar, and tapping the bar asks the presenter to
 * delete that position.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.DismissListener;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.smarthome.util.StatusBarHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 定时页的界面
 */
public abstract class BaseTimingActivity<T extends TimingListPresenter,I extends TimingItem> extends BaseActivity<T> {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_add_task)
    FloatingActionButton mBtnAddTask;
    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;
    /**
     * Null until the first showItems call; each method that touches it checks for null first, so
     * early calls do nothing or, in addItem, show a loading message.
     */
    BaseTimingAdapter adapter;
    /**
     * Created on the first switchToFragment call and reused after that.
     */
    BaseTimingItemFragment timingFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.linkcenter_sub_timing_activity;
    }

    /**
     * 让子类自行创建对应的presanter
     * @return 对应的presanter
     */
    protected abstract T createPresenter();

    /**
     * 让子类创建对应的界面实现
     * @param newItem true修改模式 false添加模式
     * @return 对应的界面实现
     */
    protected abstract BaseTimingItemFragment createItemFragment(boolean newItem);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initViews dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    protected void initPresenter() {
        // The presenter is created only after the views are set up, so its callbacks find the list
        // and fragment ready.
        this.presenter = createPresenter();
        //请求定时列表
        this.presenter.loadTimingList();
    }

    private void initViews() {
        setTitleText(FunSDK.TS("timeTask"));
        setTitleButton(true, 0);
        StatusBarHelper.applyStatusBarColor(this, getResources().getColor(R.color.theme_blue));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mBottomDelView.setOnClickListener(this);
        // When the delete bar closes, the add button comes back; it was hidden when the long press
        // opened the bar.
        mBottomDelView.setOnDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                mBtnAddTask.show();
            }
        });
        // Attaches the edit fragment hidden up front; the false flag only sets the mode it is
        // created with.
        switchToFragment(false);
    }

    /**
     * 刷新列表
     * @param list 列表
     */
    public void showItems(List<I> list) {
        // The adapter is built once, around the first list passed in, and later calls only redraw
        // it. Changes therefore show only when they are made to that same list object.
        if (adapter == null) {
            adapter = new BaseTimingAdapter(list);
            adapter.setCheckListener(new ToggleListener() {
                @Override
                public void onToggle(int position, boolean isChecked) {
                    // The position is the row's adapter position at the moment of the tap.
                    presenter.enableTiming(isChecked, position);
                }
            });
            adapter.setItemClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int position) {
                    editItem(position);
                }
            });
            adapter.setItemLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    // The add button stays hidden until the bar's dismiss listener shows it again.
                    mBtnAddTask.hide();
                    // The bar keeps the position, so a later tap on it knows which item to delete.
                    mBottomDelView.show(position);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改定时
     * @param position 下标
     */
    private void editItem(int position) {
        // Shows the editor titled for edit mode, then hands the row position to the presenter.
        switchToFragment(true);
        presenter.notifyTimingChanged(position);
    }

    @Override
    @OnClick({R.id.btn_add_task, R.id.bottomDelView, R.id.txtNoTask})
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar button closes the screen.
            case R.id.title_btn1:
                finish();
                break;
            case R.id.btn_add_task:
            // The add button and the empty-list text both start a new task.
            case R.id.txtNoTask:
                addItem();
                break;
            case R.id.bottomDelView:
                // 删除配置项
                presenter.deleteTiming(mBottomDelView.getPos());
                // The bar is hidden right after the delete request is sent.
                mBottomDelView.hide();
                break;
        }
    }

    private void addItem() {
        // A null adapter means no list has arrived yet, so the user is told it is still loading.
        if (adapter == null) {
            showToast(FunSDK.TS("xlistview_header_hint_loading"));
            return;
        }
        // Caps the list at 10 tasks: with 9 items one more may be added, while with 10 the add is
        // refused with a limit message.
        if (adapter.getItemCount() >= 10) {
            showToast(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("timeTask")));
            return;
        }
        switchToFragment(false);
        // -1 tells the presenter this is a new task, not an existing position.
        presenter.notifyTimingChanged(-1);
    }

    private void switchToFragment(boolean editmode) {
        // The first call only creates and attaches the fragment hidden, with no title or button
        // change. Later calls hide the add button, retitle the fragment and show it with an
        // animation.
        if (timingFragment == null) {
            timingFragment = createItemFragment(editmode);
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutReplace, timingFragment)
                    .hide(timingFragment)
                    .commit();
        } else {
            mBtnAddTask.hide();
            // true gives the timer-setting title and false the add-task title.
            timingFragment.setTitle(editmode);
            beginAnimatedTransaction()
                    .show(timingFragment)
                    .commit();
        }
    }

    public void refreshItems() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    /**
     * Single-item notifications use the presenter's position as is; they are skipped while no
     * adapter exists.
     */
    public void onItemChanged(int pos) {
        if (adapter == null) return;
        adapter.notifyItemChanged(pos);
    }

    public void onItemRemoved(int pos) {
        if (adapter == null) return;
        adapter.notifyItemRemoved(pos);
    }

    public void onItemInserted(int pos) {
        if (adapter == null) return;
        adapter.notifyItemInserted(pos);
    }

    @Override
    public void onBackPressed() {
        // If the editor was showing, back only closes it, and brings the add button back when the
        // fragment allows adding. Otherwise normal back handling leaves the screen.
        if (timingFragment != null && timingFragment.hideIfVisible()) {
            if (timingFragment.isAddEnabled()){
                mBtnAddTask.show();
            }
            return;
        }
        super.onBackPressed();
    }
}
