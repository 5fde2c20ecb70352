/*
 * Fetches a user's device whitelist from the server on a background thread, writes its rows into
 * the local SQLite WhiteListDevice table, and reports the outcome through a WSStringCallback. The
 * caller constructs it with a context, user name, serial number and callback, then starts it with
 * executeFromThreadPool. doInBackground first calls getDevicesWhiteListResponse, which builds the
 * request and calls the server, then setDevicesWhiteListResponse, which parses the JSON, replaces
 * matching rows in one transaction and keeps the parsed object in a field. onPostExecute reads
 * that field together with statusCode and exception to choose the callback.
 */
package com.zendeto.androidlelibrary.sdk.webservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.connectivity.HttpTaskSynchronized;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSStringCallback;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Boolean result only tells onPostExecute which callback to call. The payload travels through
 * the jsonObject and jsonArrayWhiteList fields, which are set on the worker thread.
 */
public final class WSDeviceWhiteListData extends AsyncTask<Object, Object, Boolean> {

    /* # Request String */
    private static final class RQ_KEY {
        /**
         * These are the request parameter names. The token is always sent; the user name and
         * serial number are sent only when they are non-empty.
         */
        public static final String BDTOKEN = "bdToken";
        public static final String USERNAME = "userName";
        public static final String DEVICESERIALNUMBER = "DeviceSerialNumber";
    }
    private static final class RQ_VALUE {
    }
    /* Request String # */
    /* # Response String */
    private static final class RS_KEY {
        private static final String SUCCESS = "success";
        private static final String MESSAGE = "message";
        /**
         * The value under this key is an array of arrays: row 0 holds the column names and each
         * later row is one device.
         */
        private static final String WHITELIST = "whitelist";
    }
    /* Response String # */
    /* # Logging */
    private static final String TAG = WSDeviceWhiteListData.class.getCanonicalName();
    /* Logging # */
    /* # initialize WebService Value Section */
    private Context context = null;
    /**
     * These request inputs are fixed by the constructor and read on the worker thread.
     */
    private String UserName = null;
    private String DeviceSerialNumber = null;
    private WSStringCallback wsStringCallback = null;
    /* initialize WebService Value Section # */
    /* # WebService Response Model Section */
    private JSONObject jsonObject = null;
    /**
     * Set from the response's whitelist array only when the server reports success. onPostExecute
     * puts it back into jsonObject before building the success response.
     */
    private JSONArray jsonArrayWhiteList = null;
    /**
     * HTTP status of the response. It stays 0 when the task ends before
     * setDevicesWhiteListResponse reads a model, such as on a transport error or when the user is
     * not logged in.
     */
    private int statusCode = 0;
    /**
     * The failure cause handed to onFailure. Its message becomes the error text; when it is null
     * the text is empty.
     */
    private Exception exception = null;
    /* WebService Response Model Section # */
    /* # WebService URL Section */
    public static final String getURL() {
        // A relative path; getDevicesWhiteListResponse prefixes it with the configured base URL.
        return "controllers/mobilev2/info/device";
    }
    /* WebService URL Section # */

    public WSDeviceWhiteListData(Context context, String UserName, String DeviceSerialNumber, WSStringCallback wsStringCallback) {
        this.context = context;
        this.UserName = UserName;
        this.DeviceSerialNumber = DeviceSerialNumber;
        this.wsStringCallback = wsStringCallback;
    }

    /**
     * On API 11 and up the task runs on the shared thread-pool executor, so several instances can
     * run at once. Below that level plain execute is used.
     */
    public void executeFromThreadPool(Object... params) {
        if (Build.VERSION.SDK_INT >= 11)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            execute(params);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        boolean isSuccess = false;
        HttpModel model = getDevicesWhiteListResponse();
        if (model != null) {
            exception = model.getException();
            // A transport error ends the task here without parsing. An exception with an empty
            // message is replaced by one carrying the response body, so onFailure still gets
            // readable text.
            if (exception != null) {
                if (TextUtils.isEmpty(exception.getMessage())) {
                    exception = new Exception(model.getResponse());
                }
                return isSuccess;
            }
        }
        // A null model also reaches this call, which then returns false.
        isSuccess = setDevicesWhiteListResponse(model);
        return isSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (wsStringCallback != null) {
            // Runs on the main thread. True means the server reported success and the database
            // transaction committed.
            if (result) {
                try {
                    if (this.jsonObject != null) {
                        // Puts the parsed array back under the same key the response used. A
                        // failure here is only logged, and the success callback still runs.
                        if (jsonArrayWhiteList != null)
                            this.jsonObject.put("whitelist", jsonArrayWhiteList);
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }

                HttpModel successModel = new HttpModel();
                successModel.setStatusCode(200);
                // This fallback text becomes the response when no parsed object was kept.
                String response = "Device WhiteList data not available.";
                if (this.jsonObject != null) {
                    if (!TextUtils.isEmpty(this.jsonObject.toString())) {
                        response = this.jsonObject.toString();
                    }
                }
                successModel.setResponse(response);
                wsStringCallback.onSuccess(successModel);
            } else {
                // With no exception, for instance when the server answered with success false, the
                // error text stays empty.
                String ErrMsgXml = "";
                if (exception != null) {
                    ErrMsgXml = exception.getMessage();
                }
                wsStringCallback.onFailure(ErrMsgXml, statusCode, exception);
            }
        }
    }

    private boolean isLogin() {
        if (context != null) {
            // Login is checked against the stored init data for this user name. With a null
            // context the user counts as not logged in.
            return SmartServerAPI.isInitAvailable(context, UserName, null);
        }
        return false;
    }

    private synchronized HttpModel getDevicesWhiteListResponse() {
        HttpModel model = new HttpModel();
        if (context != null) {

            HttpTaskSynchronized httpTask = new HttpTaskSynchronized(null);
            // The preference holds seconds. For example, 30 becomes 30000 ms before the int cast
            // passed to setConnectionTimeout.
            long timeout_Sec = SPreferences.getServerConnectionTimeout(context);
            timeout_Sec = timeout_Sec * 1000L;
            httpTask.setConnectionTimeout((int) timeout_Sec);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(RQ_KEY.BDTOKEN, SPreferences.getBdToken(context)));
            if (!TextUtils.isEmpty(UserName)) {
                params.add(new BasicNameValuePair(RQ_KEY.USERNAME, UserName));
            }
            if (!TextUtils.isEmpty(DeviceSerialNumber)) {
                params.add(new BasicNameValuePair(RQ_KEY.DEVICESERIALNUMBER, DeviceSerialNumber));
            }
            // The base URL depends on the stored prefix index. The call returns the response model
            // directly, so this worker thread waits for the reply or the timeout.
            model = httpTask.doInBackground((Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + getURL()), params, "");
        } else {
            // A null context yields a model carrying an exception, which doInBackground turns into
            // a failure without any network call.
            model.setException(new Exception("Null Context Object Not Allow."));
        }
        return model;
    }

    private synchronized boolean setDevicesWhiteListResponse(HttpModel model) {
        boolean isSuccess = false;
        // Without login the method returns false before reading the model, leaving statusCode and
        // exception unset.
        if (!isLogin()) {
            return isSuccess;
        }
        try {
            if (model != null) {
                if (context != null) {
                    // Copies the status and error into fields for onPostExecute. An error does not
                    // stop the parsing of a body that is present.
                    statusCode = model.getStatusCode();
                    exception = model.getException();
                    if (exception != null) {
                        if (TextUtils.isEmpty(exception.getMessage())) {
                            exception = new Exception(model.getResponse());
                        }
                    }

                    // On HTTP 401, clearInit is called before the body is examined.
                    if (model.getStatusCode() == 401) {
                        clearInit();
                    }

                    if (!TextUtils.isEmpty(model.getResponse())) {
                        JSONObject jsonObject = new JSONObject(model.getResponse());
                        // A missing success key counts as false. In that case nothing is written
                        // to the database and this.jsonObject stays unset.
                        isSuccess = jsonObject.has(RS_KEY.SUCCESS) ? jsonObject.optBoolean(RS_KEY.SUCCESS, false) : false;

                        if (isSuccess) {
                            // A missing or null whitelist returns false before any database work,
                            // so this.jsonObject stays unset.
                            if (jsonObject.has(RS_KEY.WHITELIST)) {
                                if (!jsonObject.isNull(RS_KEY.WHITELIST)) {
                                    jsonArrayWhiteList = jsonObject.optJSONArray(RS_KEY.WHITELIST);
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }

                            // An array holding only the header row, or nothing at all, has no
                            // devices. It returns false here, before the transaction starts.
                            if (jsonArrayWhiteList.length() <= 1) {
                                return false;
                            }

                            // first row holds the column names, the following rows the devices
                            List<String> whiteList_Columns = new ArrayList<>();

                            // The transaction is only opened once the array has at least one
                            // device row after the header.
                            SQLiteDatabase database = SQLiteHelper.getWritableDatabaseInstance(context);
                            database.beginTransaction();
                            try {
                                if (jsonArrayWhiteList.length() > 1) {

                                    String whereList = "";
                                    // Collects the first value of each device row, skipping the
                                    // header row. For example, rows [header], [5, ...], [9, ...]
                                    // give ",5,9", and substring(1) turns that into "5,9" for the
                                    // IN list. A row with no id there contributes 0.
                                    for (int i = 0; i < jsonArrayWhiteList.length(); i++) {
                                        if (i != 0) {
                                            JSONArray jsonArray = jsonArrayWhiteList.optJSONArray(i);
                                            whereList += "," + jsonArray.optInt(0);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(whereList)) {
                                        whereList = whereList.substring(1);
                                        // This delete runs in the same transaction as the
                                        // inserts below, so it rolls back with them.
                                        String query = "DELETE FROM WhiteListDevice WHERE SmartDeviceId IN (" + whereList + ")";
                                        database.execSQL(query);
                                    }
                                }

                                // The delete and all inserts share one transaction. endTransaction
                                // in finally rolls them back unless setTransactionSuccessful was
                                // reached.
                                // There are 21 columns and 21 placeholders; both lists must keep
                                // the same length and the order in which row values are bound.
                                // INSERT OR REPLACE overwrites a row that conflicts on a unique
                                // constraint.
                                String sql = "INSERT OR REPLACE into WhiteListDevice (" +
                                        "SmartDeviceId," +
                                        "SmartDeviceTypeId," +
                                        "SerialNumber," +
                                        "MacAddress," +
                                        "IBeaconUuid," +
                                        "IBeaconMajor," +
                                        "IBeaconMinor," +
                                        "EddystoneUid," +
                                        "EddystoneNameSpace," +
                                        "EddystoneURL," +
                                        "PrimarySASToken," +
                                        "SecondarySASToken," +
                                        "PasswordFlag," +
                                        "DefaultPassword," +
                                        "PasswordGroup1," +
                                        "PasswordGroup2," +
                                        "PasswordGroup3," +
                                        "PasswordGroup4," +
                                        "PasswordGroup5," +
                                        "CoolerId," +
                                        "LastRecordEventTime) "
                                        + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
                                // The statement is compiled once and reused for every device row.
                                SQLiteStatement insertStatement = database.compileStatement(sql);

                                for (int i = 0; i < jsonArrayWhiteList.length(); i++) {
                                    JSONArray array = jsonArrayWhiteList.optJSONArray(i);

                                    // Row 0 only fills whiteList_Columns and inserts nothing.
                                    if (i == 0) {
                                        for (int j = 0; j < array.length(); j++) {
                                            String column = array.optString(j, "");
                                            whiteList_Columns.add(column);
                                        }
                                    } else {
                                        // Values are read by fixed position, not by the header
                                        // names. optInt gives 0, and optString gives the stated
                                        // fallback, when a position has no value.
                                        int SmartDeviceId = array.optInt(0);
                                        int SmartDeviceTypeId = array.optInt(1);
                                        String SerialNumber = array.optString(2, "");
                                        String MacAddress = array.optString(3, "");
                                        String IBeaconUuid = array.optString(4, "");
                                        int IBeaconMajor = array.optInt(5);
                                        int IBeaconMinor = array.optInt(6);
                                        String EddystoneUid = array.optString(7, "");
                                        String EddystoneNameSpace = array.optString(8, "");
                                        String EddystoneURL = array.optString(9, "");
                                        String PrimarySASToken = array.optString(10, "");
                                        String SecondrySASToken = array.optString(11, "");
                                        // PasswordFlag is always 0 here; it is not read from the
                                        // row.
                                        int PasswordFlag = 0;
                                        // Position 12 falls back to the library's default password
                                        // when it has no value.
                                        String DefaultPassword = array.optString(12, com.zendeto.androidlelibrary.config.DefaultPassword.PWD_DEFAULT.getPassword());
                                        String PasswordGroup1 = array.optString(13, "");
                                        String PasswordGroup2 = array.optString(14, "");
                                        String PasswordGroup3 = array.optString(15, "");
                                        String PasswordGroup4 = array.optString(16, "");
                                        String PasswordGroup5 = array.optString(17, "");
                                        String CoolerId = array.optString(18, "");
                                        String LastRecordEventTime = array.optString(19, "");

                                        SqLiteWhiteListDeviceModel whiteListDeviceModel = new SqLiteWhiteListDeviceModel();
                                        whiteListDeviceModel.setSmartDeviceId(SmartDeviceId);
                                        whiteListDeviceModel.setSmartDeviceTypeId(SmartDeviceTypeId);
                                        whiteListDeviceModel.setSerialNumber(SerialNumber);
                                        whiteListDeviceModel.setMacAddress(MacAddress);
                                        whiteListDeviceModel.setIBeaconUuid(IBeaconUuid);
                                        whiteListDeviceModel.setIBeaconMajor(IBeaconMajor);
                                        whiteListDeviceModel.setIBeaconMinor(IBeaconMinor);
                                        whiteListDeviceModel.setEddystoneUid(EddystoneUid);
                                        whiteListDeviceModel.setEddystoneNameSpace(EddystoneNameSpace);
                                        whiteListDeviceModel.setEddystoneURL(EddystoneURL);
                                        whiteListDeviceModel.setPrimarySASToken(PrimarySASToken);
                                        whiteListDeviceModel.setSecondrySASToken(SecondrySASToken);
                                        whiteListDeviceModel.setPasswordFlag(PasswordFlag);
                                        whiteListDeviceModel.setDefaultPassword(DefaultPassword);
                                        whiteListDeviceModel.setPasswordGroup1(PasswordGroup1);
                                        whiteListDeviceModel.setPasswordGroup2(PasswordGroup2);
                                        whiteListDeviceModel.setPasswordGroup3(PasswordGroup3);
                                        whiteListDeviceModel.setPasswordGroup4(PasswordGroup4);
                                        whiteListDeviceModel.setPasswordGroup5(PasswordGroup5);
                                        whiteListDeviceModel.setCoolerId(CoolerId);
                                        whiteListDeviceModel.setLastRecordEventTime(LastRecordEventTime);
                                        // Each device row is passed, with the shared compiled
                                        // statement, to the model's saveStatement.
                                        whiteListDeviceModel.saveStatement(insertStatement);
                                    }
                                }
                                insertStatement.close();
                                // This line is reached only when every row was handled. An
                                // exception earlier in the block jumps to the catch, so
                                // endTransaction rolls back the delete and all inserts together.
                                database.setTransactionSuccessful();
                            } catch (Exception ex) {
                                MyBugfender.Log.e(TAG, ex);
                                // Clearing isSuccess here makes the task report failure even
                                // though the server said success.
                                isSuccess = false;
                            } finally {
                                database.endTransaction();

                                // The local parsed object shadows the field. It is stored only if
                                // the field is still null, even after a rollback, but
                                // onPostExecute uses it only when the result is true.
                                if (this.jsonObject == null)
                                    this.jsonObject = jsonObject;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A body that is not valid JSON, or any other error outside the transaction, lands
            // here and yields false.
            MyBugfender.Log.e(TAG, ex);
            isSuccess = false;
        }
        return isSuccess;
    }

    private final void clearInit() {

    }
}
