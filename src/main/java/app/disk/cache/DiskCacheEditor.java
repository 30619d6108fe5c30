/*
 * Plays one of several roles chosen by its constructor, and its four fields hold different things
 * in each role. With a supplier and a listener, it is a connectivity monitor: b records the
 * network state and registers a callback, and a unregisters it. With no arguments, it keeps a
 * HashMap of ResourceReference objects tied to one ReferenceQueue. With a DiskCache and a
 * DiskCacheEntry, it is that entry's editor.
 */
package app.disk.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.bumptech.glide.manager.n_2;

import app.core.DispatchTask;

import engine.ReleaseHandler;
import engine.Resource;
import engine.ResourceHandle;
import engine.ResourceListener;
import engine.ResourceReference;
import engine.ServiceSupplier;
import engine.WorkerThreadFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import key.CacheKey;

import network.NetworkStateCallback;

import sqlite.OpenCallback;

import util.ValueSupplier;

/**
 * Edits the values for an entry.
 */
public final class DiskCacheEditor implements n_2 {
    public final Object entries;
    public final Object referenceQueue;
    public Object networkCallback;
    public boolean connected;


    /**
     * The supplier is later cast to ValueSupplier and must yield a ConnectivityManager, or a and b
     * throw ClassCastException.
     */
    public DiskCacheEditor(ServiceSupplier dispatcher, com.bumptech.glide.manager.m_2 listener) {
        networkCallback = new NetworkStateCallback(this, 1);
        this.referenceQueue = dispatcher;
        this.entries = listener;
    }

    public DiskCacheEditor(Context context, String url, OpenCallback callback, boolean flags) {
        this.entries = context;
        this.referenceQueue = url;
        this.networkCallback = callback;
        this.connected = flags;
    }

    public DiskCacheEditor() {
        Executor executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory());
        entries = new HashMap();
        referenceQueue = new ReferenceQueue();
        this.connected = false;
        // The map and the queue are assigned before the task is submitted, so the background
        // thread sees both of them set.
        executor.execute(new DispatchTask(this,19));
    }

    @Override
    public void a() {
      ((ConnectivityManager) ((ValueSupplier) referenceQueue).get()).unregisterNetworkCallback((NetworkStateCallback)this.networkCallback);
    }

    @Override
    public boolean b() {
      ValueSupplier supplier = (ValueSupplier)this.referenceQueue;
      // connected is set before registration, so it holds the state at start even if registration
      // then fails.
      this.connected = ((ConnectivityManager)supplier.get()).getActiveNetwork() != null;

       try {
          ((ConnectivityManager)supplier.get()).registerDefaultNetworkCallback((NetworkStateCallback)this.networkCallback);
          return true;
       } catch (RuntimeException e) {
          // Level 5 is Log.WARN. A failed registration is reported by returning false instead of
          // throwing.
          if (Log.isLoggable("ConnectivityMonitor", 5)) {
             Log.w("ConnectivityMonitor", "Failed to register callback", e);
          }

          return false;
       }
    }

    public DiskCacheEditor(DiskCache cache, DiskCacheEntry entry) {
        this.networkCallback = cache;
        this.entries = entry;
        // An entry that is not yet readable gets one flag per value index, and getFile sets index
        // 0. A readable entry gets null.
        this.referenceQueue = entry.readable ? null : new boolean[cache.valueCount];
    }

    public void commit() throws IOException {
        DiskCache.completeEdit((DiskCache)this.networkCallback, this, false);
    }

    public synchronized void putEntry(CacheKey key, ResourceHandle resource) {
        ResourceReference entry = new ResourceReference(key, resource, (ReferenceQueue) this.referenceQueue, this.connected);
        HashMap map = (HashMap)this.entries;
        // When the key was already mapped, the replaced reference drops its resource and is
        // cleared, so it no longer holds that resource.
        ResourceReference previous = (ResourceReference)map.put(key, entry);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public void completeEdit(ResourceReference entry) {
        Resource resource;
        synchronized(this) {
            Object map = this.entries;
            ((HashMap)map).remove(entry.key);
            // A reference that is not cacheable or whose resource is gone stops here, after its
            // key is removed under the lock.
            if (!entry.cacheable || (resource = entry.resource) == null) {
                return;
            }
        }
        // The handle is built and the listener is called outside the lock, so the listener runs
        // without holding this object's monitor.
        ResourceHandle handle = new ResourceHandle(resource, true, false, entry.key, (ResourceListener)this.networkCallback);
        ResourceListener listener = (ResourceListener)this.networkCallback;
        ((ReleaseHandler) listener).onResourceReleased(entry.key, handle);
    }

    public File getFile() {
        File file;
        synchronized((DiskCache)this.networkCallback) {
           DiskCacheEntry entry = (DiskCacheEntry)this.entries;
           // Only the entry's current editor may get a file. Any other editor throws
           // IllegalStateException.
           if (entry.currentEditor != this) {
              throw new IllegalStateException();
           }

           if (!entry.readable) {
              ((boolean[])this.referenceQueue)[0] = true;
           }

           // For key k this is k.0.tmp in the cache directory. mkdirs recreates the directory if
           // it is gone.
           file = entry.dirtyFiles[0];
           ((DiskCache)this.networkCallback).directory.mkdirs();
        }

        return file;
    }
}
