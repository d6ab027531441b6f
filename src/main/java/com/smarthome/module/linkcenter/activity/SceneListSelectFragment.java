/*
 * Shows a checkable list of scenes and keeps a caller-supplied selection list in step with the
 * check marks. When the fragment is created or shown again, refreshIfDue asks the
 * ScenarioController for the scene list, at most once every two seconds. A
 * LinkCenterSuperScenarioList posted on EventBus is handled in responseGetSceneList, which sorts
 * it by ordinal, rebuilds ordinalList with check marks taken from selectedList, and refreshes the
 * adapter. Row toggles edit selectedList directly. On back, hide reconciles selectedList with the
 * checked rows, refuses more than ten, posts a SCENE_SELECT_CHANGED event and hides.
 * setSelectedList must run before the list arrives or the fragment hides, because selectedList is
 * read without a null check.
 */
package com.smarthome.module.linkcenter.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseFragment;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.adapter.ScenarioListAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenarioList;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.operation.ScenarioController;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SceneListSelectFragment extends BaseFragment implements ResultParser.ResultListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ScenarioListAdapter adapter;
    /**
     * This is the caller's list, adopted by reference in setSelectedList. Adds, removals and
     * clears happen in place, so the caller sees every change.
     */
    private List<ScenarioOrdinal> selectedList;
    /**
     * Built in initView for the current device id, with this fragment as its result listener. It
     * is released in onDestroy.
     */
    private ScenarioController presenter;

    private List<ScenarioOrdinal> ordinalList; //规范化后的界面实体列表
    /**
     * Starting at 0 means the first refreshIfDue always passes the two-second check.
     */
    private long lastRefreshTime = 0; //上次刷新时间

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scenelist_select, null);
        ButterKnife.bind(this, rootView);
        initView();
        // Registers for EventBus so responseGetSceneList can receive the scene list. The
        // registration lasts until onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return rootView;
    }

    private void initView() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("scene"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The value 1 is DividerItemDecoration.VERTICAL, which draws dividers between stacked
        // rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        presenter = new ScenarioController(AppState.getInstance().currentDevId, this);
    }

    @Subscribe
    public void responseGetSceneList(LinkCenterSuperScenarioList sceneList) {
        if (sceneList != null) {
            // Sorts the event's list in place, ascending by ordinal, using subtraction. For
            // example, ordinals 3 and 1 give 2, which places 1 first.
            Collections.sort(sceneList.getLinkCenterSuperScenario(), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareOrdinal((com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario) o1, (com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario) o2);
                }

                public int compareOrdinal(com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario first, com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario second) {
                    return first.getOrdinal() - second.getOrdinal();
                }
            });
            buildOrdinalList(sceneList);
            dismissWaiting();
            // The adapter is created only on the first reply, around the ordinalList instance.
            // buildOrdinalList refills that same instance, so later replies need only
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new ScenarioListAdapter(ordinalList);
                adapter.setListener(itemCheckListener);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A null event shows a toast and hides the fragment directly. This skips hide(), so
            // there is no sync and no SCENE_SELECT_CHANGED event.
            showToast2(FunSDK.TS("sorry_data_exception"));
            beginAnimatedTransaction().hide(this).commit();
        }
    }

    /**
     * 在已选列表中搜索指定的规范号
     */
    private int indexOfOrdinal(int odr) {
        // Linear search that returns the first entry with a matching ordinal, or -1 when none
        // matches.
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getOrdinal() == odr) {
                return i;
            }
        }
        return -1;
    }

    private void buildOrdinalList(LinkCenterSuperScenarioList sceneList) {
        // The list is cleared and reused, not replaced, because the adapter holds this same
        // instance.
        if (ordinalList == null) {
            ordinalList = new ArrayList<>();
        }
        ordinalList.clear(); //清空
        int count = sceneList.getLinkCenterSuperScenario().size();
        List<LinkCenterSuperScenario> preScenarioList = sceneList.getLinkCenterSuperScenario();

        for (int i = 0; i < count; i++) {
            ScenarioOrdinal ordinal = new ScenarioOrdinal();
            LinkCenterSuperScenario preScenario = preScenarioList.get(i);
            // Ordinals 1 and 2 get a built-in image and a translated name. The scene's own name
            // and image are used only for other ordinals.
            if (preScenario.getOrdinal() == 1) { //一键开灯
                ordinal.setImage("linkcenter_default_scene_on");
                ordinal.setName(FunSDK.TS("one_key_on_light"));
            } else if (preScenario.getOrdinal() == 2) { //一键关灯
                ordinal.setImage("linkcenter_default_scene_off");
                ordinal.setName(FunSDK.TS("one_key_off_light"));
            } else {
                ordinal.setImage(preScenario.getImage());
                ordinal.setName(preScenario.getScenarioName());
            }
            ordinal.setOrdinal(preScenario.getOrdinal());
            ordinalList.add(ordinal);
        }

        // Matching is by ordinal rather than by object, because the rows are new objects on every
        // rebuild. Only the first row with a given ordinal is checked.
        for (int i = 0; i < selectedList.size(); i++) {
            for (int j = 0; j < ordinalList.size(); j++) {
                if (ordinalList.get(j).getOrdinal() == selectedList.get(i).getOrdinal()) {
                    ordinalList.get(j).setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Checking a row adds the row object itself. Unchecking removes by ordinal, because
     * selectedList may still hold the caller's original objects rather than the row instances.
     */
    private ToggleListener itemCheckListener = new ToggleListener() {
        @Override
        public void onToggle(int position, boolean checked) {
            if (checked) {
                selectedList.add(ordinalList.get(position));
            } else {
                int index = indexOfOrdinal(ordinalList.get(position).getOrdinal());
                if (index >= 0) {
                    selectedList.remove(index);
                }
            }
        }
    };


    /**
     * Adopts the list without copying it and marks every entry checked. A null list throws here.
     */
    public void setSelectedList(List<ScenarioOrdinal> list) {
        selectedList = list;
        for (int i = 0; i < selectedList.size(); i++) {
            selectedList.get(i).setChecked(true);
        }
    }

    /**
     * Rebuilds selectedList from the checked rows, but only when the checked count differs from
     * its size. For example, 3 checked rows against 2 entries triggers a rebuild, while equal
     * counts return early. Before the first reply, ordinalList is null and selectedList is left as
     * is.
     */
    private void syncSelectedList() {
        if (ordinalList != null) {
            int count = 0; //计数器
            for (int i = 0; i < ordinalList.size(); i++) {
                if (ordinalList.get(i).isChecked()) {
                    count++;
                }
            }
            if (count == selectedList.size()) { //选中数量未变则不更新
                return;
            }

            // Clears in place so the caller's reference reflects the new selection.
            selectedList.clear(); //先清空列表
            for (int i = 0; i < ordinalList.size(); i++) {
                if (ordinalList.get(i).isChecked()) {
                    selectedList.add(ordinalList.get(i));
                }
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.title_btn1: //点击返回按钮(取消)
                // Going through hide means the selection is synced and announced even on cancel.
                hide();
                break;
        }
    }

    @Override
    public void hide() {
        syncSelectedList();
        // Runs after the sync, so the limit applies to the rebuilt list. Eleven or more entries
        // keep the fragment open and fill the translated "scene" word into the add_size_max
        // format. Exactly ten is allowed.
        if (selectedList.size() > 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("scene")));
            return;
        }
        // The event carries no payload and is identified only by its tag. The selection itself
        // lives in the list given to setSelectedList.
        PostObjWrapper<Void> postObjWrapper = new PostObjWrapper<>(null, "SCENE_SELECT_CHANGED");
        org.greenrobot.eventbus.EventBus.getDefault().post(postObjWrapper);
        beginAnimatedTransaction().hide(this).commit();
    }

    /**
     * 如果满足条件，刷新列表
     */
    private void refreshIfDue() {
        // presenter is null until initView runs, so an early call does nothing.
        if (presenter == null) {
            return;
        }
        long cur = System.currentTimeMillis();
        // For example, after a request at t=0 ms, being shown at t=1500 ms does nothing, while at
        // t=2500 ms a new request is sent.
        if (cur - lastRefreshTime < 2000) { //锁定不能再请求网络
            return;
        }

        // The time is stored before the request, so a failing request still blocks retries for two
        // seconds.
        lastRefreshTime = cur; //锁定请求刷新网络
        showWaiting(); //显示弹窗口
        presenter.requestScenarioList(); //开始请求网络
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the list on first creation. onHiddenChanged repeats this each time the fragment
        // is shown again.
        refreshIfDue();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfDue();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // presenter may be null if the view was never created.
        if (presenter != null) {
            presenter.onDestory();
        }
    }

    @Override
    public void handleResult(Object result) {
        // Valid results need no handling here, because the scene list arrives through
        // responseGetSceneList.
        if (checkDataValid(result)) {

        } else if (result instanceof ResultFail) { //对于错误码场景
            // Closes the waiting dialog opened by refreshIfDue before reporting the failure.
            dismissWaiting();
            showToast2(FunSDK.TS("sorry_data_exception"));
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void handleErrorCode(int code, Message msg, MsgContent info) {
        // Dismisses waiting first, then passes the message and info to handleMsg with false.
        dismissWaiting();
        handleMsg(msg, info, false);
    }

    @Override
    public void handleResultWithMsg(Object rsp, String userMsg) {

    }
}
