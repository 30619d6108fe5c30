/*
 * Declares a client contract covering connecting with callbacks and a scope set, disconnecting,
 * registering listeners, and queries for connection state, session id, endpoint, scopes and
 * supported features.
 */
package app.task;

import callback.SongLoadCallback;
import client.ConnectionCallbacks;
import client.ConnectionListener;
import common.Feature;

import java.util.Set;

public interface ApiClient {

   void registerCallbacks(SongLoadCallback listener);
   boolean isConnected();
   void connect(ConnectionCallbacks connectionCallbacks, Set scopes);
   void disconnect();
   void addListener(ConnectionListener listener);
   void onResume();
   int getSessionId();
   boolean isSigned();
   String getEndpointUrl();
   Set getScopes();
   boolean isReady();
   void setAccountName(String name);
   Feature[] getFeatures();
}
