/*
 * Contract that a channel SDK implements for init, login, payment, reporting, sharing, ads and
 * extra calls, plus shared key names and numeric codes. UserSystemBase supplies a default for
 * every method.
 */
package com.ralnodex.laya.usersystem;

public interface IChannel {

    public static final String KEY_LOGIN_TYPE = "type";
    public static final String KEY_LOGIN_GAME_ID = "game_id";
    public static final String KEY_LOGIN_APP_ID = "app_id";
    public static final String KEY_LOGIN_CHANNEL_ID = "channel_id";
    public static final String KEY_LOGIN_URL_TYPE = "url_type";
    public static final String KEY_LOGIN_PACKAGE_ID = "package_id";
    public static final String KEY_LOGIN_GAME_CHANNEL_ID = "game_channel_id";
    public static final String KEY_LOGIN_PHP_REQ_PARAMS = "phpReqParams";
    public static final String KEY_LOGIN_UID = "uid";
    public static final String KEY_LOGIN_TOKEN_KEY = "session_id";

    /**
     * Report types, read from the "type" field by UserSystemBase.report; type 2 (enter game) also
     * restarts the online-time clock.
     */
    public static final int SDK_REPORT_TYPE_CREATE_ROLE = 1;
    public static final int SDK_REPORT_TYPE_ENTER_GAME = 2;
    public static final int SDK_REPORT_TYPE_LEVEL_UP = 3;
    public static final int SDK_REPORT_TYPE_EXIT_GAME = 4;

    /**
     * Codes for getSDKVar; UserSystemBase answers only 100 and 101.
     */
    public static final int SDK_VAR_VERSION_NAME = 100;
    public static final int SDK_VAR_VERSION_CODE = 101;
    public static final int SDK_VAR_CHANNEL_ID = 102;
    public static final int SDK_VAR_APP_ID = 103;
    public static final int SDK_VAR_PACKAGE_ID = 104;



    public static final int CHANNEL_VAR_APP_ID = 999;
    public static final int CHANNEL_VAR_PACKAGE_ID = 1000;
    public static final int CHANNEL_VAR_CHANNEL_ID = 1001;
    public static final int GAME_DEVICE_MODEL = 1002;


    /**
     * Numbers repeat across groups, for example 100 is both SDK_VAR_VERSION_NAME and
     * SDK_RECORD_CREATE_ROLE, so a value alone does not tell which constant was meant.
     */
    public static final int SDK_RECORD_CREATE_ROLE = 100;
    public static final int SDK_RECORD_ENTER_SERVER = 101;
    public static final int SDK_RECORD_LEVEL_UPDATE = 102;
    public static final int SDK_LOGIN_VERIFICATION = 103;
    public static final int SDK_RECORD_PAY = 104;
    public static final int SDK_RECORD_CONSUME = 105;
    public static final int SDK_GET_USER_CERTIFICATION = 106;
    public static final int SDK_SHOW_PRIVACY_POLICY = 107;


    public static final int EXTRA_KEY_CUTOUT = 1003;
    public static final int EXTRA_KEY_STATUS_BAR= 1004;
    public static final int EXTRA_KEY_SDK_UI_OPEN = 1005;
    public static final int EXTRA_KEY_WATERFALL = 1006;
    public static final int EXTRA_KEY_MEMORY_WARNING = 1007;
    public static final int EXTRA_KEY_SCREEN_INCH = 1008;
    public static final int EXTRA_SHOW_ROLL_TIPS = 1009;
    public static final int EXTRA_KEY_SDK_VERSION = 1010;
    /**
     * Equals SDK_SHOW_PRIVACY_POLICY (107) rather than continuing the 1003 to 1010 run of extra
     * keys.
     */
    public static final int EXTRA_API_SHOW_PRIVACY_POLICY = 107;


    void login();

    /**
     * Returns the value for one of the var codes as a string; the base implementation gives "" for
     * anything it can't resolve.
     */
    String getSDKVar(int var);

    void initSDK();

    /**
     * Takes a JSON object string; the base implementation parses it and acts only on role and
     * behaviour reports.
     */
    void report(String json);

    void exitGame();

    void purchase(String json);


    void logout();

    void openSocial(String json);

    public void openUrl(String json);

    void shareShot(String path);

    boolean showRewardAD();

    void commentGuidance();

    boolean isLogin();

    boolean isInit();

    void extraAPI(int funcID, String optional);

    boolean hasCloseUI();

    public String getAppType();
    public String getCurrencyCode();



}
