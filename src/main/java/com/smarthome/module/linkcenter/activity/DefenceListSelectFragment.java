/*
 * Shows the defence entries of the current device as a checkable list and writes the user's choice
 * back into a list supplied by the caller. The view is inflated and bound first, then a controller
 * is built for the current device. The list is requested when the activity is created and again
 * each time the fragment is shown, at most once per 2000 ms. It arrives through an EventBus
 * subscription, is sorted and merged with the caller's selection, and is shown in the adapter. On
 * the title button, hide copies the checked rows into the caller's list unless more than 10 are
 * checked, posts a change event and hides the fragment.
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
import com.smarthome.module.linkcenter.adapter.SceneSelectAdapter;
import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefenceList;
import com.smarthome.module.linkcenter.operation.SuperDefenceController;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DefenceListSelectFragment extends BaseFragment implements ResultParser.ResultListener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Time in ms of the last list request; starting at 0 lets the first check pass.
     */
    private long lastRequestTime = 0;

    /**
     * Set by collectCheckedDefences and read by hide to keep the fragment open.
     */
    private boolean checkedOverLimit;

    /**
     * One list instance, cleared and refilled on each response, so the adapter built once keeps
     * seeing the new rows.
     */
    private List<DefenceOrdinal> defenceItems;

    /**
     * The caller's own list, kept by reference and refilled in place, so the caller sees the
     * result without a return value.
     */
    private List<DefenceOrdinal> selectedDefences;

    private SceneSelectAdapter adapter;

    private SuperDefenceController presenter2;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scenelist_select, null);
        // Binding must follow inflation and come before initView, which uses mRecyclerView.
        ButterKnife.bind(this, rootView);
        initView();
        // Registered here but unregistered only in onDestroy, so responses are still received
        // while the fragment is hidden.
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void initView() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("defence"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Orientation 1 is vertical, matching the vertical LinearLayoutManager.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        String devId = AppState.getInstance().currentDevId;
        // requestDefenceListIfStale does nothing until this controller exists.
        presenter2 = new SuperDefenceController(devId, this);
    }

    @Subscribe
    public void responseGetDefenceList(LinkCenterSuperDefenceList linkCenterSuperDefenceList) {
        if (linkCenterSuperDefenceList == null) {
            showToast2(FunSDK.TS("sorry_data_exception"));
            beginAnimatedTransaction().hide(this).commit();
            return;
        }
        // 排序 按ordinal的值升序排
        Collections.sort(linkCenterSuperDefenceList.getLinkCenterSuperDefenceList(), new Comparator() {
            // Sorting in place makes the row order follow the ordinal, e.g. ordinals 3, 1, 2
            // become 1, 2, 3.
            @Override
            public int compare(Object o1, Object o2) {
                return compareByOrdinal((LinkCenterSuperDefence) o1, (LinkCenterSuperDefence) o2);
            }

            public int compareByOrdinal(LinkCenterSuperDefence left, LinkCenterSuperDefence right) {
                return left.getOrdinal() - right.getOrdinal();
            }
        });
        buildDefenceItems(linkCenterSuperDefenceList);
        dismissWaiting();
        // The first response creates the adapter; later ones only notify, because defenceItems was
        // refilled in place.
        if (adapter == null) {
            adapter = new SceneSelectAdapter(defenceItems);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one row per defence, labelling ordinal 1 with the localized all-defence text. Each
     * selected entry then checks its row and overrides the row's enable value; e.g. a selected
     * ordinal 3 with enable false checks row 3 and sets it false even if the device reports true.
     */
    private void buildDefenceItems(LinkCenterSuperDefenceList defenceList) {
        if (defenceItems == null) {
            defenceItems = new ArrayList<>();
        }

        defenceItems.clear();

        int size = defenceList.getLinkCenterSuperDefenceList().size();

        List<LinkCenterSuperDefence> superDefenceList = defenceList.getLinkCenterSuperDefenceList();
        for (int i = 0; i < size; i++) {
            DefenceOrdinal defenceOrdinal = new DefenceOrdinal();
            LinkCenterSuperDefence defence = superDefenceList.get(i);
            if (defence.getOrdinal() == 1) {
                defenceOrdinal.setName(FunSDK.TS("all_defence"));
            } else {
                defenceOrdinal.setName(defence.getDefenceName());
            }
            defenceOrdinal.setOrdinal(defence.getOrdinal());
            defenceOrdinal.setEnable(defence.getEnable());
            defenceItems.add(defenceOrdinal);
        }

        // selectedDefences is read here, so setSelectedDefences must be called before the first
        // response arrives.
        int selectedSize = selectedDefences.size();

        for (int i = 0; i < selectedSize; i++) {
            for (int j = 0; j < defenceItems.size(); j++) {
                // Rows are matched by ordinal; the break marks only the first row with a given
                // ordinal.
                if (defenceItems.get(j).getOrdinal() == selectedDefences.get(i).getOrdinal()) {
                    defenceItems.get(j).setChecked(true);
                    defenceItems.get(j).setEnable(selectedDefences.get(i).getEnable());
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // nothing to do in refresh
    }

    /**
     * Stores the caller's list itself, not a copy, and marks every entry checked.
     */
    public void setSelectedDefences(List<DefenceOrdinal> defences) {
        selectedDefences = defences;
        for (int i = 0; i < selectedDefences.size(); i++) {
            selectedDefences.get(i).setChecked(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestDefenceListIfStale();
    }

    /**
     * Shows the waiting indicator and requests the defence list through the controller.
     */
    private void requestDefenceListIfStale() {
        if (presenter2 == null) {
            return;
        }
        // Example: if the fragment is shown again 1500 ms after a request, nothing is sent and the
        // current rows stay.
        if (System.currentTimeMillis() - lastRequestTime >= 2000) {
            lastRequestTime = System.currentTimeMillis();
            showWaiting();
            presenter2.getDefenceList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh.
        if (hidden) {
            return;
        }
        requestDefenceListIfStale();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter2 != null) {
            presenter2.onDestory();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Only title_btn1 closes the list, and it goes through hide so the checked rows are
        // collected first.
        if (index == R.id.title_btn1) {
            hide();
        }
    }
    /**
     * Counts checked rows; above 10 it sets the flag, shows a toast and leaves the selection
     * untouched. Otherwise it replaces the caller's entries with the checked row objects. With no
     * rows it returns at once with the flag false.
     */
    private void collectCheckedDefences() {
        // Reset on each call so an earlier over-limit result does not block a later close.
        checkedOverLimit = false;
        if (defenceItems == null || defenceItems.isEmpty()) {
            return;
        }
        int checkedCount = 0;
        final int defenceSize = defenceItems.size();
        for (int i = 0; i < defenceSize; i++) {
            if (defenceItems.get(i).isChecked()) {
                checkedCount++;
            }
        }
        checkedOverLimit = checkedCount > 10;
        if (checkedOverLimit) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("linkage_only")));
            return;

        }
        if (selectedDefences == null) {
            return;
        }
        selectedDefences.clear();
        for (int i = 0; i < defenceSize; i++) {
            if (defenceItems.get(i).isChecked()) {
                selectedDefences.add(defenceItems.get(i));
            }
        }
    }

    @Override
    public void hide() {
        collectCheckedDefences();
        // Over the limit the fragment stays open so the user can uncheck rows.
        if (checkedOverLimit) {
            return;
        }
        if (selectedDefences.size() > 10){
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("defence")));
            return;
        }
        // The event carries no payload; listeners read the new selection from the shared list.
        EventBus.getDefault().post(new PostObjWrapper<>(null, "DEFENCE_SELECT_CHANGED"));
        // Hiding rather than removing keeps the fragment, so onHiddenChanged refreshes it when it
        // is shown again.
        beginAnimatedTransaction().hide(this).commit();
    }

    @Override
    public void handleResult(Object obj) {
        // When checkDataValid returns true, nothing more is done here.
        if (checkDataValid(obj)) {
            return;
        }
        if (obj instanceof ResultFail) {
            dismissWaiting();
            showToast2(FunSDK.TS("I'm sorry to get the data failed"));
            beginAnimatedTransaction().hide(this).commit();
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent ex) {
        handleMsg(msg, ex, false);
    }

    @Override
    public void handleResultWithMsg(Object obj, String msg) {
    }
}
