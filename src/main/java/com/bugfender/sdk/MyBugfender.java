/*
 * Wraps the Bugfender SDK so the app can set it up once and then log through one static API. Each
 * init overload sets the shared LOGENABLE flag, starts Bugfender with either the built-in key or a
 * caller-supplied one, and caps its local storage. The nested Log class reads that flag on every
 * call and sends the message to Bugfender when it is true, or to Android's logcat otherwise.
 * Throwables are turned into stack-trace text by ExceptionToString before logging. Every method
 * here catches its own failures and prints them instead of throwing to the caller.
 */
package com.bugfender.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyBugfender {

    /**
     * Shared switch read by every Log method: true sends output to Bugfender, false sends it to
     * logcat. As a static boolean it starts false, so anything logged before an init call goes to
     * logcat.
     */
    private static boolean LOGENABLE;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes (100 MiB), applied as Bugfender's local storage cap
     * after each init.
     */
    private static final int MAXIMUM_SIZE = 100 * 1024 * 1024;

    private static final String IFSA_SDK_BUGFENDER_KEY = "YOUR_IFSA_BUGFENDER_APP_KEY";
    /**
     * Key used by every init overload that is given no key, or a null or empty one.
     */
    private static final String SDK_BUGFENDER_KEY = "YOUR_BUGFENDER_APP_KEY";

    /**
     * Keeps logging on logcat (flag false) and passes false as Bugfender.init's third argument.
     */
    public static void init(Context context) {
        try {
            LOGENABLE = false;
            Bugfender.init(context, SDK_BUGFENDER_KEY, false);
            Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the local flag follows the argument; Bugfender.init still receives false as its third
     * argument here.
     */
    public static void init(Context context, boolean testBuildOrReleaseBuild) {
        try {
            LOGENABLE = testBuildOrReleaseBuild;
            Bugfender.init(context, SDK_BUGFENDER_KEY, false);
            Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context, String bugFenderKey) {
        try {
            LOGENABLE = false;
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // default key.
            if (TextUtils.isEmpty(bugFenderKey)) {
                Bugfender.init(context, SDK_BUGFENDER_KEY, false);
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            } else {
                Bugfender.init(context, bugFenderKey, false);
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overloads, debugMode drives both the local flag and Bugfender.init's third
     * argument.
     */
    public static void init(Context context, String bugFenderKey, boolean debugMode) {
        try {
            LOGENABLE = debugMode;
            if (TextUtils.isEmpty(bugFenderKey)) {
                Bugfender.init(context, SDK_BUGFENDER_KEY, debugMode);
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            } else {
                Bugfender.init(context, bugFenderKey, debugMode);
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates straight to Bugfender; any exception is printed rather than propagated.
     */
    public static void forceSendOnce() {
        try {
            Bugfender.forceSendOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sink is chosen from LOGENABLE at call time, so messages sent while it is false never
     * reach Bugfender.
     */
    public static class Log {
        public static void v(String tag, String message) {
            try {
                if (LOGENABLE) {
                    // Verbose maps to Bugfender.t here. The "" + prefix turns a null tag or
                    // message into the text "null" rather than passing null on.
                    Bugfender.t("" + tag, "" + message);
                } else {
                    android.util.Log.v("" + tag, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void i(String tag, String message) {
            try {
                if (LOGENABLE) {
                    Bugfender.i("" + tag, "" + message);
                } else {
                    android.util.Log.i("" + tag, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void d(String tag, String message) {
            try {
                if (LOGENABLE) {
                    Bugfender.d("" + tag, "" + message);
                } else {
                    android.util.Log.d("" + tag, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void w(String tag, String message) {
            try {
                if (LOGENABLE) {
                    Bugfender.w("" + tag, "" + message);
                } else {
                    android.util.Log.w("" + tag, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void e(String tag, String message) {
            try {
                if (LOGENABLE) {
                    Bugfender.e("" + tag, "" + message);
                } else {
                    android.util.Log.e("" + tag, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The whole stack trace becomes the message; a null exception logs an empty message.
         */
        public static void e(String tag, Exception e) {
            try {
                String message = ExceptionToString(e);
                if (LOGENABLE) {
                    Bugfender.e("" + tag, "" + message);
                } else {
                    android.util.Log.e("" + tag, "" + message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void e(String tag, OutOfMemoryError e) {
            try {
                String message = ExceptionToString(e);
                if (LOGENABLE) {
                    Bugfender.e("" + tag, "" + message);
                } else {
                    android.util.Log.e("" + tag, "" + message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The result is the message, one space, then the trace text, e.g. "save failed
         * java.io.IOException: ...".
         */
        public static void e(String tag, String message, Exception ex) {
            try {
                String exceptionMessage = ExceptionToString(ex);
                if (LOGENABLE) {
                    Bugfender.e("" + tag, "" + message + " " + exceptionMessage);
                } else {
                    android.util.Log.e("" + tag, "" + message + " " + exceptionMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void e(String tag, String message, OutOfMemoryError ex) {
            try {
                String exceptionMessage = ExceptionToString(ex);
                if (LOGENABLE) {
                    Bugfender.e("" + tag, "" + message + " " + exceptionMessage);
                } else {
                    android.util.Log.e("" + tag, "" + message + " " + exceptionMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints the throwable's stack trace into a StringWriter and returns that text. A null
     * argument, or any failure while building the text, returns "".
     */
    public static String ExceptionToString(Exception e) {
        try {
            if (e != null) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                return errors.toString();
            } else {
                return "";
            }
        } catch (OutOfMemoryError | Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Same conversion for OutOfMemoryError. It is private, so only the Log.e overloads above use
     * it.
     */
    private static String ExceptionToString(OutOfMemoryError e) {
        try {
            if (e != null) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                return errors.toString();
            } else {
                return "";
            }
        } catch (OutOfMemoryError | Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

}
