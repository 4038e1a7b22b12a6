/*
 * Checks a set of runtime permissions, requests any that are missing, and reports the outcome
 * through OnPermissionresult inside a dialog fragment. A caller first configures it with one of
 * the CheckForPermission overloads, then shows it; onStart runs the check. After a denial each
 * permission is inspected: if one can still be explained, a message dialog offers to ask again; if
 * one can no longer be asked for, a dialog opens the app settings screen, and the return from
 * there is checked again in onActivityResult. The isstop flag keeps onStart from running the check
 * again when the fragment comes back after onStop.
 */
package com.cyvofen.bghelli.Permissions;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.bghelli.R;

public class MPEHPermissionFragment extends DialogFragment {

    /**
     * Request code matched in onRequestPermissionsResult; responses with any other code are
     * ignored there.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Permissions to check, set by CheckForPermission; this must be set before the fragment
     * starts, since onStart checks it.
     */
    private String[] Permissionstring;
    /**
     * Outcome of the latest permission response, computed again on each callback.
     */
    private boolean permissiongranted = false;
    private MPEHPermissionFragment.OnPermissionresult onPermissionresult;
    private Context context;
    /**
     * Request code for the settings screen; onActivityResult does not compare it and checks again
     * on any result.
     */
    private final int REQUEST_PERMISSION_SETTING = 2;
    /**
     * Both are reset and computed again on each denied response to choose which message dialog to
     * show.
     */
    private boolean showRationale = false, neverAskAgain = false;
    /**
     * PermissionMessage1 is shown after a denial that can still be explained, PermissionMessage2
     * after a denial that can no longer be asked for.
     */
    private String PermissionMessage1, PermissionMessage2, PermissionMessage3;
    /**
     * Set in onStop so the next onStart skips the permission check once and clears the flag.
     */
    private boolean isstop = false;



    /**
     * Confirming asks for the permissions again; cancelling reports failure and dismisses this
     * fragment as well as the message dialog.
     */
    private void ShowMessagedialog_Befour_Request(String message) {
        final MPEHPermissionMessageDilaogbox cdd = new MPEHPermissionMessageDilaogbox(context, message);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        cdd.setCancelable(false);
        // A transparent window background leaves only the dialog's own layout visible, over a
        // light 20% dim.
        cdd.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        cdd.getWindow().setDimAmount(0.2f);
        cdd.SetOnDialogclickListener(new MPEHPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                // The answer comes back through onRequestPermissionsResult, which may show this
                // dialog again after another denial.
                RequestPermission();
                cdd.cancel();
            }

            @Override
            public void onCancleclick() {
                // Null check because the listener is set only by CheckForPermission.
                if (onPermissionresult != null) {
                    onPermissionresult.onFail();
                }
                cdd.cancel();
                dismiss();
            }
        });
        cdd.show();
    }

    /**
     * Shown from onRequestPermissionsResult when at least one permission can still be explained;
     * confirm asks again, cancel reports failure and dismisses.
     */
    private void ShowMessagedialog_After_Permission(String message) {
        final MPEHPermissionMessageDilaogbox cdd = new MPEHPermissionMessageDilaogbox(context, message);
        cdd.setCancelable(false);
        cdd.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        cdd.getWindow().setDimAmount(0.2f);
        cdd.SetOnDialogclickListener(new MPEHPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                RequestPermission();
                cdd.cancel();
            }

            @Override
            public void onCancleclick() {
                if (onPermissionresult != null) {
                    onPermissionresult.onFail();
                }
                cdd.cancel();
                dismiss();
            }
        });
        cdd.show();
    }

    /**
     * Used when a denied permission can no longer be requested: confirm opens this app's page in
     * system settings instead of asking again.
     */
    private void ShowMessagedialog_If_NeverAsk_checked(String message) {

        final MPEHPermissionMessageDilaogbox cdd = new MPEHPermissionMessageDilaogbox(context, message);
        cdd.setCancelable(false);
        cdd.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        cdd.getWindow().setDimAmount(0.2f);
        cdd.SetOnDialogclickListener(new MPEHPermissionMessageDilaogbox.onDialogclickListener() {
            @Override
            public void onPermissionclick() {
                cdd.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI points the settings screen at this app's own entry.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // The return from settings arrives in onActivityResult, which checks again,
                // reports and dismisses.
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
            }

            @Override
            public void onCancleclick() {
                if (onPermissionresult != null) {
                    onPermissionresult.onFail();
                }
                cdd.cancel();
                dismiss();
            }
        });
        cdd.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.e("MPEHPermissionFragment","inside of onCreatview");
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        // The context comes from the inflated view and serves permission checks and dialogs; it
        // stays null until onCreateView runs.
        context = view.getContext();
        // Cleared for a fresh view so the first onStart after creation runs the check.
        isstop = false;


        return view;

    }

    @Override
    public void onStart() {
        Log.e("MPEHPermissionFragment","inside of onStart");
        super.onStart();
        // A start that follows onStop neither checks nor requests; the flag is cleared, so the
        // start after that will.
        if (!isstop) {
            Log.e("MPEHPermissionFragment","inside of onStart if");
            performafterpermission();
        } else {
            Log.e("MPEHPermissionFragment","inside of onStart else");
            isstop = false;
        }
    }

    @Override
    public void onPause() {
        Log.e("MPEHPermissionFragment","inside of onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("MPEHPermissionFragment","inside of onResume");
        super.onResume();

    }

    @Override
    public void onStop() {
        Log.e("MPEHPermissionFragment","inside of onStop");
        // Marks the stop so that the following onStart does not start another request.
        isstop = true;
        super.onStop();

    }

    private void performafterpermission() {
        // When everything is already granted, success is reported with no prompt, and the fragment
        // dismisses itself only if a listener exists.
        if (CheckPermission()) {
            if (onPermissionresult != null) {
                onPermissionresult.onSuccess();
                dismiss();
            }
        } else {
            // Missing permissions go to the system request, whose answer arrives in
            // onRequestPermissionsResult.
            RequestPermission();
        }
    }


    /**
     * True only when every listed permission is granted; an empty array gives true.
     */
    private boolean CheckPermission() {
        for (String str : Permissionstring
                ) {
            if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void RequestPermission() {
        // Below Android 6.0 (API 23) there is no runtime request, so this does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(Permissionstring, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Permissionfragment", "inside of onResultpermission");
        // Only PERMISSION_REQUEST_CODE is handled; other codes fall through with no effect.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Every result must be granted; a single denial, or no result at all (an
                // interrupted request), fails the whole set.
                permissiongranted = grantResults.length > 0;
                // For example, results GRANTED, DENIED start true and turn false at the second
                // entry; an empty result stays false.
                for (int i:
                        grantResults) {
                    Log.d("Permissionfragment", "onRequestPermissionsResult: check "+i);
                    if (!(i == PackageManager.PERMISSION_GRANTED)) {
                        permissiongranted = false;
                        Log.d("Permissionfragment", "onRequestPermissionsResult: false ");
                    }
                }

                if (permissiongranted) {
                    if (onPermissionresult != null) {
                        onPermissionresult.onSuccess();
                        dismiss();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        neverAskAgain = false;
                        showRationale = false;
                        // showRationale marks a permission that can still be explained and asked
                        // for again. neverAskAgain marks one denied with no rationale shown.
                        for (String str : Permissionstring) {
                            // A permission already granted raises neither flag, since no rationale
                            // is due and the self check passes.
                            if (shouldShowRequestPermissionRationale(str)) {
                                showRationale = true;
                            } else if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                                neverAskAgain = true;
                            }
                        }

                        // Rationale takes priority: with one permission that can be explained and
                        // one that cannot be asked for, the ask-again dialog is shown; with
                        // neither flag set, no dialog appears and the listener is not called.
                        if (showRationale) {
                            ShowMessagedialog_After_Permission(PermissionMessage1);
                        } else if (!showRationale && neverAskAgain) {
                            // "Never ask again" was checked: only the app settings screen can grant it now
                            Log.d("Permissionfragment", "onRequestPermissionsResult: else if");
                            ShowMessagedialog_If_NeverAsk_checked(PermissionMessage2);
                        }


                    }

                }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not inspected; any activity result causes a new check.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MPEHPermissionFragment","inside of activity result");
        // After the return from settings, the permissions are checked again and reported, and the
        // dialog is dismissed.
        if (CheckPermission()) {
            if (onPermissionresult != null) {
                onPermissionresult.onSuccess();

            }
        } else {
            if (onPermissionresult != null) {
                onPermissionresult.onFail();
            }
        }
        // Dismissed in both outcomes, after the listener has been told.
        dismiss();
    }


    /**
     * Public no-argument constructor, as Android fragments require; configuration comes from
     * CheckForPermission.
     */
    public MPEHPermissionFragment() {
    }


    /**
     * Single-message overload: the same text goes to every dialog; it returns this so show can
     * follow in one chain.
     */
    @NonNull
    public MPEHPermissionFragment CheckForPermission(@NonNull String[] Permissions, @NonNull String message, @NonNull OnPermissionresult onPermissionresult) {
        this.onPermissionresult = onPermissionresult;
        Permissionstring = Permissions;
        PermissionMessage1 = message;
        PermissionMessage2 = message;
        PermissionMessage3 = message;
        Log.d("Permissionfragment", "Permission size:" + Permissionstring.length);
        return this;
    }


    /**
     * Two-message overload: message1 for the ask-again dialog, message2 for the settings dialog,
     * and message1 also fills the third slot.
     */
    @NonNull
    public MPEHPermissionFragment CheckForPermission(@NonNull String[] Permissions, @NonNull String message1, @NonNull String message2, @NonNull OnPermissionresult onPermissionresult) {
        this.onPermissionresult = onPermissionresult;
        Permissionstring = Permissions;
        PermissionMessage1 = message1;
        PermissionMessage2 = message2;
        PermissionMessage3 = message1;
        Log.d("Permissionfragment", "Permission size:" + Permissionstring.length);
        return this;
    }

    /**
     * Three-message overload storing each message in its own slot.
     */
    @NonNull
    public MPEHPermissionFragment CheckForPermission(@NonNull String[] Permissions, @NonNull String message1, @NonNull String message2, @NonNull String message3, @NonNull OnPermissionresult onPermissionresult) {
        this.onPermissionresult = onPermissionresult;
        Permissionstring = Permissions;
        PermissionMessage1 = message1;
        PermissionMessage2 = message2;
        PermissionMessage3 = message3;
        Log.d("Permissionfragment", "Permission size:" + Permissionstring.length);
        return this;
    }

    /**
     * Passes straight to DialogFragment.show; call it after CheckForPermission so the permission
     * array and listener are set before onStart.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    /**
     * Outcome callbacks given to CheckForPermission; each call the fragment makes to them is
     * followed by dismissing the fragment.
     */
    public interface OnPermissionresult {
        void onSuccess();

        void onFail();
    }


}
