/*
 * Shows the saved push messages in a list and lets the user open or mark them read.
 * onCreateActivity sets the layout, binds the views, creates the presenter, sets up the title bar
 * and then asks the presenter to load messages. setupAdapter builds the list adapter once over the
 * list returned by mPresenter.getMessages(); later calls, refreshList and onResume only notify
 * that adapter. Tapping a row marks that message clicked and saves it, then opens
 * PushResultActivity for its device. The right-hand title text asks the presenter to mark all
 * messages clicked.
 */
package com.message.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.message.entity.MessageSave;
import com.message.presenter.MessageListPresenter;
import com.mobile.myeye.activity.PushResultActivity;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.utils.Define;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TitleBarUtils;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.smarthome.util.InputMethodUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

public class MessageActivity extends BaseActivity<MessageListPresenter> implements
        View.OnClickListener {


    @Bind(R.id.title_layout)
    RelativeLayout mRelaLayoutTitle;
    @Bind(R.id.title_name)
    TextView mTvTitleName;
    @Bind(R.id.txtTitleRight)
    TextView mTvTxtTitleRight;
    @Bind(R.id.title_btn1)
    ImageButton mBtnBack;
    @Bind(R.id.lv_message)
    ListView mListMessage;

    /**
     * listAdapter stays null until setupAdapter first runs, which is why every refresh path checks
     * it.
     */
    private AdapterHolder adapterHolder = new AdapterHolder();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initData();

    }


    /**
     * The dialog text and cancelable flag are set before loadMessages is called. The presenter is
     * created before any click listener that uses it is attached.
     */
    private void initData() {
        UiHelper.setDialogMessage(FunSDK.TS("Searching2"));
        UiHelper.setDialogCancelable(true);
        mPresenter = new MessageListPresenter(this);
        initViews();
        mPresenter.loadMessages();
    }

    private void initViews() {
        TitleBarUtils.setTitleBarButtonWithView(this, mRelaLayoutTitle, 0);
        mBtnBack.setImageResource(R.drawable.btn_back_normal);
        mBtnBack.setOnClickListener(this);
        mTvTitleName.setText(FunSDK.TS("Message"));
        mTvTxtTitleRight.setText(FunSDK.TS("All_have_Read"));
        mTvTxtTitleRight.setTextSize(14);
        // The selector gives the "All_have_Read" text a different color for each view state.
        ColorStateList colors = getResources().getColorStateList(
                R.color.textcolor_gray_selector);
        mTvTxtTitleRight.setTextColor(colors);
        mTvTxtTitleRight.setVisibility(View.VISIBLE);
        mTvTxtTitleRight.setOnClickListener(this);
    }

    /**
     * Ignores SDK results and always returns 0; loading goes through the presenter.
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows when the screen returns, e.g. from PushResultActivity, so read states are
        // current. It does nothing if loading has not built the adapter yet.
        if (adapterHolder.listAdapter != null) {
            adapterHolder.listAdapter.notifyDataSetChanged();
        }
    }

    public void setupAdapter() {
        if (adapterHolder.listAdapter == null) {
            // The adapter gets the presenter's list once. Later updates show only if that same
            // list is changed before notifyDataSetChanged is called.
            adapterHolder.listAdapter = new ItemListAdapter<MessageSave>(
                    MessageActivity.this,
                    mPresenter.getMessages(),
                    R.layout.item_message_list) {
                @Override
                public void convert(final CommonViewHolder holder, final MessageSave message, int position) {
                    bindItem(holder, message);
                    holder.setOnClickListener(R.id.rl_message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the first tap writes to the database: it sets the flag, hides
                            // the red dot and saves the row. Later taps skip straight to
                            // navigation.
                            if (!message.isClicked()) {
                                message.setClicked(true);
                                holder.setVisible(R.id.v_red_point, !message.isClicked());
                                message.save();
                            }
                            // A row without a DevID stays on this screen, though it is still
                            // marked read.
                            if (message.getDevID() != null) {
                                Intent mIntent = new Intent(MessageActivity.this, PushResultActivity.class);
                                mIntent.putExtra("query_sn", message.getDevID());
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            };
            mListMessage.setAdapter(adapterHolder.listAdapter);
        } else {
            adapterHolder.listAdapter.notifyDataSetChanged();
        }
    }

    private void bindItem(CommonViewHolder holder, MessageSave message) {
        // Each tag joins a prefix with the device serial, e.g. serial "abc" gives "titile_abc" and
        // "red_point_abc".
        holder.setTag(R.id.tv_title, "titile_" + message.getDevID());
        holder.setTag(R.id.tv_date, "date_" + message.getDevID());
        holder.setTag(R.id.tv_describe, "describe_" + message.getDevID());
        holder.setTag(R.id.v_red_point, "red_point_" + message.getDevID());
        holder.setText(R.id.tv_title, message.getDevName());
        holder.setText(R.id.tv_date, TimeFormatter.formatRelativeTime(message.getLastDate()));
        if (message.getContent() != null) {
            // Content may be a key known to Define. A result of 0 means there is no string
            // resource for it, so the raw text is shown.
            int stringResId = Define.getStringResId(message.getContent());
            if (stringResId != 0) {
                holder.setText(R.id.tv_describe, getString(stringResId));
            } else {
                holder.setText(R.id.tv_describe, message.getContent());
            }
        } else {
            holder.setText(R.id.tv_describe, "");
        }
        // The red dot is visible only while the message is unclicked.
        holder.setVisible(R.id.v_red_point, !message.isClicked());
        // This is the drawable id from setLogo, which is 0 unless setLogo was called on this
        // object.
        holder.setImageResource(R.id.iv_device, message.getLogo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.txtTitleRight:
                // Handled by the presenter; this screen only redraws when refreshList or
                // setupAdapter is called.
                mPresenter.markAllClicked();
                break;
        }
    }

    /**
     * Does nothing before setupAdapter has created the adapter.
     */
    public void refreshList() {
        if (adapterHolder.listAdapter != null) {
            adapterHolder.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }

    /**
     * Does nothing on this screen.
     */
    public void onCountChanged(int deviceCount) {

    }

    @Override
    public void onIndexChanged(int id) {
    }

    /**
     * Wraps the adapter so the anonymous subclass can be created lazily and reused.
     */
    class AdapterHolder {
        ItemListAdapter<MessageSave> listAdapter;
    }
}
