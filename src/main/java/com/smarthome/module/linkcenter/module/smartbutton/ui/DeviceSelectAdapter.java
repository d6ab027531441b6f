/*
 * Shows devices as checkable rows whose check mark mirrors and edits each device's enable flag,
 * with one row, picked through setSelection, drawn on a grey background. convert fills a row's
 * name, check state and description, then chooses its background.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class DeviceSelectAdapter extends ItemListAdapter<BaseDevice> {

	/**
	 * Index of the highlighted row; -1 matches no position, so no row is highlighted until
	 * setSelection is called.
	 */
	private int mPosition = -1;
	public DeviceSelectAdapter(Context context, List<BaseDevice> list, int itemLayoutId) {
		super(context, list, itemLayoutId);
	}
	
	@Override
	public void convert(CommonViewHolder holder, final BaseDevice device, int pos) {
		bindDevice(holder, device);
		if (mPosition == pos){
			holder.setBackgroundColor(R.id.rl_list, 0xffefeff4);//设置选中效果  
		}else{
			holder.setBackgroundColor(R.id.rl_list, 0xffffffff);
		}
	}
	
	private void bindDevice(final CommonViewHolder holder, final BaseDevice device) {
		holder.setChecked(R.id.checkTxt_title, device.getEnable() == 1);
		holder.setText(R.id.checkTxt_title, device.getDevName());
		holder.setOnClickListener(R.id.checkTxt_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckedTextView checkedTextView = (CheckedTextView) holder.findView(R.id.checkTxt_title);
				// The flag is read back from the view after the toggle, so enable becomes 1 when
				// the row ends up checked and 0 otherwise.
				holder.setChecked(R.id.checkTxt_title, !checkedTextView.isChecked());
				device.setEnable(checkedTextView.isChecked() ? 1 : 0);
			}
		});
		
		String description = DeviceLinkUtils.describeDevice(device);
		holder.setText(R.id.txt_funlist,description);

	}
	
	public void setSelection(int position){
		// Only stores the index; the highlight changes when rows are next bound.
		this.mPosition = position;
	}

}
