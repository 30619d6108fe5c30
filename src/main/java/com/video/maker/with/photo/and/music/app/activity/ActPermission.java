/*
 * Decides whether the app may start by checking storage or media permissions for the running
 * Android version, then opens LauncherActivity and finishes. On API 33 and above it needs
 * READ_MEDIA_AUDIO, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. From API 23 to 32 it needs
 * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE, and below API 23 it needs no runtime check. If
 * a needed permission is missing, it shows a full-screen dialog with cancel and settings buttons
 * instead of moving on. onCreate only builds the screen and wires the settings text and the
 * back-press callback.
 */
package com.video.maker.with.photo.and.music.app.activity;

import app.core.ClickDispatcher;

import app.editor.BackPressHandler;
import app.editor.DismissDialogListener;
import app.editor.PermissionClickListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.core.content.ContextCompat;

import com.video.maker.with.photo.and.music.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class ActPermission extends AppCompatActivity {


    /**
     * Passed as the int argument to both DismissDialogListener and BackPressHandler.
     */
    public static final int NONE = 0;



    /**
     * Builds a new dialog on each call, so repeated denials can stack dialogs. The settings button
     * hands both this activity and the dialog to PermissionClickListener.
     */
    public final void showPermissionDialog() {

        final Dialog dialog = new Dialog(ActPermission.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_for_permission_denied);

        Window window = dialog.getWindow();
        // Throws NullPointerException here if the dialog has no window, before any styling is
        // applied.
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the dialog, so only the two buttons can act on it.
        dialog.setCanceledOnTouchOutside(false);

        AppCompatButton btnCancel = (AppCompatButton) dialog.findViewById(R.id.button_cancel);
        AppCompatButton btnSettings = (AppCompatButton) dialog.findViewById(R.id.button_settings);

        btnCancel.setOnClickListener(new DismissDialogListener(dialog, NONE));
        btnSettings.setOnClickListener(new PermissionClickListener(this, dialog));

        dialog.show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        TextView app_setting =  findViewById(R.id.app_setting);

        app_setting.setOnClickListener(new ClickDispatcher(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this,NONE));
    }


    /**
     * Rechecks the current permission state with checkSelfPermission instead of reading
     * grantResults or requestCode. The outcome therefore depends on every permission this version
     * needs, not just the ones in this request.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent;
        if (Build.VERSION.SDK_INT >= 33)
        {
            int audioState = ContextCompat.checkSelfPermission(this,  "android.permission.READ_MEDIA_AUDIO");
            int imagesState = ContextCompat.checkSelfPermission(this,  "android.permission.READ_MEDIA_IMAGES");
            int videoState = ContextCompat.checkSelfPermission(this,  "android.permission.READ_MEDIA_VIDEO");
            if (imagesState != PackageManager.PERMISSION_GRANTED || videoState != PackageManager.PERMISSION_GRANTED || audioState != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            } else {
                intent = new Intent(ActPermission.this, LauncherActivity.class);
            }
        }

        else if (Build.VERSION.SDK_INT < 23) {
            intent = new Intent(ActPermission.this, LauncherActivity.class);
        }

        else {
            int readState = ContextCompat.checkSelfPermission(this,  "android.permission.READ_EXTERNAL_STORAGE");
            int writeState = ContextCompat.checkSelfPermission(this,  "android.permission.WRITE_EXTERNAL_STORAGE");
            if (writeState != PackageManager.PERMISSION_GRANTED || readState != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            } else {
                intent = new Intent(ActPermission.this, LauncherActivity.class);
            }
        }
        // Reached only when every needed permission is granted or the device is below API 23.
        // finish() removes this screen so Back from the launcher does not return here.
        startActivity(intent);
        finish();
    }
}
