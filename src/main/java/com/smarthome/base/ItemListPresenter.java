/*
 * Keeps a lazily created list of request objects of type T, found by key through the subclass's
 * getKey. Reads create a missing item with createItem and call requestGet, and successful replies
 * go to listener.handleResult. Writes need an item that is not sending and passes isItemReady;
 * they then apply values with applySetValues and call requestSet, sending success or error to the
 * listener. Failures on reads are dropped silently.
 */
package com.smarthome.base;

import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;
import com.smarthome.callback.CallbackHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * T 必须为数据请求接口
 */
public abstract class ItemListPresenter<T extends RequestBase> extends ResultParser{
	/**
	 * Stays null until the first request or set creates it; the positions in this list are the
	 * indexes passed to getKey, isItemReady and applySetValues.
	 */
	protected List<T> items;

	public ItemListPresenter(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns false for an empty key or an item that is already sending; true means a read was
	 * issued.
	 */
	public boolean requestItem(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		 // 获取要请求的对象
		int itemIndex = indexOfKey(key);
		// A key that is not found gets a new item appended, so it sits at the last index.
		if (itemIndex == -1) {
			if (items == null) {
				items = new ArrayList<T>();
			}
			items.add(createItem(key));
			itemIndex = items.size() - 1;
		}
		
		if (items.get(itemIndex).isSending()) {
			return false;
		}
		
		// 取出并请求
		items.get(itemIndex).requestGet(
		        new CallbackHolder.Callback() {

			        @Override
			        public void onSuccess(Object request) {
			            if(listener != null){
			            	listener.handleResult(request);
			            }
			        }

			        @Override
			        public void onErrorCode(int errCode) {
			        }

			        @Override
			        public void onFail(Message msg, MsgContent ex) {
			        }

		        });
		
		return true;
	}
	
	/**
	 * Returns false only for a null or empty list. Empty keys and items that are sending are
	 * skipped, so the result is true even when nothing was sent.
	 */
	public boolean requestItems(List<String> keys) {
		if (keys == null || keys.isEmpty()) {
			return false;
		}
		
		if (items == null) {
			items = new ArrayList<T>();
		}
		
		for (String key : keys) {
		    if (TextUtils.isEmpty(key)) {
		        continue;
		    }
		    
            // 获取要请求的对象
			if (items == null) {
				return false;
			}
			
        	int itemIndex = indexOfKey(key);
        	if (itemIndex == -1) {
        	    items.add(createItem(key));
        	    itemIndex = items.size() - 1;
        	}
        	
        	if (items.get(itemIndex).isSending()) {
        	    continue;
        	}
        	
        	// 取出并请求
        	items.get(itemIndex).requestGet(
            new CallbackHolder.Callback() {

	            @Override
	            public void onSuccess(Object request) {
                    if(listener != null){
                    	listener.handleResult(request);
                    }
	            }

	            @Override
	            public void onErrorCode(int errCode) {
	            }

	            @Override
	            public void onFail(Message msg, MsgContent ex) {
	            }

            });
        }
		return true;
	}
	
	/**
	 * 
	 * @param key
	 * @param values
	 * @return  0 : success
	 *          -1: Argument error
	 *          -2: Already sending
	 *          -3: Unready to set
	 */
	public int setItemValue(String key, int... values) {
		// For example, a key that has never been seen gets a new item here, and the result then
		// depends on whether isItemReady accepts that fresh item.
		if (TextUtils.isEmpty(key)) {
			return -1;
		}
		
		// 获取并设置数据
		int itemIndex = indexOfKey(key);
		if (itemIndex < 0) {
			if (items == null) {
				items = new ArrayList<T>();
			}
			items.add(createItem(key));
			itemIndex = items.size() - 1;
		}
		
		// 判断是否正在请求
		if (items.get(itemIndex).isSending()) {
			return -2;
		}

		// 如果未经请求, 放弃设置
		if (!isItemReady(itemIndex)) {
			return -3;
		}
		
		// Values are applied only after both checks pass, so a rejected call leaves the item
		// unchanged.
		applySetValues(itemIndex, values);
		
		// 请求
		items.get(itemIndex).requestSet(

		        new CallbackHolder.Callback() {

			        @Override
			        public void onSuccess(Object request) {
			            if(listener != null){
			            	listener.handleResultWithMsg(request, null);
			            }
			        }

			        @Override
			        public void onErrorCode(int errCode) {
			        	if(listener != null){
			        		// This builds a Message with what set to getMsgId and arg1 set to the
			        		// error code, and passes a null MsgContent with it.
			        		Message errMsg = Message.obtain();
			        		errMsg.what = getMsgId();
			        		errMsg.arg1 = errCode;
			        		listener.handleErrorCode(getMsgId(), errMsg, null);
			        	}
			        }

			        @Override
			        public void onFail(Message msg, MsgContent ex) {
			        	if(listener != null){
			        		listener.handleErrorCode(getMsgId(),msg, ex);
			        	}
			        }

		        });


		return 0;
	}

	protected abstract int getMsgId();


	protected abstract void applySetValues(int itemIndex, int... values);
	
	protected abstract T createItem(String key);
	
	protected abstract boolean isItemReady(int itemIndex);
	
	protected abstract String getKey(int index);

	/**
	 * Linear scan that returns the first index whose key matches, or -1. Because callers append
	 * only on -1, each key gets at most one item.
	 */
	private int indexOfKey(String key) {
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				if (getKey(i).equals(key)) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	/**
	 * The listener is cleared first, so replies that arrive during or after teardown are dropped;
	 * the items stay in the list.
	 */
	public void onDestory() {
	    listener = null;
		if (items != null && !items.isEmpty()) {
			for (T tmp : items) {
				tmp.onDestory();
			}
		}
	}
}
