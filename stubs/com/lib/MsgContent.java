// Stand-in for the device SDK's reply payload: who sent it, the caller's seq, a name and the data.
package com.lib;

public class MsgContent {
    /** The handle the reply is about (a media handle, or the user id). */
    public int sender;
    /** The seq the caller passed. */
    public int seq;
    /** The config or command name, a serial number or a path, as the call answers. */
    public String str;
    /** The data: JSON text or packed structs. */
    public byte[] pData;
    public int arg3;
}
