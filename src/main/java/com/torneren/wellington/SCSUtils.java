package com.torneren.wellington;

import android.content.Context;

import com.bugfender.sdk.MyBugfender;
import com.dravalix.scs.scscommunicationsdk.SCSCommunication;
import com.dravalix.scs.scscommunicationsdk.SCSCommunicationFactory;

/**
 * Gives the cooler SDK instance. The SDK builds it once; until that succeeds (it needs the signed
 * bottler settings asset and a matching SDK key) every call tries again and returns null.
 */
public class SCSUtils {
    private static final String TAG = "SCSUtils";
    private static final String SCS_SDK_KEY = "YOUR_SCS_SDK_KEY";
    private static final long SCAN_TIMEOUT = 10000; // 10 seconds

    public static SCSCommunication getInstance(Context context) {
        try {
            return SCSCommunicationFactory.create(context.getApplicationContext(), SCS_SDK_KEY, SCAN_TIMEOUT);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return null;
        }
    }
}
