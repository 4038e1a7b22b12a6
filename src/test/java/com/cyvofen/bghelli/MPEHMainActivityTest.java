/*
 * Drives MPEHMainActivity under Robolectric through each branch of its permission flow: both
 * permissions already granted, a recreated screen, an interrupted request, a denial with a
 * rationale, and "never ask again" followed by the settings page. The helpers take the intent the
 * activity started, answer it with a faked system result, and idle the main looper so that posted
 * work runs. They then check the latest dialog's message and click its buttons. Assertions cover
 * the outcome text and whether the "permission" fragment was removed.
 */
package com.cyvofen.bghelli;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.cyvofen.bghelli.Permissions.MPEHPermissionMessageDilaogbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MPEHMainActivityTest {

    /**
     * answerRequest checks that the started intent has this action before replying, so a test
     * fails if some other activity was started instead.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * JUnit makes a new instance for each test, so each test gets its own controller and activity.
     * The recreate, pause, stop and restart calls all act on this controller.
     */
    private final ActivityController<MPEHMainActivity> controller =
            Robolectric.buildActivity(MPEHMainActivity.class);

    private MPEHMainActivity start() {
        MPEHMainActivity activity = controller.setup().get();
        // Runs the work queued on the main looper, such as the fragment transaction from show()
        // and the permission request it makes.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private String outcome(Activity activity) {
        return ((TextView) activity.findViewById(R.id.permission_outcome)).getText().toString();
    }

    /** Answers the pending permission request: CAMERA as given, storage granted. */
    private void answerRequest(MPEHMainActivity activity, boolean cameraGranted, boolean rationale) {
        // This call removes the recorded intent, so every answer needs a fresh request to have
        // been started first.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(REQUEST_PERMISSIONS, request.getAction());
        // Updates the shadow's grant state as well as the result arrays, so the two agree no
        // matter which one the code reads.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        if (cameraGranted) {
            shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        }
        // After a denial, true leads to the retry message and false leads to the settings message,
        // as the tests below show.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        // The two arrays pair up by index. With cameraGranted false the results are {DENIED,
        // GRANTED} for {CAMERA, WRITE_EXTERNAL_STORAGE}.
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{
                        cameraGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Checking the message text shows which branch was taken, retry or settings. The cast fails if
     * the latest dialog is of a different type.
     */
    private MPEHPermissionMessageDilaogbox messageDialog(Activity activity, int message) {
        MPEHPermissionMessageDilaogbox dialog = (MPEHPermissionMessageDilaogbox) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message),
                ((TextView) dialog.findViewById(R.id.permission_message)).getText().toString());
        return dialog;
    }

    private void click(MPEHPermissionMessageDilaogbox dialog, int button) {
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bothGrantedShowsSuccessAndRemovesTheFragment() {
        // With both permissions granted before start, the success text appears without any request
        // being answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        MPEHMainActivity activity = start();

        assertEquals(activity.getString(R.string.permission_success), outcome(activity));
        assertNull(activity.getFragmentManager().findFragmentByTag("permission"));
    }

    @Test
    public void rotationAsksAgainAndShowsTheOutcomeOnTheNewScreen() {
        start();
        // The recreated activity finds the restored fragment by its tag and sets it up again with
        // the new screen's callback. The request is answered there, and the outcome must appear on
        // the new TextView.
        MPEHMainActivity activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        answerRequest(activity, true, false);

        assertEquals(activity.getString(R.string.permission_success), outcome(activity));
        assertNull(activity.getFragmentManager().findFragmentByTag("permission"));
    }

    @Test
    public void anInterruptedRequestIsNoSuccess() {
        MPEHMainActivity activity = start();
        // A cancelled result with no data models a request that was cut short. Since neither
        // callback runs, the outcome text stays empty.
        shadowOf(activity).receiveResult(
                shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();

        assertEquals("", outcome(activity));
    }

    @Test
    public void deniedWithAReasonAsksAgainThenCancelFails() {
        MPEHMainActivity activity = start();
        answerRequest(activity, false, true);

        click(messageDialog(activity, R.string.permission_message_retry), R.id.permission_allow);
        // A second denial with a rationale brings the retry dialog back, so this checks that the
        // loop repeats.
        answerRequest(activity, false, true);
        click(messageDialog(activity, R.string.permission_message_retry), R.id.permission_cancel);

        assertEquals(activity.getString(R.string.permission_fail), outcome(activity));
        assertNull(activity.getFragmentManager().findFragmentByTag("permission"));
    }

    /** Denies with "never ask again", then opens the settings page from the message dialog. */
    private Intent openSettings(MPEHMainActivity activity) {
        answerRequest(activity, false, false);
        click(messageDialog(activity, R.string.permission_message_settings), R.id.permission_allow);
        // The settings intent must target this app's details page, and its package URI is built
        // from the application id.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cyvofen.bghelli", settings.getDataString());
        // Pausing and stopping models leaving the app while the settings page is in front.
        controller.pause().stop();
        return settings;
    }

    private void comeBack(MPEHMainActivity activity, Intent settings) {
        // The result is delivered between restart and resume, which is the order the system uses
        // when returning to an activity. The settings page always returns cancelled, so only the
        // grant state decides the outcome.
        controller.restart();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void neverAskAgainSucceedsWhenGrantedInSettings() {
        MPEHMainActivity activity = start();
        Intent settings = openSettings(activity);
        // Granting while the settings page is open models the user allowing CAMERA there.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        comeBack(activity, settings);

        assertEquals(activity.getString(R.string.permission_success), outcome(activity));
    }

    @Test
    public void neverAskAgainFailsWhenStillDeniedAfterSettings() {
        MPEHMainActivity activity = start();
        comeBack(activity, openSettings(activity));

        assertEquals(activity.getString(R.string.permission_fail), outcome(activity));
        // After a failure nothing more is started, so the flow does not ask again.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
