/*
 * Shows a popup as wide as the screen and 60% of its height, listing weekdays with one row for
 * each entry of the given boolean list and a toggle icon for each row. The user's choice is held
 * in the ListView's checked states, not in the adapter data. Those states are seeded from the
 * input list and updated by row taps. When the confirm button is pressed, they are read back into
 * a seven-element array and passed to the registered listener. While the popup is shown, the
 * owning activity's window is dimmed; dismissing restores it and drops the activity reference and
 * the listener.
 */
package com.smarthome.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class WeekSelectPopup extends PopupWindow implements View.OnClickListener , PopupWindow.OnDismissListener {
    /**
     * Held weakly so the popup does not keep the activity alive; onDismiss clears and nulls it, so
     * an instance is not meant to be shown again after dismissal.
     */
    private WeakReference<Activity> activityRef;
    private ListView mListView;
    private ItemListAdapter<Boolean> weekAdapter;
    /**
     * When true the list runs in single-choice mode, where checking one row unchecks any other.
     */
    private boolean singleChoice;
    private OnWeekSelectedListener listener;

    public WeekSelectPopup(Activity activity, List<Boolean> selectedWeeks) {
        this(activity, selectedWeeks, false);
    }

    public WeekSelectPopup(Activity activity, List<Boolean> selectedWeeks, boolean singleChoice) {
        // The width is the full display width and the height is 60% of the display height, so a
        // 1920 px tall display gives 1152 px; the last argument makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_week_select, null),
                Resources.getSystem().getDisplayMetrics().widthPixels,
                (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.6), true);
        this.singleChoice = singleChoice;
        activityRef = new WeakReference<>(activity);
        if (activityRef.get() == null)
            return;

        // setupPopup reads the activity through activityRef, so the reference must be assigned
        // before this call.
        setupPopup(getContentView());
        initList(selectedWeeks);
        setOnDismissListener(this);
    }

    private void initList(List<Boolean> selectedWeeks) {
        getContentView().findViewById(R.id.tv_sure).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);

        mListView = (ListView) getContentView().findViewById(R.id.listView);
        // The rows come from selectedWeeks, but each row's icon is drawn from the ListView's
        // checked state for that position, not from the Boolean item.
        weekAdapter = new ItemListAdapter<Boolean>(activityRef.get(), selectedWeeks
                , R.layout.adapter_taskdateselect_mult_item) {

            @Override
            public void convert(CommonViewHolder helper, Boolean item, int index) {
                ImageView view = (ImageView) helper.findView(R.id.iv_switch);
                // The tag lets the click handler find this row's icon by position without keeping
                // view references; the same index selects the weekday label, so the list cannot be
                // longer than weekdayNames.
                view.setTag("switch:" + index);
                updateCheckIcon(view, index);
                helper.setText(R.id.tv_week, TimeFormatter.weekdayNames[index]);
            }
        };
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView updates the checked state before this callback runs. In
                // single-choice mode, a tap can uncheck another row, so every visible row is
                // rebound. In multiple-choice mode, only the tapped row's icon is refreshed.
                if (singleChoice) {
                    weekAdapter.notifyDataSetChanged();
                } else {
                    ImageView view2 = (ImageView) mListView.findViewWithTag("switch:" + position);
                    if (view2 == null)
                        return;
                    updateCheckIcon(view2, position);
                }
            }
        });
        mListView.setAdapter(weekAdapter);
        if (singleChoice) {
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        } else {
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }
        // A null or empty list leaves every row unchecked; otherwise row i is checked exactly when
        // entry i is true.
        if (selectedWeeks == null || selectedWeeks.isEmpty())
            return;
        for (int i = 0; i < selectedWeeks.size(); i++) {
            mListView.setItemChecked(i, selectedWeeks.get(i));
        }
    }

    /**
     * Chooses the on or off drawable from the ListView's checked state at the position, so icons
     * always follow the list rather than the adapter data.
     */
    private void updateCheckIcon(ImageView view2, int position) {
        if (mListView.isItemChecked(position)) {
            view2.setImageResource(R.drawable.smartlight_timingtask_on);
        } else {
            view2.setImageResource(R.drawable.smartlight_timingtask_off);
        }
    }

    private void setupPopup(View mContentView) {
        ViewUtils.initViewGroup((ViewGroup) mContentView);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        setOutsideTouchable(true);
        // Fully transparent colour, so the popup window draws nothing behind its content view.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        //可使PopupWindow获取焦点
        setFocusable(true);
        // Dims the activity window while the popup is open, with alpha and dimAmount both at 0.4;
        // onDismiss clears the flag and sets both values back to 1.0.
        activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = activityRef.get().getWindow().getAttributes();
        params.alpha = .4f;
        params.dimAmount = .4f;
        activityRef.get().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        // If the activity has already been collected, nothing is restored and the listener is
        // kept.
        if (activityRef.get() == null)
            return;
        activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = activityRef.get().getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 1.0f;
        activityRef.get().getWindow().setAttributes(params);
        activityRef.clear();
        activityRef = null;
        listener = null;

    }

    public void setListener(OnWeekSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button with a listener set reports a result; every click, including
        // cancel or confirm without a listener, dismisses the popup.
        if (v.getId() == R.id.tv_sure
                && listener != null) {
            int count = mListView.getCount();
            // Always seven entries, indexed by row; only the first getCount() are filled, the
            // rest stay false.
            boolean devDetectorDisplayModes[] = new boolean[7];
            for (int i = 0; i < count; i++)
                devDetectorDisplayModes[i] = mListView.isItemChecked(i);
            listener.onWeekSelected(devDetectorDisplayModes);
        }
        dismiss();
    }

    /**
     * Receives the selection, where element i is the checked state of row i.
     */
    public interface OnWeekSelectedListener {
        void onWeekSelected(boolean[] selectedWeeks);
    }
}
