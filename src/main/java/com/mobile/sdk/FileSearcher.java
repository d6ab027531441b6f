/*
 * Searches a device for recorded files and gives them, sorted by start time, to a ResultListener.
 * Registration with FunSDK happens in the field initializer, so each instance gets its own handle.
 * searchFiles sends the request and OnFunSDKResult handles the file-list reply. The sort direction
 * is read when a reply arrives, so setSortAscending must be called before then.
 */
package com.mobile.sdk;

import android.os.Message;
import android.util.Log;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.codec.DataDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FileSearcher implements IFunSDKResult {

    private boolean sortAscending = false;
    private boolean searching = false;
    /**
     * With a handle of 0, searchFiles does nothing.
     */
    private int searchHandle = FunSDK.RegUser(this);
    private List<H264_DVR_FILE_DATA> fileList = new ArrayList<>();
    protected ResultListener resultListener;

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    /**
     * Stops any current search first, then asks for files that match findInfo, serialized to
     * bytes.
     */
    public void searchFiles(String serialNumber, H264_DVR_FINDINFO findInfo) {
        if (searchHandle != 0) {
            stopSearch(serialNumber);
            FunSDK.DevFindFile(searchHandle, serialNumber,
                    DataDecoder.structToBytes(findInfo), 1000, 10000, 0);
        }
    }

    public void stopSearch(String serialNumber) {
        // A stop is sent only while the searching flag is set.
        if (searching) {
            FunSDK.StopDevSearchPic(searchHandle, serialNumber, 0);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5101: {
                // arg1 is the number of file records in pData; 0 gives an empty list.
                if (msg.arg1 >= 0) {
                    // The same list instance is cleared and handed to the listener on every reply,
                    // so a listener that keeps it sees later replies.
                    fileList.clear();
                    int num = msg.arg1;
                    // The structures must exist before bytesToStruct fills them in place.
                    H264_DVR_FILE_DATA[] files = new H264_DVR_FILE_DATA[num];
                    for (int i = 0; i < files.length; i++) {
                        files[i] = new H264_DVR_FILE_DATA();
                    }
                    DataDecoder.bytesToStruct(files, msgContent.pData);
                    for (int i = 0; i < files.length; i++) {
                        Log.e("SearchFile", files[i].toString());
                        fileList.add(files[i]);
                    }
                    if (!fileList.isEmpty()) {
                        Collections.sort(fileList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareFiles((H264_DVR_FILE_DATA)o1, (H264_DVR_FILE_DATA)o2);
                            }

                            public int compareFiles(H264_DVR_FILE_DATA file1, H264_DVR_FILE_DATA file2) {
                                // Descending by default: the newest file comes first unless
                                // sortAscending is true.
                                if (sortAscending) {
                                    return file1.st_3_beginTime.getTime(0).compareTo(file2.st_3_beginTime.getTime(0));
                                } else {
                                    return file2.st_3_beginTime.getTime(0).compareTo(file1.st_3_beginTime.getTime(0));
                                }
                            }
                        });
                    }
                    if (resultListener != null) {
                        resultListener.onFilesFound(fileList);
                    }
                } else {
                    // 搜索失败
                    if (resultListener != null)
                        resultListener.onSearchError(msg, msgContent);
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }


    public interface ResultListener {

        /**
         * Gets a List of file records from FileSearcher, or a char[][] record map or null from
         * BasePlaybackPresenter.
         */
        void onFilesFound(Object object);

        void onSearchError(Message msg, MsgContent msgContent);
    }
}
