/*
 * Gives activities shared helpers: adding fragments without back-stack entries, managing one AdMob
 * interstitial, and a chain of rating, store, exit and feedback dialogs. An interstitial can only
 * be shown after initAdmobFullAd and then loadAdmobAd have run, and closing it triggers a reload.
 * RatingBarDialog routes by the chosen star count to RateAppDialog or SendEmailDialog.
 * RateAppDialog's store button and the don't-remind button record through PrefUtils that the
 * rating prompt should be turned off. Each of the four dialogs overrides show to add itself with a
 * plain transaction and drops the IllegalStateException thrown once the host's state is saved.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.IntentManager;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * The single interstitial. It stays null until initAdmobFullAd runs, and that method replaces
     * it only when no loaded ad exists.
     */
    public InterstitialAd mInterstitialAdMob;

    /**
     * Columns for contact queries; on API 11 and later the primary display-name column is used.
     */
    public static final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? ContactsContract.Data.DISPLAY_NAME_PRIMARY
                    : ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.Contacts.PHOTO_URI
    };

    /**
     * ALL_CONTACTS and FAV_CONTACTS use 0 and 1, the same values as the PROJECTION index constants
     * below, so the two groups must not be mixed. DISPLAY_NAME (1) and CONTACT_IMAGE_URI (3) match
     * positions in PROJECTION.
     */
    public static final int ALL_CONTACTS = 0;
    public static final int FAV_CONTACTS = 1;
    public static final int DISPLAY_NAME = 1;
    public static final int PHONE_NUMBER = 2;
    public static final int CONTACT_IMAGE_URI = 3; // column index in PROJECTION with content Uri


    /**
     * Helper method to create and add fragment. Makes Fragment transaction simpler and more readable.
     *
     * @param containerViewId is the id of the container in which fragment should be inserted.
     * @param fragment should be added.
     * @param tag is the tag to identify fragment.
     */
    public void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment,
            @NonNull String tag) {
        // No back-stack entry is made, so Back does not undo the add. The commit runs
        // asynchronously, and as a plain commit it throws if called after the activity's state is
        // saved.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag)
                .disallowAddToBackStack().commit();
    }

    public void setActionBar(String title) {
        getSupportActionBar();
    }

    /**
     * Keeps an ad that is already loaded. Otherwise it builds a new interstitial, dropping any
     * unloaded one, with the unit id from StartActivity.adModel, which must be set beforehand. It
     * only configures the ad; loadAdmobAd must be called to fetch it.
     */
    public void initAdmobFullAd(Context context) {

        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            return;
        }

        mInterstitialAdMob = new InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(StartActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Reloading on close gets a fresh ad ready for the next showAdmobInterstitial
                // call.
                loadAdmobAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdLoaded() {
            }


            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }


        });
    }

    /**
     * Does nothing when the ad is missing or still loading, so callers need no checks of their
     * own.
     */
    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Skips the request when no ad has been created or one is already loaded, so a ready ad is
     * never replaced.
     */
    public void loadAdmobAd() {
        if (mInterstitialAdMob != null && !mInterstitialAdMob.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAdMob.loadAd(adRequest);
        }
    }

    /**
     * Asks for a rating on five stars in half-star steps and routes by it. The rating is kept in a
     * field that starts at 5.0, so pressing Rate without touching the bar counts as a high rating.
     */
    public static class RatingBarDialog extends DialogFragment {

        public LinearLayout lay;
        public float rating = 5.0f;

        public static RatingBarDialog newInstance() {

            Bundle args = new Bundle();

            RatingBarDialog fragment = new RatingBarDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder ratingDialog = new AlertDialog.Builder(getActivity());

            // The dialog content is built in code: a centred linear layout holding one
            // wrap-content rating bar.
            lay = new LinearLayout(getActivity());
            RatingBar ratingBar = new RatingBar(getActivity());

            // set properties of RatingBar
            lay.setGravity(Gravity.CENTER);
            ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(0.5f);

            // add RatingBar to the layout
            lay.addView(ratingBar);

            // set layout to dialog
            ratingDialog.setView(lay);
            ratingDialog.setIcon(R.mipmap.ic_launcher);
            ratingDialog.setTitle(R.string.how_much_like_app);
            ratingDialog.setMessage(R.string.if_you_like_give_rate);
            // Each listener receives this dialog so it can reach the host activity and the stored
            // rating.
            ratingDialog.setPositiveButton(R.string.rate, new RateClickListener(this));
            ratingDialog.setNeutralButton(R.string.dont_remind,
                    new DontRemindClickListener(this));

            // remember the current rating value
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

            return ratingDialog.create();
        }

        @Override
        public void show(FragmentManager fragmentManager, @SuppressWarnings("SameParameterValue")
                String tag) {
            // Adds the fragment with a plain commit. If the host has already saved its state, the
            // commit throws IllegalStateException and the dialog is simply not shown.
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        /**
         * Turns the rating prompt off through PrefUtils, dismisses the dialog and then finishes
         * the host activity.
         */
        public class DontRemindClickListener implements DialogInterface.OnClickListener {
            public final RatingBarDialog ratingDialog;

            public DontRemindClickListener(RatingBarDialog ratingDialog) {
                this.ratingDialog = ratingDialog;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(dialog);
                ratingDialog.getActivity().finish();
            }

            private void dismissDialog(DialogInterface dialog) {
                // The preference is stored before dismissal. A null interface skips only the
                // dismiss.
                PrefUtils.setShowRateDialog(ratingDialog.getActivity(), false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        public class RateClickListener implements DialogInterface.OnClickListener {
            public final RatingBarDialog ratingDialog;

            public RateClickListener(RatingBarDialog ratingDialog) {
                this.ratingDialog = ratingDialog;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The threshold is 4.0: a 3.5-star rating opens the feedback email dialog, while
                // 4.0 or more opens the store dialog. Neither branch changes the rate preference.
                // The next dialog is shown through the host's fragment manager before this one is
                // dismissed.
                if (ratingDialog.rating >= 4.0) {
                    RateAppDialog rateAppDialog = RateAppDialog.newInstance();
                    rateAppDialog.show(ratingDialog.getActivity().getSupportFragmentManager(), null);
                    dismissDialog(dialog);
                } else {
                    SendEmailDialog emailDialog = SendEmailDialog.newInstance();
                    emailDialog.show(ratingDialog.getActivity().getSupportFragmentManager(), null);
                    dismissDialog(dialog);
                }
            }

            private void dismissDialog(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
            public final RatingBarDialog ratingDialog;

            public RatingChangeListener(RatingBarDialog ratingDialog) {
                this.ratingDialog = ratingDialog;
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Copies every change, whether or not the user made it, into the field that
                // RateClickListener reads.
                ratingDialog.rating = rating;
            }
        }
    }

    /**
     * Second step for high ratings: offers to open the store page, or No to cancel.
     */
    public static class RateAppDialog extends DialogFragment {

        public static RateAppDialog newInstance() {

            Bundle args = new Bundle();
            RateAppDialog fragment = new RateAppDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.exit_app_dialog_title))
                    .setMessage(R.string.rate_also_on_gp)
                    .setIcon(R.mipmap.ic_launcher)
                    .setNeutralButton(android.R.string.no, new DeclineClickListener(this))
                    .setPositiveButton(R.string.rate, new OpenStoreClickListener(this));
            return builder.create();
        }

        @Override
        public void show(FragmentManager fragmentManager, @SuppressWarnings("SameParameterValue")
                String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        public class DeclineClickListener implements DialogInterface.OnClickListener {
            public DeclineClickListener(RateAppDialog rateAppDialog) {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancels without touching the rate preference.
                dialog.cancel();
            }
        }

        public class OpenStoreClickListener implements DialogInterface.OnClickListener {
            public final RateAppDialog rateAppDialog;

            public OpenStoreClickListener(RateAppDialog rateAppDialog) {
                this.rateAppDialog = rateAppDialog;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The preference is set to false before the store intent starts. The prompt is
                    // therefore turned off even when no activity handles the intent and the
                    // exception is swallowed.
                    PrefUtils.setShowRateDialog(rateAppDialog.getActivity(), false);
                    // Reuses ExitDialog's private store address, which is reachable because both
                    // classes are nested in this one.
                    rateAppDialog.startActivity(IntentManager
                            .getRateAppIntent(ExitDialog.PLAY_STORE_URL));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * Exit confirmation: Exit finishes the host activity, No cancels, and the positive button
     * opens the store page.
     */
    public static class ExitDialog extends DialogFragment {

        private static final String PLAY_STORE_URL =
                "https://play.google.com/store/apps/details?id=ir.hi.voice.dialer";

        public static ExitDialog newInstance() {

            Bundle args = new Bundle();
            ExitDialog fragment = new ExitDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getActivity().getString(R.string.exit_app_dialog_title))
                    .setTitle(getActivity().getString(R.string.exit_app_title))
                    .setMessage(getActivity().getString(R.string.exit_app_description))
                    .setIcon(R.mipmap.ic_launcher)
                    .setNeutralButton(getActivity().getString(R.string.exit),
                            new ExitAppClickListener(this))
                    .setNegativeButton(android.R.string.no, new StayClickListener(this))
                    .setPositiveButton(getActivity().getString(R.string.like_rate),
                            new RateStoreClickListener(this));
            return builder.create();
        }

        @Override public void show(FragmentManager fragmentManager, @SuppressWarnings("SameParameterValue") String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        public class ExitAppClickListener implements DialogInterface.OnClickListener {
            public final ExitDialog exitDialog;

            public ExitAppClickListener(ExitDialog exitDialog) {
                this.exitDialog = exitDialog;
            }

            @Override public void onClick(DialogInterface dialog, int which) {
                exitDialog.getActivity().finish();
            }
        }

        public class RateStoreClickListener implements DialogInterface.OnClickListener {
            public final ExitDialog exitDialog;

            public RateStoreClickListener(ExitDialog exitDialog) {
                this.exitDialog = exitDialog;
            }

            @Override public void onClick(DialogInterface dialog, int which) {
                // Opens the store page but leaves the rate preference unchanged.
                exitDialog.startActivity(IntentManager.getRateAppIntent(PLAY_STORE_URL));
            }
        }

        public class StayClickListener implements DialogInterface.OnClickListener {
            public StayClickListener(ExitDialog exitDialog) {
            }

            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
    }

    /**
     * Feedback step for low ratings: a single text field whose contents, even when empty, are
     * passed to IntentManager.sendEmail on Send.
     */
    public static class SendEmailDialog extends DialogFragment {

        public static SendEmailDialog newInstance() {

            Bundle args = new Bundle();
            SendEmailDialog fragment = new SendEmailDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            EditText input = new EditText(getActivity());
            // Padding is given in pixels, not in density-independent units.
            input.setPadding(5, 5, 5, 5);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.send_feedback_title)
                    .setView(input)
                    .setPositiveButton(R.string.send, new SendClickListener(this, input))
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener());
            return builder.create();
        }

        @Override
        public void show(FragmentManager fragmentManager, @SuppressWarnings("SameParameterValue") String tag) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag);
                ft.commit();
            } catch (IllegalStateException ignored) {
            }
        }

        public class SendClickListener implements DialogInterface.OnClickListener {
            public final SendEmailDialog emailDialog;
            /**
             * Holds the field itself, so its text is read when Send is clicked, not when the
             * dialog was built.
             */
            public final EditText input;

            public SendClickListener(SendEmailDialog emailDialog, EditText input) {
                this.emailDialog = emailDialog;
                this.input = input;
            }

            @Override public void onClick(DialogInterface dialog, int which) {
                // Without a mail app the exception is ignored, as for the store.
                try {
                    emailDialog.startActivity(IntentManager.sendEmail(input.getText().toString()));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        public class CancelClickListener implements DialogInterface.OnClickListener {

            @Override public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog; the typed text is discarded.
                dialog.cancel();
            }
        }
    }
}
