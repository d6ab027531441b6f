/*
 * Request for the LinkCenter.SubdevAdd command. It inherits the SN property from LinkCenterDevDel
 * and adds encryption type, password, user name and login type under capitalised JSON keys. The
 * type field, BIND or MODIFY, stays local and is not serialised, and getCmdName replaces the
 * delete command name with ADD_NAME.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterDevAdd extends LinkCenterDevDel{
    public static final String ADD_NAME = "LinkCenter.SubdevAdd";
    public static final int BIND = 0;
    public static final int MODIFY = 1;

    private String encryptType;
    private String passWord;
    private String userName;
    private String loginType;
    /**
     * type starts as BIND (0), and MODIFY is 1. Both of its accessors carry serialize = false.
     */
    private int type = BIND;

    public LinkCenterDevAdd() {}
    
    public LinkCenterDevAdd(String sessionId) {
		super(sessionId);
	}
    
    @JSONField(name = "EncryptType")
	public String getEncryptType() {
		return encryptType;
	}
	public void setEncryptType(String encryptType) {
		this.encryptType = encryptType;
	}
	
	@JSONField(name = "PassWord")
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	
	@JSONField(name = "UserName")
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@JSONField(name = "LoginType")
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	
	@JSONField(serialize = false)
	public int getType() {
		return type;
	}
	@JSONField(serialize = false)
	public void setType(int type) {
		this.type = type;
	}
	
	@JSONField(serialize = false)
	@Override
    public String getCmdName() {
        // Overrides the inherited DEL_NAME and widens the method to public, so an add request
        // reuses the serial-number field of the delete request under a different command.
        return ADD_NAME;
    }
	
	
}
