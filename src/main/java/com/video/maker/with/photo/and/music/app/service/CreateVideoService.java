package com.video.maker.with.photo.and.music.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The declared video service that ProgressActivity asks about; nothing in this version starts it.
 */
public class CreateVideoService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
