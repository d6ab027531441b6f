/*
 * Overlay fragment for picking the linkages of a timed task. Showing it starts a throttled fetch
 * through SuperLinkageController. The list arrives as an EventBus event, is sorted by ordinal and
 * merged with the caller's selected list into allOrdinals for LinkageAdapter. Hiding copies the
 * checked entries, at most 10, back into that same selected list and posts LINKAGE_SELECT_CHANGED.
 * Fetch failures come through the ResultParser callbacks and close the fragment.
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
import com.smarthome.module.linkcenter.adapter.LinkageAdapter;
import com.smarthome.module.linkcenter.operation.SuperLinkageController;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkageList;
import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageListSelectFragment extends BaseFragment implements ResultParser.ResultListener {

    /**
     * Start of the last fetch in milliseconds; because it starts at 0, the first loadIfStale
     * always fetches.
     */
    private long lastLoadTime = 0;

    private SuperLinkageController listPresenter;

    private LinkageAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // ButterKnife binding must happen before initView, which uses mRecyclerView.
        rootView = inflater.inflate(R.layout.fragment_scenelist_select, null);
        ButterKnife.bind(this, rootView);
        initView();
        // Registered here and unregistered in onDestroyView, so list events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }


    private void initView() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("linkage_only"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        listPresenter = new SuperLinkageController(AppState.getInstance().currentDevId, this);

    }


    /**
     * EventBus delivers the fetched linkage list here. A null list shows an error and hides the
     * fragment. Otherwise the entries are sorted ascending by ordinal before conversion, so 3, 1,
     * 2 becomes 1, 2, 3.
     */
    @Subscribe
    public void requestGetDefenceList(LinkCenterSuperLinkageList defenceList) {
        if (defenceList == null) {
            showToast2(FunSDK.TS("sorry_data_exception"));
            beginAnimatedTransaction().hide(this).commit();
            return;
        }
        Collections.sort(defenceList.getLinkCenterSuperLinkageList(), new Comparator() {
            @Override
            public int compare(Object obj, Object other) {
                return compareOrdinal((LinkCenterSuperLinkage) obj, (LinkCenterSuperLinkage) other);
            }


            public int compareOrdinal(LinkCenterSuperLinkage lhs, LinkCenterSuperLinkage rhs) {
                return lhs.getOrdinal() - rhs.getOrdinal();
            }
        });

        toOrdinals(defenceList);
        dismissWaiting();
        // The adapter is built once around allOrdinals; later loads refill that same list in
        // place, so notifyDataSetChanged is enough.
        if (adapter == null) {
            adapter = new LinkageAdapter(allOrdinals);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private List<LinkageOrdinal> allOrdinals;

    /**
     * Rebuilds allOrdinals in place from the fetched entries. It then marks each entry whose
     * ordinal appears in selectedOrdinals as checked and copies that selection's enable flag; for
     * example, a selected ordinal 5 with enable false makes the fetched ordinal 5 checked and
     * disabled.
     */
    private void toOrdinals(LinkCenterSuperLinkageList defenceList) {
        if (allOrdinals == null) {
            allOrdinals = new ArrayList<>();
        }
        allOrdinals.clear();
        int nSize = defenceList.getLinkCenterSuperLinkageList().size();
        List<LinkCenterSuperLinkage> dfList = defenceList.getLinkCenterSuperLinkageList();
        for (int i = 0; i < nSize; ++i) {
            LinkageOrdinal linkageOrdinal = new LinkageOrdinal();
            LinkCenterSuperLinkage linkCenterDefence = dfList.get(i);
            linkageOrdinal.setOrdinal(linkCenterDefence.getOrdinal());
            linkageOrdinal.setName(linkCenterDefence.getLinkageName());
            linkageOrdinal.setEnable(linkCenterDefence.getEnable());
            allOrdinals.add(linkageOrdinal);
        }

        for (int i = 0; i < selectedOrdinals.size(); ++i) { //先同步选择
            for (int j = 0; j < allOrdinals.size(); ++j) {
                if (allOrdinals.get(j).getOrdinal() == selectedOrdinals.get(i).getOrdinal()) {
                    allOrdinals.get(j).setChecked(true);
                    allOrdinals.get(j).setEnable(selectedOrdinals.get(i).getEnable());
                }
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.title_btn1: {
                hide();
                break;
            }
        }
    }




    //加载
    private void loadIfStale() {
        // Skips the fetch when no controller exists or when the last fetch began less than 2000 ms
        // ago: shown at 1000 and again at 2500 gives 1500, so no reload. Both onActivityCreated
        // and each unhide call this.
        if (listPresenter == null) return;
        long now = System.currentTimeMillis();
        if (now - lastLoadTime < 2000) return;
        lastLoadTime = now;
        showWaiting();
        listPresenter.getSuperLinkageList();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        loadIfStale();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Copies the checked entries into selectedOrdinals only when there are 10 or fewer; with 11 it
     * shows the limit toast and keeps the previous selection. The list is cleared and refilled in
     * place, so anyone holding the same list object sees the change.
     */
    private void collectChecked() {
        if (allOrdinals == null || allOrdinals.isEmpty()) {
            return;
        }
        int nSize = allOrdinals.size();
        int n = 0;
        for (int i = 0; i < nSize; ++i) {
            if (allOrdinals.get(i).isChecked())
                ++n;
        }
        if (n > 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("linkage_only")));
            return;
        }
        if (selectedOrdinals == null) {
            return;
        }
        selectedOrdinals.clear();
        for (int i = 0; i < nSize; ++i) {
            if (allOrdinals.get(i).isChecked()) {
                selectedOrdinals.add(allOrdinals.get(i));
            }
        }
    }


    @Override
    public void hide() {
        int checked = 0;
        if (allOrdinals != null) {
            for (int i = 0; i < allOrdinals.size(); ++i) {
                if (allOrdinals.get(i).isChecked())
                    ++checked;
            }
        }
        if (checked > 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("linkage_only")));
            return;
        }
        collectChecked();

        EventBus.getDefault().post(new PostObjWrapper<>(null, "LINKAGE_SELECT_CHANGED"));
        beginAnimatedTransaction().hide(this).commit();

    }


    private List<LinkageOrdinal> selectedOrdinals;

    /**
     * Keeps the given list itself and marks each entry checked. The list must be non-null and set
     * before the first fetch result arrives, because toOrdinals reads it.
     */
    public void setSelectedOrdinals(List<LinkageOrdinal> selectedOrdinals) {
        this.selectedOrdinals = selectedOrdinals;
        for (int i = 0; i < this.selectedOrdinals.size(); ++i) {
            this.selectedOrdinals.get(i).setChecked(true);
        }
    }

    @Override
    public void handleResult(Object result) {
        // A true result from checkDataValid ends handling; after that, only a ResultFail closes
        // the fragment with an error.
        if (checkDataValid(result)) {
            return;
        }
        if (result instanceof ResultFail) {
            dismissWaiting();
            showToast2(FunSDK.TS("I'm sorry to get the data failed"));
            beginAnimatedTransaction().hide(this).commit();
        }
    }

    @Override
    public void handleResultWithMsg(Object result, String json) {

    }

    @Override
    public void handleErrorCode(int msgId, Message msg, MsgContent msgContent) {
        // Dismisses the loading indicator before handing the error to handleMsg.
        dismissWaiting();
        handleMsg(msg, msgContent, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadIfStale();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // With the controller dropped, a later loadIfStale does nothing until initView creates a
        // new one.
        if (listPresenter != null) {
            listPresenter = null;
        }
    }


}
