package com.cyvofen.bghelli;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Starts the app in Robolectric, the host here, as a launcher would: the manifest's launcher
 * Activity on a fresh install, with nothing granted yet. Not a test: the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MPEHStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyvofen.bghelli");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName());
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        System.out.println("Permission request (" + request.getAction() + "): "
                + Arrays.toString(request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        System.out.println("Outcome shown: '"
                + ((TextView) activity.findViewById(R.id.permission_outcome)).getText() + "'");
    }
}
