/*
 * Shared helpers for the activities: a connectivity check, keyboard hiding, alert dialogs, intent
 * resolution, localized smart-device check messages, and logout. The dialog and logout helpers
 * take an Activity and post their work to its UI thread. The finishing variants end the current
 * activity, either plainly or after opening the cooler scan screen. Logout clears stored session
 * flags and the token through SPreferences before stopping BackgroundService and returning to
 * LoginActivity.
 */
package com.melretia.swiresuite.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.LoginActivity;
import com.melretia.swiresuite.SwireCoolerSNScan;
import com.melretia.swiresuite.services.BackgroundService;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.localization.Language;

import java.util.List;

public class SwireSuiteUtils {

    public static final String KEY_SMART_DEVICE_SN = "key_smart_device_sn";
    public static final String KEY_COOLER_SN = "key_cooler_sn";
    public static final int SCANNER_SMART_DEVICE_RESULT = 16;
    public static final int SCANNER_COOLER_SN_RESULT = 100;
    public static final int AUTO_LOGIN_HOURS = 3;
    public static final int SESSION_EXPIRE_HOURS = 6;
    private static final String TAG = "SwireSuiteUtils";

    public static HarborCredentials harborCredentials;

    /**
     * Returns true only when an active network exists and is connected. A missing network, a
     * disconnected one, or any exception such as a null ConnectivityManager gives false, and the
     * exception is printed rather than sent to MyBugfender.
     */
    public static boolean isNetworkAvailable(Context c) {
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInf = cm.getActiveNetworkInfo();

            if (netInf != null && netInf.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the soft keyboard for the window that holds the given view, identified by the view's
     * window token. A detached view has no token, so nothing is hidden.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a single-choice list with the first item pre-selected. Item taps go to
     * singleSelectionCLickListener and each button goes to its own listener. Unlike the other
     * dialog helpers this one runs on the caller's thread, so it has to be called from the UI
     * thread.
     */
    public static void displaySingleSelectionAlertDialog(Context context, String title, String[] items, DialogInterface.OnClickListener singleSelectionCLickListener, String positiveButtonText, DialogInterface.OnClickListener positiveCLickListener, String negativeButtonText, DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setSingleChoiceItems(items, 0, singleSelectionCLickListener);
        alertDialogBuilder.setPositiveButton(positiveButtonText, positiveCLickListener);
        alertDialogBuilder.setNegativeButton(negativeButtonText, negativeClickListener);
        alertDialogBuilder.show();
    }

    /**
     * show Alert Dialog box
     *
     * @param message      message to show on the dialog box
     * @param buttontext   button text to show on the dialog box
     * @param finishResult to finish the activity.
     */
    public static synchronized void showAlertDialog(final Activity activity, final String message, final String buttontext, final boolean finishResult) {

        // Posting to the UI thread lets background threads call this. The isFinishing check is
        // repeated inside the Runnable because the activity can begin finishing before the
        // Runnable runs.
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                            // Appending "" shows the text "null" for a null message instead of
                            // passing null.
                            alertDialogBuilder.setMessage(message + "");
                            // With finishResult the back key can't dismiss the dialog; otherwise
                            // it can.
                            if (finishResult)
                                alertDialogBuilder.setCancelable(false);
                            else
                                alertDialogBuilder.setCancelable(true);

                            // The button label comes from Language for key "OK", with "Ok" as the
                            // default argument, and is used only when buttontext is null.
                            String defaultButtontext = Language.getInstance().get("OK", "Ok");

                            alertDialogBuilder.setPositiveButton(buttontext != null ? buttontext : defaultButtontext, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        if (dialog != null)
                                            dialog.dismiss();
                                        // Checked again at tap time, since the activity may
                                        // already be ending when the button is pressed.
                                        if (finishResult) {
                                            if (activity != null && !activity.isFinishing()) {
                                                activity.finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyBugfender.Log.e(TAG, e);
                                    }
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // Cancelable is set again on the created dialog to match the builder.
                            // Outside touches never dismiss it, so a finishResult dialog can only
                            // be left through its button, which finishes the activity.
                            if (finishResult) {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            } else {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(true);
                            }

                            alertDialog.show();
                        }

                    }
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Variant with an optional title and a caller-supplied button listener. isCancelable decides
     * whether back dismisses the dialog, outside touches never do, and nothing here finishes the
     * activity. A null or empty title leaves the dialog untitled.
     */
    public static final synchronized void showAlertDialog(final Activity activity, final String title, final String message, final String buttontext, final boolean isCancelable,final DialogInterface.OnClickListener listener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                            if (!TextUtils.isEmpty(title)) {
                                alertDialogBuilder.setTitle(title);
                            }
                            alertDialogBuilder.setMessage(message + "");
                            if (isCancelable)
                                alertDialogBuilder.setCancelable(true);
                            else
                                alertDialogBuilder.setCancelable(false);

                            String defaultButtontext = Language.getInstance().get("OK", "Ok");
                            // listener may be null, and then the button only dismisses the dialog.
                            alertDialogBuilder.setPositiveButton(buttontext != null ? buttontext : defaultButtontext, listener);

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            if (isCancelable) {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(true);
                            } else {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            }

                            alertDialog.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Returns true when at least one activity resolves the intent with MATCH_DEFAULT_ONLY, which
     * limits the check to activities declaring the default category, the ones startActivity
     * matches for implicit intents.
     */
    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Maps errorType to a localized template and fills in the serial numbers; %S upper-cases each
     * argument. For example, with the default template, type 0 and serials "ab12" and "c9" give
     * "Smart Device AB12 is associated to Cooler C9". Types 12 and 13 use only smartDeviceSN. Any
     * other type, or a template that fails to format, returns "".
     */
    public static String getDisplayAlertMessageForSmartDeviceCheck(int errorType, String smartDeviceSN, String coolerSerialNumber, Language language) {
        String message = "";
        try {
            switch (errorType) {
                case SwireSuiteError.ERROR_TYPE_SUCCESS:
                    message = String.format(language.get("SmartDeviceCheckErrorOne", "Smart Device %S is associated to Cooler %S"), smartDeviceSN, coolerSerialNumber);
                    break;
                case SwireSuiteError.ERROR_TYPE_TWELVE:
                    message = String.format(language.get("SmartDeviceCheckErrorTwo", "Smart Device %S is not associated"), smartDeviceSN);
                    break;
                case SwireSuiteError.ERROR_TYPE_THIRTEEN:
                    message = String.format(language.get("SmartDeviceCheckErrorThree", "Smart Device %S is not in the Portal"), smartDeviceSN);
                    break;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return message;
    }

    /**
     * Make Login status false and logout from the app.
     * Stop the background service.
     */
    public static void Logout(final Activity activity) {
        // Nothing happens for a null or finishing activity; otherwise doLogout runs on the UI
        // thread because it starts and finishes activities.
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doLogout(activity);
                }
            });
    }

    /**
     * The logout and stop flags and the emptied token are written before the service is stopped,
     * and a failure to stop the service is only logged, so it does not block the return to
     * LoginActivity. The service is stopped through the application context.
     */
    private static void doLogout(final Activity activity) {

        if (activity != null) {
            SPreferences.setIsLogout(activity, true);
            SPreferences.setIsStop(activity, true);
            SPreferences.setBdToken(activity, "");

            try {
                activity.getApplicationContext().stopService(new Intent(activity.getApplicationContext(), BackgroundService.class));
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }

            // Skips navigation if the activity began finishing after Logout posted this call,
            // though the preferences are already cleared either way.
            if (!activity.isFinishing()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every existing activity from the task, so back
                // can't return to a screen from the ended session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }


    /**
     * Follows the same dialog rules as the four-argument showAlertDialog, but with finishResult
     * the button opens SwireCoolerSNScan and then finishes this activity. No task flags are added,
     * so earlier activities stay on the back stack beneath the scan screen.
     */
    public static synchronized void moveToHomeDialog(final Activity activity, final String message, final String buttontext, final boolean finishResult) {

        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                            alertDialogBuilder.setMessage(message + "");
                            if (finishResult)
                                alertDialogBuilder.setCancelable(false);
                            else
                                alertDialogBuilder.setCancelable(true);

                            String defaultButtontext = Language.getInstance().get("OK", "Ok");

                            alertDialogBuilder.setPositiveButton(buttontext != null ? buttontext : defaultButtontext, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        if (dialog != null)
                                            dialog.dismiss();
                                        if (finishResult) {
                                            // Checked again at tap time, since the activity may
                                            // have begun finishing while the dialog was open.
                                            if (activity != null && !activity.isFinishing()) {
                                                Intent intent = new Intent(activity, SwireCoolerSNScan.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyBugfender.Log.e(TAG, e);
                                    }
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            if (finishResult) {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                            } else {
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(true);
                            }

                            alertDialog.show();
                        }

                    }
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

}
