/*
 * Checked exception wrapping a Status; the message joins status.f and status.g with ": ", using
 * empty text when g is null.
 */
package app.task;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    public final Status status;

    public StatusException(Status status) {
        super(status.f + ": " + (status.g != null ? status.g : ""));
        this.status = status;
    }
}
