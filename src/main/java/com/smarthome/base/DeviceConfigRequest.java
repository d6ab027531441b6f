/*
 * Base for a device config entity that reads and writes itself over the device SDK: a subclass
 * names its command and declares its fields as bean properties. requestGet or requestSet stores
 * the callback and sends the request under the id registered in the constructor. The SDK answers
 * through OnFunSDKResult, which parses or checks the reply, notifies the callback once and clears
 * it. A non-null callback marks a request in flight, so each object runs one get or set at a time;
 * helper fields are kept out of the JSON.
 */
package com.smarthome.base;

import org.apache.commons.beanutils.PropertyUtils;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.util.ConfigJsonBuilder;

import java.lang.reflect.InvocationTargetException;

public abstract class DeviceConfigRequest extends RequestBase implements IFunSDKResult {
    @JSONField(serialize = false)
    protected int mID = 0;
    @JSONField(serialize = false)
    protected CallbackHolder.Callback mCallBack;
    @JSONField(serialize = false)
    protected String mSn;
    @JSONField(serialize = false)
    protected int mPos;

    /**
     * Leaves mID at 0 and mSn null and registers no SDK receiver, so requests made from such an
     * instance pass id 0.
     */
    public DeviceConfigRequest() {
    }

    public DeviceConfigRequest(String devSn) {
        mSn = devSn;
        // Registers this object as the SDK result receiver; the returned id is what routes replies
        // back to OnFunSDKResult.
        mID = com.lib.FunSDK.GetId(mID, this);
    }
    @Override
    public void requestSet(CallbackHolder.Callback callBack) {
        // A second call while a reply is pending is dropped without its callback ever being
        // notified.
        if (isSending()) {
            return;
        }
        mCallBack = callBack;
        com.lib.FunSDK.DevSetConfigByJson(mID, mSn, getCmdName(), setJSONStr(), 0, 5000, 0);
    }
    @Override
    public void requestGet(CallbackHolder.Callback callBack) {
        if (isSending()) {
            return;
        }
        mCallBack = callBack;
        com.lib.FunSDK.DevGetConfigByJson(mID, mSn, getCmdName(), 1024, -1, 5000, 0);
    }
    @JSONField(serialize = false)
    @Override
    public boolean isSending() {
        return mCallBack != null;
    }
    @JSONField(serialize = false)
    public void cancel() {
        mCallBack = null;
    }
    @Override
    public void onDestory() {
        super.onDestory();
        // Clearing the callback before unregistering means a reply that still arrives is ignored
        // by the null checks below.
        mCallBack = null;
        FunSDK.UnRegUser(mID);
    }

    @Override
    public int OnFunSDKResult(Message msg,MsgContent msgContent) {
        switch (msg.what){
            // Result of a config get
            case 5128:
                // A cancelled or destroyed request has no callback, so a late reply is ignored.
                if(mCallBack==null)
                    return 0;
                if(msg.arg1<0){
                    mCallBack.onFail(msg,msgContent);
                    mCallBack=null;
                    return 0;
                }
                Object object;
                // Array configs parse the whole payload into this class; others first take the
                // member named by getCmdName, e.g. {"Name":"X","X":{...}} yields the {...} part.
                if (isArray()) {
                    object = ConfigJsonBuilder.fromJson(DataDecoder.bytesToString(msgContent.pData), getClass());
                } else {
                    object = ConfigJsonBuilder.fromJsonField(DataDecoder.bytesToString(msgContent.pData), getCmdName(), getClass());
                }
                if (object != null) {
                    cloneValue(object);
                    mCallBack.onSuccess(this);
                } else {
                    // A reply that parses to null is reported as error code 0, not through onFail.
                    mCallBack.onErrorCode(0);
                }
                mCallBack=null;
                break;
            // Result of a config set
            case 5129:
                if (mCallBack == null) {
                    return 0;
                }
                if(msg.arg1<0){
                    mCallBack.onFail(msg,msgContent);
                    mCallBack=null;
                    return 0;
                }
                // Only a reply for this object's command completes the request; otherwise the
                // callback stays set and isSending remains true.
                if(msgContent.str.equals(getCmdName())){
                    // An empty payload clears the callback without calling it.
                    if (!TextUtils.isEmpty(DataDecoder.bytesToString(msgContent.pData))){
                        int retCode = ConfigJsonBuilder.getRetCode(DataDecoder.bytesToString(msgContent.pData));
                        // 100 counts as success; a reply with no Ret key gives -1 from getRetCode
                        // and goes to onErrorCode.
                        if (retCode == 100) {
                            mCallBack.onSuccess(this);
                        } else {
                            mCallBack.onErrorCode(retCode);
                        }
                    }
                    mCallBack = null;
                }
                break;
            default:break;
        }
        return 0;
    }

    @JSONField(serialize = false)
    protected String setJSONStr() {
        // Array configs serialize this object and send only its member named by the command;
        // others nest the whole object under that name.
        if (isArray()) {
            return ConfigJsonBuilder.buildSetJsonFromSource(getSessionID(), getCmdName(), this);
        }
        return ConfigJsonBuilder.buildSetJson(getSessionID(), getCmdName(), this);
    }
    @JSONField(serialize = false)
    protected abstract String getCmdName();
    @JSONField(serialize = false)
    protected String getSessionID() {
        return "0x1234";
    }

    @JSONField(serialize = false)
    public boolean isArray() {
        return false;
    }

    @JSONField(serialize = false)
    public int getPos() {
        return mPos;
    }

    @JSONField(serialize = false)
    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    protected void cloneValue(Object source) {
        // copyProperties also copies the pos property, which would overwrite this object's list
        // position with the parsed copy's, so the position is saved first and put back after a
        // successful copy.
        int mPos = this.mPos;
        try {
            PropertyUtils.copyProperties(this, source);
            this.mPos = mPos;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
