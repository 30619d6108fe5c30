package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration in the LocalBroadcaster: a receiver with one of its filters. */
public final class ReceiverEntry {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /** Set while a broadcast collects its targets. */
    public boolean broadcasting;
    /** Set once unregistered: a queued broadcast skips it. */
    public boolean dead;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
