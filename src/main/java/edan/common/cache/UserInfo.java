/*
 * Carries no state; its instances serve as the user-info object that AppConfig holds.
 */
package edan.common.cache;

public class UserInfo {
}
