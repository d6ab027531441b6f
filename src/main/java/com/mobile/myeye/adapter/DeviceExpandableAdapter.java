/*
 * Shows Wi-Fi scan results and stored devices as a two-group expandable list backed by a
 * SparseArray of lists. Key 0 holds WiFiDevice entries for group 0, and key 2 holds
 * DevFirmwareInfo entries for group 1. Key 1 holds DevFirmwareInfo entries matched to key 0 by
 * index; these decide only whether a group-0 row shows its update icon. Child rows are reused
 * through holders, and a tap on the update icon forwards that row's group and child position to
 * the registered ViewChangeListener.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.config.LogoConfig;
import com.mobile.myeye.entity.DevFirmwareInfo;
import com.mobile.myeye.entity.WiFiDevice;
import com.mobile.myeye.listener.ViewChangeListener;
import com.mobile.myeye.utils.SdkUtils;
import com.mobile.myeye.widget.MyImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class DeviceExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private SparseArray<List<Object>> deviceGroups;
    private LayoutInflater inflater;
    public int selectedPosition = -1;
    /**
     * Zero keeps the SSID color from the layout; any other value is applied when a child row is
     * first inflated.
     */
    private int textColor;
    /**
     * While this is null, taps on the update icon do nothing.
     */
    private ViewChangeListener childClickListener;
    public void setChildClickListener(ViewChangeListener l) {
        childClickListener = l;
    }
    public DeviceExpandableAdapter(Context context, SparseArray<List<Object>> deviceList) {
        this.mContext = context;
        // Views can be inflated only with a non-null context, since no inflater is created
        // otherwise.
        if (this.mContext != null) {
            inflater = LayoutInflater.from(mContext);
        }
        this.deviceGroups = deviceList;
    }

    /**
     * Levels are compared by absolute value with strict bounds, so -55 gives image _4, -75 image
     * _3, -100 image _2 and -101 image _1. The lock flag picks the padlock variant of the same
     * four images.
     */
    private void setSignalIcon(View view, int level, boolean lock) {
        if (lock) {
            if (Math.abs(level) > 100) {
                ((ImageView) view).setImageResource(R.drawable.wifi_lock_ss2_1);
            } else if (Math.abs(level) > 80) {
                ((ImageView) view).setImageResource(R.drawable.wifi_lock_ss2_2);
            } else if (Math.abs(level) > 60) {
                ((ImageView) view).setImageResource(R.drawable.wifi_lock_ss2_3);
            } else {
                ((ImageView) view).setImageResource(R.drawable.wifi_lock_ss2_4);
            }
        } else {
            if (Math.abs(level) > 100) {
                ((ImageView) view).setImageResource(R.drawable.wifi_ss_1);
            } else if (Math.abs(level) > 80) {
                ((ImageView) view).setImageResource(R.drawable.wifi_ss_2);
            } else if (Math.abs(level) > 60) {
                ((ImageView) view).setImageResource(R.drawable.wifi_ss_3);
            } else {
                ((ImageView) view).setImageResource(R.drawable.wifi_ss_4);
            }
        }
    }

    /**
     * Matches case-sensitive substrings in the order WEP, PSK, EAP and returns the first hit. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives 2 and a string with none of the three gives 0. Null
     * capabilities throw.
     */
    public static int getSecurityType(String capabilities) {
        final int SECURITY_NONE = 0;
        final int SECURITY_WEP = 1;
        final int SECURITY_PSK = 2;
        final int SECURITY_EAP = 3;
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    @Override
    public int getGroupCount() {
        // Both groups exist whenever the SparseArray is set, even if their lists are missing;
        // their child counts are then 0.
        return deviceGroups == null ? 0 : 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (deviceGroups == null) {
            return 0;
        }
        if (groupPosition == 0) {
            // Group 1 reads key 2; key 1 never forms a group of its own.
            return deviceGroups.get(0) != null ? deviceGroups.get(0).size() : 0;
        } else if (groupPosition == 1) {
            return deviceGroups.get(2) != null ? deviceGroups.get(2).size() : 0;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is its position, every child object is null and every id is 0, so these
        // methods carry no row data.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_dev_wifi, null);
            vh = new GroupViewHolder();
            vh.typeView = (TextView) convertView.findViewById(R.id.txt_dev_wifi_type);
            convertView.setTag(vh);
        } else {
            vh = (GroupViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {
            // The header adds the child count: three online entries produce the label fetched by
            // key followed by " (3)".
            vh.typeView.setText(FunSDK.TS("online_device") + " (" + getChildrenCount(groupPosition) + ")");
        } else if (groupPosition == 1) {
            vh.typeView.setText(FunSDK.TS("historical_device") + " (" + getChildrenCount(groupPosition) + ")");
        } else {
            vh.typeView.setText("");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_dev_wifi_list, null);
            vh = new ChildViewHolder();
            vh.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            vh.ssidView = (TextView) convertView.findViewById(R.id.ssidtv);
            vh.levelView = (ImageView) convertView.findViewById(R.id.leveliv);
            vh.updateView = (MyImageView) convertView.findViewById(R.id.img_update);
            // The listener is attached once per inflated view and reads childClickListener when
            // tapped, so a listener set later still takes effect. The positions it receives come
            // from setPosition.
            vh.updateView.setOnMyChildClickListener(new MyImageView.OnChildClickListener() {
                @Override
                public void onChildClick(View view, int groupPosition, int childPosition) {
                    if (childClickListener != null) {
                        childClickListener.onPageChanged(groupPosition, childPosition);
                    }
                }
            });
            if (textColor != 0) {
                vh.ssidView.setTextColor(textColor);
            }
            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }
        // This runs on every bind because a reused view may have shown another row, and the icon
        // click must report this row's positions.
        vh.updateView.setPosition(groupPosition, childPosition);

        if (groupPosition == 0) {
            // Key 0 must hold WiFiDevice objects for this cast to succeed.
            final WiFiDevice wifi = (WiFiDevice) deviceGroups.get(groupPosition).get(childPosition);
            vh.ssidView.setText(wifi.ssid);
            vh.levelView.setVisibility(View.VISIBLE);
            // Only security type 0 uses the open icons; WEP, PSK and EAP all use the padlock
            // variant.
            if (DeviceExpandableAdapter.getSecurityType(wifi.capabilities) == 0) {
                setSignalIcon(vh.levelView, wifi.level, false);
            } else {
                setSignalIcon(vh.levelView, wifi.level, true);
            }
            int logoIndex = SdkUtils.findLogoIndex(wifi.ssid);
            // The logo is cleared when no in-range index is found, so a reused row does not keep
            // an earlier logo.
            if (logoIndex != -1 && logoIndex < LogoConfig.logoIcons.length) {
                vh.logoView.setImageResource(LogoConfig.logoIcons[logoIndex]);
            } else {
                vh.logoView.setImageDrawable(null);
            }

            // Every early return hides the update icon first, so a recycled view never shows one
            // it does not need.
            if (deviceGroups.get(1) == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            // Key 1 may be shorter than key 0: with two firmware entries, rows at child position 2
            // and above hide the icon.
            if (!(deviceGroups.get(1).size() > 0 && deviceGroups.get(1).size() > childPosition)) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            if (deviceGroups.get(1).get(childPosition) == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            // The icon shows only for entries that carry update firmware info. Each branch changes
            // visibility only when it differs from the state wanted.
            if (((DevFirmwareInfo)deviceGroups.get(1).get(childPosition)).getUpdateFirmwareInfo() == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
            } else {
                if(vh.updateView.getVisibility() == View.GONE){
                    vh.updateView.setVisibility(View.VISIBLE);
                }
            }
        } else if (groupPosition == 1) {
            // INVISIBLE hides the signal icon but keeps its space in the layout.
            vh.levelView.setVisibility(View.INVISIBLE);

            // Requires key 2 to be present before it is read.
            if (deviceGroups.get(2) == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            // Child positions past the end of the key 2 list hide the icon and return without
            // setting a name or logo.
            if (!(deviceGroups.get(2).size() > 0 && deviceGroups.get(2).size() > childPosition)) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            if (deviceGroups.get(2).get(childPosition) == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
                return convertView;
            }

            DevFirmwareInfo devInfo = (DevFirmwareInfo) deviceGroups.get(2).get(childPosition);
            vh.ssidView.setText(devInfo.getName());
            // getType is used directly as an index into logoIcons, so it must lie within that
            // array.
            vh.logoView.setImageResource(LogoConfig.logoIcons[devInfo.getType()]);

            // The update-icon rule is the same as in group 0, but it reads the row's own entry
            // instead of a matched one from key 1.
            if (((DevFirmwareInfo)deviceGroups.get(2).get(childPosition)).getUpdateFirmwareInfo() == null) {
                if(vh.updateView.getVisibility() == View.VISIBLE){
                    vh.updateView.setVisibility(View.GONE);
                }
            } else {
                if(vh.updateView.getVisibility() == View.GONE){
                    vh.updateView.setVisibility(View.VISIBLE);
                }
            }
        }
        
        
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts selection.
        return true;
    }

    /**
     * Holds a child row's views; its update icon also keeps the row's positions for the click
     * callback.
     */
    class ChildViewHolder {
        ImageView logoView;
        ImageView levelView;
        TextView ssidView;
        MyImageView updateView;
    }

    class GroupViewHolder {
        TextView typeView;
    }


}
