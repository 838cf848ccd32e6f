/*
 * Started service that hands the URL in the downloadTaskId extra to the system DownloadManager,
 * which notifies progress and completion, and then stops itself at once.
 */
package com.zennolio.gamesdk.versionupdate.service;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/** The system download manager fetches the package, progress in the status bar. */
public class XxDownLoadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(intent.getStringExtra("downloadTaskId")));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        // Stopping by startId leaves the service running if a newer start has arrived;
        // START_NOT_STICKY keeps the system from restarting it without an intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
