/*
 * Carries no state; its instances serve as the pregnancy-setting object that AppConfig holds.
 */
package edan.common.cache;

public class PregSetting {
}
