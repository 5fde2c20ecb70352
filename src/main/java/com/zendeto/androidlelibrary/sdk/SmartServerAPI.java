/*
 * Gives a host app one object for a device-management server. It keeps the API token, server
 * prefix index and timeout in SPreferences, and gates each network call on a non-empty token, a
 * non-empty user name and a live connection. It also starts the web-service tasks and drains three
 * local SQLite queues: ping data, event/image data and executed command status. Each queue is sent
 * one record per HTTP POST, and the record is deleted only after the server accepts it. The
 * success callback then calls the same drain method again until the queue is empty. A public
 * upload method must compute hubMacAddressHex before its repeat method runs, and onDestroy nulls
 * the context, after which most methods return defaults.
 */
package com.zendeto.androidlelibrary.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.UrlPrefixUtils;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.connectivity.HttpModelDeviceDataBinaryUploadTask;
import com.zendeto.androidlelibrary.connectivity.HttpTaskAsync;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryProgressCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSCoolerCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSDeviceCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSRemoveAssociationCallback;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sdk.webservice.WSCheckCoolerAssociation;
import com.zendeto.androidlelibrary.sdk.webservice.WSCheckDeviceAssociation;
import com.zendeto.androidlelibrary.sdk.webservice.WSDeviceWhiteListData;
import com.zendeto.androidlelibrary.sdk.webservice.WSDoAssociation;
import com.zendeto.androidlelibrary.sdk.webservice.WSRemoteCommands;
import com.zendeto.androidlelibrary.sdk.webservice.WSRemoveAssociation;
import com.zendeto.androidlelibrary.sdk.webservice.WSWhiteListDevices;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceData;
import com.zendeto.androidlelibrary.sqlite.SqLiteLocalImageModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDevicePingModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * All instance methods synchronize on this object, including the private repeat methods. When an
 * HTTP success callback starts the next upload, that call takes the same instance lock again, so
 * it waits for any public call in progress on another thread.
 */
public final class SmartServerAPI {
    /**
     * Log tag for every MyBugfender entry this class writes, taken from the fully qualified class
     * name.
     */
    private static final String TAG = SmartServerAPI.class.getName();
    /**
     * Set by the constructor and cleared by onDestroy. Nearly every method checks it for null
     * first and returns a default or does nothing when it is null.
     */
    private Context context = null;
    /**
     * Both values are filled once by the constructor and sent with every upload as URL-encoded
     * query parameters. On any lookup error they stay or become empty strings.
     */
    private String appVersion = "";
    private String appName = "";

    /**
     * These hold the record whose upload is in flight, so the anonymous HTTP callbacks know which
     * row to delete after a success. Each drain step clears its field before picking the next row.
     */
    private SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = null;
    private SqLiteDeviceData sqLiteDeviceData = null;
    private SqLiteLocalImageModel sqLiteLocalImageModel = null;
    private SqLiteDeviceCommand sqLiteDeviceCommandModel = null;

    /**
     * Raw bytes of the hub's WiFi MAC address, placed at the start of every upload payload. The
     * public upload methods compute it once per run, and their repeat methods reuse it for every
     * record in the chain.
     */
    private byte[] hubMacAddressHex;

    /**
     * Resolves the app label and version name immediately, so later uploads read cached strings
     * instead of querying the PackageManager each time.
     */
    public SmartServerAPI(Context context) {
        this.context = context;
        this.getAppName();
        this.getAppVersion();
    }

    /**
     * Resolves a display name in three steps: a label resource if one is set, then the
     * non-localized label, then PackageManager.loadLabel. If the ApplicationInfo is missing, it
     * looks up the label by package name instead.
     */
    private void getAppName() {
        try {
            if (context != null) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();

                if (applicationInfo != null) {
                    int stringID = applicationInfo.labelRes;
                    // A labelRes of 0 means no string resource is set, so nonLocalizedLabel is
                    // used, or "" when that is also null. For example, labelRes 0 with
                    // nonLocalizedLabel "Hub" yields "Hub". A non-zero id is resolved through
                    // getString.
                    appName = stringID == 0 ? (applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : "") : context.getString(stringID);

                    // Reached when both the resource and non-localized label come out empty.
                    // loadLabel asks the PackageManager for whatever label it reports for the app.
                    if (TextUtils.isEmpty(appName))
                        appName = (String) applicationInfo.loadLabel(context.getPackageManager());

                } else {
                    // Path taken when getApplicationInfo returned null. A failed name lookup
                    // leaves packageApplicationInfo null, which produces the literal "Unknown"
                    // below.
                    PackageManager applicationPackageManager = context.getPackageManager();
                    ApplicationInfo packageApplicationInfo = null;

                    try {
                        packageApplicationInfo = applicationPackageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }

                    appName = (String) (packageApplicationInfo != null ? applicationPackageManager.getApplicationLabel(packageApplicationInfo) : "Unknown");

                }
            }
        } catch (Exception e) {
            // Any failure during label resolution is logged and leaves appName empty, so the
            // upload URLs still carry an empty appName parameter instead of failing.
            MyBugfender.Log.e(TAG, "App Name not found", e);
            appName = "";
        }
    }

    private void getAppVersion() {
        try {
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
                // Uses the application context's package name. A missing package or a null context
                // leaves appVersion as its current value, and the catch below resets it to "".
                appVersion = packageInfo.versionName;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "App Version name not found", e);
            appVersion = "";
        }
    }

    /**
     * A null token is ignored rather than stored, so calling with null never clears an existing
     * key. An empty string is stored as given, and isInitAvailable then rejects it.
     */
    public final synchronized void setAPIKey(String aBDToken) {
        if (context != null && aBDToken != null)
            SPreferences.setBdToken(context, aBDToken);
    }

    public final synchronized String getAPIKey() {
        // Returns "" after onDestroy has nulled the context, rather than reading preferences.
        return context != null ? SPreferences.getBdToken(context) : "";
    }


    /**
     * Static gate used by every network method. It returns true only when a token is stored and
     * aUserName is non-empty. Otherwise it reports the reason through the callback, if one is
     * given, and returns false.
     */
    public static final synchronized boolean isInitAvailable(Context context, String aUserName, WSCallback wsCallback) {
        if (context != null) {
            // Both values must be non-empty. For example, a stored token with a null or "" user
            // name falls through to the 401 failure below.
            if (!TextUtils.isEmpty(SPreferences.getBdToken(context)) && !TextUtils.isEmpty(aUserName))
                return true;
        } else {
            // A null context is reported with status code 0, which lets callers tell it apart from
            // the HTTP_UNAUTHORIZED code used for a bad token or user name.
            if (wsCallback != null)
                wsCallback.onFailure("Context is Null", 0, new Exception("Context is Null"));

            return false;
        }

        if (wsCallback != null)
            wsCallback.onFailure("APIKey and UserName not correct.", HttpsURLConnection.HTTP_UNAUTHORIZED, new Exception("APIKey and UserName not correct."));

        return false;
    }

    /**
     * Second gate, run only after isInitAvailable passes because the callers join the two checks
     * with a short-circuit OR. A caller therefore receives at most one failure callback from the
     * pair.
     */
    private final synchronized boolean isNetworkAvailable(Context context, WSCallback wsCallback) {
        if (context != null && Utils.isNetworkAvailable(context))
            return true;

        if (wsCallback != null)
            wsCallback.onFailure("Internet not available.", 0, new Exception("Internet not available."));

        return false;
    }

    public synchronized void setAccessURL(int aPrefix_Index) {
        if (context != null) {
            // Switching to a different server index wipes the whitelist and command tables, so
            // rows fetched from one server are never mixed with another's. For example, stored 0
            // and new 2 clears both tables and saves 2. Calling with 2 again clears nothing.
            if (SPreferences.getPrefix_Index(context) != aPrefix_Index)
                this.resetData();

            SPreferences.setPrefix_Index(context, aPrefix_Index);
        }
    }

    /**
     * Deletes every row of WhiteListDevice and DeviceCommand through the shared writable database.
     * A SQL error is logged and swallowed, and setAccessURL still saves the new index.
     */
    private synchronized void resetData() {
        if (context != null) {
            MyBugfender.Log.d(TAG, "Deleted Previous Data Because ServerInfoModel Change.");
            try {
                SQLiteDatabase sqLiteDatabase = SQLiteHelper.getWritableDatabaseInstance(context);
                sqLiteDatabase.execSQL("DELETE FROM WhiteListDevice");
                sqLiteDatabase.execSQL("DELETE FROM " + "DeviceCommand");
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    }

    public synchronized String getCurrentAccessURL() {
        // Looks up the display name for the stored index in the UrlPrefixUtils server-name array.
        // With no context it returns the literal "PRODUCTION" without reading preferences.
        return context != null ? UrlPrefixUtils.getServerName()[SPreferences.getPrefix_Index(context)] : "PRODUCTION";
    }

    /**
     * Stored in seconds. Each upload multiplies it by 1000 and casts it to int milliseconds, so 60
     * becomes 60000. The product must fit in an int, which limits the value to about 2,147,483
     * seconds.
     */
    public synchronized void setServerTimeoutInterval(long seconds) {
        if (context != null) {
            SPreferences.setServerConnectionTimeout(context, seconds);
        }
    }

    public synchronized long getServerTimeoutInterval() {
        // 60 seconds is the value reported when the context has been cleared.
        return context != null ? SPreferences.getServerConnectionTimeout(context) : 60L;
    }

    /**
     * Convenience form that always requests active devices by passing true for isActive. Otherwise
     * it behaves the same as the overload below.
     */
    public synchronized void getWhiteListDevices(String aUserName, String[] aWhiteListDeviceArray, WSStringCallback wsStringCallback) {
        if (!isInitAvailable(context, aUserName, wsStringCallback) || !isNetworkAvailable(context, wsStringCallback))
            return;

        if (context != null)
            new WSWhiteListDevices(context, aUserName, true, aWhiteListDeviceArray, wsStringCallback).executeFromThreadPool("getWhiteListDevices");
    }

    /**
     * After both gates pass, a WSWhiteListDevices task runs on the thread pool and the result goes
     * to wsStringCallback. This method returns before any response arrives.
     */
    public synchronized void getWhiteListDevices(String aUserName, boolean isActive, String[] aWhiteListDeviceArray, WSStringCallback wsStringCallback) {
        if (!isInitAvailable(context, aUserName, wsStringCallback) || !isNetworkAvailable(context, wsStringCallback))
            return;

        if (context != null)
            new WSWhiteListDevices(context, aUserName, isActive, aWhiteListDeviceArray, wsStringCallback).executeFromThreadPool("getWhiteListDevices");
    }

    /**
     * Requests whitelist data for a single MAC address through WSDeviceWhiteListData. The string
     * callback gets the result on completion, or the gate failures before any request is made.
     */
    public synchronized void getDeviceWhiteListData(String aUserName, String aMACAddress, WSStringCallback wsStringCallback) {
        if (!isInitAvailable(context, aUserName, wsStringCallback) || !isNetworkAvailable(context, wsStringCallback))
            return;

        if (context != null)
            new WSDeviceWhiteListData(context, aUserName, aMACAddress, wsStringCallback).executeFromThreadPool("getDeviceWhiteListData");
    }

    /**
     * Sends one POST describing the hub itself. The body holds the WiFi MAC bytes, the byte 12,
     * the app version, the given latitude and longitude, the user name, the device model, the OS
     * release, then battery and charger bytes. The URL also carries isOptimizedRemoteCommand=true.
     */
    public synchronized void registerHubInfo(double aLatitude, double aLongitude, String aUserName, WSBinaryCallback wsBinaryCallback) {
        if (!isInitAvailable(context, aUserName, wsBinaryCallback) || !isNetworkAvailable(context, wsBinaryCallback))

            return;

        if (context != null) {
            try {
                // The body is built in memory and handed over whole as a byte array. Every field
                // below is appended in order, so the server reads the values by position.
                ByteArrayOutputStream postBuffer = new ByteArrayOutputStream();

                String model = android.os.Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;

                // Reads the WiFi MAC as a hex string and converts it to raw bytes. If either step
                // throws, the catch below reports the exception with code 0 and no request is
                // sent.
                postBuffer.write(Utils.hexToBytes(Utils.getWIFIMacAddress(context)));
                postBuffer.write(12);
                BinaryReader.writeString(postBuffer, appVersion);
                BinaryReader.writeDouble(postBuffer, aLatitude);
                BinaryReader.writeDouble(postBuffer, aLongitude);
                BinaryReader.writeString(postBuffer, aUserName);
                BinaryReader.writeString(postBuffer, model);
                BinaryReader.writeString(postBuffer, osVersion);
                // OutputStream.write(int) keeps only the low 8 bits, so each of these two values
                // takes exactly one byte. For example, a battery level of 85 is written as the
                // single byte 85.
                postBuffer.write(Utils.getBatteryLevel(context));
                postBuffer.write(Utils.isChargerConnected(context));

                // The anonymous task reports back through the overridden onSuccess and onFailure.
                // Both check that the context is still set, so no callback reaches the caller
                // after onDestroy.
                HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataBinaryUploadTask() {
                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    protected void onSuccess(HttpModel aHttpModel) {
                        if (wsBinaryCallback != null && context != null)
                            wsBinaryCallback.onSuccess(aHttpModel);
                    }

                    @Override
                    protected void onFailure(HttpModel aHttpModel) {
                        if (wsBinaryCallback != null && context != null) {
                            String error = "";
                            int code = 0;
                            Exception exception = null;


                            // Converts the HTTP result into the callback's three arguments. With
                            // no HttpModel, the caller gets "", 0 and null. Otherwise it gets the
                            // status code, the exception, and that exception's message when one
                            // exists.
                            if (aHttpModel != null) {
                                code = aHttpModel.getStatusCode();
                                exception = aHttpModel.getException();

                                if (aHttpModel.getException() != null) {
                                    error = aHttpModel.getException().getMessage();
                                }
                            }


                            wsBinaryCallback.onFailure(error, code, exception);
                        }
                    }
                });

                // Converts the stored seconds to milliseconds for the task. The default of 60
                // seconds gives 60000.
                httpTaskAsync.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
                // The API token goes in the query string unencoded, while user name, SDK version,
                // app name and app version are URL-encoded. The sdkVersion value is the literal
                // "8.3" in every upload URL in this class.
                httpTaskAsync.executeFromThreadPool(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + "Controllers/DataUploader.ashx?isOptimizedRemoteCommand=true&bdToken=" + SPreferences.getBdToken(context)
                        + "&userName=" + Utils.getURLEncode(aUserName)
                        + "&sdkVersion=" + Utils.getURLEncode("8.3")
                        + "&appName=" + Utils.getURLEncode(TextUtils.isEmpty(appName) ? "" : appName)
                        + "&appVersion=" + Utils.getURLEncode(TextUtils.isEmpty(appVersion) ? "" : appVersion), postBuffer.toByteArray(), "application/octet-stream");
            } catch (Exception e) {
                // Covers failures while building the body or starting the task. The caller
                // receives the exception message with code 0.
                MyBugfender.Log.e(TAG, e);
                if (wsBinaryCallback != null)
                    wsBinaryCallback.onFailure(e.getMessage(), 0, e);

            }
        }
    }

    /**
     * True only when the ping table has at least one row. A null context or a counting error
     * yields false.
     */
    public synchronized boolean isDevicePingDataAvailableForUpload() {
        if (context != null)
            try {
                if (getDevicePingDataCountForUpload() > 0)
                    return true;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }

        return false;
    }

    /**
     * Counts rows through a fresh SqLiteSmartDevicePingModel and returns 0 on any exception, so
     * callers treat an unreadable table as empty.
     */
    private synchronized long getDevicePingDataCountForUpload() {
        if (context != null) {
            try {

                SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = new SqLiteSmartDevicePingModel();
                return sqLiteSmartDevicePingModel.count(context);

            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        return 0;
    }

    /**
     * Entry point for draining the ping queue. It checks both gates and that at least one row
     * exists, computes the hub MAC once, and then hands off to uploadDevicePingDataRepeat, which
     * sends one row per request.
     */
    public synchronized void uploadDevicePingData(String aUserName, WSBinaryProgressCallback wsBinaryProgressCallback) {
        if (!isInitAvailable(context, aUserName, wsBinaryProgressCallback) || !isNetworkAvailable(context, wsBinaryProgressCallback))
            return;

        if (!isDevicePingDataAvailableForUpload() || context == null) {
            if (wsBinaryProgressCallback != null)
                wsBinaryProgressCallback.onFailure("Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
            return;
        }

        // If the MAC cannot be read, an empty array is used. Each ping payload then starts
        // directly with the byte 12 instead of aborting the whole upload.
        try {
            hubMacAddressHex = Utils.hexToBytes(Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            hubMacAddressHex = new byte[0];
        }

        uploadDevicePingDataRepeat(aUserName, wsBinaryProgressCallback);


    }

    /**
     * Sends the oldest available ping row, as returned by list(context, 1). It then continues from
     * the HTTP success callback, so at most one ping request per chain is in flight, and a row is
     * deleted only after the server accepts it.
     */
    private synchronized void uploadDevicePingDataRepeat(final String aUserName, final WSBinaryProgressCallback wsBinaryProgressCallback) {
        try {
            if (!isDevicePingDataAvailableForUpload() || wsBinaryProgressCallback == null || context == null || !isDevicePingDataAvailableForUpload()) {
                if (wsBinaryProgressCallback != null)
                    wsBinaryProgressCallback.onFailure("Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
                return;
            }

            final ByteArrayOutputStream postBuffer = new ByteArrayOutputStream();

            SqLiteSmartDevicePingModel sqLiteSmartDeviceObj;
            // Fetches at most one row. The field below is reset first, so a stale row from an
            // earlier step cannot be deleted by this step's callback.
            List<SqLiteSmartDevicePingModel> smartDeviceDataTableArrayList = (new SqLiteSmartDevicePingModel()).list(context, 1);
            if (smartDeviceDataTableArrayList != null) {
                sqLiteSmartDeviceObj = smartDeviceDataTableArrayList.get(0);
            } else {
                sqLiteSmartDeviceObj = null;
            }
            sqLiteSmartDevicePingModel = null;
            if (sqLiteSmartDeviceObj != null) {

                // The count includes the row about to be sent. With 3 rows queued, progress
                // reports 3, 2 and 1 across the steps, and the final message reports 0.
                wsBinaryProgressCallback.onProgress(getDevicePingDataCountForUpload(), sqLiteSmartDeviceObj.getDeviceMacAddress() + " Device Ping Data Uploading...");

                // Stored in the field so the anonymous onSuccess can delete this exact row, and
                // onFailure can name its MAC.
                sqLiteSmartDevicePingModel = sqLiteSmartDeviceObj;
                // The header location comes from LocationUpdate at send time. The ping record
                // carries its own stored latitude and longitude further down the body.
                double latitude = LocationUpdate.getLatitude(context);
                double longitude = LocationUpdate.getLongitude(context);
                String model = android.os.Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;


                // The header matches registerHubInfo's layout field for field. Only the location
                // source differs: here it is the current LocationUpdate value, not caller
                // arguments.
                postBuffer.write(hubMacAddressHex);
                postBuffer.write(12);
                BinaryReader.writeString(postBuffer, appVersion);
                BinaryReader.writeDouble(postBuffer, latitude);
                BinaryReader.writeDouble(postBuffer, longitude);
                BinaryReader.writeString(postBuffer, aUserName);
                BinaryReader.writeString(postBuffer, model);
                BinaryReader.writeString(postBuffer, osVersion);
                postBuffer.write(Utils.getBatteryLevel(context));
                postBuffer.write(Utils.isChargerConnected(context));
                // The literal byte 30 separates the hub header from the single ping record that
                // follows.
                postBuffer.write(30);

                if (sqLiteSmartDevicePingModel != null) {
                    postBuffer.write(Utils.hexToBytes(sqLiteSmartDevicePingModel.getDeviceMacAddress()));
                    // The RSSI and advertisement values are narrowed to one byte by the cast. For
                    // example, an RSSI of -70 is written as 0xBA (186), the two's-complement low
                    // byte.
                    postBuffer.write((byte) sqLiteSmartDevicePingModel.getRSSI());
                    postBuffer.write((byte) sqLiteSmartDevicePingModel.getAdvertisementInfo());
                    // Seen times are written as 32-bit unsigned values. Location, accuracy and
                    // firmware version are written as doubles, and the battery level as one byte,
                    // all in this fixed order.
                    BinaryReader.writeUInt32(postBuffer, sqLiteSmartDevicePingModel.getLastSeen());
                    BinaryReader.writeUInt32(postBuffer, sqLiteSmartDevicePingModel.getFirstSeen());
                    BinaryReader.writeDouble(postBuffer, sqLiteSmartDevicePingModel.getLatitude());
                    BinaryReader.writeDouble(postBuffer, sqLiteSmartDevicePingModel.getLongitude());
                    BinaryReader.writeDouble(postBuffer, sqLiteSmartDevicePingModel.getAccuracy());
                    BinaryReader.writeDouble(postBuffer, sqLiteSmartDevicePingModel.getFirmwareVersion());
                    postBuffer.write((byte) sqLiteSmartDevicePingModel.getBatteryLevel());
                }

                // The success path deletes the sent row and loops. The failure path reports the
                // error and stops, leaving the row in the table so the next call to
                // uploadDevicePingData sends it again.
                HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataBinaryUploadTask() {
                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    protected void onSuccess(HttpModel aHttpModel) {
                        // The context is read once into a local, so the null check and the delete
                        // below use the same reference.
                        final Context ctx = context;
                        if (wsBinaryProgressCallback != null && ctx != null) {
                            if (sqLiteSmartDevicePingModel != null) {
                                sqLiteSmartDevicePingModel.delete(ctx);
                            }

                            // The loop ends when the table is empty. Only then does the caller get
                            // onSuccess, with the HttpModel of the last request.
                            if (isDevicePingDataAvailableForUpload()) {
                                uploadDevicePingDataRepeat(aUserName, wsBinaryProgressCallback);
                            } else {
                                // At this point the count is normally 0, so the caller sees a
                                // final progress of 0 along with the completion message.
                                wsBinaryProgressCallback.onProgress(getDevicePingDataCountForUpload(), "All Device Ping Data Uploaded");
                                wsBinaryProgressCallback.onSuccess(aHttpModel);
                            }

                        }
                    }

                    @Override
                    protected void onFailure(HttpModel aHttpModel) {
                        // Failure is reported only while a row is in flight. Both the progress
                        // message and onFailure name the failing device's MAC and carry the HTTP
                        // status code and exception message.
                        if (wsBinaryProgressCallback != null && sqLiteSmartDevicePingModel != null) {
                            wsBinaryProgressCallback.onProgress(getDevicePingDataCountForUpload(), sqLiteSmartDevicePingModel.getDeviceMacAddress() + " Fail to Upload Device Ping");
                            String error = "";
                            int code = 0;
                            Exception exception = null;


                            if (aHttpModel != null) {
                                code = aHttpModel.getStatusCode();
                                exception = aHttpModel.getException();

                                if (aHttpModel.getException() != null) {
                                    error = aHttpModel.getException().getMessage();
                                }
                            }


                            wsBinaryProgressCallback.onFailure(error, code, exception);
                        }
                    }
                });

                httpTaskAsync.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
                // Uses the same endpoint as registerHubInfo but without the
                // isOptimizedRemoteCommand parameter.
                httpTaskAsync.executeFromThreadPool(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + "Controllers/DataUploader.ashx?bdToken=" + SPreferences.getBdToken(context) + "&userName=" + Utils.getURLEncode(aUserName)
                        + "&sdkVersion=" + Utils.getURLEncode("8.3") + "&appName=" + Utils.getURLEncode(TextUtils.isEmpty(appName) ? "" : appName)
                        + "&appVersion=" + Utils.getURLEncode(TextUtils.isEmpty(appVersion) ? "" : appVersion), postBuffer.toByteArray(), "application/octet-stream");
            }
            // Normal exit after the request is queued. The caller hears back later through
            // onProgress and then onSuccess or onFailure.
            return;

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        // Reached only when building the request threw. The exception is logged, and the caller
        // receives the generic not-available failure with code 0.
        if (wsBinaryProgressCallback != null)
            wsBinaryProgressCallback.onFailure("Device Ping Data not available for upload.", 0, new Exception("Device Ping Data not available for upload."));
    }


    /**
     * True when either the event-data table or the image table has a row. Ping data and command
     * status are counted separately.
     */
    public synchronized boolean isDataAvailableForUpload() {
        if (context != null)
            try {
                return (isEventDataAvailableForUpload() || isImageDataAvailableForUpload());
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }

        return false;
    }

    /**
     * True when the event-data table has at least one row. Counting errors and a null context give
     * false.
     */
    private synchronized boolean isEventDataAvailableForUpload() {
        if (context != null) {
            try {
                if (getEventDataCount() > 0) return true;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return false;
    }

    /**
     * Counts event-data rows through a fresh SqLiteDeviceData. An exception is logged and yields
     * 0.
     */
    private synchronized long getEventDataCount() {
        if (context != null) {
            try {

                SqLiteDeviceData sqLiteDeviceData = new SqLiteDeviceData();
                return sqLiteDeviceData.count(context);

            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return 0;
    }

    /**
     * Sum used in progress reports. For example, 2 event rows and 1 image give 3.
     */
    private synchronized long getTotalDataCount() {
        return getEventDataCount() + getImageDataCount();
    }

    /**
     * True when at least one locally stored image row exists. Counting errors give false.
     */
    private synchronized boolean isImageDataAvailableForUpload() {
        if (context != null) {
            try {
                if (getImageDataCount() > 0) return true;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        return false;
    }

    /**
     * Counts image rows through a fresh SqLiteLocalImageModel. An exception is logged and yields
     * 0.
     */
    private synchronized long getImageDataCount() {
        if (context != null) {
            try {
                SqLiteLocalImageModel sqLiteLocalImageModel = new SqLiteLocalImageModel();
                return sqLiteLocalImageModel.count(context);
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
        return 0;
    }

    /**
     * Entry point for draining event data and images. It runs both gates and the availability
     * check, reads the hub MAC once (an empty array on error), and then starts
     * uploadDeviceDataImage.
     */
    public synchronized void uploadData(String aUserName, WSBinaryProgressCallback wsBinaryProgressCallback) {
        if (!isInitAvailable(context, aUserName, wsBinaryProgressCallback) || !isNetworkAvailable(context, wsBinaryProgressCallback))
            return;

        if (!isDataAvailableForUpload() || context == null) {
            if (wsBinaryProgressCallback != null)
                wsBinaryProgressCallback.onFailure("Data not available for upload.", 0, new Exception("Data not available for upload."));
            return;
        }

        try {
            hubMacAddressHex = Utils.hexToBytes(Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            hubMacAddressHex = new byte[0];
        }
        uploadDeviceDataImage(aUserName, wsBinaryProgressCallback);
    }

    /**
     * Sends one record per request. All event rows go before any image, because images are
     * considered only when no event row remains.
     */
    private synchronized void uploadDeviceDataImage(final String aUserName, final WSBinaryProgressCallback wsBinaryProgressCallback) {
        try {
            // Re-checked on every step, because rows may have been deleted or added since the
            // previous request finished.
            if (wsBinaryProgressCallback == null || context == null || !isDataAvailableForUpload()) {
                if (wsBinaryProgressCallback != null)
                    wsBinaryProgressCallback.onFailure("Data not available for upload.", 0, new Exception("Data not available for upload."));
                return;
            }


            final ByteArrayOutputStream postBuffer = new ByteArrayOutputStream();

            // Each body starts with the hub MAC bytes, followed by a one-byte record type and then
            // that record's raw bytes.
            postBuffer.write(hubMacAddressHex);

            // Both in-flight fields are cleared so the success callback deletes only the record
            // chosen in this step.
            sqLiteDeviceData = null;
            sqLiteLocalImageModel = null;
            String contentType = "";

            // Event branch: type byte 1 followed by the stored data bytes, sent as
            // application/octet-stream.
            if (isEventDataAvailableForUpload()) {
                SqLiteDeviceData sqLiteDeviceDataObj;
                List<SqLiteDeviceData> sqLiteDeviceDataArrayList = (new SqLiteDeviceData()).list(context, 1);
                if (sqLiteDeviceDataArrayList != null && sqLiteDeviceDataArrayList.size() > 0) {
                    sqLiteDeviceDataObj = sqLiteDeviceDataArrayList.get(0);
                    // Progress counts both queues. For example, 2 events and 1 image report 3 and
                    // then 2 for the events, then 1 for the image, and finally "All Data Uploaded"
                    // with 0.
                    wsBinaryProgressCallback.onProgress(getTotalDataCount(), sqLiteDeviceDataObj.getMacAddress() + " Data Uploading...");
                    MyBugfender.Log.d(TAG, "Uploading Data ID :" + sqLiteDeviceDataObj.getId() + " MacAddress : " + sqLiteDeviceDataObj.getMacAddress());
                    sqLiteDeviceData = sqLiteDeviceDataObj;

                    postBuffer.write(1);
                    postBuffer.write(sqLiteDeviceData.getData());
                    contentType = "application/octet-stream";
                }

            } else if (isImageDataAvailableForUpload()) {

                // Image branch: the first image row becomes the in-flight record. It is sent as
                // type byte 2 with the stored image bytes and an image/jpeg content type.
                List<SqLiteLocalImageModel> sqLiteLocalImageModelArrayList = (new SqLiteLocalImageModel()).list(context, 1);
                if (sqLiteLocalImageModelArrayList != null && sqLiteLocalImageModelArrayList.size() > 0) {
                    sqLiteLocalImageModel = sqLiteLocalImageModelArrayList.get(0);
                }

                wsBinaryProgressCallback.onProgress(getTotalDataCount(), sqLiteLocalImageModel.getMacAddress() + " Image Uploading...");
                MyBugfender.Log.d(TAG, "Uploading ImageData ID :" + sqLiteLocalImageModel.getId() + " MacAddress : " + sqLiteLocalImageModel.getMacAddress());

                postBuffer.write(2);
                postBuffer.write(sqLiteLocalImageModel.getImage());
                contentType = "image/jpeg";
            }


            HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataBinaryUploadTask() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                protected void onSuccess(HttpModel aHttpModel) {
                    final Context ctx = context;
                    if (wsBinaryProgressCallback != null && ctx != null) {

                        // Deletes whichever record was sent in this step. At most one of the two
                        // fields is non-null, because only one branch above assigns a record.
                        if (sqLiteDeviceData != null) {
                            MyBugfender.Log.d(TAG, "Uploaded Success Data ID :" + sqLiteDeviceData.getId() + " MacAddress : " + sqLiteDeviceData.getMacAddress());

                            sqLiteDeviceData.delete(ctx);
                        }

                        if (sqLiteLocalImageModel != null) {
                            MyBugfender.Log.d(TAG, "Uploaded Success ImageData ID :" + sqLiteLocalImageModel.getId() + " MacAddress : " + sqLiteLocalImageModel.getMacAddress());

                            sqLiteLocalImageModel.delete(ctx);
                        }

                        // Continues while either queue still has rows, and reports onSuccess once
                        // both are empty.
                        if (isDataAvailableForUpload()) {
                            uploadDeviceDataImage(aUserName, wsBinaryProgressCallback);
                        } else {
                            wsBinaryProgressCallback.onProgress(getTotalDataCount(), "All Data Uploaded");
                            wsBinaryProgressCallback.onSuccess(aHttpModel);
                        }

                    }
                }

                @Override
                protected void onFailure(HttpModel aHttpModel) {
                    // Any failure ends the chain with a "Fail to Upload" progress message. The
                    // unsent record stays stored for the next uploadData call.
                    if (wsBinaryProgressCallback != null) {
                        wsBinaryProgressCallback.onProgress(getTotalDataCount(), "Fail to Upload");
                        String error = "";
                        int code = 0;
                        Exception exception = null;


                        if (aHttpModel != null) {
                            code = aHttpModel.getStatusCode();
                            exception = aHttpModel.getException();

                            if (aHttpModel.getException() != null) {
                                error = aHttpModel.getException().getMessage();
                            }
                        }


                        wsBinaryProgressCallback.onFailure(error, code, exception);
                    }
                }
            });
            httpTaskAsync.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
            // The content type depends on the branch taken: octet-stream for event data and
            // image/jpeg for images.
            httpTaskAsync.executeFromThreadPool(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + "Controllers/DataUploader.ashx?bdToken=" + SPreferences.getBdToken(context) + "&userName=" + Utils.getURLEncode(aUserName) + "&sdkVersion=" + Utils.getURLEncode("8.3") + "&appName=" + Utils.getURLEncode(TextUtils.isEmpty(appName) ? "" : appName)
                    + "&appVersion=" + Utils.getURLEncode(TextUtils.isEmpty(appVersion) ? "" : appVersion), postBuffer.toByteArray(), contentType);
            return;


        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        if (wsBinaryProgressCallback != null)
            wsBinaryProgressCallback.onFailure("Data not available for upload.", 0, new Exception("Data not available for upload."));
    }

    /**
     * Passes the cached app name and version and the optimized-response flag to WSRemoteCommands.
     * The binary callback receives the result on completion.
     */
    public synchronized void downloadRemoteCommands(String aUserName, boolean isOptimizedResponse, String[] aWhiteListDeviceArray, WSBinaryCallback wsBinaryCallback) {
        if (!isInitAvailable(context, aUserName, wsBinaryCallback) || !isNetworkAvailable(context, wsBinaryCallback))
            return;

        if (context != null)
            new WSRemoteCommands(context, aUserName, appName, appVersion, isOptimizedResponse, aWhiteListDeviceArray, wsBinaryCallback).executeFromThreadPool("downloadRemoteCommands");
    }

    /**
     * True when at least one command row has a positive ExecutedAt value, meaning a command result
     * is waiting to be reported.
     */
    public synchronized boolean isRemoteCommandsExecutedStatusAvailableForUpload() {
        if (context != null)
            try {
                if (getRemoteCommandsExecutedStatusCount() > 0)
                    return true;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }

        return false;
    }

    /**
     * Counts qualifying rows by listing every command row matching "ExecutedAt > 0" and taking the
     * list size. A query error is logged and yields 0.
     */
    private synchronized long getRemoteCommandsExecutedStatusCount() {
        if (context != null) {
            try {
                SqLiteDeviceCommand sqLiteDeviceCommand = new SqLiteDeviceCommand();
                List<SqLiteDeviceCommand> sqLiteDeviceCommandList = sqLiteDeviceCommand.list(context, 0, "ExecutedAt > 0", null);
                return sqLiteDeviceCommandList.size();
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        return 0;
    }

    /**
     * Entry point for reporting executed command results. It runs the same gates and MAC lookup as
     * the other upload entry points, then sends one result per request.
     */
    public synchronized void uploadRemoteCommandsStatus(String aUserName, WSBinaryProgressCallback wsBinaryProgressCallback) {
        if (!isInitAvailable(context, aUserName, wsBinaryProgressCallback) || !isNetworkAvailable(context, wsBinaryProgressCallback))
            return;

        if (!isRemoteCommandsExecutedStatusAvailableForUpload() || context == null) {
            if (wsBinaryProgressCallback != null)
                wsBinaryProgressCallback.onFailure("Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
            return;
        }

        try {
            hubMacAddressHex = Utils.hexToBytes(Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            hubMacAddressHex = new byte[0];
        }

        uploadRemoteCommandsStatusDataRepeat(aUserName, wsBinaryProgressCallback);
    }

    /**
     * Sends the first executed command row. The row is deleted on success and the method repeats
     * until no row with ExecutedAt > 0 remains. Rows with ExecutedAt of 0 are never sent or
     * deleted here.
     */
    private synchronized void uploadRemoteCommandsStatusDataRepeat(final String aUserName, final WSBinaryProgressCallback wsBinaryProgressCallback) {
        try {
            if (wsBinaryProgressCallback == null || context == null || !isRemoteCommandsExecutedStatusAvailableForUpload()) {
                if (wsBinaryProgressCallback != null)
                    wsBinaryProgressCallback.onFailure("Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
                return;
            }

            // Cleared before the next row is chosen, so the success callback never deletes a row
            // from an earlier step.
            sqLiteDeviceCommandModel = null;

            SqLiteDeviceCommand sqLiteDeviceCommandObj;
            // Uses the same filter as the count, limited to one row.
            List<SqLiteDeviceCommand> sqLiteDeviceCommandArrayList = (new SqLiteDeviceCommand()).list(context, 1, "ExecutedAt > 0", null);
            if (sqLiteDeviceCommandArrayList != null && sqLiteDeviceCommandArrayList.size() > 0) {
                sqLiteDeviceCommandObj = sqLiteDeviceCommandArrayList.get(0);
            } else
                sqLiteDeviceCommandObj = null;

            ByteArrayOutputStream postBuffer = new ByteArrayOutputStream();

            if (sqLiteDeviceCommandObj != null) {
                wsBinaryProgressCallback.onProgress(getRemoteCommandsExecutedStatusCount(), sqLiteDeviceCommandObj.getMacAddress() + " RemoteCommands Status Data Uploading...");

                sqLiteDeviceCommandModel = sqLiteDeviceCommandObj;

                // The body begins with the hub MAC bytes, the byte 3, and then a UInt16 value of
                // 1, before the command fields.
                postBuffer.write(hubMacAddressHex);
                postBuffer.write(3);
                BinaryReader.writeUInt16(postBuffer, 1);

                if (sqLiteDeviceCommandModel != null) {


                    String macAddress = sqLiteDeviceCommandModel.getMacAddress();
                    // A null or empty device MAC is replaced by a fixed default string, so
                    // hexToBytes always receives an address.
                    if (macAddress == null || macAddress.length() == 0) {
                        macAddress = "00:00:00:00:00:00";
                    }

                    // The command fields follow in a fixed order: device MAC bytes, command id and
                    // type command id as UInt32, and one success byte (1 or 0).
                    postBuffer.write(Utils.hexToBytes(macAddress));

                    BinaryReader.writeUInt32(postBuffer, sqLiteDeviceCommandModel.getSmartDeviceCommandId());
                    BinaryReader.writeUInt32(postBuffer, sqLiteDeviceCommandModel.getSmartDeviceTypeCommandId());

                    postBuffer.write(sqLiteDeviceCommandModel.getIsSuccess() ? 1 : 0);

                    // The execution time goes as a UInt32, followed by the value and result
                    // strings and the modifying user id.
                    BinaryReader.writeUInt32(postBuffer, sqLiteDeviceCommandModel.getExecutedAt());


                    // The value is only sent for commands without a server-side command id
                    String value = sqLiteDeviceCommandModel.getSmartDeviceCommandId() <= 0 ? sqLiteDeviceCommandModel.getValue() : null;
                    BinaryReader.writeString(postBuffer, value);

                    String result = sqLiteDeviceCommandModel.getResult();
                    BinaryReader.writeString(postBuffer, result);

                    BinaryReader.writeUInt32(postBuffer, sqLiteDeviceCommandModel.getModifiedByUserId());

                }

                HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataBinaryUploadTask() {
                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    protected void onSuccess(HttpModel aHttpModel) {
                        // On success the reported row is deleted and the loop continues. Once none
                        // remain, the caller gets a final progress with the count and then
                        // onSuccess.
                        final Context ctx = context;
                        if (wsBinaryProgressCallback != null && ctx != null) {

                            if (sqLiteDeviceCommandModel != null) {
                                MyBugfender.Log.d(TAG, "Uploaded Success RemoteCommand Status ID :" + sqLiteDeviceCommandModel.getId() + " MacAddress : " + sqLiteDeviceCommandModel.getMacAddress());
                                sqLiteDeviceCommandModel.delete(ctx);
                            }

                            if (isRemoteCommandsExecutedStatusAvailableForUpload()) {
                                uploadRemoteCommandsStatusDataRepeat(aUserName, wsBinaryProgressCallback);
                            } else {
                                wsBinaryProgressCallback.onProgress(getRemoteCommandsExecutedStatusCount(), "All Remote Command Status Data Uploaded");
                                wsBinaryProgressCallback.onSuccess(aHttpModel);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(HttpModel aHttpModel) {
                        // A failure stops the loop after a progress message, and the caller's
                        // onFailure gets the HTTP status code and exception. The row stays stored
                        // so the next call reports it again.
                        if (wsBinaryProgressCallback != null) {
                            wsBinaryProgressCallback.onProgress(getRemoteCommandsExecutedStatusCount(), "Fail to Upload Remote Command Status Data");
                            String error = "";
                            int code = 0;
                            Exception exception = null;


                            if (aHttpModel != null) {
                                code = aHttpModel.getStatusCode();
                                exception = aHttpModel.getException();

                                if (aHttpModel.getException() != null) {
                                    error = aHttpModel.getException().getMessage();
                                }
                            }


                            wsBinaryProgressCallback.onFailure(error, code, exception);
                        }
                    }
                });

                httpTaskAsync.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
                // Posts to the same DataUploader endpoint as the other uploads, with the
                // command-status body as application/octet-stream.
                httpTaskAsync.executeFromThreadPool(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + "Controllers/DataUploader.ashx?bdToken=" + SPreferences.getBdToken(context) + "&userName=" + Utils.getURLEncode(aUserName)
                        + "&sdkVersion=" + Utils.getURLEncode("8.3") + "&appName=" + Utils.getURLEncode(TextUtils.isEmpty(appName) ? "" : appName) + "&appVersion=" + Utils.getURLEncode(TextUtils.isEmpty(appVersion) ? "" : appVersion), postBuffer.toByteArray(), "application/octet-stream");
            }
            return;

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        if (wsBinaryProgressCallback != null)
            wsBinaryProgressCallback.onFailure("Remote Commands Status not available for upload.", 0, new Exception("Remote Commands Status not available for upload."));
    }

    /**
     * Deletes every event-data and image row without uploading them. Ping and command tables are
     * untouched. The result describes only the tables that held rows before the delete.
     */
    public synchronized boolean clearDataFromStorage() {
        if (context != null) {
            try {
                // Presence is read before deleting, because the result depends on which tables
                // actually had rows to remove.
                boolean isEventDataAvailableForDelete = isEventDataAvailableForUpload();
                boolean isImageDataAvailableForDelete = isImageDataAvailableForUpload();

                boolean isEventDataDeleted = new SqLiteDeviceData().delete(context);
                boolean isImageDataDeleted = new SqLiteLocalImageModel().delete(context);

                // For example, if events existed and images did not, the result is just the event
                // delete's outcome. If neither table had rows, execution falls through and the
                // method returns false.
                if (isEventDataAvailableForDelete && isImageDataAvailableForDelete) {
                    return isEventDataDeleted && isImageDataDeleted;
                }
                if (isEventDataAvailableForDelete) {
                    return isEventDataDeleted;
                }
                if (isImageDataAvailableForDelete) {
                    return isImageDataDeleted;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }

        return false;
    }

    /**
     * Gated wrapper that runs WSCheckCoolerAssociation for one cooler id and reports through the
     * cooler callback.
     */
    public synchronized void checkCoolerAssociation(String aUserName, String aCoolerId, WSCoolerCallback wsResultCallback) {
        if (!isInitAvailable(context, aUserName, wsResultCallback) || !isNetworkAvailable(context, wsResultCallback))
            return;

        if (context != null)
            new WSCheckCoolerAssociation(context, aUserName, aCoolerId, wsResultCallback).executeFromThreadPool("checkCoolerAssociation");
    }

    /**
     * Gated wrapper that runs WSCheckDeviceAssociation for one device id and reports through the
     * device callback.
     */
    public synchronized void checkDeviceAssociation(String aUserName, String aDeviceId, WSDeviceCallback wsDeviceCallback) {
        if (!isInitAvailable(context, aUserName, wsDeviceCallback) || !isNetworkAvailable(context, wsDeviceCallback))
            return;

        if (context != null)
            new WSCheckDeviceAssociation(context, aUserName, aDeviceId, wsDeviceCallback).executeFromThreadPool("checkDeviceAssociation");
    }

    /**
     * Gated wrapper that sends a device-to-cooler association request through WSDoAssociation.
     */
    public synchronized void doAssociation(String aUserName, String aDeviceId, String aCoolerId, WSAssociationCallback wsAssociationCallback) {
        if (!isInitAvailable(context, aUserName, wsAssociationCallback) || !isNetworkAvailable(context, wsAssociationCallback))
            return;

        if (context != null)
            new WSDoAssociation(context, aUserName, aDeviceId, aCoolerId, wsAssociationCallback).executeFromThreadPool("doAssociation");
    }

    /**
     * Gated wrapper that runs WSRemoveAssociation for a device and cooler pair, passing the label
     * "wsRemoveAssociation" to the thread pool.
     */
    public synchronized void removeAssociation(String aUserName, String aDeviceId, String aCoolerId, WSRemoveAssociationCallback wsRemoveAssociationCallback) {
        if (!isInitAvailable(context, aUserName, wsRemoveAssociationCallback) || !isNetworkAvailable(context, wsRemoveAssociationCallback))
            return;

        if (context != null)
            new WSRemoveAssociation(context, aUserName, aDeviceId, aCoolerId, wsRemoveAssociationCallback).executeFromThreadPool("wsRemoveAssociation");
    }

    /**
     * Releases the shared database helper, then drops the context. From then on, the gated methods
     * fail with "Context is Null" and the getters return their defaults.
     */
    public synchronized void onDestroy() {
        try {
            SQLiteHelper.onDestroy();
            // Runs only if SQLiteHelper.onDestroy did not throw. If it throws, the context stays
            // set and the exception is only logged.
            context = null;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }
}
