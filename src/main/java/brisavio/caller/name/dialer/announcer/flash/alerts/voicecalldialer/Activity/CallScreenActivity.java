/*
 * Runs the pre-call screen for one contact and places the call by starting an external call or
 * dial intent. onCreate reads the contact from the intent extra and adds CallingFragment. When
 * auto call is on, it seeds secondsLeft from preferences and posts the countdown runnable on
 * handler. Each run updates the fragment's text and reposts itself one second later until zero,
 * where it calls onOkButtonClick. The OK, abort and destroy paths each remove the pending runnable
 * first, so no call fires after the user acts or the screen goes away.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment.CallingFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.common.CommonValues;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.IntentManager;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

/**
 * Pre-call screen: shows CallingFragment for the contact given under KEY_CONTACT, places the call
 * on OK, and with auto call on counts down one step a second before placing it.
 */
public class CallScreenActivity extends BaseActivity implements BaseFragment.OnCallScreenButtonsClick {

    public Contact contact;
    public CallingFragment callingFragment;
    /**
     * Seconds still to show. The runnable shows the value before decrementing it, so a delay of 3
     * shows 3, 2, 1 and then 0 across three seconds, and the call is placed on the 0 step.
     */
    public int secondsLeft;
    /**
     * Created while the activity is constructed on the main thread, so every posted step runs on
     * the main looper beside the fragment's views.
     */
    public final Handler handler = new Handler();
    public final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Shows the seconds left ("0" gives the calling text), then calls at zero.
            callingFragment.updateText(String.valueOf(secondsLeft));
            // A delay of 0 reaches this branch on the very first run and calls at once.
            if (secondsLeft == 0) {
                onOkButtonClick(contact);
            } else {
                secondsLeft--;
                handler.postDelayed(this, CommonValues.ONE_SECOND_IN_MILLIS);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);

        initAdmobFullAd(this);
        loadAdmobAd();

        contact = getIntent().getParcelableExtra(CommonValues.KEY_CONTACT);
        callingFragment = CallingFragment.newInstance(contact);
        addFragment(R.id.container, callingFragment, CallingFragment.FRAGMENT_TAG);

        if (PrefUtils.isAutoCallEnabled(this)) {
            secondsLeft = PrefUtils.getDelayBeforeAutoCall(this);
            // Posted, so the first step runs once the fragment's views exist.
            handler.post(countdown);
        }
    }

    @Override
    public void onAbortButtonClick() {
        // Removing the pending step keeps the countdown from calling after the screen has
        // finished.
        handler.removeCallbacks(countdown);
        finish();
    }

    @Override
    public void onOkButtonClick(Contact contact) {
        // Cancels the countdown so that a manual OK part-way through does not call a second time
        // at zero. The preference is read on every tap and decides between a dial intent and a
        // direct call.
        handler.removeCallbacks(countdown);
        startActivity(IntentManager.getCallAppIntent(contact.getNumber(),
                PrefUtils.isShowingDialWindowBeforeCallEnabled(this)));
    }

    @Override
    public void onDestroy() {
        // Drops any pending step so the handler never runs it against a destroyed activity.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }

    /**
     * Fills the given slot with the ad for the native ad unit once it has loaded.
     */
    public void showNativeAd(final FrameLayout frameLayout) {
        final AdView adView = new AdView(this);
        // The ad unit id is read at call time from StartActivity's static adModel.
        adView.setAdUnitId(StartActivity.adModel.getAdMobNative());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The slot is cleared first so that only the loaded ad shows in it. If loading
                // fails, nothing is added.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
