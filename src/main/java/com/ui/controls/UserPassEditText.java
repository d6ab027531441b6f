/*
 * Password-style text field that removes characters it does not accept while the user types. The
 * constructor runs init, which sets the password input type and attaches one TextWatcher. Each
 * watcher callback is first forwarded to the optional TextChangeListener. Then afterTextChanged
 * removes spaces, or else non-ASCII chars. Each cleanup calls setText, which runs the watcher
 * again. The early returns, followed by a pass that finds nothing left to remove, end that chain.
 */
package com.ui.controls;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class UserPassEditText extends EditText {

    /**
     * Optional receiver of the raw watcher callbacks; while null nothing is forwarded. It hears
     * each change, including the ones the cleanup itself makes.
     */
    TextChangeListener textChangeListener;
    public UserPassEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    private void init() {
    	setInputType(InputType.TYPE_CLASS_TEXT 
    			| InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	addTextChangedListener(new TextWatcher() {
    		
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    			
    			if(textChangeListener != null) {
    				textChangeListener.onTextChanged(s, start, before, count);
    			}
    			
    			
    		}
    		
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    			if(textChangeListener != null) {
    				textChangeListener.beforeTextChanged(s, start, count, after);
    			}
    		}
    		
    		@Override
    		public void afterTextChanged(Editable s) {
    			if(textChangeListener != null) {
    				textChangeListener.afterTextChanged(s);
    			}
    			
    			// Spaces are handled first and the method returns. Any multibyte chars are then
    			// removed by the nested afterTextChanged that this setText triggers. For example,
    			// "a b" becomes "ab".
    			if(getText().toString().contains(" ")) {
    				setText(getText().toString().replace(" ", ""));
    				// setText replaced the whole text, so the cursor is put back after the last
    				// remaining char.
    				setSelection(getText().toString().length());
    				
    				return;
    			}
    			// 多字节字符：删掉所有多字节字符。
    			if(getText().toString().length() < getText().toString().getBytes().length) {
    				// Reached when a char takes more than one byte in the default charset (UTF-8
    				// on Android): "ab" plus a 3-byte char is 3 chars, 5 bytes. Every non-ASCII char
    				// is dropped wherever it sits, so the other chars are kept.
    				if(getText().toString().length() == 1) {
    					// A lone multibyte char is cleared outright.
    					setText("");
    				} else {
    					setText(getText().toString().replaceAll("[^\\x00-\\x7F]", ""));
    				}
    				setSelection(getText().toString().length());
    				return;
    			}
    		}
    	});
    }
    
    // 1. 不允许空格。
    // 2. 不允许多字节字符。
    public void setUserPassTextWatcher(TextChangeListener watcher) {
    	this.textChangeListener = watcher;
    }
    
    public interface TextChangeListener {
    	public void onTextChanged(CharSequence s, int start, int before, int count);
    	public void beforeTextChanged(CharSequence s, int start, int count,
    			int after);
    	public void afterTextChanged(Editable s);
    }
}
