/*
 * Supplies the cells of the remote grid from a list of VirtualRemote entries shared with the
 * activity. Outside linkage mode the count is one larger than the list, and the extra last
 * position is drawn as an add-remote cell; in linkage mode there is no such cell. The activity
 * sets linkageMode once, sets deleteVisible and mPosition on long press, then calls
 * notifyDataSetChanged so only the marked row shows its delete icon.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteAdapter extends BaseAdapter {
    private Context mContext;
    private boolean linkageMode;
    private boolean deleteVisible = false;
    private int mPosition;
    /**
     * Overwritten on every bind, so it holds only the name of the last row drawn.
     */
    private String currentRemoteName;

    List<VirtualRemote> remoteList = new ArrayList<VirtualRemote>();

    public RemoteAdapter(Context mContext, List<VirtualRemote> remoteList) {
        this.mContext = mContext;
        this.remoteList = remoteList;
    }

    @Override
    public int getCount() {
        return getVisibleCount();
    }

    @Override
    public Object getItem(int position) {
        return remoteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RemoteViewHolder holder;
        if (convertView == null) {
            holder = new RemoteViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_infrared_remote, parent, false);
            // Runs once per inflated cell, before the child views are looked up.
            ViewUtils.initViewGroup((ViewGroup) convertView.findViewById(R.id.layoutRoot));

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.remote_fl);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_remote_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_remote_tv);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (RemoteViewHolder) convertView.getTag();
        }
        // Example: with three remotes outside linkage mode the count is 4, and position 3 lands
        // here as the add cell.
        if (position == remoteList.size()) {
            holder.iconView.setImageResource(R.drawable.add_remote_img);
            holder.nameText.setText(FunSDK.TS("add_remote"));
            // Reset because a recycled cell may have shown a delete icon.
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
            currentRemoteName = remoteList.get(position).RemoteName;
            // Only the text before the first colon is shown, so a stored name "Bedroom:5" shows as
            // "Bedroom"; a name without a colon shows whole.
            String mRemoteName = currentRemoteName.split(":")[0];
            holder.nameText.setText(mRemoteName);
            holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.remote_air_con_img));
            // Both the flag and the stored position must match, so a stale mPosition shows nothing
            // once the flag is cleared.
            if (deleteVisible && mPosition == position) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setLinkageMode(boolean linkageMode) {
        this.linkageMode = linkageMode;

    }

    private int getVisibleCount() {
        int count = remoteList.size();
        if (!linkageMode) {
            count ++;
        }
        return count;
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public class RemoteViewHolder {
        public RelativeLayout itemLayout;
        public ImageView iconView;
        public TextView nameText;
        public ImageView deleteIcon;
    }
}
