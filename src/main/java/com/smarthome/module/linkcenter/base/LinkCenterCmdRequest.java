/*
 * Base for link-center command requests that carry a sub-device serial number; serialize = false
 * on the field and its accessors keeps the serial out of fastjson output.
 */
package com.smarthome.module.linkcenter.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.CmdRequest;

public abstract class LinkCenterCmdRequest extends CmdRequest
{
	@JSONField(serialize = false)
	protected  String mSubSN;

	public LinkCenterCmdRequest()
	{
		super();
	}

	public LinkCenterCmdRequest(String url)
	{
		super(url);
	}

	@JSONField(serialize = false)
	public String getSubSN()
	{
		return mSubSN;
	}

	@JSONField(serialize = false)
	public void setSubSN(String subSN)
	{
		this.mSubSN = subSN;
	}

	@Override
	protected void cloneValue(Object request)
	{
		// Saves mSubSN before the parent copies values in, then restores it, so cloning keeps this
		// request's own serial.
		String subSN = mSubSN;
		super.cloneValue(request);
		mSubSN = subSN;
	}
}
