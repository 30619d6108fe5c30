/*
 * Parcelable carrier for seven optional text fields, an Intent, a callback and a boolean flag. The
 * callback crosses the parcel as a binder: the binder constructor unwraps it into an
 * ActionCallback, and writeToParcel wraps it again in a new BinderWrapper.
 */
package app.core;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreator;
import parcelable.ParcelableBase;
import wrapper.BinderWrapper;

public final class IntentParcel extends ParcelableBase {
    public static final Parcelable.Creator<IntentParcel> CREATOR = new ParcelCreator(2);
    public final String tag;
    public final String label;
    public final String subject;
    public final String body;
    public final String extra;
    public final String sourceId;
    public final String targetId;
    public final Intent intent;
    public final ActionCallback callback;
    public final boolean flag;

    /**
     * Both shorter constructors wrap their ActionCallback in a BinderWrapper and come through here
     * with flag false.
     */
    public IntentParcel(String tag, String label, String subject, String body, String extra, String sourceId, String targetId, Intent intent, IBinder binder, boolean flag) {
        this.tag = tag;
        this.label = label;
        this.subject = subject;
        this.body = body;
        this.extra = extra;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.intent = intent;
        this.callback = (ActionCallback) BinderWrapper.unwrap(BinderWrapper.asInterface(binder));
        this.flag = flag;
    }

    /**
     * Intent is left null; only text fields and callback are set.
     */
    public IntentParcel(String tag, String label, String subject, String body, String extra, String sourceId, String targetId, ActionCallback actionCallback) {
        this(tag, label, subject, body, extra, sourceId, targetId, null, new BinderWrapper(actionCallback), false);
    }

    /**
     * Only intent and callback are set; all seven text fields stay null.
     */
    public IntentParcel(Intent intent, ActionCallback actionCallback) {
        this(null, null, null, null, null, null, null, intent, new BinderWrapper(actionCallback), false);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to the closing call, so every field write sits between
        // the two; each field goes with its number, 2 through 11.
        int header = com.bumptech.glide.c_2.E(parcel, 20293);
        com.bumptech.glide.c_2.z(parcel, 2, this.tag);
        com.bumptech.glide.c_2.z(parcel, 3, this.label);
        com.bumptech.glide.c_2.z(parcel, 4, this.subject);
        com.bumptech.glide.c_2.z(parcel, 5, this.body);
        com.bumptech.glide.c_2.z(parcel, 6, this.extra);
        com.bumptech.glide.c_2.z(parcel, 7, this.sourceId);
        com.bumptech.glide.c_2.z(parcel, 8, this.targetId);
        com.bumptech.glide.c_2.y(parcel, 9, this.intent, flags);
        com.bumptech.glide.c_2.x(parcel, 10, new BinderWrapper(this.callback));
        com.bumptech.glide.c_2.H(parcel, 11, 4);
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(this.flag ? 1 : 0);
        com.bumptech.glide.c_2.G(parcel, header);
    }
}
