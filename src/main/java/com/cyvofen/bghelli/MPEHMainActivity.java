package com.cyvofen.bghelli;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvofen.bghelli.Permissions.MPEHPermissionFragment;

/**
 * Launcher: asks for the camera and storage permissions and shows which outcome came back.
 */
public class MPEHMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final TextView outcome = findViewById(R.id.permission_outcome);
        // After a rotation the system restores the fragment empty: set it up again, with this
        // screen's callback, instead of showing a second one.
        MPEHPermissionFragment shown =
                (MPEHPermissionFragment) getFragmentManager().findFragmentByTag("permission");
        MPEHPermissionFragment fragment = (shown != null ? shown : new MPEHPermissionFragment()).CheckForPermission(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                getString(R.string.permission_message_retry),
                getString(R.string.permission_message_settings),
                new MPEHPermissionFragment.OnPermissionresult() {
                    @Override
                    public void onSuccess() {
                        outcome.setText(R.string.permission_success);
                    }

                    @Override
                    public void onFail() {
                        outcome.setText(R.string.permission_fail);
                    }
                });
        if (shown == null) {
            fragment.show(getFragmentManager(), "permission");
        }
    }
}
