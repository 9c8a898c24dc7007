/*
 * Holds the app's shared constant values. These are relative storage paths built from one root,
 * thumbnail pixel sizes, key strings for preferences, intent extras and results, screen tag
 * strings, numeric and text codes, and a lookup map. Static fields initialise in textual order and
 * the static block runs last, so QUICK_REPLY_MAP already holds its two entries when class
 * initialisation ends. Under Java rules, reading a constant variable such as SP_TOKEN does not
 * initialise the class. Reading THUMB_WIDTH_PX, mContext or QUICK_REPLY_MAP does initialise it,
 * and that runs the DTApplication.current() and DimenUtils.dpToPx calls.
 */
package com.peldenia.chcmu.config;

import android.content.Context;

import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.utils.DimenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static members are declared, and final stops subclassing, so every value is reached through
 * the class name.
 */
public final class AppConstants {

    /**
     * Unlike the other directory names it carries a separator on both sides, so base +
     * CAMERA_DIR_NAME + fileName needs no extra slashes. It is not joined to ROOT_DIR_PATH in this
     * class.
     */
    public static final String CAMERA_DIR_NAME = "/Camera/"; // 相机缓存路径

    /**
     * Joined under the root to form TMP_DIR_PATH below.
     */
    public static final String TMP_DIR_NAME = "tmp"; // 缓存路径

    /**
     * Captured once during class initialisation, so it keeps whatever DTApplication.current()
     * returned at that moment and is never refreshed.
     */
    private static Context mContext = DTApplication.current();

    /**
     * Relative path with no leading separator, so callers prepend a base directory. On Android it
     * reads "evrovia/dt".
     */
    public static final String ROOT_DIR_PATH = "evrovia" + File.separator + "dt";

    /**
     * File.separator is "/" on Android, so this yields "evrovia/dt/cache", still relative and with
     * no leading slash.
     */
    public static final String CACHE_DIR_PATH = ROOT_DIR_PATH + File.separator + "cache";

    public static final String THUMBNAIL_DIR_NAME = "thumbnail"; // 缩略图路径

    public static final String SOUND_DIR_NAME = "sound"; // 声音文件路径

    public static final String VIDEO_DIR_NAME = "video"; // 视频文件路径

    /**
     * Each derived path sits one level under the root, for example "evrovia/dt/thumbnail",
     * "evrovia/dt/tmp" and "evrovia/dt/log".
     */
    public static final String THUMBNAIL_DIR_PATH = ROOT_DIR_PATH + File.separator + THUMBNAIL_DIR_NAME;

    public static final String TMP_DIR_PATH = ROOT_DIR_PATH + File.separator + TMP_DIR_NAME;

    public static final String LOG_DIR_PATH = ROOT_DIR_PATH + File.separator + "log";

    /**
     * Converted once at class load from 103 dp using the application's display metrics. The result
     * stays fixed for the process even if those metrics change later.
     */
    public static final int THUMB_WIDTH_PX = DimenUtils.dpToPx(DTApplication.current(), 103.0F);

    /**
     * Uses the same 103 dp input as the width, so thumbnails are square in pixels on every device.
     */
    public static final int THUMB_HEIGHT_PX = DimenUtils.dpToPx(DTApplication.current(), 103.0F);

    /**
     * Key strings for stored values. Data saved under one of these strings is only found again by
     * a lookup with the identical text, so changing a value orphans what was stored under the old
     * one.
     */
    public static final String SP_PHONE = "sp_phone"; // 电话

    public static final String SP_PASSWORD = "sp_password"; // 密码

    public static final String SP_TOKEN = "sp_token";

    public static final String SP_MAX_MESSAGE_INDEX = "sp_max_message_index"; // 消息最大索引

    public static final String SP_UID = "sp_uid";

    /**
     * Holds no leading dot, so a file name is built as name + "." + PNG_EXTENSION, for example
     * "a.png".
     */
    public static final String PNG_EXTENSION  = "png"; // png图片扩展名

    /**
     * If this is passed to String.split, it is read as a regular expression, where "^" is an
     * anchor. It has to be wrapped with Pattern.quote to split on the literal two characters.
     */
    public static final String NOTIFICATION_DIVIDE_FLAG = "^^"; // 推送服务调用分割符

    public static final String PARAM_APP_SHARE = "app_share"; // 参数-app分享

    //广播
    public static final String ACTION_BROADCAST_STATUS = "com.peldenia.dt.ACTION_BROADCAST_STATUS";

    public static final String SYS_MSG_STATUS_KEY = "sys_msg_status";

    /**
     * This is the text "1", not the int 1, so it is matched with equals against strings.
     */
    public static final String ENABLED_FLAG = "1"; // 否定或肯定状态标识

    public static final int NOTIFICATION_MESSAGE_TYPE = 0;

    public static final int NOTIFICATION_NOTIFY_TYPE = 1;

    /**
     * Ends with a dot, so appending a simple name gives a dotted string, for example
     * PACKAGE_PREFIX + "X" gives "com.peldenia.dt.X". Its prefix differs from this class's own
     * package, com.peldenia.chcmu.
     */
    public static final String PACKAGE_PREFIX = "com.peldenia.dt.";
    public static final String EMPTY_STRING_1 = "";
    public static final String EMPTY_STRING_2 = "";
    public static final String EMPTY_STRING_3 = "";
    public static final String MOBILE_TYPE = "mobile"; // 移动端类型
    public static final String WEB_TYPE = "web"; // web类型

    public static final String SERVICE_VIDEO = "video";

    /**
     * The five values have ordinal() 0 through 4 in declaration order. Reordering or inserting
     * values shifts those numbers for anything that stores or compares them.
     */
    public enum FileType {
        FILE_TYPE_AUDIO,
        FILE_TYPE_VIDEO,
        FILE_TYPE_IMAGE,
        FILE_TYPE_TMP,
        FILE_TYPE_THUMBNAIL
    }

    /**
     * Two distinct int card types, 1 and 2.
     */
    public static final int CARD_TYPE_DOCTOR = 1;

    public static final int CARD_TYPE_PATIENT = 2;

    /**
     * 返回码
     */
    public static final String ZERO_PADDED_CODE = "000";
    /**
     * These codes are ints, unlike the string codes nearby, so they are compared with ==, not
     * equals.
     */
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_16 = 16;
    public static final int CODE_509 = 509;
    public static final String ZERO_CODE = "0";

    /**
     * Each TAG_ value in this block and the following ones is the lower-case form of its constant
     * name, and every value is different from the others.
     */
    public static final String TAG_DOCTOR_MAIN_FRAGMENT = "tag_doctor_main_fragment";
    public static final String TAG_HOME_FRAGMENT = "tag_home_fragment";
    public static final String TAG_PATIENT_MAIN_FRAGMENT = "tag_patient_main_fragment";
    public static final String TAG_SPACE_MAIN_FRAGMENT = "tag_space_main_fragment";

    public static final String TAG_MAIN_ACTIVITY = "tag_main_activity";
    public static final String TAG_WORKING_AREA_ACTIVITY = "tag_working_area_activity";
    public static final String TAG_PATIENT_MESSAGE_ACTIVITY = "tag_patient_message_activity";
    public static final String TAG_SCHEDULE_ACTIVITY = "tag_schedule_activity";
    public static final String TAG_SETTING_LIST_ACTIVITY = "tag_setting_list_activity";
    public static final String TAG_USERINFOACTIVITY = "tag_userinfoactivity";
    public static final String TAG_PATIENT_ACTIVITY = "tag_patient_activity";
    public static final String TAG_MYMESSAGE_ACTIVITY = "tag_mymessage_activity";
    public static final String TAG_LYMESSAGE_ACTIVITY = "tag_lymessage_activity";
    public static final String TAG_DOCTOR_MESSAGE_ACTIVITY = "tag_doctor_message_activity";
    public static final String TAG_GROUPING_MANAGEMENT_ACTIVITY = "tag_grouping_management_activity";

    public static final String TAG_DOCTOR_GROUP_ACTIVITY = "tag_doctor_group_activity";
    public static final String TAG_DOCTOR_INFO_ACTIVITY = "tag_doctor_info_activity";
    public static final String TAG_CLINIC_STATUS_ACTIVITY = "tag_clinic_status_activity";
    public static final String TAG_DOCTOR_BUSINESS_CARD_ACTIVITY = "tag_doctor_business_card_activity";
    public static final String TAG_GUIDANCED_ACTIVITY = "tag_guidanced_activity";
    public static final String TAG_TRIAGE_INFO_ACTIVITY = "tag_triage_info_activity";

    public static final String TAG_SETTING_ABOUTWESHOW = "tag_setting_aboutweshow";
    public static final String TAG_SETTING_INFOSHOW = "tag_setting_infoshow";
    public static final String TAG_SETTINGOPINIONSHOW = "tag_settingopinionshow";
    public static final String TAG_SETTINGSETPASSWORDSHOW = "tag_settingsetpasswordshow";
    public static final String TAG_SETTINGUPDATEPASSWORDSHOW = "tag_settingupdatepasswordshow";

    public static final String TAG_USERINFOITEMSHOW = "tag_userinfoitemshow";


    public static final String TAG_LOGIN_ACTIVITY = "tag_login_activity";
    public static final String TAG_REGIST_INFO_ACTIVITY = "tag_regist_info_activity";
    public static final String TAG_REGIST_MAIN_ACTIVITY = "tag_regist_main_activity";
    public static final String TAG_REGIST_MZXY_ACTIVITY = "tag_regist_mzxy_activity";

    public static final String TAG_CHOOSEPHOTOSACTIVITY = "tag_choosephotosactivity";  //选择张数的activity
    public static final String TAG_IMAGEGRIDACTIVITY = "tag_imagegridactivity"; //图片列表的activity
    public static final String TAG_REVISITMODELCREATEACTIVITY = "tag_revisitmodelcreateactivity"; //复诊模板大卡片编辑界面

    public static final String TAG_REVISITMODELSELECTACTIVITY = "tag_revisitmodelselectactivity"; //复诊模板选择卡片界面

    public static final String TAG_CHAT_ACTIVITY = "tag_chat_activity";
    public static final String TAG_DOCTOR_CHAT_ACTIVITY = "tag_doctor_chat_activity";
    public static final String TAG_CONTACT_ACTIVITY = "tag_contact_activity";


    public static final String TAG_CITYSELECT_ACTIVITY = "tag_cityselect_activity"; //城市选择
    public static final String TAG_CASE_DETAILS_ACTIVITY = "tag_case_details_activity";//病例详情
    public static final String TAG_HISPITALSEARCH_ACTIVITY = "tag_hispitalsearch_activity";//医院查找
    public static final String TAG_DOCTORTITLEACTIVITY = "tag_doctortitleactivity";//医生头衔
    public static final String TAG_INFO_COMPLMENT_ACTIVITY = "tag_info_complment_activity";//信息补全界面【药物过敏】

    public static final String TAG_PROGRAM_SETTING_ACTIVITY = "tag_program_setting_activity"; //[我的][智能管理方案]
    public static final String TAG_PATIENT_ADD_BOOK_ACTIVITY = "tag_patient_add_book_activity"; //[患者-添加]-[通讯录]
    public static final String TAG_PATIENT_ADD_HAND_ACTIVITY = "tag_patient_add_hand_activity"; //[患者-添加]-[手动添加]
    public static final String TAG_PATIENT_GROUP_ACTIVITY = "tag_patient_group_activity"; //[患者-我的分组]
    public static final String TAG_PATIENT_JZYY_ACTIVITY = "tag_patient_jzyy_activity"; //[患者]-[就诊医院]
    public static final String TAG_PATIENT_INFO_ACTIVITY = "tag_patient_info_activity"; //[患者]-[基本信息]
    public static final String TAG_REVISIT_ACTIVITY = "tag_revisit_activity"; //[患者]-[复诊管理]
    public static final String TAG_UPDATE_GROUP_ACTIVITY = "tag_update_group_activity"; //[患者]-[我的分组]-[修改分组名称]

    public static final String TAG_ACCOUNT_ACTIVITY = "tag_account_activity";               //【我的账户】
    public static final String TAG_ACCOUNT_ADD_ACTIVITY = "tag_account_add_activity";   //【绑定提现账户】
    public static final String TAG_ACCOUNT_MODIFY_ACTIVITY = "tag_account_modify_activity";     //【我的账户-绑定-修改认证信息】
    public static final String TAG_APPRAIAL_ACTIVITY = "tag_appraial_activity";                        //【评价】
    public static final String TAG_HOMEPAGE_ACTIVITY = "tag_homepage_activity";                        //【个人主页】
    public static final String TAG_MYSERVICE_ACTIVITY = "tag_myservice_activity";                 //【我的服务】
    public static final String TAG_MYSERVICE_OPEN_ACTIVITY = "tag_myservice_open_activity";  //【我的服务开通】
    public static final String TAG_ORDER_FORM_ACTIVITY = "tag_order_form_activity";                   //【我的订单】
    public static final String TAG_MYCARD_ACTIVITY = "tag_mycard_activity";                        //【我的名片】

    public static final String TAG_USER_WEB_VIEW_ACTIVITY = "tag_user_web_view_activity"; // 用户协议

    // 更改登录密码
    public static final String TAG_CHANGE_PASSWORD_ACTIVITY = "tag_change_password_activity";

    //上传头像 裁剪
    public static final String TAG_HEAD_IMAGE_ACTIVITY = "tag_head_image_activity";

    //==============================非界面,广播,service,PROCESS=========================
    public static final String TAG_PHONE_ARRANGEMENT_ACTIVITY = "TAG_PHONE_ARRANGEMENT_ACTIVITY";

    /**
     * These three first-run keys are distinct mixed-case strings. A lookup must use the same
     * capitalisation.
     */
    public static final String FIRST_RUN_GUIDE_FLAG = "isFirstRun_guide"; // 第一次运行标志

    public static final String FIRST_RUN_NEW_LIVE_FLAG = "isFirstRun_new_live";

    public static final String FIRST_RUN_WELCOME_FLAG = "isFirstRun_welcome"; // 第一次运行欢迎标志

    /**
     * Same text as KIND_CODE_10, so TEN_CODE.equals(KIND_CODE_10) is true.
     */
    public static final String TEN_CODE = "10";//状态值

    public static final String FIRST_LOAD_MODE = "first";

    public static final String LOAD_MODE = "load";

    public static final String REFRESH_MODE = "refresh";


    //============================codes=======================================
    public static final String STATE_CODE_1 = "1";

    public static final String STATE_CODE_2 = "2";

    public static final String ROLE_CODE_1 = "1";

    public static final String ROLE_CODE_2 = "2";

    public static final String KIND_CODE_1 = "1";

    public static final String KIND_CODE_12 = "12";

    public static final String KIND_CODE_10 = "10";

    public static final String KIND_CODE_11 = "11";

    public static final String DEFAULT_CODE_1 = "1";

    public static final String STATE_CODE_0 = "0";

    public static final String FLAG_CODE_0 = "0";

    public static final String FLAG_CODE_1 = "1";

    public static final String FLAG_CODE_2 = "2";

    public static final String FLAG_CODE_3 = "3";

    /**
     * MODE_CODE_1 and MODE_CODE_3 are the only keys put into QUICK_REPLY_MAP. There is no mode
     * "2", so QUICK_REPLY_MAP.get("2") returns null.
     */
    public static final String MODE_CODE_1 = "1";

    public static final String MODE_CODE_3 = "3";

    public static final String LEVEL_CODE_0 = "0";

    public static final String LEVEL_CODE_1 = "1";

    public static final String LEVEL_CODE_2 = "2";

    public static final String LEVEL_CODE_3 = "3";

    public static final String REGISTER_ACTION = "register";

    public static final String RETURN_PWD_ACTION = "returnpwd";

    public static final String DOCTOR_ROLE = "doctor";

    /**
     * The nine ACTION_CODE values are all distinct but not declared in numeric order, so they can
     * share one switch without clashing case labels.
     */
    public static final int ACTION_CODE_8888 = 8888;

    public static final int ACTION_CODE_8889 = 8889;

    public static final int ACTION_CODE_9005 = 9005;

    public static final int ACTION_CODE_9004 = 9004;

    public static final int ACTION_CODE_9010 = 9010;

    public static final int ACTION_CODE_9009 = 9009;

    public static final int ACTION_CODE_9003 = 9003;

    public static final int ACTION_CODE_9001 = 9001;

    public static final int ACTION_CODE_9002 = 9002;


    public static final int ACTION_TYPE_1 = 1;

    /**
     * Has the same value 1 as ACTION_TYPE_1. A switch cannot list both as case labels, and
     * comparing with == cannot tell them apart.
     */
    public static final int ACTION_TYPE_1B = 1;

    public static final int CATEGORY_TYPE_1 = 1;

    public static final int CATEGORY_TYPE_2 = 2;

    public static final String OPERATOR_TYPE = "operator";

    public static final String SYSTEM_TYPE = "system";

    public static final String ORDER_TYPE = "order";

    /**
     * SERVICE_TYPE values are ints 1 to 3, while DEFAULT_SERVICE_TYPE below is the string "1".
     * Matching one against the other needs a conversion, such as Integer.parseInt.
     */
    public static final int SERVICE_TYPE_1 = 1;

    public static final int SERVICE_TYPE_2B = 2;

    public static final int SERVICE_TYPE_3 = 3;

    public static final int ROLE_TYPE_1 = 1;

    public static final int ROLE_TYPE_2 = 2;

    /**
     * This text and TEMPLATE_TEXT are the two values stored in QUICK_REPLY_MAP by the static
     * block.
     */
    public static final String QUICK_REPLY_TEXT = "快速回复";

    public static final String TEMPLATE_TEXT = "模板";

    public static final String NORRIVIA_TAG = "norrivia";

    /**
     * A -1 marker. It is compared with ==, and it is outside the non-negative codes declared here.
     */
    public static final int NO_ID = -1;

    public static final int MODE_TYPE_1 = 1;

    public static final int MODE_TYPE_2 = 2;

    /**
     * A public, non-final HashMap shared by every caller. Any code can add or remove entries or
     * reassign the field, and the change is seen everywhere. After class load it maps "1" to
     * QUICK_REPLY_TEXT and "3" to TEMPLATE_TEXT.
     */
    public static  Map<String,String> QUICK_REPLY_MAP = new HashMap<String,String>();

    public static final String ORDER_ID_KEY = "orderid";

    public static final String DEST_DOCTOR_USER_ID_KEY = "destDoctorUserId";

    public static final String IN_TO_CHAT_KEY = "inToChat";

    /**
     * The stored key is "inToDitails", spelt differently from the constant name. Both the sender
     * and the reader must use this exact text, and the same holds for "isStrangs" and
     * "serviceDetaild" below.
     */
    public static final String IN_TO_DETAILS_KEY = "inToDitails";

    public static final String PATIENT_AGENT_ID_KEY = "patientAgentId";

    public static final String ENTITY_KEY = "entity";

    public static final String IS_STRANGERS_KEY = "isStrangs";

    public static final String IN_CHAT_TYPE_KEY = "inChatType";

    public static final String REVISIT_OR_DAPE_KEY = "revisitOrDape";

    public static final String REVISIT_DAPE_TEXT_KEY = "revisitDapeText";

    public static final String SERVICE_DETAIL_KEY = "serviceDetaild";

    public static final String IMAGE_PATH_KEY = "imagePath";

    public static final String IMAGE_INDEX_KEY = "imageIndex";

    /**
     * Not final, so these three are real fields that can be reassigned at run time. Each read sees
     * the current value, not a fixed one.
     */
    public static String DEFAULT_SERVICE_TYPE = "1";

    public static String MESSAGE_TAG = "message";

    public static String NOTIFY_TAG = "notify";

    /**
     * The twelve REQUEST_CODE values are all distinct, from 80 up to 131, with gaps between 81 and
     * 96 and between 101 and 128.
     */
    public static final int REQUEST_CODE_80 = 80;

    public static final int REQUEST_CODE_81 = 81;

    public static final int REQUEST_CODE_96 = 96;

    public static final int REQUEST_CODE_97 = 97;

    public static final int REQUEST_CODE_98 = 98;

    public static final int REQUEST_CODE_99 = 99;

    public static final int REQUEST_CODE_100 = 100;

    public static final int REQUEST_CODE_101 = 101;

    public static final int REQUEST_CODE_128 = 128;

    public static final int REQUEST_CODE_129 = 129;

    public static final int REQUEST_CODE_130 = 130;

    public static final int REQUEST_CODE_131 = 131;

    /**
     * Every RESULT_ key starts with "result_" and all fifteen are different strings.
     */
    public static final String RESULT_REPLY_TEMP = "result_reply_temp";

    public static final String RESULT_GROUP_SELECT = "result_group_select";

    public static final String RESULT_GROUP_ID_SELECT = "result_group_id_select";

    public static final String RESULT_CHAT_IS_CHAT = "result_chat_is_chat";

    public static final String RESULT_CHAT_SESSION_ID = "result_chat_session_id";

    public static final String RESULT_CHAT_SERVICE_TYPE = "result_chat_service_type";

    public static final String RESULT_CHAT_OPERATE_TYPE = "result_chat_operate_type";

    public static final String RESULT_CHAT_ENTITY = "result_chat_entity";

    public static final String RESULT_CHAT_SESSION_ENTITY = "result_chat_session_entity";

    public static final String RESULT_CONSULT_CONFIRM = "result_consult_confirm";

    public static final String RESULT_CONSULT_CONFIRM_TEXT = "result_consult_confirm_text";

    public static final String RESULT_CONSULT_DISEASE = "result_consult_disease";

    public static final String RESULT_SELECT_DATE = "result_select_date";

    public static final String RESULT_SPECIALTY_ID = "result_specialty_id";

    public static final String RESULT_SPECIALTY_NAME = "result_specialty_name";

    static{
        QUICK_REPLY_MAP.put(MODE_CODE_1, QUICK_REPLY_TEXT);
        QUICK_REPLY_MAP.put(MODE_CODE_3, TEMPLATE_TEXT);
    }
}
