/*
 * Process-wide static references to four setting objects. Each init method replaces its field, so
 * the object passed last wins, and the values live as long as the class stays loaded.
 */
package edan.common;

import edan.common.cache.DoctorSetting;
import edan.common.cache.History;
import edan.common.cache.PregSetting;
import edan.common.cache.UserInfo;

/** Holds the Application's setting objects for the edan code. */
public class AppConfig {

    private static UserInfo userInfo;
    private static PregSetting pregSetting;
    private static DoctorSetting doctorSetting;
    private static History history;

    public static void initUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void initPregSetting(PregSetting setting) {
        pregSetting = setting;
    }

    public static void initDoctorSetting(DoctorSetting setting) {
        doctorSetting = setting;
    }

    public static void initHistory(History h) {
        history = h;
    }
}
