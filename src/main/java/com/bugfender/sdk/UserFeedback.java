/*
 * Opens Bugfender's feedback screen on the given activity with fixed texts and a body that
 * includes the device identifier. The screen is started for a result with request code 2222.
 */
package com.bugfender.sdk;

import android.app.Activity;
import android.content.Intent;

public class UserFeedback {
    public final static void sendFeedback(Activity  activity){
        String strBody = "Dear user thank you for providing your feedback, It's help us to understand your issue. Device Identifier : " + Bugfender.getDeviceIdentifier();
        Intent intent = Bugfender.getUserFeedbackActivityIntent(activity, "Feedback", strBody,"The subject of your feedback","Your feedback","Send");
        activity.startActivityForResult(intent,2222);
    }
}
