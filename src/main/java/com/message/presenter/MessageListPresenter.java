/*
 * Keeps one MessageSave entry per device of the logged-in user and fills it with that device's
 * latest alarm. loadMessages merges stored entries with the app's device list, drops entries for
 * removed devices, sorts and shows the list, then asks an AlarmSearcher for one alarm per device.
 * The searcher reports back through onAlarmResult, whose replies update an entry's content, date
 * and clicked state. The list is then sorted again and the view rebuilt. The messages list is
 * shared by every step and replaced on each load, and onDestroy releases the searcher.
 */
package com.message.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.codec.DataDecoder;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.message.alarm.AlarmSearcher;
import com.message.entity.MessageSave;
import com.message.ui.MessageActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.AlarmInfo;
import com.smarthome.base.ActivityModelPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MessageListPresenter extends ActivityModelPresenter<MessageActivity> implements AlarmSearcher.AlarmListener {
    private List<MessageSave> messages;
    private AlarmSearcher alarmSearcher;
    private int selectedIndex = 0;
    private List<MessageSave> staleMessages;
    /**
     * Device ids in the order they were sent to the searcher, so index i matches the reply
     * sequence and the i-th entry of a result list.
     */
    private List<String> searchedDevIds;

    public MessageListPresenter(MessageActivity model) {
        this.model = model;
        this.messages = new ArrayList();
    }

    public List<MessageSave> getMessages() {
        return this.messages;
    }

    @Override
    public void onResume() {
    }

    /**
     * Does nothing unless the device list is non-empty and a login name is set. With no stored
     * entries, one entry per device is created and marked clicked, so it counts as read until an
     * alarm arrives. Otherwise existing entries only get their logo refreshed, and devices without
     * an entry are added.
     */
    public void loadMessages() {
        String userName;
        List<SDBDeviceInfo> devList = AppState.getInstance().getDeviceList();
        if (!devList.isEmpty() && (userName = AppState.getInstance().loginCredentials[0]) != null && !TextUtils.isEmpty(userName)) {
            this.messages = MessageSave.getAll(userName);
            if (this.messages == null) {
                this.messages = new ArrayList();
            }
            if (this.messages.isEmpty()) {
                for (SDBDeviceInfo info : devList) {
                    String devId = DataDecoder.bytesToString(info.st_0_Devmac).trim();
                    MessageSave item = new MessageSave();
                    item.setUserName(userName);
                    item.setDevID(devId);
                    item.setDevName(DataDecoder.bytesToString(info.st_1_Devname));
                    item.setLogo(info.st_7_nType);
                    item.setClicked(true);
                    this.messages.add(item);
                }
            } else {
                for (SDBDeviceInfo info2 : devList) {
                    String realDevId = DataDecoder.bytesToString(info2.st_0_Devmac).trim();
                    if (!updateDeviceLogo(realDevId, info2.st_7_nType)) {
                        MessageSave item2 = new MessageSave();
                        item2.setUserName(userName);
                        item2.setDevID(realDevId);
                        item2.setDevName(DataDecoder.bytesToString(info2.st_1_Devname));
                        item2.setLogo(info2.st_7_nType);
                        item2.setClicked(true);
                        this.messages.add(item2);
                    }
                }
            }
            // The searcher is created once and reused across loads, keeping a single SDK
            // registration.
            if (this.alarmSearcher == null) {
                this.alarmSearcher = new AlarmSearcher();
                this.alarmSearcher.setListener(this);
            }
            removeStaleMessages(devList);
            // Ids are collected before sort, so searchedDevIds follows the pre-sort order rather
            // than the order shown.
            List<String> devIdList = new ArrayList<>();
            int i = 0;
            while (i < this.messages.size()) {
                devIdList.add(this.messages.get(i).getDevID());
                i++;
            }
            sort();
            model.setupAdapter();
            this.searchedDevIds = devIdList;
            this.alarmSearcher.searchAlarms(devIdList, 1);
        }
    }

    /**
     * Trims both sides, so padded ids still match; returns the first match, or null.
     */
    private MessageSave findMessage(String devId) {
        for (MessageSave messageSave : this.messages) {
            if (messageSave.getDevID().trim().equals(devId.trim())) {
                return messageSave;
            }
        }
        return null;
    }

    /**
     * Only the stored id is trimmed here, and the caller passes an already trimmed id. Returns
     * false when no entry exists, which tells loadMessages to add one.
     */
    private boolean updateDeviceLogo(String devID, int type) {
        for (MessageSave messageSave : this.messages) {
            if (messageSave.getDevID().trim().equals(devID)) {
                messageSave.setLogo(type);
                return true;
            }
        }
        return false;
    }

    // Deletes saved messages whose device is no longer in the device list.
    private void removeStaleMessages(List<SDBDeviceInfo> list) {
        boolean exist;
        for (int index = 0; index < this.messages.size(); index++) {
            MessageSave messageSave = this.messages.get(index);
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    exist = false;
                    break;
                } else if (messageSave.getDevID().trim().equals(DataDecoder.bytesToString(list.get(i).st_0_Devmac).trim())) {
                    exist = true;
                    break;
                } else {
                    i++;
                }
            }
            // Stale entries are collected and removed after the loop, since removing inside an
            // index loop would skip the following entry; each stored record is deleted at once.
            if (!exist) {
                if (this.staleMessages == null) {
                    this.staleMessages = new ArrayList();
                }
                this.staleMessages.add(messageSave);
                messageSave.delete();
            }
        }
        if (this.staleMessages != null && !this.staleMessages.isEmpty()) {
            this.messages.removeAll(this.staleMessages);
            this.staleMessages.removeAll(this.staleMessages);
            this.staleMessages = null;
        }
    }

    /**
     * Synchronized on the presenter so concurrent calls run one at a time. Only entries that
     * change are saved, and the view refreshes only when the list is non-empty.
     */
    public synchronized void markAllClicked() {
        if (this.messages != null) {
            if (!this.messages.isEmpty()) {
                for (MessageSave messageSave : this.messages) {
                    if (!messageSave.isClicked()) {
                        messageSave.setClicked(true);
                        messageSave.save();
                    }
                }
                model.refreshList();
            }
        }
    }

    // Unclicked messages first, each group ordered newest first.
    private void sort() {
        Collections.sort(this.messages, new Comparator<MessageSave>() {
            public int compareMessages(MessageSave m1, MessageSave m2) {
                if (m1.isClicked() && !m2.isClicked()) {
                    return 1;
                }
                if (!m1.isClicked() && m2.isClicked()) {
                    return -1;
                }
                // Within a group, an entry with a date comes before one without, and two undated
                // entries compare equal. Example: both unread, m1 dated and m2 undated gives -1,
                // so m1 goes first; swapped, the final else branch returns 1.
                if (!m1.isClicked() && !m2.isClicked() && m1.getLastDate() != null) {
                    if (m2.getLastDate() == null) {
                        return -1;
                    }
                    // Comparing m2 to m1 reverses the natural order, so the later date sorts
                    // first.
                    return m2.getLastDate().compareTo(m1.getLastDate());
                } else if (!m1.isClicked() && m2.getLastDate() == null) {
                    return 0;
                } else {
                    if (m1.getLastDate() != null) {
                        if (m2.getLastDate() == null) {
                            return -1;
                        }
                        return m2.getLastDate().compareTo(m1.getLastDate());
                    } else if (m2.getLastDate() == null) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }

            @Override
            public int compare(MessageSave m1, MessageSave m2) {
                return compareMessages(m1, m2);
            }
        });
    }

    @Override
    public void onGetConfigResult(int id, boolean isChange, String json, boolean isHandleTimeOut) {
    }

    @Override
    public void onSetConfigResult(int sessionId, boolean isUpdated, String lastContent, boolean pushArg) {
    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent) {
    }

    @Override
    public void onAlarmResult(Object result) {
        // Null results are ignored, as are String results, which the searcher sends when a
        // device's search fails or cannot be parsed.
        if (result != null) {
            if (result instanceof List) {
                handleAlarmList((List) result);
            } else if (result instanceof AlarmInfo) {
                handleAlarm((AlarmInfo) result);
            } else if (!(result instanceof String)) {
            }
        }
    }

    /**
     * Pairs the i-th result with the i-th current entry, so the result list must not be longer
     * than messages. A null result looks the device up through searchedDevIds and marks its entry
     * read only if it has no content yet. A matching serial updates the entry as unread when it
     * has no date or the alarm's start time compares greater; equal times change nothing.
     * Otherwise every entry is checked, since the inner loop does not stop at the first match.
     */
    private void handleAlarmList(List<AlarmInfo> list) {
        int k;
        for (int i = 0; i < list.size(); i++) {
            MessageSave messageSave = this.messages.get(i);
            AlarmInfo alarmInfo = list.get(i);
            if (alarmInfo == null) {
                messageSave = findMessage(this.searchedDevIds.get(i));
                if (messageSave != null && messageSave.getContent() == null) {
                    messageSave.setClicked(true);
                }
            } else if (messageSave.getDevID().trim().equals(alarmInfo.getSn().trim())) {
                if (messageSave.getLastDate() == null) {
                    updateMessage(messageSave, alarmInfo, false);
                } else if (alarmInfo.getStartTime().compareTo(messageSave.getLastDate()) > 0) {
                    updateMessage(messageSave, alarmInfo, false);
                }
            } else {
                int j = 0;
                while (true) {
                    k = j;
                    if (k >= this.messages.size()) {
                        break;
                    }
                    MessageSave innerSave = this.messages.get(k);
                    if (innerSave.getDevID().trim().equals(alarmInfo.getSn().trim())) {
                        if (innerSave.getLastDate() == null) {
                            updateMessage(innerSave, alarmInfo, false);
                        } else if (alarmInfo.getStartTime().compareTo(innerSave.getLastDate()) > 0) {
                            updateMessage(innerSave, alarmInfo, false);
                        }
                    }
                    j = k + 1;
                }
            }
        }
        // Resorting moves newly unread entries to the top before the view is rebuilt and the count
        // reported.
        sort();
        model.setupAdapter();
        model.onCountChanged(this.messages.size());
    }

    /**
     * Only the first entry whose serial matches is touched. An alarm without an id updates it as
     * read; one with an id updates it as unread when it has no date or a later start time.
     */
    private void handleAlarm(AlarmInfo info) {
        Iterator it = this.messages.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MessageSave messageSave = (MessageSave) it.next();
            if (messageSave.getDevID().trim().equals(info.getSn().trim())) {
                if (info.getId() == null) {
                    updateMessage(messageSave, info, true);
                } else {
                    if (messageSave.getLastDate() == null) {
                        updateMessage(messageSave, info, false);
                    } else if (info.getStartTime().compareTo(messageSave.getLastDate()) > 0) {
                        updateMessage(messageSave, info, false);
                    }
                }
                break;
            }
        }
        sort();
        // The check lets a reply that arrives with no model attached still update and sort the
        // entries.
        if (this.model != null) {
            model.setupAdapter();
        }
    }

    /**
     * The content is the LinkCenter extension's message when the event name starts with LinkCenter
     * and that message is non-empty; in every other case it is the event name. The stored date
     * becomes the alarm's start time, which later replies are compared against.
     */
    private void updateMessage(MessageSave messageSave, AlarmInfo info, boolean clicked) {
        if (info.getEvent().startsWith("LinkCenter") && info.getLinkCenterExt() != null
                && !TextUtils.isEmpty(info.getLinkCenterExt().getMsg())) {
            messageSave.setContent(info.getLinkCenterExt().getMsg());
        } else {
            messageSave.setContent(info.getEvent());
        }
        messageSave.setClicked(clicked);
        messageSave.setLastDate(info.getStartTime());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.alarmSearcher != null) {
            this.alarmSearcher.onDestroy();
        }
    }
}
