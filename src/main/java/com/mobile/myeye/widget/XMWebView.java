/*
 * WebView subclass that passes the three standard constructors to WebView and adds no behaviour of
 * its own.
 */
package com.mobile.myeye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XMWebView extends WebView {

	public XMWebView(Context context) {
		super(context);
	}
	
	public XMWebView(Context context, AttributeSet attrs) {   
		super(context, attrs);  
	}  
	 
	public XMWebView(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);    
	}  
}
