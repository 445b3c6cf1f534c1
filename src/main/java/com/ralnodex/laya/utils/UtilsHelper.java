/*
 * Holds one application-wide Context, a ClipboardManager and a Handler, all set by init, which
 * must run before most other methods because they use these fields directly. Dialogs and toasts
 * are not shown by the caller: each is packed into a Message and sent to the Handler, which shows
 * it on the thread that called init. init also registers a broadcast receiver whose connectivity
 * events update a cached network status code that getNetworkStatus returns. Other methods read
 * device, storage, SIM, clipboard and network details and handle files, directories and bitmaps.
 */
package com.ralnodex.laya.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.List;

public class UtilsHelper {
    /**
     * Message codes for the Handler: MSG_TYPE_SHOW_DIALOG expects an AlertDialog.Builder in obj,
     * MSG_TYPE_MAKE_TOAST expects a Bundle built as in makeToast.
     */
    public static final int MSG_TYPE_SHOW_DIALOG=1;
    public static final int MSG_TYPE_MAKE_TOAST=2;

    /**
     * Set once by init. setClipboardStr and getSIMOperator cast it to Activity, so any other kind
     * of Context makes them throw ClassCastException.
     */
    private static Context mContext;
    private static ClipboardManager clipboardManager;
    private static Handler mHandler;

    public static void init(Context context)
    {
        mContext=context;
        clipboardManager=(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The no-argument Handler binds to the Looper of the thread calling init, so that thread
        // needs a Looper and all UI messages run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TYPE_SHOW_DIALOG:
                        // The builder is created off this thread by checkEmulator or checkSDCard;
                        // show() builds and displays the dialog here.
                        AlertDialog.Builder builder = (AlertDialog.Builder) msg.obj;
                        builder.show();
                        break;
                    case MSG_TYPE_MAKE_TOAST:
                        // MSG_TYPE_MAKE_TOAST messages must carry a Bundle with a "text" string and
                        // a Toast "duration".
                        Bundle bd = (Bundle) msg.obj;
                        String text = bd.getString("text");
                        Toast.makeText(mContext, text, bd.getInt("duration")).show();
                        break;
                }
            }
        };

        // Must follow the assignment of mContext, because initNative reads it to register the
        // receiver.
        initNative();
    }

    public static void initNative()
    {
        System.out.println("begin to UtilsHelper initNative");

        // Five actions are listened for, but dealNetworkIntent updates the status only for
        // CONNECTIVITY_CHANGE; the others only trigger the log line.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        mContext.getApplicationContext().registerReceiver(_networkChangeReceiver, filter);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes of sourceStr as 32 lowercase hex characters, or "" if
     * hashing throws (including a null sourceStr). It is an instance method, so callers need a
     * UtilsHelper object.
     */
    public String getMd5String(String sourceStr) {
        String md5Hex = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(sourceStr.getBytes("UTF-8"));
            byte[] mdArray = md.digest();
            StringBuffer md5 = new StringBuffer();
            for (int i = 0; i < mdArray.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255, e.g. byte -1 gives "ff"
                // instead of "ffffffff"; a single digit such as "a" for 0x0A gets a leading "0",
                // giving "0a".
                if (Integer.toHexString(0xFF & mdArray[i]).length() == 1) {
                    md5.append("0").append(Integer.toHexString(0xFF & mdArray[i]));
                } else {
                    md5.append(Integer.toHexString(0xFF & mdArray[i]));
                }
            }
            md5Hex = md5.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Hex;
    }

    /**
     * Silently drops the event when init has not run yet; data must match the type as listed for
     * MSG_TYPE_SHOW_DIALOG and MSG_TYPE_MAKE_TOAST.
     */
    public static void sendHandlerEvent(int type, Object data)
    {
        if(mHandler==null)
            return;
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.obj = data;
        mHandler.sendMessage(msg);
    }

    public static String getDeviceModel()
    {
        // Two Build fields joined by "#", in the same style as getBrand and getOSVersion.
        return Build.MANUFACTURER+"#"+Build.MODEL;
    }

    public static String getBrand()
    {
        return Build.BRAND+"#"+Build.VERSION.RELEASE;
    }

    public static String getTimeStamp()
    {
        // Current time in milliseconds since the epoch, as a decimal string.
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    public static void openURL(String url)
    {
        Uri uri=Uri.parse(url);
        // An ActivityNotFoundException from startActivity, when no app handles the URI, reaches
        // the caller.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW,uri));
    }

    /**
     * Returns true even when mkdirs returns false, e.g. when the directory already exists; false
     * only when mkdirs throws, such as a SecurityException.
     */
    public static boolean createDirectory(String path) {
        boolean ret = true;
        File fileRoot = new File(path);
        try {
            fileRoot.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Deletes depth first: each child is removed by a recursive call before the path itself. A
     * path that does not exist counts as success, and the returned value is the result of deleting
     * path itself.
     */
    public static boolean removeDirectory(String path) {
        boolean ret = true;
        File fileRoot = new File(path);
        if (!fileRoot.exists()) {
            return ret;
        }

        if (fileRoot.isDirectory()) {
            // list() returns null on an I/O error; the directory is then left in place and true is
            // returned.
            String[] fileList = fileRoot.list();
            if (fileList == null) {
                return ret;
            }
            for (int i = 0; i < fileList.length; ++i) {
                // Child paths are built by plain concatenation, e.g. "a/b" and "c" give "a/b/c".
                ret = removeDirectory(new StringBuilder(path).append("/").append(fileList[i]).toString());
            }
        }

        ret = fileRoot.delete();
        return ret;
    }

    /**
     * duration 0 maps to LENGTH_SHORT and any other value, e.g. 3000, to LENGTH_LONG. The toast is
     * sent through mHandler, so this can be called from any thread after init.
     */
    public static void makeToast(String text, int duration)
    {
        int toastDuration;
        if(duration==0)
            toastDuration=Toast.LENGTH_SHORT;
        else
            toastDuration=Toast.LENGTH_LONG;

        Bundle bd = new Bundle();
        bd.putString("text", text);
        bd.putInt("duration", toastDuration);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_TYPE_MAKE_TOAST;
        msg.obj = bd;
        mHandler.sendMessage(msg);
    }

    /**
     * Free bytes on the external storage as a decimal string, "0" when it is not mounted. Example:
     * 4096-byte blocks with 1000 available give "4096000"; the product is a long.
     */
    public static String getAvailableExternalSize() {
        long availableSize = 0;
        boolean externalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = true;
        }
        if (externalStorageAvailable) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = blockSize * availableBlocks;
        }
        return String.valueOf(availableSize);
    }

    /**
     * A true isEmulator skips the scan; otherwise each running process name is compared exactly
     * with every entry of blackList. On a match, or when isEmulator is true, a dialog that cannot
     * be cancelled and shows text is sent to the Handler.
     */
    public static void checkEmulator(boolean isEmulator, String text) {
        boolean emulator = isEmulator;
        if(!emulator){
            // 简单的黑名单模拟器检查
            ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                // Ends the outer loop once the inner loop has found a match.
                if(emulator){
                    break;
                }
                for (String proc : blackList) {
                    if(procInfo.processName.equals(proc)){
                        emulator = true;
                        break;
                    }
                }
            }
        }
        if (emulator){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(AppUtil.getAppName(mContext));
            builder.setMessage(text);
            builder.setCancelable(false);
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_TYPE_SHOW_DIALOG;
            msg.obj = builder;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns whether external storage is mounted. When it is not, a dialog that cannot be
     * cancelled is also sent to the Handler, using the message found by ResUtil.getStringId for
     * "jy_no_storage"; it appears later on the Handler thread.
     */
    public static boolean checkSDCard() {
        boolean isSDCardExist = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            isSDCardExist = true;
        }
        if (!isSDCardExist) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(AppUtil.getAppName(mContext));
            builder.setMessage(ResUtil.getStringId(mContext, "jy_no_storage"));
            builder.setCancelable(false);
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_TYPE_SHOW_DIALOG;
            msg.obj = builder;
            mHandler.sendMessage(msg);
        }

        return isSDCardExist;
    }

    /**
     * Reads the whole file into memory in 1 KB chunks, then decodes it. Returns null when the file
     * cannot be opened or read, or when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap file2Bitmap(String path) {
        Bitmap bm = null;
        try {
            InputStream iStream = new FileInputStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = iStream.read(buffer,0,1024)) != -1) {
                baos.write(buffer,0,len);
                baos.flush();
            }
            iStream.close();
            byte[] bosArray = baos.toByteArray();
            bm = BitmapFactory.decodeByteArray(bosArray,0,bosArray.length);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    public static void setScreenMode(int mode) {
        // mode is written unchanged to the system setting. Writing Settings.System values needs
        // the WRITE_SETTINGS permission.
        Settings.System.putInt(mContext.getContentResolver(),"screen_brightness_mode", mode);
    }
    public static String getScreenResolution() {
        // Uses the system display metrics, formatted as width*height, e.g. "1080*1920".
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return String.format("%d*%d", dm.widthPixels,dm.heightPixels);
    }



    /**
     * -1 until the first connectivity broadcast arrives; then 0 = none or other, 1 = mobile,
     * 2 = wifi. These codes differ from the NetworkEnum ordinals.
     */
    private static int _networkStatus = -1;

    /**
     * Registered by initNative; each broadcast it gets is passed to dealNetworkIntent.
     */
    private static BroadcastReceiver _networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dealNetworkIntent(intent);
        }
    };

    public static int getNetworkStatus()
    {
        return _networkStatus;
    }

    /**
     * getNetworkType returns ordinals of this enum: 0 none, 1 wifi, 2 mobile, 4 2G, 5 3G, 6 4G; it
     * never returns NETWORK_1G or NETWORK_5G.
     */
    public enum NetworkEnum
    {
        //无法获得当前网络标识
        NETWORK_NONE,
        //WIFI
        NETWORK_WIFI,
        //移动网络
        NETWORK_MOBILE,
        //未定义
        NETWORK_1G,
        //GPRS
        NETWORK_2G,
        //3G
        NETWORK_3G,
        //4G
        NETWORK_4G,
        //5G
        NETWORK_5G
    }

    /**
     * Checks in order. No ConnectivityManager, or no available active network, gives NETWORK_NONE
     * (0). A wifi network that is connected or connecting gives NETWORK_WIFI (1), whichever
     * network is active. Otherwise the telephony network type picks a bucket, e.g. LTE gives
     * NETWORK_4G (6).
     */
    public static int getNetworkType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkEnum.NETWORK_NONE.ordinal();
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if ((activeNetInfo == null) || (!activeNetInfo.isAvailable())) {
            return NetworkEnum.NETWORK_NONE.ordinal();
        }
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if ((state != null) && ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING))) {
                return NetworkEnum.NETWORK_WIFI.ordinal();
            }
        }
        // TelephonyManager network types, grouped into 2G, 3G and 4G buckets.
        switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkEnum.NETWORK_2G.ordinal();
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkEnum.NETWORK_3G.ordinal();
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkEnum.NETWORK_4G.ordinal();
        }

        // Any telephony type not listed above falls back to NETWORK_MOBILE (2).
        return NetworkEnum.NETWORK_MOBILE.ordinal();
    }

    /**
     * getSIMOperator returns ordinals of this enum.
     */
    public enum SIMOperator
    {
        //未定义,但有卡的情况
        kSIMOperatorUndefined,
        //无卡的情况
        kSIMOperatorNoSim,
        //中国移动
        kSIMOperatorCMCC,
        //中国电信
        kSIMOperatorChinaNet,
        //中国联通
        kSIMOperatorUnicom
    }

    public enum NetworkType
    {
        kNetworkTypeUnavailable,
        kNetworkTypeWIFI,
        kNetworkTypeWWAN
    }

    /**
     * Maps the operator code from getSimOperator: null or "" gives kSIMOperatorNoSim (1), "46001"
     * gives kSIMOperatorUnicom (4), "46000", "46002" or "46007" give kSIMOperatorCMCC (2), "46003"
     * gives kSIMOperatorChinaNet (3), and any other value gives kSIMOperatorUndefined (0).
     */
    public static int getSIMOperator()
    {
        int ret;
        // This cast throws ClassCastException unless mContext is an Activity.
        Activity activity = (Activity)mContext;
        TelephonyManager telManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String providersName = telManager.getSimOperator();

        if(providersName == null || providersName.equals("")){
            ret = SIMOperator.kSIMOperatorNoSim.ordinal();
        }else if (providersName.equals("46001")) {
            ret = SIMOperator.kSIMOperatorUnicom.ordinal();
        } else if (providersName.equals("46000") || providersName.equals("46002") ||providersName.equals("46007")) {
            ret = SIMOperator.kSIMOperatorCMCC.ordinal();
        }else if(providersName.equals("46003")) {
            ret = SIMOperator.kSIMOperatorChinaNet.ordinal();
        }else{
            ret = SIMOperator.kSIMOperatorUndefined.ordinal();
        }

        return ret;
    }

    public static String getOSVersion()
    {
        // SDK level and release string joined by "#".
        return Build.VERSION.SDK_INT+"#"+Build.VERSION.RELEASE;
    }

    /**
     * Process names each followed by "#", e.g. "a#b#"; "" when the system returns no list.
     */
    public static String getProcessList()
    {
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        StringBuilder strBuilder = new StringBuilder();
        if(procList!=null){
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                strBuilder.append(procInfo.processName);
                strBuilder.append("#");
            }
        }
        return strBuilder.toString();
    }

    /**
     * The copy is posted to the UI thread, so true is returned before it runs; a failure in the
     * copy is only logged.
     */
    public static boolean setClipboardStr(final String text)
    {
        final String newPlainTextLabel="newPlainTextLabel";
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    ClipData clipData = ClipData.newPlainText(newPlainTextLabel,text);
                    clipboardManager.setPrimaryClip(clipData);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Returns the text of the first clip item only, or "" when the clipboard is empty or that item
     * has no text.
     */
    public static String getClipboardStr()
    {
        String clipStr="";
        ClipData clipData = clipboardManager.getPrimaryClip();
        if(clipData!=null&&clipData.getItemCount()>0){
            ClipData.Item item = clipData.getItemAt(0);
            if(item.getText()!=null){
                clipStr=item.getText().toString();
            }
        }
        return clipStr;
    }

    /**
     * Process names that checkEmulator treats as a match; it must be filled before checkEmulator
     * runs with isEmulator false.
     */
    protected static List<String> blackList = null;

    /**
     * Called from the receiver, which runs on the main thread because it was registered without a
     * Handler.
     */
    private static void dealNetworkIntent(Intent intent)
    {
        // Only CONNECTIVITY_CHANGE sets the status, to 0 when no connection; other actions keep it.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            _networkStatus = 0;
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();

            // A connected network that is neither wifi nor mobile leaves the status at 0.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                int nType = activeNetInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    _networkStatus = 2;
                } else if(nType == ConnectivityManager.TYPE_MOBILE) {
                    _networkStatus = 1;
                }
            }
        }
        // Logged for every received action, including those that left the status unchanged.
        LogUtil.E("Network status changed to: %d", _networkStatus);
    }

}
