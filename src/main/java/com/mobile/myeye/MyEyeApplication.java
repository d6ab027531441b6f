package com.mobile.myeye;

import android.app.Activity;
import android.app.Application;
import android.os.Message;

import com.VelvoVel.entity.UserLoginChange;
import com.activeandroid.ActiveAndroid;
import com.lib.DemoAccount;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.config2.DeviceSorter;
import com.mobile.myeye.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: makes the app's folders, sets the SDK going in cloud mode, sets up the
 * image loader, logs in to the account (the SDK stand-in's demo account) and fills AppState's
 * device list, then posts UserLoginChange(1). It also keeps the list of open activities.
 */
public class MyEyeApplication extends Application implements IFunSDKResult {

    private static MyEyeApplication instance;

    /** The app's root folder, ending in a separator. */
    public static String arp;
    public static String apModePath;
    public static String dataPath;
    public static String capturePath;
    public static String recordPath;
    public static String videoPath;
    public static String imagePath;
    public static String DOWNLOAD_PATH;
    public static String thumbnailPath;
    /** Thumbnails of the device's record files. */
    public static String art;
    public static String alarmPicDir;
    public static String tempFilePath;

    private final List<Activity> activities = new ArrayList<>();
    private int userId;
    private boolean loggedIn;

    public static MyEyeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPaths();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ActiveAndroid.initialize(this);
        AppState.getInstance().setConnectMode(1);
        AppState.getInstance().isSdkReady = true;
        login(DemoAccount.USER, DemoAccount.PASSWORD);
    }

    private void initPaths() {
        arp = getFilesDir().getAbsolutePath() + File.separator;
        apModePath = mkdir("APMode");
        dataPath = mkdir("Data");
        capturePath = mkdir("Capture");
        recordPath = mkdir("Record");
        videoPath = mkdir("Video");
        imagePath = mkdir("Image");
        DOWNLOAD_PATH = mkdir("Download");
        thumbnailPath = mkdir("Thumbnail");
        art = mkdir("RecordThumbnail");
        alarmPicDir = mkdir("AlarmPicture");
        tempFilePath = mkdir("Temp");
        mkdir("SceneLamp");
    }

    private static String mkdir(String name) {
        File dir = new File(arp + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Asks the SDK for the account's device list; the answer (5000) fills AppState. */
    public void login(String user, String password) {
        if (userId == 0) {
            userId = FunSDK.RegUser(this);
        }
        AppState.getInstance().loginCredentials[0] = user;
        AppState.getInstance().loginCredentials[1] = password;
        FunSDK.SysGetDevList(userId, user, password, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 5000 && msg.arg1 >= 0) {
            AppState state = AppState.getInstance();
            PrefsHelper.getInstance(this).putString("user_username", state.loginCredentials[0]);
            DeviceSorter.sortDevices(this, state.parseDevices(msgContent.pData, "ALL"));
            loggedIn = true;
            EventBus.getDefault().post(new UserLoginChange(1));
        }
        return 0;
    }

    /** True once the account's device list has been read. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Forgets the activities with this simple class name. */
    public void removeActivity(String simpleName) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                activities.remove(i);
            }
        }
    }

    /** Finishes the open activities with this simple class name. */
    public void finishActivityByName(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity opened after the last one with this simple class name. */
    public void returnToActivity(String simpleName) {
        int target = -1;
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                target = i;
            }
        }
        if (target < 0) {
            return;
        }
        for (Activity activity : new ArrayList<>(activities.subList(target + 1, activities.size()))) {
            activity.finish();
        }
    }
}
