/*
 * Opens the text-to-speech test screen from the contacts screen's test button and checks through
 * Robolectric's TextToSpeech shadow. The speak button must voice the typed text, while an empty
 * field speaks nothing and shows the tts_empty_text toast.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.TestTTSActivity;

public class TestTTSActivityTest extends AppTestBase {

    @Test
    public void speaksTheTypedTextAndNothingForAnEmptyField() {
        ContactsActivity contacts = startContacts();
        contacts.testButton.performClick();
        TestTTSActivity activity = follow(contacts, TestTTSActivity.class);
        ShadowTextToSpeech engine = shadowOf(activity.textToSpeech);
        // The shadow engine does not report initialisation on its own, so the test sends SUCCESS
        // before anything is spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        ((EditText) activity.findViewById(R.id.et_tts)).setText("Call from John");
        activity.findViewById(R.id.btn_speak).performClick();
        assertEquals("Call from John", engine.getLastSpokenText());

        // Clearing the last spoken text makes the null check below show that the empty field spoke
        // nothing, rather than passing on leftover text.
        engine.clearLastSpokenText();
        ((EditText) activity.findViewById(R.id.et_tts)).setText("");
        activity.findViewById(R.id.btn_speak).performClick();
        assertNull(engine.getLastSpokenText());
        assertEquals(activity.getString(R.string.tts_empty_text), ShadowToast.getTextOfLatestToast());
    }
}
