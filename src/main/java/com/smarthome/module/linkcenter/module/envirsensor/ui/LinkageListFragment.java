/*
 * Lists the environment-sensor linkages for one subSn and opens the linkage editor to add or
 * change one. newInstance stores subSn in the arguments; initView reads it, builds the presenter
 * and asks it to load. The list adapter exists only after the first setData call. Until then, add
 * requests show a loading toast and removeItem and refreshItem do nothing. A single
 * LinkageItemFragment is reused as the editor for every linkage, and back presses go to it first.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkage;
import com.smarthome.module.linkcenter.module.envirsensor.presenter.LinkageListPresenter;
import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 联动列表页面
 */

public class LinkageListFragment extends BaseFragment<LinkageListPresenter> {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.bottomDelView)
    LinkCenterBottomDelView mBottomDelView;
    @Bind(R.id.titleAddTxt)
    TextView mTxtTitleAdd;

    private LinkageItemFragment itemFragment;
    private EnvirLinkageAdapter adapter;

    /**
     * Create the fragment through this method: initView reads "subSn" from the arguments, so the
     * arguments must be present.
     */
    public static LinkageListFragment newInstance(String subSn) {
        Bundle args = new Bundle();
        args.putString("subSn", subSn);
        LinkageListFragment fragment = new LinkageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Binds first, then runs initView, which also starts loading, so the bound views exist
        // before any data is set.
        rootView = inflater.inflate(R.layout.activity_envirsensor_linkage, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mTxtTitleAdd.setOnClickListener(this);
        mBottomDelView.setOnClickListener(this);

        // The presenter is created here, so each new view also gets a new presenter and reloads
        // its linkages.
        presenter = new LinkageListPresenter(this);
        presenter.loadLinkages(this.getArguments().getString("subSn"));
    }


    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.titleAddTxt:
                // adapter stays null until the first setData call, so it also serves as the loaded
                // flag.
                if (adapter == null) {
                    showToast2(FunSDK.TS("xlistview_header_hint_loading"));
                    return;
                }

                if (presenter.isLinkageLimitReached()) {
                    showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("linkage")));
                    return;
                }

                // The editor is shown first, then the presenter is asked to edit a new linkage,
                // which is marked by -1.
                showItemFragment();
                presenter.editLinkage(-1);
                break;

            case R.id.bottomDelView:
                // The position comes from the long-pressed row; this branch does not notify the
                // adapter.
                presenter.deleteLinkage(mBottomDelView.getPos());
                break;
        }
    }

    /**
     * The adapter is created only on the first call and keeps that first list. Every call sets it
     * on the RecyclerView again, replaces all three listeners and redraws every row.
     */
    public void setData(List<EnvirLinkage> linkages) {
        if (adapter == null) {
            adapter = new EnvirLinkageAdapter(linkages);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setCheckChangeListener(new EnvirLinkageAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(int pos, boolean isChecked) {
                presenter.setLinkageEnabled(pos, isChecked);
            }
        });

        adapter.setItemLongClickListener(new PositionListener() {
            @Override
            public void onPositionChanged(int pos) {
                mBottomDelView.show(pos);
            }
        });

        adapter.setItemClickListener(new IndexListener() {
            @Override
            public void onIndexSelected(int pos) {
                showItemFragment();
                presenter.editLinkage(pos);
            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * No-op before the first setData call. RecyclerView expects the item to be gone already from
     * the list the adapter holds.
     */
    public void removeItem(int pos) {
        if(adapter == null)
            return;

        adapter.notifyItemRemoved(pos);
    }

    public void refreshItem(int pos) {
        if(adapter == null)
            return;

        adapter.notifyItemChanged(pos);
    }

    /**
     * One editor serves every linkage: it is added to subReplaceFrameLayout the first time and
     * only shown after that.
     */
    private void showItemFragment() {
        if (itemFragment == null) {
            itemFragment = new LinkageItemFragment();
        }

        if (itemFragment.isAdded()) {
            beginAnimatedTransaction()
                    .show(itemFragment)
                    .commit();
        } else {
            beginAnimatedTransaction()
                    .add(R.id.subReplaceFrameLayout, itemFragment)
                    .commit();
        }
    }

    @Override
    public void onRefresh() {

    }


    /**
     * The editor first handles its own layers (delete bar, sub-editors, itself). The base class
     * decides only when the editor hid nothing.
     */
    @Override
    public boolean hideIfVisible() {
        if (itemFragment != null && itemFragment.hideIfVisible())
            return true;

        return super.hideIfVisible();
    }


}
