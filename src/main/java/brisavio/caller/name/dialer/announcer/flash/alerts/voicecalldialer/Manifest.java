/*
 * Exposes the app-scoped C2D_MESSAGE permission name as a constant under Manifest.permission.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.permission.C2D_MESSAGE";
    }
}
