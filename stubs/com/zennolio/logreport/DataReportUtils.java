/*
 * Plain stand-in for the maker's analytics service: it only logs the event ids that the SDK reports.
 */
package com.zennolio.logreport;

import android.util.Log;

public class DataReportUtils {
    private static final DataReportUtils DEFAULT = new DataReportUtils();

    public static DataReportUtils getDefault() {
        return DEFAULT;
    }

    public void onIntervalReport(String eventId) {
        Log.i("DataReport", eventId);
    }
}
