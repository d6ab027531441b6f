/*
 * Builds a settings row in code inside a RelativeLayout: an optional logo on the left, a title
 * with an optional subtitle in the middle, and a function view on the right, each positioned
 * relative to the others by id. The logo, icon, title and subtitle come from styled attributes.
 * When no function icon attribute is set, onFinishInflate takes the last child present after
 * inflation as the function view and aligns it to the right. The public view fields let callers
 * change text and images after construction.
 */
package com.smarthome.widget.bindview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.util.ViewUtils;
import com.xm.xmsmarthome.vota.R;

/**
 * <p/>
 * 通用Item布局，
 * 左边图标，中间主title和副title
 * 右边功能图标
 */
public class DevSetItem extends RelativeLayout {
    private int logoResId;
    private int funResId;
    private String title;
    private String subtitle;
    /**
     * These fields point at the views built by the latest buildViews call; subtitleView stays null
     * without a subtitle and logoView stays null without a logo.
     */
    public TextView titleView;
    public TextView subtitleView;
    public ImageView logoView;
    public ImageView funImage;

    public DevSetItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Padding is 16 dp on the left and right and 10 dp on the top and bottom.
        setPadding(
                (int) ViewUtils.dpToPx(16),
                (int) ViewUtils.dpToPx(10),
                (int) ViewUtils.dpToPx(16),
                (int) ViewUtils.dpToPx(10));
        buildViews();
        // Attributes are read by index from the styleable array. A resource id of 0 means the
        // attribute is absent, and the strings are null when they are not set.
        TypedArray array = getContext().obtainStyledAttributes(attrs, com.xm.res.R.styleable.DevSetItem);
        logoResId = array.getResourceId(2, 0);
        funResId = array.getResourceId(1, 0);
        title = array.getString(3);
        subtitle = array.getString(0);
        // The TypedArray is returned to the pool here and must not be read afterwards.
        array.recycle();
        buildViews();
    }

    private void buildViews() {
        // The logo is added only for a positive resource id; the function icon below is added for
        // any non-zero id.
        if (logoResId > 0) {
            logoView = new ImageView(getContext());
            logoView.setPadding(0, 0, (int) ViewUtils.dpToPx(12), 0);
            logoView.setId(R.id.imgLogo);
            logoView.setImageResource(logoResId);
            addView(logoView, new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        titleView = new TextView(getContext());
        titleView.setIncludeFontPadding(false);
        titleView.setTextColor(getResources().getColor(R.color.xm_dlg_color_4));
        titleView.setTextSize(15);
        titleView.setId(R.id.txtName);
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // RelativeLayout ignores a rule whose anchor id has no matching sibling at layout time, so
        // without a logo the title starts at the left edge. funView may be assigned later, in
        // onFinishInflate.
        params.addRule(RelativeLayout.RIGHT_OF, R.id.imgLogo);
        params.addRule(RelativeLayout.LEFT_OF, R.id.funView);
        addView(titleView, params);

        // With a subtitle, the title sits on top and the subtitle below it. Without one, the logo
        // and title are centred vertically instead.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView = new TextView(getContext());
            subtitleView.setTextColor(getResources().getColor(R.color.xm_dlg_color_2));
            subtitleView.setTextSize(10);
            params = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.imgLogo);
            params.addRule(RelativeLayout.BELOW, R.id.txtName);
            params.addRule(RelativeLayout.LEFT_OF, R.id.funView);
            addView(subtitleView, params);
            subtitleView.setText(subtitle);
        } else {
            if (logoView != null)
                ((LayoutParams)logoView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            if (titleView != null)
                ((LayoutParams)titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if (funResId != 0) {
            funImage = new ImageView(getContext());
            funImage.setImageResource(funResId);
            funImage.setId(R.id.funView);
            funImage.setPadding((int) ViewUtils.dpToPx(10),0, 0, 0);
            params = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(funImage, params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (funResId != 0)
            return;
        View view = getChildAt(getChildCount() - 1);
        if (view == null)
            return;
        view.setId(R.id.funView);
        view.setPadding((int) ViewUtils.dpToPx(10),0, 0, 0);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * Unchecked cast to whatever type the caller expects; a mismatched type fails with a
     * ClassCastException at the call site. The last child is the same view that onFinishInflate or
     * buildViews set up as the function view.
     */
    public <E> E getFunView() {
        return (E) getChildAt(getChildCount() - 1);
    }

}
