/*
 * Shows the phone's contacts in a tabbed pager with a search field, a voice-search button and an
 * adaptive banner ad. Two cursor loaders read the phone rows, each delivery rebuilds allContacts
 * or favContacts and passes the list to the ContactsRepo singleton. Search text goes to whichever
 * fragment the PageAdapter reports as current, either to filter it or to reset it. The voice
 * button starts the system recognizer, and its first result is matched against the repo's full
 * list by similarityFinder and posted on the default EventBus as a MessageEvent. Changing page
 * clears the search, hides the keyboard and shows the button only on the first page.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Adapter.PageAdapter;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragmentWithContactList;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.repo.ContactsRepo;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.FABActions;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.IntentManager;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.MessageEvent;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.sms.StringSimilarityFinder;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity.StartActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.LogUtils;

/**
 * Acts as the pager's page listener, the row-button handler for fragments, the FAB visibility
 * controller and the callbacks for its own two loaders.
 */
public class ContactsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseFragment.OnRowButtonsActionClick, FABActions, LoaderManager.LoaderCallbacks<Cursor> {

    //<editor-fold desc="Variables">
    public Bitmap textView;
    public static final String TAG = LogUtils.makeLogTag(ContactsActivity.class);
    public ViewPager viewPager;
    public ImageView fab;
    public TabLayout tabsStrip;
    public EditText etSearchable;
    public BaseFragmentWithContactList baseFragmentWithContactList;
    public static final String EMPTY_STRING = "";
    /**
     * Rebuilt in place on every ALL_CONTACTS delivery and then saved to ContactsRepo, so the repo
     * is refreshed whenever the loader reloads.
     */
    public List<Contact> allContacts = new ArrayList<>();
    public List<Contact> favContacts = new ArrayList<>();
    /**
     * Request code that ties the startActivityForResult call in startSpeechToText to the matching
     * case in onActivityResult.
     */
    public static final int SPEECH_RECOGNITION_CODE = 1;
    public StringSimilarityFinder similarityFinder;
    public ImageView settingButton;
    public ImageView testButton;


    public static int width = 0;
    /**
     * Banner container; it must be found before showBanner runs, because both showBanner and the
     * ad listener read it through this field.
     */
    public FrameLayout adMobView;

    //</editor-fold>

    //<editor-fold desc="Overriden Methods">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // White status bar colour only shows once the translucent flag is cleared and the window
        // is allowed to draw the system bar background.
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // The light status bar flag draws the status icons dark so they stay visible on the white
        // bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initAdmobFullAd(this);
        loadAdmobAd();
        // Looked up before showBanner so that the removeAllViews call there and the later
        // onAdLoaded find the container.
        adMobView = findViewById(R.id.adMobView);
        showBanner();
        // Loader ids ALL_CONTACTS and FAV_CONTACTS must match the cases in onCreateLoader and
        // onLoadFinished.
        getSupportLoaderManager().initLoader(ALL_CONTACTS, null, this); //Initializing Loader for All Contacts
        getSupportLoaderManager().initLoader(FAV_CONTACTS, null, this); //Initializing Loader for Fav Contacts


        // Created here, before any speech result can reach onActivityResult, which is the only
        // place it is used.
        similarityFinder = new StringSimilarityFinder(this);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(ContactsActivity.this));
        viewPager = findViewById(R.id.viewpager);
        // filterContactsByInput later casts this adapter back to PageAdapter to ask which fragment
        // is current.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), getApplicationContext()));

        tabsStrip = findViewById(R.id.tabs);
        if (tabsStrip != null) {
            tabsStrip.setupWithViewPager(viewPager);
        }

        // Sends page changes to onPageSelected, which resets the search and toggles the FAB.
        viewPager.addOnPageChangeListener(this);

        etSearchable = findViewById(R.id.et_search);
        // Every edit, including setText from code, ends in filterContactsByInput through
        // afterTextChanged.
        etSearchable.addTextChangedListener(new SearchTextWatcher(ContactsActivity.this));


        settingButton = findViewById(R.id.ivsetting);
        testButton = findViewById(R.id.ivtest);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ContactsActivity.this, TestTTSActivity.class));
                // The interstitial is requested after the new activity has been started, so it
                // appears over that screen.
                showAdmobInterstitial();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ContactsActivity.this, SettingsActivity.class));
                showAdmobInterstitial();
            }
        });
    }

    /**
     * Ids other than the two shown return null, so initLoader must only be called with
     * ALL_CONTACTS or FAV_CONTACTS.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // Both queries sort by display name, which keeps rows of one contact next to each other
        // for the repeat check in addDataToList. FAV_CONTACTS keeps only starred rows.
        switch (id) {
            case ALL_CONTACTS:
                return new CursorLoader(this, uri, PROJECTION, null, null, PhoneLookup.DISPLAY_NAME + " ASC");

            case FAV_CONTACTS:
                // The starred flag is 1 for starred contacts; it is bound through the ?
                // placeholder instead of being written into the selection string.
                return new CursorLoader(this, uri, PROJECTION, Phone.STARRED + "=?", new String[]{"1"}, PhoneLookup.DISPLAY_NAME + " ASC");

            default:
                return null;
        }
    }

    /**
     * A CursorLoader delivers again when the contacts provider changes, so this can run many
     * times; ids other than the two are ignored.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case ALL_CONTACTS:
                // Each delivery replaces the list, and the repo's copy with it.
                allContacts.clear();
                addDataToList(cursor, allContacts);
                ContactsRepo.getInstance().saveAllContactsInRepo(allContacts);
                break;

            case FAV_CONTACTS:
                favContacts.clear();
                addDataToList(cursor, favContacts);
                ContactsRepo.getInstance().saveFavContactsInRepo(favContacts);
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Setting empty text fires afterTextChanged, which resets the list of the fragment the adapter
     * reports as current. Position 0 shows the FAB, positions 1 and 2 hide it, and any other
     * position leaves it as it was.
     */
    @Override
    public void onPageSelected(int position) {
        removeFocus();
        hideSoftKeyboard(this);
        if (etSearchable != null) {
            etSearchable.setText(EMPTY_STRING);
        }
        switch (position) {
            case 0:
                showFAB();
                break;

            case 1:
                hideFAB();
                break;

            case 2:
                hideFAB();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onCallButtonClick(Contact contact) {
        startActivity(IntentManager.getCallActivityIntent(getApplicationContext(), contact));
        // Must follow startActivity directly so the fade applies to that transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSmsButtonClick(Contact contact) {
        // ActivityNotFoundException comes when no app can take the SMS intent, so the user sees a
        // toast instead of a crash.
        try {
            startActivity(IntentManager.getSMSAppIntent(contact.getNumber()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.invalid_sms_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFAB() {
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideFAB() {
        if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity directly instead of calling the default back handling.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request is handled; results for any other code are ignored.
        switch (requestCode) {
            case SPEECH_RECOGNITION_CODE: {
                if (resultCode == RESULT_OK && data != null) {

                    List<Contact> contacts = ContactsRepo.getInstance().getAllContactsFromRepo();
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // The recognizer lists its results by confidence, so the first entry is the
                    // best guess; it is matched against the full contact list from the repo.
                    String resultStr = result.get(0);
                    EventBus.getDefault().post(new MessageEvent(similarityFinder.matchContactsToResult(contacts, resultStr)));
                }
                break;
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Private Methods">

    /**
     * Filter contacts by user input inside the edit text.
     *
     * @param s - Text given by user as input to filter contacts.
     */
    private void filterContactsByInput(@NonNull Editable s) {
        String input = s.toString();
        // Resolved again on each keystroke because the current page can change between edits; if
        // it is null, the input is ignored.
        baseFragmentWithContactList = (BaseFragmentWithContactList) ((PageAdapter) viewPager.getAdapter()).getCurrent();

        if (baseFragmentWithContactList != null) {
            // Empty text restores the full list, and any other text, for example "an", narrows it
            // through filterContactsByString.
            if (input.equals(EMPTY_STRING)) { //If input is empty string
                baseFragmentWithContactList.resetListAfterSearch();
            } else {
                baseFragmentWithContactList.filterContactsByString(input);
            }
        }
    }

    /**
     * Adds the contacts read from the cursor to the list, skipping a number equal to the one before it.
     *
     * @param cursor   cursor over the phone contacts
     * @param contacts list to fill
     */
    private void addDataToList(Cursor cursor, List<Contact> contacts) {
        // Holds the last number added, not the last number read, so a skipped row never becomes
        // the reference for the next comparison.
        String previousNumber = "";
        if (cursor != null) {
            try {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Columns are read by position, so PROJECTION must keep the name at
                    // DISPLAY_NAME, the number at PHONE_NUMBER and the photo at CONTACT_IMAGE_URI.
                    String name = cursor.getString(DISPLAY_NAME);
                    String number = cursor.getString(PHONE_NUMBER);
                    if (number != null) {
                        // Rows with no name are dropped. Only neighbouring rows are compared: "555
                        // 1234" followed by "555-1234" both reduce to "5551234", so the second is
                        // skipped, but the same number appearing again later is added.
                        if (name != null && !areNumbersSame(number, previousNumber)) {
                            contacts.add(new Contact(name, number, cursor.getString(CONTACT_IMAGE_URI)));
                            previousNumber = number;
                        }
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Compare two strings that represent phone numbers and decide if both are same or not.
     *
     * @param numOne first number
     * @param numTwo second number
     * @return true/fasle
     */
    private boolean areNumbersSame(@NonNull String numOne, @NonNull String numTwo) {
        // Only spaces and hyphens are removed before comparing, so "+1 555" and "1555" differ
        // because the "+" stays, and so do "(555)" and "555".
        return numOne.replaceAll(" ", "").replaceAll("-", "").equals(numTwo.replaceAll(" ", "").replaceAll("-", ""));
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, which is the unit the adaptive size expects, for example 1080 px
        // at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Clears the focus from all the views of the current layout.
     */
    private void removeFocus() {
        // Clearing focus from the decor view drops focus from whichever child held it, such as the
        // search field.
        getWindow().getDecorView().clearFocus();
    }
    //</editor-fold>

    //<editor-fold desc="Inner Classes">

    public class FabClickListener implements View.OnClickListener {
        public final ContactsActivity activity;

        public FabClickListener(ContactsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            triggerSpeechToText(activity);
        }
    }

    /**
     * Only afterTextChanged does any work, so filtering runs once per change with the final text.
     */
    public class SearchTextWatcher implements TextWatcher {
        public final ContactsActivity activity;

        public SearchTextWatcher(ContactsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            filterContacts(activity, s);
        }
    }

    /**
     * The ad view is built here but only placed in the container once it has loaded; the container
     * is emptied right after loading starts.
     */
    private void showBanner() {
        // Instantiate an Ad View.
        final AdView adView = new AdView(this);

        // Set the Ad View Banner Size.
        adView.setAdSize(getAdSize());

        // Set the Ad Unit ID.
        adView.setAdUnitId(StartActivity.adModel.getAdMobBanner());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Replaces whatever the container holds with the loaded ad so that repeated loads
                // don't stack views.
                if (getAdMobView(ContactsActivity.this) != null)
                    getAdMobView(ContactsActivity.this).removeAllViews();

                getAdMobView(ContactsActivity.this).addView(adView);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        if (adMobView != null) {
            adMobView.removeAllViews();

        }
    }


    /**
     * Starts the speech to text activity to record the user's voice.
     */
    private void startSpeechToText() {
        Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for recognition in the device's default language as a BCP 47 tag and with the
        // free-form model, which suits spoken names better than web-search phrasing.
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
        // Both a missing recognizer and a denied launch show the same toast rather than crashing.
        try {
            startActivityForResult(speechIntent, SPEECH_RECOGNITION_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Speech recognition is not supported in this device.",
                    Toast.LENGTH_SHORT).show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Static Methods">

    /**
     * Filter or reset the list of contacts.
     *
     * @param activity reference of an Activity
     * @param s        - Input of an EditText text to filter contacts.
     */
    public static void filterContacts(ContactsActivity activity, Editable s) {
        activity.filterContactsByInput(s);
    }

    /**
     * Triggers STT activity
     *
     * @param activity reference of an Activity
     */
    public static void triggerSpeechToText(ContactsActivity activity) {
        activity.startSpeechToText();
    }

    /**
     * Static access to the banner container for the ad listener; it returns null until onCreate
     * has assigned it.
     */
    public static FrameLayout getAdMobView(ContactsActivity activity) {

        return activity.adMobView;

    }


    /**
     * The window token comes from the focused view, so the keyboard is only hidden while some view
     * has focus.
     */
    public void hideSoftKeyboard(Activity activity) {

        if (activity != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (activity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }


    }

    //</editor-fold>
}
