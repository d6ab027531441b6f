package com.smarthome.module.linkcenter.base;

import com.a.a.a.b_2;
import com.smarthome.base.CmdRequest;

public abstract class LinkCenterCmdRequest extends CmdRequest
{
	@b_2(jP = false)
	protected  String mSubSN;

	public LinkCenterCmdRequest()
	{
		super();
	}

	public LinkCenterCmdRequest(String url)
	{
		super(url);
	}

	@b_2(jP = false)
	public String getSubSN()
	{
		return mSubSN;
	}

	@b_2(jP = false)
	public void setSubSN(String subSN)
	{
		this.mSubSN = subSN;
	}

	/**
	 * mSubSN is saved before super.cloneValue and restored after it, so cloning never replaces
	 * this request's own mSubSN.
	 */
	@Override
	protected void cloneValue(Object request)
	{
		String subSN = mSubSN;
		super.cloneValue(request);
		mSubSN = subSN;
	}
}
