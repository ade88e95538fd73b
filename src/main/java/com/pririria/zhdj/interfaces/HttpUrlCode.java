/*
 * Holds the server endpoint URLs as interface constants, each built by appending a path to one
 * base address. The base is read from a system property once, when the interface is first
 * initialized, so every URL here shares it.
 */
package com.pririria.zhdj.interfaces;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

/** Server endpoints: each path is the constant's own name under BASE_URL (system property zhdj.server). */
public interface HttpUrlCode {

    boolean DEBUG = true;
    HttpLoggingInterceptor.Level OKGO_LOG = HttpLoggingInterceptor.Level.BASIC;

    /**
     * Read once at initialization, so setting zhdj.server later has no effect. The value must end
     * in a slash because paths are appended with no separator: a base of x/ gives
     * x/api_user_login, while a base of x gives xapi_user_login.
     */
    String BASE_URL = System.getProperty("zhdj.server", "http://127.0.0.1:8320/");

    /**
     * Each constant is plain concatenation, so changing the base or its default moves every URL
     * below together.
     */
    String api_user_login = BASE_URL + "api_user_login";
    String api_check_update = BASE_URL + "api_check_update";
    String api_save_pregnant_info = BASE_URL + "api_save_pregnant_info";
    String api_login_user_get = BASE_URL + "api_login_user_get";

    String api_getorderlist_url = BASE_URL + "api_getorderlist_url";
    String API_GET_VALID_ORDER_LIST = BASE_URL + "API_GET_VALID_ORDER_LIST";
    String API_BIND_PORBE_BY_USER = BASE_URL + "API_BIND_PORBE_BY_USER";
    String API_CALL_CUSTOMER_SERVICE = BASE_URL + "API_CALL_CUSTOMER_SERVICE";
    String API_GET_ORDER_VALID_TIME = BASE_URL + "API_GET_ORDER_VALID_TIME";
    String API_GET_ALL_UNREAD_MSG = BASE_URL + "API_GET_ALL_UNREAD_MSG";
    String API_GET_TODAY_PREGNANT_INFO = BASE_URL + "API_GET_TODAY_PREGNANT_INFO";
    String api_getinfoappindex_url = BASE_URL + "api_getinfoappindex_url";
    String API_GET_PRODEUCT_PACKAGE_LIST = BASE_URL + "API_GET_PRODEUCT_PACKAGE_LIST";
    String API_GET_PACKGE_BY_ID = BASE_URL + "API_GET_PACKGE_BY_ID";

    String api_counting_ok = BASE_URL + "api_counting_ok";
    String api_counting_get = BASE_URL + "api_counting_get";
    String api_contraction_ok = BASE_URL + "api_contraction_ok";
    String api_contraction_get_day = BASE_URL + "api_contraction_get_day";
    String api_contraction_get = BASE_URL + "api_contraction_get";

    String api_user_accoun_withdraws_record = BASE_URL + "api_user_accoun_withdraws_record";
    String api_user_order_showlist = BASE_URL + "api_user_order_showlist";

    String api_doctor_list_url = BASE_URL + "api_doctor_list_url";
    String api_doctor_detail_url = BASE_URL + "api_doctor_detail_url";
    String api_getoverpluscount_url = BASE_URL + "api_getoverpluscount_url";
    String api_doctor_follow_url = BASE_URL + "api_doctor_follow_url";
    String api_nofollow_list_url = BASE_URL + "api_nofollow_list_url";
    String API_UPLOAD_LKN_MONITOR_MP3 = BASE_URL + "API_UPLOAD_LKN_MONITOR_MP3";
    String api_user_upload_monitoring = BASE_URL + "api_user_upload_monitoring";
}
