/*
 * Feeds a list of SortModel entries, grouped by sort letter, into a list view. Each row shows the
 * entry's name, and the first row of each letter group also shows a header with that letter.
 * Sections are keyed by the letter's character code, and getView calls getPositionForSection with
 * its own row's code to find where the group starts.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.smarthome.module.linkcenter.module.infrared.entity.SortModel;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class ApplianceBrandAdapter extends BaseAdapter implements SectionIndexer{
    private Context mContext;
    private List<SortModel> sortList = null;

    public ApplianceBrandAdapter(Context mContext, List<SortModel> sortList) {
        this.mContext = mContext;
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here and therefore in getPositionForSection as well; the
        // other lookups index the list directly.
        return this.sortList == null ? 0 : this.sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortModel mContent = sortList.get(position);
        BrandViewHolder holder;
        if(convertView == null){
            holder = new BrandViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appliance_brand, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        //根据position获取首字母的ASCII码
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的要一个位置,则认为当前位置是该分类的开始位置
        if (position == getPositionForSection(section)){
            // Example: with sort letters A, A, B, row 2 has code 66 and the first B row is 2, so
            // the header shows; row 1 has code 65 but the first A row is 0, so its header stays
            // hidden.
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(mContent.getSortLetters());
        }else{
            // Reset on every bind because a recycled row may still carry a header from its
            // previous position.
            holder.catalogText.setVisibility(View.GONE);
        }
        holder.titleText.setText(this.sortList.get(position).getName());

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        return sortList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortList.get(i).getSortLetters();
            // Uppercases before comparing, so the passed code must be an uppercase letter's code
            // to match; -1 is returned when no row starts with it.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex){
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    final static class BrandViewHolder {
        TextView catalogText;
        TextView titleText;
    }
}
