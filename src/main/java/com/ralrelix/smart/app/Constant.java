/*
 * Shared constants: the SharedPreferences file name and keys for login state, token, user info,
 * current family, credentials, language, gesture unlock, voice and mode settings, plus shared
 * extra keys and app ids for QQ and WeChat.
 */
package com.ralrelix.smart.app;

/**
 * 描述：公用字段类
 */
public class Constant {
    public static String OK = "ok";

    //SharedPreferences文件名
    public static final String SP_NAME = "sp_smart_home";

    /**
     * Set to false by the app's need-login handler when the session ends.
     */
    public static final String IS_LOGIN = "sp_is_login";

    public static final String TOKEN = "sp_token";

    /**
     * Holds the JSON of a User; on forced logout it is replaced by the JSON of an empty User.
     */
    public static final String USER_INFO = "sp_user_info";
    /**
     * Set to an empty string on forced logout.
     */
    public static final String USER_CURRENT_FAMILY = "sp_user_current_family";

    public static final String USER_PASSWORD = "sp_user_password";
    public static final String USER_ACCOUNT = "sp_user_account";

    public final static String LANGUAGE = "sp_language";
    /**
     * Possible values stored under LANGUAGE.
     */
    public final static String LANGUAGE_EN = "en";
    public final static String LANGUAGE_ZH = "zh";

    public final static String GESTURE_UNLOCKING = "sp_gesture_unlocking";
    public final static String GESTURE_UNLOCKING_SET = "sp_gesture_unlocking_set";
    public final static String GESTURE_UNLOCKING_SWITCH = "sp_gesture_unlocking_switch";

    public final static String IS_OPEN_VOICE = "sp_is_open_voice";
    public final static String SWITCH_MODEL = "sp_switch_model";

    //公用字段
    public static final String COUNTRY_REGION = "CountryRegion";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * Read at app start with a default of false; only a stored true lets the third-party SDKs
     * start.
     */
    public static final String IS_AGREE_USER_AGREEMENT_AND_PRIVATE_AGREEMENT = "is_agree_user_agreement_and_private_agreement";

    //忽略版本更新
    public static final String IGNORE_UPDATE = "IGNORE_UPDATE";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_AUTHORITIES = "com.ralrelix.smart.provider";


    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信应用ID
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

}
