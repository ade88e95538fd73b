/*
 * Names the EventBus events; MonitorRecordAct reloads its records on REFRESH_FHR_LOCAL_LIST.
 */
package com.pririria.zhdj.eventbus;

public enum MsgEnum {
    UPDATE_OAG_UNREAD_MSG,
    REFRESH_FHR_LOCAL_LIST,
    REFRESH_FHR_NET_LIST
}
