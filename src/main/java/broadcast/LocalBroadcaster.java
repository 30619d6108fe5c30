/*
 * Keeps one app-wide instance, built lazily under LOCK, that maps receivers and actions to
 * ReceiverEntry lists and queues BroadcastRecords in pendingBroadcasts. Its handler runs on the
 * main looper, and on message 1 it drains the queue through deliverPending. That method calls each
 * live entry's receiver with the app context and the record's intent.
 */
package broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside the app. Callers register, unregister and send through the fields (the code
 * for it is written out where they do it); the handler delivers queued broadcasts on the main
 * thread when it gets message 1.
 */
public final class LocalBroadcaster {
    private static final Object LOCK = new Object();
    private static LocalBroadcaster instance;

    public final Context appContext;
    public final HashMap<Object, ArrayList<ReceiverEntry>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverEntry>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcaster(Context context) {
        this.appContext = context;
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    deliverPending();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcaster getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // The application context is stored rather than the caller's, so the singleton
                // holds no activity.
                instance = new LocalBroadcaster(context.getApplicationContext());
            }
            return instance;
        }
    }

    void deliverPending() {
        // The loop repeats until the queue is empty, so a broadcast queued by a receiver during
        // delivery is sent within the same handler message.
        while (true) {
            BroadcastRecord[] records;
            // The receivers map also serves as the queue's lock: the snapshot and the clear happen
            // under it, while onReceive runs outside it.
            synchronized (this.receivers) {
                int size = this.pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                records = this.pendingBroadcasts.toArray(new BroadcastRecord[size]);
                this.pendingBroadcasts.clear();
            }
            for (BroadcastRecord record : records) {
                for (ReceiverEntry entry : record.receivers) {
                    if (!entry.dead) {
                        entry.receiver.onReceive(this.appContext, record.intent);
                    }
                }
            }
        }
    }
}
