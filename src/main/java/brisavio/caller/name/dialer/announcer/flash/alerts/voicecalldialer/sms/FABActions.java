/*
 * Two callbacks an implementer uses to hide and show its FAB.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms;

public interface FABActions {

    void hideFAB();

    void showFAB();
}
