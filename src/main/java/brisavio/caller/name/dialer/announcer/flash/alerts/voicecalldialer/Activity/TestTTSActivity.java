/*
 * Reads typed text aloud with the platform text-to-speech engine. The engine is created in
 * onCreate with this activity as its init listener. onInit records in isReady whether setup
 * succeeded, the click handler speaks only once that is true, and onDestroy shuts the engine down.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;

/**
 * Lets the user hear the device's text-to-speech: the speak button reads the field's text aloud
 * once the engine is ready.
 */
public class TestTTSActivity extends BaseActivity implements TextToSpeech.OnInitListener {

    public TextToSpeech textToSpeech;
    /**
     * Stays false until onInit reports success, and stays false after a failed init. Taps made
     * while it is false do nothing and show no message.
     */
    public boolean isReady;
    public EditText etText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_tts);

        textToSpeech = new TextToSpeech(this, this);
        etText = findViewById(R.id.et_tts);
        findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etText.getText().toString();
                // Empty text gets a toast even before the engine is ready.
                if (text.isEmpty()) {
                    Toast.makeText(TestTTSActivity.this, R.string.tts_empty_text, Toast.LENGTH_SHORT).show();
                } else if (isReady) {
                    // QUEUE_FLUSH drops any utterance still being spoken, so repeated taps restart
                    // the speech instead of queueing it.
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }
        });
    }

    @Override
    public void onInit(int status) {
        isReady = status == TextToSpeech.SUCCESS;
    }

    @Override
    public void onDestroy() {
        // Releases the engine's resources when the screen goes away.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
