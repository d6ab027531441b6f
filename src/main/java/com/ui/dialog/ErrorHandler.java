/*
 * Maps pairs of a message id and an error code to string resources and shows the chosen text in
 * the shared ErrorDialog, falling back to UiHelper's reflection-based lookup. One instance is
 * created lazily and holds the fixed table built in its constructor.
 */
package com.ui.dialog;

import com.lib.EFUN_ERROR;
import com.mobile.myeye.dialog.ErrorDialog;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class ErrorHandler {
    private static ErrorHandler      instance;
    ArrayList<ErrorEntry> errorEntries = new ArrayList<ErrorEntry>();

    public static ErrorHandler getInstance(){
    	if(instance == null){
    		instance = new ErrorHandler();
    	}
    	return instance;
    }
    /**
     * An id may appear with several codes, such as 5109 with -10009, 0 and -11613. Lookup stops at
     * the first match, so earlier entries win.
     */
    private ErrorHandler(){
    	addEntry(5109, -10009, R.string.EE_LOGIN_ERROR);
    	addEntry(5109, 0, R.string.EE_LOGIN_ERROR);
    	addEntry(5100, -10009, R.string.EE_LOGIN_ERROR);
        addEntry(5004, EFUN_ERROR.EE_ADD_DEVICE_EXIST, R.string.EE_ADD_DEVICE_EXSIT_ERROR);
        addEntry(5004, -200004, R.string.EE_ADD_DEVICE_EXSIT_ERROR);
        addEntry(5000, EFUN_ERROR.EE_USER_NOT_EXIST, R.string.User_not_exist);
        addEntry(6201, EFUN_ERROR.EE_NOT_FOUND, R.string.EE_NOT_FOUND_CD);
        addEntry(6201, EFUN_ERROR.EE_DEV_NOT_ONLINE, R.string.EE_NOT_FOUND_CD);
        addEntry(6003, EFUN_ERROR.EE_NOT_FOUND_ALARM_INFO, R.string.EE_NOT_FOUND_ALARM_INFO);
        addEntry(5501, EFUN_ERROR.EE_DEV_NOT_ONLINE, R.string.Device_not_online2);
        addEntry(5109, -11613, R.string.connect_faile);
    }

    private  void addEntry(int id, int errorCode, int textId) {
        ErrorEntry errorEntry = new ErrorEntry(id, errorCode, textId);
        errorEntries.add(errorEntry);
    }

    /**
     * Scans the table linearly; a match shows its resource text and returns 0. Otherwise the text
     * comes from UiHelper.getErrorMessage(errorCode) and the result is -1. For example, (5109,
     * -10009) shows EE_LOGIN_ERROR and returns 0. The code is always shown as text as well.
     */
    public int showErrorFor(int id, int errorCode, String sn, boolean checkPass){
        for (ErrorEntry errorEntry : errorEntries) {
            if(errorEntry.id == id && errorEntry.errorCode == errorCode){
            	ErrorDialog.getInstance(UiHelper.getActivity()).showError(UiHelper.GetString(errorEntry.messageResId), "" + errorCode,checkPass).showDialog();
                return 0;
            }
        }
        ErrorDialog.getInstance(UiHelper.getActivity()).showError(UiHelper.getErrorMessage(errorCode), "" + errorCode,checkPass).showDialog();
        return -1;
    }

    class ErrorEntry {
        private int id;
        private int errorCode;
        private int messageResId;

        public ErrorEntry(int id , int errorCode, int textId) {
            this.id = id;
            this.errorCode = errorCode;
            this.messageResId = textId;
        }

	}
}
