/*
 * A title-less dialog that shows the given message and hands clicks on its two buttons to one
 * listener. The constructor builds the whole view, and the caller supplies the listener afterwards
 * through SetOnDialogclickListener. Each click handler reads the listener field when it is
 * clicked, so the listener must be set before the dialog can be clicked.
 */
package com.cyvofen.bghelli.Permissions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvofen.bghelli.R;

/**
 * Shows a permission message with two buttons: the first asks for the permission again (or opens
 * the settings page), the second cancels.
 */
public class MPEHPermissionMessageDilaogbox extends Dialog {

    /**
     * Set after construction and read on every click, so a later SetOnDialogclickListener call
     * replaces the handler for both buttons.
     */
    private onDialogclickListener onDialogclickListener;

    public MPEHPermissionMessageDilaogbox(Context context, String message) {
        super(context);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_message);
        ((TextView) findViewById(R.id.permission_message)).setText(message);
        findViewById(R.id.permission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogclickListener.onPermissionclick();
            }
        });
        findViewById(R.id.permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogclickListener.onCancleclick();
            }
        });
    }

    public void SetOnDialogclickListener(onDialogclickListener onDialogclickListener) {
        this.onDialogclickListener = onDialogclickListener;
    }

    public interface onDialogclickListener {
        void onPermissionclick();

        void onCancleclick();
    }
}
