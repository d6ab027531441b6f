/*
 * Compound input for a delay amount: a borderless number field of up to four digits, with a unit
 * label pinned to the right, both built in code. The label shows seconds, minutes, hours or days,
 * set from the layout attribute or setTimeUnit. A text watcher keeps the label hidden while the
 * field is empty. Callers read the trimmed text with getTime and write a whole number with
 * setTime.
 */
package com.smarthome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

public class TimeEditView extends RelativeLayout {

    private EditText inputEdit;
    private TextView unitView;

    public TimeEditView(Context context) {
        super(context);
        init(context, null);
    }

    public TimeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inputEdit = new EditText(context);
        inputEdit.setBackgroundDrawable(null);
        inputEdit.setMaxEms(4);
        inputEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the field at four characters, so typed values run from 0 to 9999; the filter also
        // applies to setText.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        inputEdit.setFilters(filters);
        inputEdit.setPadding(8, 10, 8, 10);
        inputEdit.setHint(FunSDK.TS("Please_enter_a_delay_time"));
        unitView = new TextView(context);
        unitView.setText(FunSDK.TS("s"));
        // The id serves as the anchor for the input's LEFT_OF rule below.
        unitView.setId(R.id.txtTimeUnit);
        unitView.setVisibility(View.GONE);
        unitView.setGravity(Gravity.CENTER_VERTICAL);
        // Views are added before their layout params are read. addView without params gives each
        // child a default RelativeLayout.LayoutParams, which the casts below rely on and which are
        // then edited in place.
        addView(inputEdit);
        addView(unitView);
        RelativeLayout.LayoutParams unitParams = (RelativeLayout.LayoutParams) unitView.getLayoutParams();
        unitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        unitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        unitParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        unitParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        inputParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        inputParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        inputParams.addRule(RelativeLayout.LEFT_OF, R.id.txtTimeUnit);
        inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addTextWatcher();
        TypedArray array = context.obtainStyledAttributes(attrs, com.xm.ui.R.styleable.TimeEditView);
        // index 1: time unit, index 0: text appearance
        unitView.setText(getUnitText(array.getInt(1, 0)));
        // -1 marks "no text appearance given"; the unit read above falls back to 0, which is
        // seconds.
        int id = array.getResourceId(0, -1);
        // With no text appearance given, both views fall back to txtStyle_4, so they always share
        // one style.
        if (id == -1) {
            unitView.setTextAppearance(unitView.getContext(), R.style.txtStyle_4);
            inputEdit.setTextAppearance(inputEdit.getContext(), R.style.txtStyle_4);
        } else {
            unitView.setTextAppearance(unitView.getContext(), id);
            inputEdit.setTextAppearance(inputEdit.getContext(), id);
        }
        array.recycle();
    }

    private void addTextWatcher() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The unit shows whenever the field has any text, including text filled in by
                // setTime, and hides when the field is cleared. Visibility is changed only when it
                // differs from the target.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    if (unitView.getVisibility() != View.GONE) {
                        unitView.setVisibility(View.GONE);
                    }
                } else {
                    if (unitView.getVisibility() != View.VISIBLE) {
                        unitView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string when nothing is entered; the value is not parsed here.
     */
    public String getTime() {
        return inputEdit.getText().toString().trim();
    }

    /**
     * Negative values become 0, e.g. -5 shows "0". Values over four digits are cut by the length
     * filter, so 12345 shows "1234".
     */
    public void setTime(int time) {
        if (time<0) time = 0;
        inputEdit.setText(time+"");
    }

    public void setTimeUnit(int unitType) {
        unitView.setText(getUnitText(unitType));
    }

    /**
     * Codes 0–3 map to the s, m, h and d keys, looked up through FunSDK.TS; any other code falls
     * back to seconds.
     */
    private String getUnitText(int unitValue) {
        switch (unitValue) {
            case 0:
                return FunSDK.TS("s");
            case 1:
                return FunSDK.TS("m");
            case 2:
                return FunSDK.TS("h");
            case 3:
                return FunSDK.TS("d");
            default:
                return FunSDK.TS("s");
        }
    }

    public void clearInputFocus() {
        // inputEdit is null until init has run.
        if (inputEdit == null) return;

        // Hides the soft keyboard before dropping focus from the field.
        InputMethodUtils.hideKeyboard(inputEdit);
        inputEdit.clearFocus();
    }
}
