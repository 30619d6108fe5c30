package com.google.android.gms.internal.ads;

import android.content.Intent;

import broadcast.ReceiverEntry;

import java.util.ArrayList;

/**
 * Not Play services code (the name is R8's): a broadcast queued in broadcast.LocalBroadcaster,
 * the intent with the entries it goes to.
 */
public final class hk {
    public final Intent intent;
    public final ArrayList<ReceiverEntry> receivers;

    public hk(Intent intent, int kind, ArrayList<ReceiverEntry> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
