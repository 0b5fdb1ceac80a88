package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.Activity.ContactsActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.R;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.base.BaseActivity;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.model.AdModel;
import brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils.PrefUtils;

/**
 * Launcher: asks for the contacts and call permissions that are not granted yet, and opens the
 * contacts screen from its Start button. adModel holds the ad unit ids the other screens read.
 */
public class StartActivity extends BaseActivity {

    public static AdModel adModel = new AdModel();
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};
    public static final int PERMISSIONS_CODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_CODE);
        }

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, ContactsActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The rating dialog asks until the user rates or declines; after that, back asks to exit.
        if (PrefUtils.showRateDialog(this)) {
            RatingBarDialog.newInstance().show(getSupportFragmentManager(), null);
        } else {
            ExitDialog.newInstance().show(getSupportFragmentManager(), null);
        }
    }
}
