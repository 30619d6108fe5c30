package broadcast;

import android.content.Intent;

import java.util.ArrayList;

/** A broadcast queued in LocalBroadcaster: the intent with the entries it goes to. */
public final class BroadcastRecord {
    public final Intent intent;
    public final ArrayList<ReceiverEntry> receivers;

    public BroadcastRecord(Intent intent, int kind, ArrayList<ReceiverEntry> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
