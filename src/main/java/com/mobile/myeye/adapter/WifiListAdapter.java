/*
 * Shows Wi-Fi scan results as rows with a logo, the SSID and a signal-strength icon that adds a
 * padlock for secured networks. getView reuses rows through a ViewHolder. It picks the signal
 * image with setSignalIcon from the level and getSecurityType, and finds the logo index from the
 * SSID through SdkUtils.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.myeye.config.LogoConfig;
import com.mobile.myeye.entity.WiFiDevice;
import com.mobile.myeye.utils.SdkUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<WiFiDevice> wifiList;
    public int selectedPosition = -1;
    /**
     * Zero keeps the layout's SSID color; any other value is applied only to newly inflated rows.
     */
    private int textColor;
    private boolean showLock = false;


    public WifiListAdapter(Context context, List<WiFiDevice> wifiList) {
        this.mContext = context;
        // Without a context no inflater exists, so getView needs a non-null context.
        if (this.mContext != null) {
            inflater = LayoutInflater.from(mContext);
        }
        this.wifiList = wifiList;
    }


    @Override
    public int getCount() {
        // A null list shows no rows.
        return wifiList != null ? wifiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WiFiDevice.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Row views are looked up once per inflation and kept in the tag for reuse.
            convertView = inflater.inflate(R.layout.wifilist_item, null);
            vh = new ViewHolder();
            vh.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            vh.ssidView = (TextView) convertView.findViewById(R.id.ssidtv);
            vh.levelView = (ImageView) convertView.findViewById(R.id.leveliv);
            if (textColor != 0) {
                vh.ssidView.setTextColor(textColor);
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Entries must be non-null and have non-null capabilities, since both are dereferenced
        // during binding.
        vh.ssidView.setText(wifiList.get(position).ssid);
        // Type 0 means none of the WEP, PSK or EAP markers was found, so the open-network images
        // are used.
        if (WifiListAdapter.getSecurityType(wifiList.get(position).capabilities) == 0) {
            setSignalIcon(vh.levelView, wifiList.get(position).level, false);
        } else {
            setSignalIcon(vh.levelView, wifiList.get(position).level, true);
        }
        int logoIndex = SdkUtils.findLogoIndex(wifiList.get(position).ssid);
        // The logo is set only for an index inside logoIcons; otherwise the row's image is
        // cleared.
        if (logoIndex != -1 && logoIndex < LogoConfig.logoIcons.length) {
            vh.logoView.setImageResource(LogoConfig.logoIcons[logoIndex]);
        } else {
            vh.logoView.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * The level is compared by absolute value with strict thresholds: -60 gives image _4, -61
     * image _3, -81 image _2 and -101 image _1.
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
     * WEP is checked first, so "[WPA-PSK-TKIP][WEP]" returns 1 even though PSK is present. The
     * checks are case-sensitive, and null input throws.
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

    /**
     * Caches the three row views; the SSID text color is set only when the row is inflated.
     */
    class ViewHolder {
        ImageView logoView;
        ImageView levelView;
        TextView ssidView;
    }


}
