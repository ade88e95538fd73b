package com.pririria.zhdj.config;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's background service, started by MainActivity; it is not bound. */
public class HD320APPService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
