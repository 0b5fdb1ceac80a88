/*
 * Shared constants: the tel: prefix and address extra key that IntentManager builds intents with,
 * the extra key that carries a contact to the call screen, two web links, three numeric strings
 * and one second in milliseconds.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.common;

public class CommonValues {

  public static final String TEL_PREFIX = "tel:";

  public static final String ADDRESS = "address";

  public static final String RATE_APP_URL =
      "https://play.google.com/store/apps/details?id=com.example.voicedialer";

  public static final String PRIVACY_POLICY_URL =
      "http://www.privacy-site.example/privacy/privacy_policy.html";

  public static final String HIGH_VALUE = "0.5";
  public static final String NORMAL_VALUE = "0.6";
  public static final String LOW_VALUE = "0.7";
  public static final String KEY_CONTACT = "KEY_CONTACT";
  public static final int ONE_SECOND_IN_MILLIS = 1000;
}
