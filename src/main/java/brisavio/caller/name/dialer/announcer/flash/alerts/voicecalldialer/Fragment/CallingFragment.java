/*
 * Shows the contact about to be called, with photo, name and number, alongside an OK and a cancel
 * button and a status line for the countdown. newInstance stores the contact in the arguments
 * under KEY_CONTACT, and onCreateView reads it back. The host activity must implement
 * OnCallScreenButtonsClick and must be a CallScreenActivity. Button taps go to the callback, and a
 * tap on cancel also asks the activity for an interstitial ad. A native ad is placed in
 * fb_native_ad when the view is created. updateText takes the seconds left as text and rewrites
 * the status line; when auto-call is off in preferences, the line shows a fixed message.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.CallScreenActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseFragment;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.data.Contact;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.LogUtils;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

public class CallingFragment extends BaseFragment implements View.OnClickListener {

    @SuppressWarnings("WeakerAccess")
    public static final String FRAGMENT_TAG = "CallingFragmentTag";
    public String TAG = LogUtils.makeLogTag(CallingFragment.class);
    public BaseFragment.OnCallScreenButtonsClick actionCallback;
    public ImageView btnOk;
    public ImageView btnCancel;
    public TextView tvCallingTo;
    public TextView tvContactName;
    public TextView txtnum;
    public ImageView contactPhoto;
    public ImageView contactPhotoUnknown;
    /**
     * Read from the arguments in onCreateView; if none were given it stays null, and the OK button
     * then passes null to onOkButtonClick.
     */
    public Contact contact;
    /**
     * Read once each time the view is created; onResume uses this stored value and does not read
     * the preference again.
     */
    public boolean isAutoCallEnabled;
    public FrameLayout fb_native_ad;

    public static CallingFragment newInstance(Contact contact) {

        Bundle args = new Bundle();
        args.putParcelable("KEY_CONTACT", contact);
        CallingFragment fragment = new CallingFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the fragment attaches, not at the first button tap.
            actionCallback = ((BaseFragment.OnCallScreenButtonsClick) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id. On cancel, the callback
        // runs before the activity is asked for the ad.
        switch (v.getId()) {
            case R.id.btn_cancel:
                    actionCallback.onAbortButtonClick();


                ((CallScreenActivity)getActivity()).showAdmobInterstitial();
                break;
            case R.id.btn_ok:
                actionCallback.onOkButtonClick(contact);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment

        View root = inflater.inflate(R.layout.fragment_call, container, false);

        fb_native_ad= root.findViewById(R.id.fb_native_ad);
        contactPhotoUnknown = root.findViewById(R.id.call_avatar);
        contactPhoto = root.findViewById(R.id.iv_avatar);
        btnOk = root.findViewById(R.id.btn_ok);
        btnCancel = root.findViewById(R.id.btn_cancel);
        tvCallingTo = root.findViewById(R.id.tv_calling_to);
        tvContactName = root.findViewById(R.id.tv_contact_name);
        txtnum=root.findViewById(R.id.txtnum);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        Bundle b = getArguments();
        if (b != null) {
            // The key must match the one newInstance writes.
            contact = b.getParcelable("KEY_CONTACT");
            if (contact != null) {
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                }
                if (contact.getNumber()!=null){
                    txtnum.setText(contact.getNumber());
                }
                // With a photo URL, Glide loads the photo into iv_avatar without blocking, and the
                // placeholder avatar is hidden but keeps its space. Without one, the placeholder
                // is shown.
                if (contact.getImageUrl() != null) {
                    Glide.with(getContext()).load(contact.getImageUrl()).into(contactPhoto);
                    contactPhotoUnknown.setVisibility(View.INVISIBLE);
                } else {
                    contactPhotoUnknown.setVisibility(View.VISIBLE);
                }
            }
        }
        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(getActivity());
        // Replaces the layout's default status text with the disabled message.
        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
        ((CallScreenActivity)getActivity()).showNativeAd(fb_native_ad);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Puts the disabled message back each time the fragment resumes, even if updateText has
        // rewritten the line in the meantime.
        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Example: "5" gives the calling text, then "5", then the plural word; "1" gives the singular
     * word; "0" gives only the plain calling text. seconds must parse as an integer, or
     * Integer.valueOf throws NumberFormatException. Negative values take the singular branch.
     * getActivity() is used directly, so call this only while the fragment is attached.
     */
    public void updateText(String seconds) {
        StringBuilder message = new StringBuilder();
        int sec = Integer.valueOf(seconds);
        if (sec != 0) {
            message.append(getActivity().getString(R.string.calling_in_text));
            message.append(seconds);
            message.append(sec > 1 ?
                    getActivity().getString(R.string.seconds) : getActivity().getString(R.string.second));
        } else {
            message.setLength(0);
            message.append(getActivity().getString(R.string.calling));
        }
        tvCallingTo.setText(message.toString());
    }


}
