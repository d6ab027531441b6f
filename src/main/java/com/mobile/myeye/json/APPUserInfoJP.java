package com.mobile.myeye.json;

/**
 * The logged-in user's app info, as AppState holds it.
 */
public class APPUserInfoJP {
}
