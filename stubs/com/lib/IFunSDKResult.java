// Stand-in for the device SDK's reply callback.
package com.lib;

import android.os.Message;

public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent msgContent);
}
