package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The splash's receiver of ACTION_UPDATE_DATA (the install referrer was stored). */
public final class ReceiverToken extends BroadcastReceiver {
    public final int kind;

    public ReceiverToken(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ReceiverToken", "Received " + intent.getAction());
    }
}
