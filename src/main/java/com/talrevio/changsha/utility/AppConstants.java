/*
 * Holds compile-time constants shared across the app: durations in milliseconds, key strings for
 * stored update times and client data, short keys for values passed by name, and fixed names for
 * files, directories and the preferences store. Every field is static final with a constant
 * initializer, so the compiler copies each value into every class that reads it, and changing a
 * value means recompiling those classes too. Several time fields hold the same value under
 * different names.
 */
package com.talrevio.changsha.utility;

public class AppConstants {
    /**
     * 5 × 60 × 60 × 1000 = 18,000,000 ms; the product is computed in int and then widened to long,
     * which stays exact while it is below 2,147,483,647.
     */
    public final static long FIVE_HOURS_MS = 5 * 60 * 60 * 1000;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, computed in int and then widened.
     */
    public final static long ONE_HOUR_MS = 60 * 60 * 1000;

    /**
     * Kept as an int (10,000 ms), so it can be passed without a cast where an int millisecond
     * value is expected.
     */
    public final static int TEN_SECONDS_MS = 10 * 1000;

    /**
     * Same 18,000,000 ms as FIVE_HOURS_MS; each suffixed variant is a separate field, so changing
     * one leaves the others as they are.
     */
    public final static long FIVE_HOURS_MS_D = 5 * 60 * 60 * 1000;
    public final static long ONE_HOUR_MS_E = 60 * 60 * 1000;
    /**
     * 60,000 ms as an int; ONE_MINUTE_MS_J holds the same value as a long.
     */
    public final static int ONE_MINUTE_MS = 60 * 1000;
    public final static int TEN_SECONDS_MS_G = 10 * 1000;

    /**
     * A plain count of 10, not a duration.
     */
    public final static int TEN_COUNT = 10;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, still within int range; a span of 25 days or more (25 ×
     * 86,400,000 = 2,160,000,000) would overflow int before widening, so longer spans need a long
     * operand such as 1000L.
     */
    public final static long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    public final static long ONE_MINUTE_MS_J = 60 * 1000;
    public final static long FIVE_HOURS_MS_K = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_L = 5 * 60 * 60 * 1000;
    
    
    /*更新数据的时间key，用于存储缓存*/
    public final static String UPDATE_TIME_KEY_CLASS_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_CLASS_INFO";
    /**
     * Each key in this group is the prefix DATA_UPDATE_TIME_CONFIG_KEY_ plus a data-set suffix;
     * distinct suffixes keep the timestamps stored for different data sets from overwriting each
     * other.
     */
    public final static String UPDATE_TIME_KEY_COMMON_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO";
    public final static String UPDATE_TIME_KEY_COMMON_INFO_DETAIL = "DATA_UPDATE_TIME_CONFIG_KEY_COMMON_INFO_DETAIL";   
    public final static String UPDATE_TIME_KEY_USER_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO";
    public final static String UPDATE_TIME_KEY_SCENIC_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO";
    public final static String UPDATE_TIME_KEY_PUBLIC_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_PUBLIC_INFO";
    public final static String UPDATE_TIME_KEY_HOTEL_SECTION = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_SECTION";
    public final static String UPDATE_TIME_KEY_DISCOUNT_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO";
    public final static String UPDATE_TIME_KEY_DISCOUNT_INFO_DETAIL = "DATA_UPDATE_TIME_CONFIG_KEY_DISCOUNT_INFO_DETAIL";
    public final static String UPDATE_TIME_KEY_POSITION_COORDINATES = "DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES";
    /**
     * Both hot-word key values put an extra HOT_SEARCH_ segment before their suffix, so their
     * values cannot be rebuilt from the constant names alone.
     */
    public static final String UPDATE_TIME_KEY_HOT_SEARCH_KEY_WORD = "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_SEARCH_KEY_WORD";
    public static final String UPDATE_TIME_KEY_HOT_RECOMMEND_KEY_WORD = "DATA_UPDATE_TIME_CONFIG_KEY_HOT_SEARCH_RECOMMEND_KEY_WORD";
    public static final String UPDATE_TIME_KEY_HOTEL_INFO_DETAIL = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_INFO_DETAIL";
    public static final String UPDATE_TIME_KEY_HOTEL_ROOM = "DATA_UPDATE_TIME_CONFIG_KEY_HOTEL_ROOM";
    /**
     * Other strings in this class, such as the preferences name and the image cache directory,
     * contain this same word as literal text, so changing this value does not change them.
     */
    public final static String APP_NAME = "changsha";
    
    /**
     * Each CLIENT_DATA_ value in this class is the same text as its constant name, so a key found
     * in stored data matches the Java identifier exactly.
     */
    public static final String CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME = "CLIENT_DATA_KEY_DISCOUNT_REMIND_TIME";
    
    /*get last comment data tag*/
    public static final String CLIENT_DATA_KEY_LAST_COMMENT = "CLIENT_DATA_KEY_LAST_COMMENT";
    
    
    public static final String CLIENT_DATA_KEY_IS_SET_NICK_NAME = "CLIENT_DATA_KEY_IS_SET_NICK_NAME";
    
    public static final String CLIENT_DATA_KEY_ASSOCIATE_WORD = "CLIENT_DATA_KEY_ASSOCIATE_WORD";
    
    public static final String CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME = "CLIENT_DATA_KEY_TABLE_ORDER_USER_NAME";
    
    
    /**
     * Short lowercase keys for values passed by name; two keys with the same string in one
     * container would overwrite each other, so every value here must stay unique.
     */
    public static final String IMAGE_KEY = "img";
    public static final String REQUEST_CODE_KEY = "requestCode";
    public static final String MODULE_ID_KEY = "moduleID";
    public static final String MODULE_NAME_KEY= "moduleName";
    public static final String CLASS_ID_KEY= "calss_id";
    public static final String CLASS_NAME_KEY= "class_name";
    public static final String CLASS_ALERT_MSG_KEY= "class_alert_msg";
    public static final String INFO_ID_KEY= "info_id";
    public static final String INFO_TITLE_KEY= "info_title";
    public static final String INFO_ADDRESS_KEY= "info_address";
    public static final String COMMON_INFO_KEY= "common_info";
    public static final String FLAG_KEY = "flag";
    public static final String SEARCH_KEY_WORD_KEY = "search_key_word";
    public static final String SEND_USER_NUM_KEY = "send_user_num";
    public static final String ACCEPTED_USER_NUM_KEY = "accepted_user_num";
    public static final String GSP_DESC_KEY = "gsp_desc";
    public static final String ACTIVITY_GROUP_NAME_KEY = "activty_group_name";
    /**
     * ROOM_ID_KEY, MODULE_ID_KEY and REQUEST_CODE_KEY use camel case while most neighbours use
     * underscores, so readers must match the exact text.
     */
    public static final String ROOM_ID_KEY = "roomID";
    public static final String ROOM_TYPE_NAME_KEY = "room_type_name";
    public static final String HOTEL_ORDER_ID_KEY = "hotel_order_id";
    public static final String ORDER_ID_KEY = "order_id";
    
    /**
     * More update-time keys that follow the same prefix-plus-suffix rule as the first group.
     */
    public static final String UPDATE_TIME_KEY_ALBUM = "DATA_UPDATE_TIME_CONFIG_KEY_ALBUM"; 
    public static final String UPDATE_TIME_KEY_SERVER_CONFIG = "DATA_UPDATE_TIME_CONFIG_KEY_SERVER_CONFIG";
    public static final String UPDATE_TIME_KEY_ASSOCIATE_WORD = "DATA_UPDATE_TIME_CONFIG_KEY_ASSOCIATE_WORD";
    public static final String UPDATE_TIME_KEY_AD_IMAGE = "DATA_UPDATE_TIME_CONFIG_KEY_AD_IMAGE";
    public static final String UPDATE_TIME_KEY_CATEGORY_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO";
    public static final String UPDATE_TIME_KEY_SECTIONAREA_INFO = "DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO";
    
    
    public static final String CLIENT_DATA_CLASS_ALERT_COUNT = "CLIENT_DATA_CLASS_ALERT_COUNT";
    public static final String CLIENT_DATA_LONGITUDE = "CLIENT_DATA_LONGITUDE";
    public static final String CLIENT_DATA_LATITUDE = "CLIENT_DATA_LATITUDE";
    
    //客户端存储的登录用户id的key
    public static final String CLIENT_DATA_KEY_USER_ID = "CLIENT_DATA_KEY_USER_ID";
    //客户端存储的用户昵称的key
    public static final String CLIENT_DATA_KEY_USER_NICK_NAME = "CLIENT_DATA_KEY_USER_NICK_NAME";
    //客户端存储的用户电话号码的key
    public static final String CLIENT_DATA_KEY_USER_MOBILE_NO = "CLIENT_DATA_KEY_USER_MOBILE_NO";
  //客户端微博绑定腾讯的key
    public static final String CLIENT_DATA_KEY_WEIBO_NAME_QQ = "CLIENT_DATA_KEY_WEIBO_NAME_QQ";
    //客户端微博绑定新浪的key
    public static final String CLIENT_DATA_KEY_WEIBO_NAME_SINA = "CLIENT_DATA_KEY_WEIBO_NAME_SINA";
    
    /**
     * Each QQ key has a SINA counterpart except the token secret, which exists only for QQ.
     */
    public static final String CLIENT_DATA_KEY_WEIBO_NICK_QQ = "CLIENT_DATA_KEY_WEIBO_NICK_QQ";
    public static final String CLIENT_DATA_KEY_WEIBO_NICK_SINA = "CLIENT_DATA_KEY_WEIBO_NICK_SINA";
    
    public static final String CLIENT_DATA_KEY_AUTH_TOKEN_QQ = "CLIENT_DATA_KEY_AUTH_TOKEN_QQ";
    public static final String CLIENT_DATA_KEY_AUTH_TOKEN_SINA = "CLIENT_DATA_KEY_AUTH_TOKEN_SINA";
    public static final String CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ = "CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ";
    
    
    public static final String CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS = "CLIENT_DATA_KEY_DISCOUNT_REMIND_CLASS_IDS";
    
    
    public static final String CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY = "CLIENT_DATA_KEY_IN_MY_LOC_ACTIVITY";
    public static final String CLIENT_DATA_KEY_IN_SEND_MEET_LOC_ACTIVITY = "CLIENT_DATA_KEY_IN_SEND_MEET_LOC_ACTIVITY";
    public static final String CLIENT_DATA_KEY_IN_GET_INFO_LOC_ACTIVITY = "CLIENT_DATA_KEY_IN_GET_INFO_LOC_ACTIVITY";
    public static final String CLIENT_DATA_KEY_IN_FRIEND_LOC_ACTIVITY = "CLIENT_DATA_KEY_IN_FRIEND_LOC_ACTIVITY";
    
    
    public static final String CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD = "CLIENT_DATA_KEY_HOT_SEARCH_KEY_WORD";
    public static final String CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD = "CLIENT_DATA_KEY_HOT_RECOMMEND_KEY_WORD";
    
    
    
    
    
    
    
    
    
    /**
     * If this is used as a SharedPreferences name, any other string opens a separate, empty store.
     */
    public static final String PREFERENCES_NAME = "shared_preferences_changsha";
    
    
    
    public static final String ORDER_STATUS_KEY = "order_status";
    public static final String ORDER_STATUS_NAME_KEY = "order_statusname";
    
    
    /* query traffic*/
    
    public static final String TRAFFIC_QUERY_TYPE_KEY = "traffic_query_type"; 
    public static final String TRAFFIC_TYPE_KEY = "traffic_type";
    public static final String TRAFFIC_NUMBER_KEY = "traffic_number";    
    public static final String ORIGIN_CITY_KEY = "origin_city";
    public static final String TERMINAL_CITY_KEY = "terminal_city";
    public static final String TRAFFIC_TIME_KEY = "traffic_time";
    
    public static final String APP_QUERY_KEY = "app_query";
    public static final String DATE_INDEX_IN_KEY = "date_index_in";
    public static final String DATE_INDEX_OUT_KEY = "date_index_out";
    
    /**
     * These location keys have values unrelated to the CLIENT_DATA_ longitude and latitude keys,
     * so values stored under one pair cannot be read through the other.
     */
    public static final String GPS_LONGITUDE_KEY = "gps_jd";
    public static final String GPS_LATITUDE_KEY= "gps_wd";
    
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    public static final String WEIBO_TYPE_KEY = "weibo_type";
    
    public final static String NEXT_ACTIVITY_KEY = "next_activity";
    
    public static final String THUMB_URL_KEY = "thumb_url";
    public static final String PIC_URL_KEY = "pic_url";
    public static final String INFO_TEL_KEY= "info_tel";

    
    
    
    
    
    
    public final static String BUILD_STAMP = "201304111330";
    public final static String SERVER_DOMAIN = "server.example";
    /**
     * The leading dot hides the directory in usual file listings; NOMEDIA_FILE is the marker file
     * name that tells Android's media scanner to skip a folder's media.
     */
    public static final String IMAGE_CACHE_DIR = ".changsha_cache_img";
    public static final String NOMEDIA_FILE = ".nomedia";
    public static final String APK_FILE_NAME = "zwgl.apk";
    public static final int MAGIC_DATE = 19850416;
    public static final int DEFAULT_PAGE_SIZE = 2000;
    /**
     * A double, so scaling an int by it gives a double that must be cast back, for example 400 ×
     * 0.75 = 300.0.
     */
    public static final double SCALE_FACTOR = 0.75;
    
    
    /**
     * Lower-case suffixed copies, each another 18,000,000 ms long; Java names are case-sensitive,
     * so FIVE_HOURS_MS_k and FIVE_HOURS_MS_K are different fields.
     */
    public final static long FIVE_HOURS_MS_k = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_l = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_m = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_n = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_o = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_p = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_q = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_r = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_s = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_t = 5 * 60 * 60 * 1000;

    /**
     * Two more separate 3,600,000 ms fields.
     */
    public final static long ONE_HOUR_MS_u = 60 * 60 * 1000;
    public final static long ONE_HOUR_MS_v = 60 * 60 * 1000;

    /**
     * 5 × 60 × 1000 = 300,000 ms; FIVE_MINUTES_MS_x holds the same value.
     */
    public final static long FIVE_MINUTES_MS = 5 * 60 * 1000;
    public final static long FIVE_MINUTES_MS_x = 5 * 60 * 1000;

    /**
     * Two more separate 18,000,000 ms fields.
     */
    public final static long FIVE_HOURS_MS_y = 5 * 60 * 60 * 1000;
    public final static long FIVE_HOURS_MS_z = 5 * 60 * 60 * 1000;

}
