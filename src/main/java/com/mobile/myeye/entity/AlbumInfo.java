package com.mobile.myeye.entity;

/**
 * One album of the user's cloud photos: its id, name, description, where and when it was taken
 * (milliseconds) and the path of its cover picture on the album server.
 */
public class AlbumInfo {

    public int id;
    public String name;
    public String description;
    public String location;
    public long time;
    public String coverPic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public long getTime() {
        return time;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
