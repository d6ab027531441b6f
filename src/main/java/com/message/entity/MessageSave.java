/*
 * Stores pushed device messages as ActiveAndroid rows in the Messages table, with one object per
 * row, and offers static queries over them. Rows are matched by the pair of DevID and UserName.
 * get counts the rows for a pair, and update rewrites LastDate, IsClicked and Content on every row
 * for it, so checking the count first lets a caller choose between save() and update. The list
 * queries order by IsClicked descending, which puts clicked rows (stored as 1) before unclicked
 * ones (0). logo holds a drawable id and is not a column, so it is set only through setLogo and is
 * 0 on rows loaded from the database.
 */
package com.message.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

@Table(name = "Messages")
public class MessageSave extends Model {
    @Column(name = "DevID")
    public String devID;                   //设备sn

    @Column(name = "DevName")
    public String devName;                 //设备名称

    @Column(name = "LastDate")
    public String lastDate;                //消息推送时间

    @Column(name = "Content")
    public String content;                 //消息推送内容

    @Column(name = "UserName")
    public String userName;                //用户名

    @Column(name = "IsClicked")
    public boolean isClicked;              //判断是否被点击并且本地保存

    public int logo;                       //不同的设备类型显示不同的小图标

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * Returns the drawable id chosen by setLogo, not the type code that was passed to it.
     */
    public int getLogo() {
        return logo;
    }

    /**
     * Maps a device type code to its message icon, e.g. setLogo(4) stores
     * R.drawable.activity_message_car. Codes without a case, such as 8 or 10, leave logo at its
     * previous value, which is 0 on a new object.
     */
    public void setLogo(int logo) {
        switch (logo) {
            case 0:
                this.logo = R.drawable.activity_message_gen_mon;
                break;
            case 1:
                this.logo = R.drawable.activity_message_socket;
                break;
            case 2:
                this.logo = R.drawable.activity_message_bulb;
                break;
            case 3:
                this.logo = R.drawable.activity_message_bulb_socket;
                break;
            case 4:
                this.logo = R.drawable.activity_message_car;
                break;
            case 5:
                this.logo = R.drawable.activity_message_beye;
                break;
            case 6:
                this.logo = R.drawable.activity_message_seye;
                break;
            case 7:
                this.logo = R.drawable.activity_message_robot;
                break;
            case 9:
                this.logo = R.drawable.activity_message_feye;
                break;
            case 11:
                this.logo = R.drawable.activity_message_bob;
                break;
            case 14:
                this.logo = R.drawable.activity_message_linkcenter;
                break;
            case 16:
                this.logo = R.drawable.activity_message_manysocket;
                break;
            case 19:
                this.logo = R.drawable.activity_message_smartcenter;
                break;
        }
    }

    /**
     * Returns the messages of every user, with clicked rows first. Rows with the same flag come
     * back in whatever order the database gives.
     */
    public static List<MessageSave> getAll() {
        return new Select().from(MessageSave.class).orderBy("IsClicked" + " DESC").execute();
    }

    /**
     * Same ordering as getAll, limited to rows whose UserName equals the argument.
     */
    public static List<MessageSave> getAll(String userName) {
        return new Select().from(MessageSave.class).where("UserName = ?", userName).orderBy("IsClicked" + " DESC").execute();
    }

    /**
     * Matches on the DevID and UserName pair, not on the row id, so every row for that pair gets
     * the same date, flag and content. If no row matches, nothing is written and no row is
     * created.
     */
    public static void update(MessageSave save) {
        new Update(MessageSave.class)
                .set("LastDate = ? , IsClicked =? , Content=?", save.getLastDate(), save.isClicked(), save.getContent())
                .where("DevID=?" + " AND " + "UserName=?", save.getDevID(), save.getUserName())
                .execute();
    }

    /**
     * Loads all matching rows and returns how many there are. A result of 0 means no row exists
     * yet for this device and user.
     */
    public static int get(MessageSave save) {
        return new Select()
                .from(MessageSave.class)
                .where("DevID=?" + " AND " + "UserName=?", save.getDevID(), save.getUserName())
                .execute()
                .size();
    }

    /**
     * Only the user name of save is used, and unlike getAll the rows are returned without any
     * ordering.
     */
    public static List<MessageSave> getUserDevList(MessageSave save) {
        return new Select()
                .from(MessageSave.class)
                .where("UserName=?", save.getUserName())
                .execute();
    }

}
