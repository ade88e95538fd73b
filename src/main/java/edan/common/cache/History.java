/*
 * Carries no state; its instances serve as the history object that AppConfig holds.
 */
package edan.common.cache;

public class History {
}
