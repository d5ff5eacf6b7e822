/*
 * Service with no work of its own; onBind returns null, so any client that binds gets no binder
 * back.
 */
package cn.rennolor.zaji.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataSyncService extends Service {
    public DataSyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
