/*
 * Holds a power socket's settings for its power, light and USB channels, each with a manual
 * switch, an auto and a sensor value, and reads and writes them on a device through FunSDK as
 * JSON. The constructor that takes a serial registers the object with FunSDK and keeps a session
 * id. requestGet and requestSet store one pending callback and start the call. OnFunSDKResult then
 * either parses the reply into the fields or checks the reply's result, reports to that callback
 * and clears it. The Parcel constructor and writeToParcel must keep the same field order.
 */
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

public class OPPowerSocketGet
  extends BaseJson
  implements Parcelable, IFunSDKResult
{
  public static final String CLASSNAME = "OPPowerSocketGet";
  /**
   * Unmarshalling goes through the protected Parcel constructor; the raw Creator's Object-typed
   * methods forward to typed helpers.
   */
  public static final Parcelable.Creator<OPPowerSocketGet> CREATOR = new Parcelable.Creator()
  {
    @Override
    public Object createFromParcel(Parcel source)
    {
      return parseParcel(source);
    }
    
    @Override
    public Object[] newArray(int size)
    {
      return createArray(size);
    }
    
    public OPPowerSocketGet parseParcel(Parcel source)
    {
      return new OPPowerSocketGet(source);
    }
    
    public OPPowerSocketGet[] createArray(int size)
    {
      return new OPPowerSocketGet[size];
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
   * Reads in exactly the order writeToParcel writes, with sensorLight before sensorSwitch;
   * changing one side alone shifts every later value. It does not call FunSDK.GetId and reuses the
   * parceled session id.
   */
  protected OPPowerSocketGet(Parcel source)
  {
    this.sn = source.readString();
    this.switchPower = source.readInt();
    this.switchLight = source.readInt();
    this.switchUSB = source.readInt();
    this.autoPower = source.readInt();
    this.autoLight = source.readInt();
    this.autoUSB = source.readInt();
    this.sensorLight = source.readInt();
    this.sensorSwitch = source.readInt();
    this.sensorUsbPower = source.readInt();
    this.mSessionID = source.readInt();
  }
  
  /**
   * Passes itself to FunSDK.GetId as the IFunSDKResult and keeps the returned id for requests and
   * UnRegUser. switchPower starts at -1 while every other int stays 0.
   */
  public OPPowerSocketGet(String sn)
  {
    this.sn = sn;
    this.mSessionID = FunSDK.GetId(this.mSessionID, this);
    this.switchPower = -1;
  }

  /**
   * sn is left out of fastjson serialization for both the getter and the setter.
   */
  @JSONField(serialize = false)
  public String getSn()
  {
    return this.sn;
  }
  @JSONField(serialize = false)
  public void setSn(String sn)
  {
    this.sn = sn;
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
   * Each channel has three mode fields, and each setter keeps the chosen one and clears the other
   * two. Sensor and auto setters put 0 in each other's field and -1 in the switch field, while
   * switch setters put 0 in both others. For example, setAutoLight(1) gives autoLight=1,
   * sensorLight=0, switchLight=-1.
   */
  public void setSensorSwitch(int sensorSwitch) {
    this.sensorSwitch = sensorSwitch;
    this.autoPower = 0;
    this.switchPower = -1;
  }
  
  public void setSensorLight(int sensorLight)
  {
    this.sensorLight = sensorLight;
    this.autoLight = 0;
    this.switchLight = -1;
  }
    
  public void setSensorUsbPower(int sensorUsbPower)
  {
    this.sensorUsbPower = sensorUsbPower;
    this.autoUSB = 0;
    this.switchUSB = -1;
  }

  
  public void setAutoPower(int autoPower)
  {
    this.autoPower = autoPower;
    this.sensorSwitch = 0;
    this.switchPower = -1;
  }
  
  public void setAutoLight(int autoLight)
  {
    this.autoLight = autoLight;
    this.sensorLight = 0;
    this.switchLight = -1;
  }
    
  public void setAutoUSB(int autoUSB)
  {
    this.autoUSB = autoUSB;
    this.sensorUsbPower = 0;
    this.switchUSB = -1;
  }
  
  public void setSwitchPower(int switchPower)
  {
    this.switchPower = switchPower;
    this.autoPower = 0;
    this.sensorSwitch = 0;
  }
  
  public void setSwitchLight(int switchLight)
  {
    this.switchLight = switchLight;
    this.autoLight = 0;
    this.sensorLight = 0;
  }  
  
  public void setSwitchUSB(int switchUSB)
  {
    this.switchUSB = switchUSB;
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
  

  
  /**
   * Returns false if base parsing fails. A missing CLASSNAME object makes getJSONObject throw,
   * which is logged and also gives false.
   */
  @Override
  public boolean onParse(String json)
  {
    if (!super.onParse(json)) {
      return false;
    }
    try
    {
      return onParse(this.jsonObj.getJSONObject(CLASSNAME));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * A null object returns false and leaves every field unchanged. optInt yields 0 for absent or
   * non-numeric keys, so a missing key resets that field to 0 instead of keeping its earlier
   * value.
   */
  public boolean onParse(JSONObject powerSocket)
  {
    if (powerSocket == null) {
      return false;
    }
    this.switchPower = powerSocket.optInt("Switch");
    this.switchLight = powerSocket.optInt("Light");
    this.switchUSB = powerSocket.optInt("UsbPower");
    this.autoPower = powerSocket.optInt("AutoSwitch");
    this.autoLight = powerSocket.optInt("AutoLight");
    this.autoUSB = powerSocket.optInt("AutoUsbPower");
    this.sensorSwitch = powerSocket.optInt("SensorSwitch");
    this.sensorLight = powerSocket.optInt("SensorLight");
    this.sensorUsbPower = powerSocket.optInt("SensorUsbPower");
    return true;
  }
  
  @Override
  @JSONField(serialize = false)
  public String getSendMsg()
  {
    // The base call runs first and leaves jsonObj ready for the puts below.
    super.getSendMsg();
    try
    {
      this.jsonObj.put("Name", CLASSNAME);
      this.jsonObj.put("SessionID", "0x00001234");
      // The nine values are written only when jsonObj already holds a non-null CLASSNAME object;
      // otherwise the message carries just Name and SessionID.
      if (!this.jsonObj.isNull(CLASSNAME))
      {
        JSONObject powerSocket = this.jsonObj.getJSONObject(CLASSNAME);
        powerSocket.put("Switch", this.switchPower);
        powerSocket.put("Light", this.switchLight);
        powerSocket.put("UsbPower", this.switchUSB);
        powerSocket.put("AutoSwitch", this.autoPower);
        powerSocket.put("AutoLight", this.autoLight);
        powerSocket.put("AutoUsbPower", this.autoUSB);
        powerSocket.put("SensorSwitch", this.sensorSwitch);
        powerSocket.put("SensorLight", this.sensorLight);
        powerSocket.put("SensorUsbPower", this.sensorUsbPower);
        this.jsonObj.put(CLASSNAME, powerSocket);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return this.jsonObj.toString();
  }
  
  @Override
  public void requestSet(CallbackHolder.Callback callback)
  {
    this.mCallBack = callback;
    // A second request before a reply overwrites mCallBack, so the earlier callback is never
    // notified.
    FunSDK.DevSetConfigByJson(this.mSessionID, this.sn, CLASSNAME, getSendMsg(), 0, 5000, 0);
  }
  
  @Override
  public void requestGet(CallbackHolder.Callback callback)
  {
    this.mCallBack = callback;
    FunSDK.DevGetConfigByJson(this.mSessionID, this.sn, CLASSNAME, 1024, -1, 5000, 0);
  }
  
  @Override
  @JSONField(serialize = false)
  public boolean isSending()
  {
    // True from a request until a handled reply or onDestory clears the callback.
    return this.mCallBack != null;
  }
  
  @Override
  public void onDestory()
  {
    // After this, replies find no callback and are ignored by OnFunSDKResult.
    FunSDK.UnRegUser(this.mSessionID);
    if (this.mCallBack != null) {
      this.mCallBack = null;
    }
  }
  
  /**
   * Both handled message codes return at once when nothing is pending. A negative arg1 goes to
   * onFail, and every finished path clears mCallBack so each request reports once. The return
   * value is 0 on every path.
   */
  @Override
  public int OnFunSDKResult(Message msg, MsgContent msgContent)
  {
    switch (msg.what)
    {
    default: 
      break;
    case 5128: 
      if (this.mCallBack == null) {
        return 0;
      }
      if (msg.arg1 < 0)
      {
        this.mCallBack.onFail(msg, msgContent);
        this.mCallBack = null;
        return 0;
      }
      // The reply bytes are decoded and parsed into this object's fields. A failed parse reports
      // onErrorCode(0), and success hands this updated object to onSuccess.
      if (!onParse(DataDecoder.bytesToString(msgContent.pData))) {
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
      if (msg.arg1 < 0)
      {
        this.mCallBack.onFail(msg, msgContent);
        this.mCallBack = null;
        return 0;
      }
      // A result whose str is not "OPPowerSocketGet" leaves the callback pending. An empty decoded
      // reply is reported as onErrorCode(0).
      if (msgContent.str.equals(CLASSNAME))
      {
        // A non-empty reply passes only if HandleConfigData.getDataRet accepts it.
        if (!TextUtils.isEmpty(DataDecoder.bytesToString(msgContent.pData))
            && HandleConfigData.getDataRet(DataDecoder.bytesToString(msgContent.pData))) {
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
   * Keep this order in step with the Parcel constructor.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.sn);
    dest.writeInt(this.switchPower);
    dest.writeInt(this.switchLight);
    dest.writeInt(this.switchUSB);
    dest.writeInt(this.autoPower);
    dest.writeInt(this.autoLight);
    dest.writeInt(this.autoUSB);
    dest.writeInt(this.sensorLight);
    dest.writeInt(this.sensorSwitch);
    dest.writeInt(this.sensorUsbPower);
    dest.writeInt(this.mSessionID);
  }
}
