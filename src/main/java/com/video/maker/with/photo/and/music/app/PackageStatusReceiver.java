/*
 * Handles the Play Store install-referrer broadcast. It stores the first receipt time and the
 * referrer string in preferences, then sends an ACTION_UPDATE_DATA intent to the matching entries
 * registered with the app's local broadcaster. A null intent, another action or missing extras are
 * only logged. Both preference writes are guarded, so only the first referrer broadcast's values
 * are kept, while later ones still trigger the local broadcast.
 */
package com.video.maker.with.photo.and.music.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import permissions.PermissionUtils;

import broadcast.BroadcastRecord;
import broadcast.ReceiverEntry;
import broadcast.LocalBroadcaster;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class PackageStatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String str;
        if (intent == null) {
            str = "Intent is null";
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            str = "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: " + intent.getAction();
        } else {
            BaseBundle extras = intent.getExtras();
            if (intent.getExtras() != null) {
                Context dateContext = context.getApplicationContext();
                long time = new Date().getTime();
                SharedPreferences datePreferences = PermissionUtils.getPreferences(dateContext.getApplicationContext());
                // The timestamp is written only once, so it records the first referrer broadcast
                // in epoch milliseconds.
                if (!datePreferences.contains("REFERRER_DATE")) {
                    datePreferences.edit().putLong("REFERRER_DATE", time).apply();
                }
                Context applicationContext = context.getApplicationContext();
                String referrer = (String) extras.get("referrer");
                SharedPreferences preferences = PermissionUtils.getPreferences(applicationContext.getApplicationContext());
                // As with the date, an existing stored referrer is never replaced.
                if (!preferences.contains("REFERRER_DATA")) {
                    preferences.edit().putString("REFERRER_DATA", referrer).apply();
                }
                LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(context);
                Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
                // Local broadcast of the update intent to the matching registered receivers
                synchronized (broadcaster.receivers) {
                    String action = updateIntent.getAction();
                    // Type, data, scheme and categories feed IntentFilter.match below. This intent
                    // carries only an action, so the others resolve to null.
                    String type = updateIntent.resolveTypeIfNeeded(broadcaster.appContext.getContentResolver());
                    Uri data = updateIntent.getData();
                    String scheme = updateIntent.getScheme();
                    Set<String> categories = updateIntent.getCategories();
                    // Resolution logging runs only when the intent has FLAG_DEBUG_LOG_RESOLUTION,
                    // which this freshly built intent does not set.
                    boolean debug = (updateIntent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                    }
                    // Only entries filed under this exact action string are candidates; if there
                    // is no list, nothing is queued.
                    ArrayList arrayList = (ArrayList) broadcaster.actions.get(updateIntent.getAction());
                    if (arrayList != null) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Action list: " + arrayList);
                        }
                        ArrayList arrayList2 = null;
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            ReceiverEntry receiverRecord = (ReceiverEntry) arrayList.get(i2);
                            if (debug) {
                                Log.v("LocalBroadcastManager", "Matching against filter " + receiverRecord.filter);
                            }
                            // The broadcasting flag marks an entry already collected in this pass,
                            // so an entry that appears twice in the list is added only once.
                            if (receiverRecord.broadcasting) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter's target already added");
                                }
                            } else {
                                // IntentFilter.match returns a non-negative match category on
                                // success or a negative code on a mismatch.
                                int match = receiverRecord.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                                if (match >= 0) {
                                    if (debug) {
                                        Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                                    }
                                    if (arrayList2 == null) {
                                        arrayList2 = new ArrayList();
                                    }
                                    arrayList2.add(receiverRecord);
                                    receiverRecord.broadcasting = true;
                                } else if (debug) {
                                    // Maps the negative mismatch codes to names: -1 type, -2 data,
                                    // -3 action, -4 category.
                                    String reason = match != -4 ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action" : "category";
                                    Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                                }
                            }
                        }
                        if (arrayList2 != null) {
                            // The flags are cleared after collection so the next broadcast starts
                            // with every entry unmarked.
                            for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                                ((ReceiverEntry) arrayList2.get(i3)).broadcasting = false;
                            }
                            broadcaster.pendingBroadcasts.add(new BroadcastRecord(updateIntent, 27, arrayList2));
                            // Message 1 is posted to the broadcaster's handler only when none is
                            // pending, so several queued records share one message.
                            if (!broadcaster.handler.hasMessages(1)) {
                                broadcaster.handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
                return;
            }
            str = "No data in intent";
        }
        // All three failure cases end in this one error log under the ReferrerReceiver tag.
        Log.e("ReferrerReceiver", str);
    }
}
