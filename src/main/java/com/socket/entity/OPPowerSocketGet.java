package com.socket.entity;

import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.json.BaseJson;
import com.smarthome.callback.CallbackHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one device's power-socket state (power, light and USB outputs, each with a switch, auto
 * and sensor value), keyed by sn. It converts that state to and from JSON and Parcel, and it
 * receives FunSDK results for its own session id.
 */
public class OPPowerSocketGet
  extends BaseJson
  implements Parcelable, IFunSDKResult
{
  public static final String CLASSNAME = "OPPowerSocketGet";
  public static final Parcelable.Creator<OPPowerSocketGet> CREATOR = new Parcelable.Creator()
  {
    @Override
    public Object createFromParcel(Parcel paramAnonymousParcel)
    {
      return parseParcel(paramAnonymousParcel);
    }
    
    @Override
    public Object[] newArray(int paramAnonymousInt)
    {
      return createArray(paramAnonymousInt);
    }
    
    public OPPowerSocketGet parseParcel(Parcel paramAnonymousParcel)
    {
      return new OPPowerSocketGet(paramAnonymousParcel);
    }
    
    public OPPowerSocketGet[] createArray(int paramAnonymousInt)
    {
      return new OPPowerSocketGet[paramAnonymousInt];
    }
  };
  private int autoLight;
  protected int autoPower;
  private int autoUSB;
  private CallbackHolder.Callback mCallBack;
  private int mSessionID = 0;
  private String sn;
  private int sensorLight;
  private int sensorSwitch;
  private int sensorUsbPower;
  protected int switchPower;
  private int switchLight;
  private int switchUSB;
  public OPPowerSocketGet() {}
  
  /**
   * Reads fields in exactly the order writeToParcel writes them, with sensorLight before
   * sensorSwitch. Reordering either side shifts every later int into the wrong field.
   */
  protected OPPowerSocketGet(Parcel paramParcel)
  {
    this.sn = paramParcel.readString();
    this.switchPower = paramParcel.readInt();
    this.switchLight = paramParcel.readInt();
    this.switchUSB = paramParcel.readInt();
    this.autoPower = paramParcel.readInt();
    this.autoLight = paramParcel.readInt();
    this.autoUSB = paramParcel.readInt();
    this.sensorLight = paramParcel.readInt();
    this.sensorSwitch = paramParcel.readInt();
    this.sensorUsbPower = paramParcel.readInt();
    this.mSessionID = paramParcel.readInt();
  }
  
  /**
   * Registers with FunSDK to get the session id that requests and results use. switchPower starts
   * at -1 rather than 0.
   */
  public OPPowerSocketGet(String paramString)
  {
    this.sn = paramString;
    this.mSessionID = FunSDK.GetId(this.mSessionID, this);
    this.switchPower = -1;
  }

  @JSONField(serialize = false)
  public String getSn()
  {
    return this.sn;
  }
  @JSONField(serialize = false)
  public void setSn(String paramString)
  {
    this.sn = paramString;
  }
  
  public int getSwitchPower()
  {
    return this.switchPower;
  }
  
  public int getSensorLight()
  {
    return this.sensorLight;
  }
  
  public int getSensorSwitch()
  {
    return this.sensorSwitch;
  }
  
  public int getSensorUsbPower()
  {
    return this.sensorUsbPower;
  }

  /**
   * For each output, setting one mode clears the other two. Sensor and auto setters zero each
   * other and set the switch to -1. For example, setSensorSwitch(1) leaves autoPower 0 and
   * switchPower -1.
   */
  public void setSensorSwitch(int paramInt) {
    this.sensorSwitch = paramInt;
    this.autoPower = 0;
    this.switchPower = -1;
  }
  
  public void setSensorLight(int paramInt)
  {
    this.sensorLight = paramInt;
    this.autoLight = 0;
    this.switchLight = -1;
  }
    
  public void setSensorUsbPower(int paramInt)
  {
    this.sensorUsbPower = paramInt;
    this.autoUSB = 0;
    this.switchUSB = -1;
  }

  
  /**
   * Same rule as the sensor setters: sensorSwitch becomes 0 and switchPower becomes -1.
   */
  public void setAutoPower(int paramInt)
  {
    this.autoPower = paramInt;
    this.sensorSwitch = 0;
    this.switchPower = -1;
  }
  
  public void setAutoLight(int paramInt)
  {
    this.autoLight = paramInt;
    this.sensorLight = 0;
    this.switchLight = -1;
  }
    
  public void setAutoUSB(int paramInt)
  {
    this.autoUSB = paramInt;
    this.sensorUsbPower = 0;
    this.switchUSB = -1;
  }
  
  /**
   * Setting a switch value zeroes both the auto and sensor values of that output.
   */
  public void setSwitchPower(int paramInt)
  {
    this.switchPower = paramInt;
    this.autoPower = 0;
    this.sensorSwitch = 0;
  }
  
  public void setSwitchLight(int paramInt)
  {
    this.switchLight = paramInt;
    this.autoLight = 0;
    this.sensorLight = 0;
  }  
  
  public void setSwitchUSB(int paramInt)
  {
    this.switchUSB = paramInt;
    this.autoUSB = 0;
    this.sensorUsbPower = 0;
  }
  
  public int getSwitchUSB()
  {
    return this.switchUSB;
  }
  
  public int getSwitchLight()
  {
    return this.switchLight;
  }
  
  public int getAutoPower()
  {
    return this.autoPower;
  }
  
  public int getAutoLight()
  {
    return this.autoLight;
  }
  
  public int getAutoUSB()
  {
    return this.autoUSB;
  }
  

  
  @Override
  public boolean onParse(String paramString)
  {
    if (!super.onParse(paramString)) {
      return false;
    }
    try
    {
      // The payload must contain an "OPPowerSocketGet" object. If it is absent, getJSONObject
      // throws and this returns false.
      boolean bool = onParse(this.jsonObj.getJSONObject("OPPowerSocketGet"));
      return bool;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return false;
  }
  
  /**
   * optInt yields 0 for a missing or non-numeric key, so an absent field overwrites the previous
   * value with 0. It is not left unchanged.
   */
  public boolean onParse(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return false;
    }
    this.switchPower = paramJSONObject.optInt("Switch");
    this.switchLight = paramJSONObject.optInt("Light");
    this.switchUSB = paramJSONObject.optInt("UsbPower");
    this.autoPower = paramJSONObject.optInt("AutoSwitch");
    this.autoLight = paramJSONObject.optInt("AutoLight");
    this.autoUSB = paramJSONObject.optInt("AutoUsbPower");
    this.sensorSwitch = paramJSONObject.optInt("SensorSwitch");
    this.sensorLight = paramJSONObject.optInt("SensorLight");
    this.sensorUsbPower = paramJSONObject.optInt("SensorUsbPower");
    return true;
  }
  
  @Override
  @JSONField(serialize = false)
  public String getSendMsg()
  {
    super.getSendMsg();
    try
    {
      this.jsonObj.put("Name", "OPPowerSocketGet");
      this.jsonObj.put("SessionID", "0x00001234");
      // The state fields are written only when jsonObj already holds an "OPPowerSocketGet" object.
      // Otherwise the message carries only Name and SessionID.
      if (!this.jsonObj.isNull("OPPowerSocketGet"))
      {
        JSONObject localJSONObject = this.jsonObj.getJSONObject("OPPowerSocketGet");
        localJSONObject.put("Switch", this.switchPower);
        localJSONObject.put("Light", this.switchLight);
        localJSONObject.put("UsbPower", this.switchUSB);
        localJSONObject.put("AutoSwitch", this.autoPower);
        localJSONObject.put("AutoLight", this.autoLight);
        localJSONObject.put("AutoUsbPower", this.autoUSB);
        localJSONObject.put("SensorSwitch", this.sensorSwitch);
        localJSONObject.put("SensorLight", this.sensorLight);
        localJSONObject.put("SensorUsbPower", this.sensorUsbPower);
        this.jsonObj.put("OPPowerSocketGet", localJSONObject);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return this.jsonObj.toString();
  }
  
  @Override
  public void requestSet(CallbackHolder.Callback paramCallback)
  {
    // The callback is stored before the request so that isSending reports true until
    // OnFunSDKResult clears it.
    this.mCallBack = paramCallback;
    FunSDK.DevSetConfigByJson(this.mSessionID, this.sn, "OPPowerSocketGet", getSendMsg(), 0, 5000, 0);
  }
  
  @Override
  public void requestGet(CallbackHolder.Callback paramCallback)
  {
    // Uses the same 5000 timeout as requestSet. A reply is delivered through OnFunSDKResult.
    this.mCallBack = paramCallback;
    FunSDK.DevGetConfigByJson(this.mSessionID, this.sn, "OPPowerSocketGet", 1024, -1, 5000, 0);
  }
  
  @Override
  @JSONField(serialize = false)
  public boolean isSending()
  {
    // A request is pending exactly while a callback is held.
    return this.mCallBack != null;
  }
  
  @Override
  public void onDestory()
  {
    // Unregistering the session stops further results. Dropping the callback keeps any late result
    // from reaching the caller.
    FunSDK.UnRegUser(this.mSessionID);
    if (this.mCallBack != null) {
      this.mCallBack = null;
    }
  }
  
  /**
   * Results with no pending callback are ignored. A negative arg1 goes to onFail. Every path that
   * reaches the callback then clears it, so each request gets at most one answer.
   */
  @Override
  public int OnFunSDKResult(Message paramMessage, MsgContent paramMsgContent)
  {
    switch (paramMessage.what)
    {
    default: 
      break;
    case 5128: 
      if (this.mCallBack == null) {
        return 0;
      }
      if (paramMessage.arg1 < 0)
      {
        this.mCallBack.onFail(paramMessage, paramMsgContent);
        this.mCallBack = null;
        return 0;
      }
      // A reply that fails to parse is reported as onErrorCode(0), not onFail.
      if (!onParse(DataDecoder.bytesToString(paramMsgContent.pData))) {
        this.mCallBack.onErrorCode(0);
      } else {
        this.mCallBack.onSuccess(this);
      }
      this.mCallBack = null;
      break;
    case 5129: 
      if (this.mCallBack == null) {
        return 0;
      }
      if (paramMessage.arg1 < 0)
      {
        this.mCallBack.onFail(paramMessage, paramMsgContent);
        this.mCallBack = null;
        return 0;
      }
      // A result whose str is not "OPPowerSocketGet" leaves the callback pending. An empty decoded
      // reply is reported as onErrorCode(0).
      if (paramMsgContent.str.equals("OPPowerSocketGet"))
      {
        if (!TextUtils.isEmpty(DataDecoder.bytesToString(paramMsgContent.pData))
            && HandleConfigData.getDataRet(DataDecoder.bytesToString(paramMsgContent.pData))) {
          this.mCallBack.onSuccess(this);
        } else {
          this.mCallBack.onErrorCode(0);
        }
        this.mCallBack = null;
        
        break;
      }
      break;
    }
    return 0;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * The order must match the Parcel constructor.
   */
  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.sn);
    paramParcel.writeInt(this.switchPower);
    paramParcel.writeInt(this.switchLight);
    paramParcel.writeInt(this.switchUSB);
    paramParcel.writeInt(this.autoPower);
    paramParcel.writeInt(this.autoLight);
    paramParcel.writeInt(this.autoUSB);
    paramParcel.writeInt(this.sensorLight);
    paramParcel.writeInt(this.sensorSwitch);
    paramParcel.writeInt(this.sensorUsbPower);
    paramParcel.writeInt(this.mSessionID);
  }
}
