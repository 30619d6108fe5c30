/*
 * Routes a view click to one of three actions fixed by kind at construction: opening the launcher
 * once media or storage read permissions are held, confirming an image selection, or clearing edit
 * state and opening image selection. The target is cast to the type its kind expects, so a
 * mismatched pair fails with a ClassCastException on click. Kinds other than 1, 2 and 4 do
 * nothing.
 */
package app.core;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import ads.InterstitialHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import permissions.PermissionUtils;

import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.ImageSelectionActivity;
import com.video.maker.with.photo.and.music.app.activity.LauncherActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoAlbumActivity;

import java.util.ArrayList;

// Click listener that performs one of several actions on its target, selected by kind.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind: ActPermission for 1, ImageSelectionActivity for 2,
     * VideoAlbumActivity for 4.
     */
    public ClickDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ActPermission actPermission = (ActPermission) this.target;
                // API 33 and up checks the three granular media permissions, 23 to 32 checks
                // external storage read and write, and below 23 no runtime check runs, so the
                // launcher opens at once.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                    ArrayList missing = new ArrayList();
                    int audioState = ContextCompat.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_AUDIO");
                    int imagesState = ContextCompat.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_IMAGES");
                    int videoState = ContextCompat.checkSelfPermission(actPermission, "android.permission.READ_MEDIA_VIDEO");
                    // A result other than 0 (PERMISSION_GRANTED) means not granted, so only
                    // missing ones are requested; if only images is granted, the request holds
                    // audio and video.
                    if (audioState != 0) {
                        missing.add("android.permission.READ_MEDIA_AUDIO");
                    }
                    if (imagesState != 0) {
                        missing.add("android.permission.READ_MEDIA_IMAGES");
                    }
                    if (videoState != 0) {
                        missing.add("android.permission.READ_MEDIA_VIDEO");
                    }
                    if (!missing.isEmpty()) {
                        // Returning keeps the permission screen open; this click does not reach
                        // the launcher.
                        ActivityCompat.requestPermissions(actPermission, (String[]) missing.toArray(new String[missing.size()]), 123);
                        return;
                    }
                } else if (sdkInt >= Build.VERSION_CODES.M) {
                    int readState = ContextCompat.checkSelfPermission(actPermission, "android.permission.READ_EXTERNAL_STORAGE");
                    int writeState = ContextCompat.checkSelfPermission(actPermission, "android.permission.WRITE_EXTERNAL_STORAGE");
                    ArrayList missingLegacy = new ArrayList();
                    if (readState != 0) {
                        missingLegacy.add("android.permission.READ_EXTERNAL_STORAGE");
                    }
                    if (writeState != 0) {
                        missingLegacy.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    if (!missingLegacy.isEmpty()) {
                        ActivityCompat.requestPermissions(actPermission, (String[]) missingLegacy.toArray(new String[missingLegacy.size()]), 123);
                        return;
                    }
                }
                // Reached only with nothing missing; finishing keeps the permission screen off the
                // back stack.
                actPermission.startActivity(new Intent(actPermission, LauncherActivity.class));
                actPermission.finish();
                return;
            case 2:
                ((ImageSelectionActivity) this.target).onDoneClicked();
                return;
            case 4:
                VideoAlbumActivity videoAlbumActivity = (VideoAlbumActivity) this.target;
                // Clears the static stop flag and the application's edit mode and edit target
                // before image selection opens.
                MyApplication.stopRequested = false;
                MyApplication myApplication = MyApplication.instance;
                myApplication.isEditMode = false;
                myApplication.editTarget = null;
                // The intent is not started here; it goes with the clicked view to
                // InterstitialHelper.start.
                InterstitialHelper.start(view, new Intent(videoAlbumActivity, ImageSelectionActivity.class));
                return;
        }
    }
}
