/*
 * Carries no state; its instances serve as the doctor-setting object that AppConfig holds.
 */
package edan.common.cache;

public class DoctorSetting {
}
