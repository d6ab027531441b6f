/*
 * A row widget that inflates its layout into itself, binds two TextViews, and fills them from XML
 * attributes when those attributes are non-empty.
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SelectRingItem extends LinearLayout{
    @Bind(R.id.item_title_tv)   public TextView mItemName;
    @Bind(R.id.select_name_tv)  public TextView mSelectName;

    private String mItemNameValue;
    private String mSelectNameValue;

    public SelectRingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Inflation and binding must come first, because the text assignments below write to the bound
     * views.
     */
    private void initAttributes(AttributeSet attrs){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_select_ring,this,true);
        ButterKnife.bind(this);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.xm.res.R.styleable.SelectRingItem);
        // Reads styleable entries by position: index 1 supplies the title and index 0 the selected
        // name. An attribute that is not set returns null.
        mItemNameValue = attributes.getString(1);
        mSelectNameValue = attributes.getString(0);

        attributes.recycle();

        // A null or empty value leaves whatever text the layout already set untouched.
        if(!TextUtils.isEmpty(mItemNameValue)){
            mItemName.setText(mItemNameValue);
        }

        if(!TextUtils.isEmpty(mSelectNameValue)){
            mSelectName.setText(mSelectNameValue);
        }
    }

}
