/*
 * Builds the intents the app launches: its own call screen for a contact, the phone app to dial or
 * call a number, an SMS app, a feedback email and views of a URL. Each method only builds and
 * returns an Intent; starting it is left to the caller.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.CallScreenActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.common.CommonValues;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;

public class IntentManager {

    public static Intent getCallActivityIntent(Context context, Contact contact) {
        Intent callIntent = new Intent(context, CallScreenActivity.class);
        // The contact travels under KEY_CONTACT, so Contact must be a type putExtra accepts, such
        // as Parcelable or Serializable.
        callIntent.putExtra(CommonValues.KEY_CONTACT, contact);
        return callIntent;
    }

    public static Intent getCallAppIntent(@NonNull String number, boolean isDial) {
        Intent callIntent = new Intent();
        // ACTION_DIAL only fills in the dialer; ACTION_CALL places the call at once and needs the
        // CALL_PHONE permission. Number 123 becomes tel:123.
        callIntent.setAction(isDial ? Intent.ACTION_DIAL : Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(CommonValues.TEL_PREFIX + number));
        return callIntent;
    }

    public static Intent getSMSAppIntent(String number) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // No data URI is set; the SMS app reads the recipient from the address extra.
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra(CommonValues.ADDRESS, number);
        return smsIntent;
    }

    public static Intent sendEmail(@NonNull String message) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        String[] mailTo = {"feedback@voicedialer.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, mailTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Voice dialer -  feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        return emailIntent;
    }

    public static Intent getPrivacyPolicyIntent(String url) {
        // Opens the URL in whatever app handles it, usually a browser; getRateAppIntent does the
        // same.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent getRateAppIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

}
