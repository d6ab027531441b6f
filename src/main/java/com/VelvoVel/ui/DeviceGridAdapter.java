/*
 * Binds each SDBDeviceInfo of the grid list to its item views. convert chooses between two control
 * layouts by type: type 16 gets three outlet buttons fed by a ManySocketStatus, and every other
 * type gets the single switch fed by a SceneLampControl or OPPowerSocketGet status. Both paths end
 * in updateStateViews, which sets the online dot and the delete mark. The two package-visible
 * update methods accept null views, so a caller can refresh an item's views found by tag without a
 * full rebind. The dragged position is read from the DragGridView on every bind.
 */
package com.VelvoVel.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.codec.DataDecoder;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.MultiTypeListAdapter;
import com.smarthome.module.scenelamp.adapter.ViewTypeProvider;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.smarthome.widget.DragGridView;
import com.socket.entity.OPPowerSocketGet;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * The device grid's items: type icon, name, online dot, delete mark, and the inline switch (or,
 * for a power strip, its three outlet buttons). Views are tagged "device_<kind>:<serial number>" so
 * the fragment can update one item in place. A tap on the switch goes to the IndexListener, a tap
 * on an outlet to the OnItemMovedListener (position, outlet), a long press on the icon shows the
 * delete mark and goes to the OnItemLongPressListener; other long presses drag the item.
 */
class DeviceGridAdapter extends MultiTypeListAdapter<SDBDeviceInfo> {

    /**
     * Fired after the long-pressed device is flagged for deletion and the grid is redrawn; the
     * position is the list index captured at bind time.
     */
    interface OnItemLongPressListener {
        void onItemLongPress(int position);
    }

    /**
     * Called only from an outlet tap in convert: outlet is 0 for left, 1 for middle and 2 for
     * right.
     */
    interface OnItemMovedListener {
        void onItemMoved(int position, int outlet);
    }

    /**
     * The grid being filled: convert reads its hidden position and sends icon taps through its
     * performItemClick.
     */
    private final DragGridView gridView;
    /**
     * The listeners are all optional; a null one is skipped when its event fires.
     */
    private OnItemLongPressListener longPressListener;
    private OnItemMovedListener movedListener;
    private IndexListener indexListener;

    DeviceGridAdapter(Context context, List<SDBDeviceInfo> devices,
                      ViewTypeProvider<SDBDeviceInfo> typeProvider, DragGridView gridView) {
        super(context, devices, typeProvider);
        this.gridView = gridView;
    }

    void setOnItemLongPressListener(OnItemLongPressListener listener) {
        this.longPressListener = listener;
    }

    void setOnItemMovedListener(OnItemMovedListener listener) {
        this.movedListener = listener;
    }

    void setIndexListener(IndexListener listener) {
        this.indexListener = listener;
    }

    /**
     * Runs for each item on every bind, so all listeners are created again and hold that bind's
     * device and position.
     */
    @Override
    public void convert(CommonViewHolder holder, final SDBDeviceInfo dev, final int position) {
        // Only the position being dragged stays hidden; a recycled view hidden before shows again.
        holder.getConvertView().setVisibility(position == gridView.getHidePosition() ? View.INVISIBLE : View.VISIBLE);
        // The serial number is the suffix of every tag and is the same key
        // DeviceListUtils.indexOfDevice matches on.
        String sn = DataDecoder.bytesToString(dev.st_0_Devmac);
        TextView name = holder.findView(R.id.item_dev_name);
        name.setTag("device_name:" + sn);
        name.setText(dev.getDeviceName());

        final ImageView icon = holder.findView(R.id.item_dev_icon);
        icon.setImageResource(iconOf(dev.st_7_nType));
        // The icon's own listener takes the tap, so it is forwarded to the grid's item-click
        // handling with the same position and id.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.performItemClick(icon, position, getItemId(position));
            }
        });
        // Returning true marks the long press as handled, so no click follows it.
        icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is stored on the device object, so it survives rebinding; the redraw
                // from notifyDataSetChanged shows the mark through updateStateViews.
                dev.isDelete = true;
                notifyDataSetChanged();
                if (longPressListener != null) {
                    longPressListener.onItemLongPress(position);
                }
                return true;
            }
        });

        ImageView state = holder.findView(R.id.item_dev_state);
        state.setTag("device_state:" + sn);
        ImageView delete = holder.findView(R.id.item_dev_delete);
        delete.setTag("device_delete:" + sn);

        // A type 16 item gets its outlets here, and its single switch view is not touched on this
        // path.
        if (dev.st_7_nType == 16) {
            CheckedTextView[] outlets = {holder.<CheckedTextView>findView(R.id.item_dev_left),
                    holder.<CheckedTextView>findView(R.id.item_dev_middle),
                    holder.<CheckedTextView>findView(R.id.item_dev_right)};
            String[] kinds = {"device_left:", "device_middle:", "device_right:"};
            for (int i = 0; i < outlets.length; i++) {
                // The loop index is copied into a final local so that each listener keeps its own
                // outlet index, 0, 1 or 2.
                final int outlet = i;
                // Tags follow the same "kind:sn" pattern, e.g. outlet 1 gets "device_middle:"
                // followed by the serial number.
                outlets[i].setTag(kinds[i] + sn);
                outlets[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (movedListener != null) {
                            movedListener.onItemMoved(position, outlet);
                        }
                    }
                });
            }
            updateCheckedViews(dev, outlets[0], outlets[1], outlets[2], state, delete);
        } else {
            ImageView deviceSwitch = holder.findView(R.id.item_dev_switch);
            deviceSwitch.setTag("device_switch:" + sn);
            deviceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indexListener != null) {
                        indexListener.onIndexSelected(position);
                    }
                }
            });
            updateSwitchViews(dev, position, deviceSwitch, state, delete);
        }
    }

    /**
     * The switch shows on (amber) or off (grey) for a lamp or Wi-Fi socket whose state is known;
     * other devices get no switch. Null views (items off screen) are skipped.
     */
    void updateSwitchViews(SDBDeviceInfo dev, int position, ImageView deviceSwitch,
                           ImageView state, ImageView delete) {
        // The view is null when the caller found none, for example for an item off screen; the
        // state and delete views are still handled below.
        if (deviceSwitch != null) {
            Object status = dev.getDevStatusObj();
            // Only types 1, 2 and 3 show the switch; any other type gets INVISIBLE, which keeps
            // its space in the layout.
            boolean hasSwitch = dev.st_7_nType == 1 || dev.st_7_nType == 2 || dev.st_7_nType == 3;
            deviceSwitch.setVisibility(hasSwitch ? View.VISIBLE : View.INVISIBLE);
            // The && binds tighter than ||, so the device counts as on if it has a lamp status
            // with enable 1 or a socket status with switchPower 1; a null status or any other
            // status type gives off.
            boolean on = status instanceof SceneLampControl && ((SceneLampControl) status).getEnable() == 1
                    || status instanceof OPPowerSocketGet && ((OPPowerSocketGet) status).getSwitchPower() == 1;
            // An offline device always shows off: for example, a socket with switchPower 1 but
            // isOnline false gets device_switch_off.
            deviceSwitch.setImageResource(on && dev.isOnline ? R.drawable.device_switch_on : R.drawable.device_switch_off);
        }
        updateStateViews(dev, state, delete);
    }

    /** The power strip's outlets are checked when on. */
    void updateCheckedViews(SDBDeviceInfo dev, CheckedTextView left, CheckedTextView middle,
                            CheckedTextView right, ImageView state, ImageView delete) {
        Object status = dev.getDevStatusObj();
        CheckedTextView[] outlets = {left, middle, right};
        // i is also the position passed to getPowerSwitchByPos, so left is 0, middle 1 and right
        // 2, the same order as convert's tags.
        for (int i = 0; i < outlets.length; i++) {
            if (outlets[i] != null) {
                // An outlet is unchecked when the device is offline or when its status is not a
                // ManySocketStatus.
                outlets[i].setChecked(dev.isOnline && status instanceof ManySocketStatus
                        && ((ManySocketStatus) status).getPowerSwitchByPos(i) == 1);
            }
        }
        updateStateViews(dev, state, delete);
    }

    /**
     * Shared tail of both update paths; each view is checked for null on its own.
     */
    private void updateStateViews(SDBDeviceInfo dev, ImageView state, ImageView delete) {
        if (state != null) {
            state.setImageResource(dev.isOnline ? R.drawable.device_state_online : R.drawable.device_state_offline);
        }
        if (delete != null) {
            // INVISIBLE rather than GONE keeps the item's layout fixed while the mark comes and
            // goes.
            delete.setVisibility(dev.isDelete ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Any type not listed, including 0, falls through to the default icon.
     */
    private static int iconOf(int type) {
        switch (type) {
            case 1:
            case 3:
                return R.drawable.device_item_socket_icon;
            case 2:
                return R.drawable.device_item_lamp_icon;
            case 16:
                return R.drawable.device_item_strip_icon;
            case 14:
            case 19:
                return R.drawable.device_item_center_icon;
            default:
                return R.drawable.device_item_ipc_icon;
        }
    }
}
