/*
 * Downloads a paged whitelist of devices for a set of outlet codes from the server on an AsyncTask
 * worker thread and stores each page's rows in the local WhiteListDevice SQLite table.
 * doInBackground requests page 1. setWhiteListDevicesResponse then parses each reply, optionally
 * clears the table on page 1, and replaces the page's rows in one transaction. It then requests
 * the next page and calls itself until the page number reaches the reported page count. The first
 * page's JSON object and an array that gathers rows from every page are kept in fields, and
 * onPostExecute hands them to the callback's onSuccess as one JSON string; a failure passes the
 * stored message, status code and exception to onFailure.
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
import com.zendeto.androidlelibrary.config.DefaultPassword;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class WSWhiteListDevices this service call web service
 */
public final class WSWhiteListDevices extends AsyncTask<Object, Object, Boolean> {

    private static final String TAG = WSWhiteListDevices.class.getName();
    private Context context = null;
    private String UserName = null;
    /**
     * When true, the whole stored table is emptied as soon as page 1 arrives without an exception,
     * so devices missing from the new list do not survive; when false, stored rows are only
     * deleted by the SmartDeviceIds that each page contains.
     */
    private boolean PreviousDataDeleteEnable = true;
    /**
     * Must be non-null; joined into one comma-separated value of at most 20000 entries, none of
     * them blank.
     */
    private String[] OutletCodes = null;
    private WSStringCallback wsStringCallback = null;
    /**
     * Parsed body of page 1, later returned through onSuccess; stays null when the first reply
     * reports no pages, so callers then get the not-available text instead of JSON.
     */
    private JSONObject jsonObject = null;
    /**
     * Rows from every page: page 1's array as received, header row included, followed by the data
     * rows of later pages appended by concatArray.
     */
    private JSONArray jsonArrayWhiteList = null;
    /**
     * Status code and exception of the last response handled by setWhiteListDevicesResponse, or
     * the page-1 exception set by doInBackground; both are reported through onFailure.
     */
    private int statusCode = 0;
    private Exception exception = null;
    /**
     * Set on the first retry and never cleared, so a whole run retries at most once, however many
     * pages it spans.
     */
    private boolean isRetried = false;
    /**
     * One-based page to request; increased before each follow-up request.
     */
    private int WhiteListDevicesPageNumber = 1;
    /**
     * Stays 0 until a reply carries pageCount; a reply without that key keeps the previous value.
     */
    private int WhiteListDevicesPageCount = 0;

    /**
     * Form field names of the POST request built in getWhiteListDevicesResponse.
     */
    private static final class RQ_KEY {

        public static final String BDTOKEN = "bdToken";
        public static final String USERNAME = "userName";
        public static final String OUTLETCODE = "outletCode";
        public static final String GWMAC = "gwMAC";
        public static final String PAGENUMBER = "PageNumber";
    }

    private static final class RQ_VALUE {

    }

    /**
     * Keys of the response JSON read while paging and written back in onPostExecute.
     */
    private static final class RS_KEY {

        private static final String SUCCESS = "success";
        private static final String WHITELIST = "whitelist";
        private static final String RECORDCOUNT = "recordCount";
        private static final String PAGECOUNT = "pageCount";
        private static final String SENTON = "sentOn";
    }

    /**
     * Only stores the arguments; nothing is requested until the task is executed.
     */
    public WSWhiteListDevices(Context context, String userName, boolean previousDataDeleteEnable, String[] outletCodes, WSStringCallback wsStringCallback) {
        this.context = context;
        this.UserName = userName;
        this.PreviousDataDeleteEnable = previousDataDeleteEnable;
        this.OutletCodes = outletCodes;
        this.wsStringCallback = wsStringCallback;
    }

    /**
     * On API 11 and later the task runs on AsyncTask's shared thread pool so it can overlap other
     * tasks; older releases use plain execute. doInBackground never reads the params.
     */
    @SuppressWarnings("unchecked")
    public void executeFromThreadPool(Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            execute(params);
        }
    }

    /**
     * A page-1 exception, including the null or blank outlet code errors raised before any
     * request, ends the task with false and no retry; an exception with an empty message is
     * swapped for one whose message is the response body. Otherwise the page chain in
     * setWhiteListDevicesResponse decides the result.
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        HttpModel httpResponse = getWhiteListDevicesResponse();
        if (httpResponse != null && ((exception = httpResponse.getException()) != null)) {
            if (TextUtils.isEmpty(exception.getMessage())) {
                exception = new Exception(httpResponse.getResponse());
            }
            return false;
        } else {
            return setWhiteListDevicesResponse(httpResponse);
        }
    }

    /**
     * Runs on the main thread and reports nothing when no callback was given. Success always
     * carries status 200; failure gets an empty message when no exception was stored, for example
     * after a failed login check.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (wsStringCallback != null) {
            if (result) {
                try {
                    if (jsonObject != null && jsonArrayWhiteList != null) {
                        // When page 1 had a whitelist, jsonArrayWhiteList is that same array
                        // object, grown in place by concatArray, so this stores the full set of
                        // rows under the key again.
                        jsonObject.put(WSWhiteListDevices.RS_KEY.WHITELIST, jsonArrayWhiteList);
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
                HttpModel httpModel = new HttpModel();
                httpModel.setStatusCode(200);
                httpModel.setResponse(jsonObject == null ? "WhiteList data not available." : (TextUtils.isEmpty(jsonObject.toString()) ? "WhiteList data not available." : jsonObject.toString()));
                wsStringCallback.onSuccess(httpModel);
            } else {
                String errorMsg = exception == null ? "" : exception.getMessage();
                wsStringCallback.onFailure(errorMsg, statusCode, exception);
            }
        }
    }

    /**
     * Appends to target in place and returns that same array. Example: a source of [header, r1,
     * r2] adds r1 and r2, while a source holding only a header adds nothing; a row that is not an
     * array makes getJSONArray throw.
     */
    private JSONArray concatArray(JSONArray target, JSONArray source) throws JSONException {
        // Row 0 of each page holds the column names, so it is not appended
        for (int i = 0; i < source.length(); i++) {
            if (i != 0) {
                target.put(source.getJSONArray(i));
            }
        }
        return target;
    }

    /**
     * False without a context; otherwise whatever SmartServerAPI.isInitAvailable reports for
     * UserName. Checked at the start of every page, so a failed check stops the chain with false
     * without recording a new status or exception.
     */
    private boolean isLogin() {
        if (context != null) {
            return SmartServerAPI.isInitAvailable(context, UserName, null);
        }
        return false;
    }

    /**
     * Joins trimmed codes with commas and reports problems through httpModel's exception instead
     * of throwing. Example: {" A1 ", "B2"} gives "A1,B2". Over 20000 entries it sets the limit
     * exception and returns null. Scanning stops at the first null, empty or whitespace-only code
     * and sets the blank-array exception, yet the codes joined so far are still returned; an empty
     * array gets the same exception.
     */
    private String getCommonSeperatedString(HttpModel httpModel, final String[] splitString) {
        StringBuffer sBuilder = new StringBuffer();
        boolean isSplitStringElementNull = false;
        try {
            if (splitString != null) {
                // Maximum number of outlet codes accepted in a single request
                int OUTLETCODES_SIZE = 20000;
                if (splitString.length > OUTLETCODES_SIZE) {
                    // The limit is shown in thousands: 20000 / 1000 gives 20.
                    httpModel.setException(new Exception("Single request max limit is " + (OUTLETCODES_SIZE / 1000) + "K and It is exceed in this request, So please split request (outletCodes) data."));
                    return null;
                }
                if (splitString.length > 0) {
                    for (String s : splitString) {
                        if (TextUtils.isEmpty(s)) {
                            isSplitStringElementNull = true;
                            break;
                        }
                        if (TextUtils.isEmpty(s.trim())) {
                            isSplitStringElementNull = true;
                            break;
                        }
                        sBuilder.append(s.trim()).append(",");
                    }
                    // Drops the trailing comma the loop leaves: with {"A1", " "} the builder holds
                    // "A1," and becomes "A1".
                    if (sBuilder.length() > 0) {
                        sBuilder.deleteCharAt(sBuilder.lastIndexOf(","));
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // The caller checks this exception, so a partial join is never sent.
        if (isSplitStringElementNull || TextUtils.isEmpty(sBuilder.toString())) {
            httpModel.setException(new Exception("Blank OutletCodes Array Not Allow."));
        }
        return sBuilder.toString();
    }

    /**
     * Builds and sends the request for the current page number. Without non-null context and
     * outlet codes, or when a code is blank or they join to an empty string, no request is sent
     * and the returned model holds the exception.
     */
    private synchronized HttpModel getWhiteListDevicesResponse() {
        HttpModel httpModelResponse = new HttpModel();
        if (context != null && OutletCodes != null) {
            HttpTaskSynchronized httpTask = new HttpTaskSynchronized(null);
            // The stored timeout value is multiplied by 1000 as a long, then narrowed to int for
            // the connection.
            httpTask.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));

            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            postData.add(new BasicNameValuePair(WSWhiteListDevices.RQ_KEY.BDTOKEN, SPreferences.getBdToken(context)));
            // userName is sent only when non-empty.
            if (!TextUtils.isEmpty(UserName)) {
                postData.add(new BasicNameValuePair(WSWhiteListDevices.RQ_KEY.USERNAME, UserName));
            }
            String OutletCodesString = getCommonSeperatedString(httpModelResponse, OutletCodes);
            // Both checks are needed: a blank code sets the exception while a partial, non-empty
            // string is still returned, so the empty check alone would not stop it.
            if (httpModelResponse.getException() == null && !TextUtils.isEmpty(OutletCodesString)) {
                postData.add(new BasicNameValuePair(WSWhiteListDevices.RQ_KEY.OUTLETCODE, OutletCodesString));
                postData.add(new BasicNameValuePair(WSWhiteListDevices.RQ_KEY.GWMAC, Utils.getWIFIMacAddress(context)));
                // The page comes from the field, so the same call serves page 1 and each follow-up
                // page.
                postData.add(new BasicNameValuePair(WSWhiteListDevices.RQ_KEY.PAGENUMBER, Integer.toString(WhiteListDevicesPageNumber)));
                // Sent synchronously on the calling worker thread; the returned model replaces the
                // local one, so an exception set above survives only when no request is made.
                httpModelResponse = httpTask.doInBackground(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + WSWhiteListDevices.getURL(), postData, "");
            }
        } else {
            httpModelResponse.setException(new Exception("Null OutletCodes Array Not Allow."));
        }
        return httpModelResponse;
    }

    /**
     * Handles one page and, by calling itself, every later one; its result becomes the task's
     * result. It returns true when the page number reaches pageCount or pageCount is zero or less.
     * It returns false on a failed login check, a storage error, or a failed fetch once the single
     * retry is used. Both synchronized methods lock this task, and the recursion re-enters that
     * lock.
     */
    private synchronized boolean setWhiteListDevicesResponse(HttpModel httpModelResponse) {

        if (!isLogin()) {
            return false;
        }

        try {
            if (httpModelResponse != null && context != null) {

                // Recorded before parsing so onFailure reports the latest page's status and error.
                this.statusCode = httpModelResponse.getStatusCode();
                this.exception = httpModelResponse.getException();
                if (exception != null && (TextUtils.isEmpty(exception.getMessage()))) {
                    exception = new Exception(httpModelResponse.getResponse());
                }
                // A 401 only calls clearInit; parsing carries on afterwards.
                if (httpModelResponse.getStatusCode() == 401) {
                    clearInit();
                }

                if (!TextUtils.isEmpty(httpModelResponse.getResponse())) {

                    // A body that is not a JSON object throws here and reaches the outer catch,
                    // which may retry the same page.
                    JSONObject jsonObject = new JSONObject(httpModelResponse.getResponse());

                    if (jsonObject.has(WSWhiteListDevices.RS_KEY.PAGECOUNT)) {
                        WhiteListDevicesPageCount = jsonObject.optInt(WSWhiteListDevices.RS_KEY.PAGECOUNT);
                    }

                    // Runs before the pageCount check, so a page 1 that reports zero pages still
                    // empties the table.
                    if (PreviousDataDeleteEnable) {
                        SqLiteWhiteListDeviceModel model = new SqLiteWhiteListDeviceModel();
                        if (WhiteListDevicesPageNumber == 1 && httpModelResponse.getException() == null) {
                            model.delete(context);
                        }
                    }

                    // With no pages the task succeeds but jsonObject stays null, so onSuccess
                    // receives the not-available text.
                    if (WhiteListDevicesPageCount <= 0) {
                        return true;
                    }

                    // Only page 1's object is kept as the envelope; later pages contribute rows
                    // alone.
                    if (WhiteListDevicesPageNumber == 1 && this.jsonObject == null) {
                        this.jsonObject = jsonObject;
                    }

                    // A missing or JSON-null whitelist skips storage for this page, yet paging
                    // still continues below.
                    if (jsonObject.has(RS_KEY.WHITELIST)) {
                        if (!jsonObject.isNull(RS_KEY.WHITELIST)) {
                            JSONArray jsonArray = jsonObject.optJSONArray(RS_KEY.WHITELIST);
                            // Page 1's array is kept whole, header included; later pages are
                            // appended without their header.
                            if (jsonArrayWhiteList == null) {
                                jsonArrayWhiteList = jsonArray;
                            } else {
                                jsonArrayWhiteList = concatArray(jsonArrayWhiteList, jsonArray);
                            }
                            List<String> WhiteListDevicekey = new ArrayList<>();
                            // The transaction below covers this page only, so pages committed
                            // earlier stay in the table even if this one fails.
                            SQLiteDatabase sqliteDb = SQLiteHelper.getWritableDatabaseInstance(context);
                            sqliteDb.beginTransaction();

                            try {

                                // Remove the rows of the received devices before they are inserted again
                                if (jsonArray.length() > 0) {
                                    // Example: rows [header, [101, ...], [102, ...]] build
                                    // ",101,102", and substring(1) yields "101,102" for the IN
                                    // list. A page holding only its header builds nothing and
                                    // deletes nothing. optInt turns a missing or non-numeric id
                                    // into 0.
                                    String SmartDeviceIdSting = "";
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (i != 0) {
                                            JSONArray smartDeviceIdArray = jsonArray.optJSONArray(i);
                                            SmartDeviceIdSting += "," + smartDeviceIdArray.optInt(0);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(SmartDeviceIdSting)) {
                                        sqliteDb.execSQL("DELETE FROM WhiteListDevice WHERE SmartDeviceId IN (" + SmartDeviceIdSting.substring(1) + ")");
                                    }
                                }

                                JSONArray itemsList = jsonArray;
                                // The delete and the inserts form a single transaction per page.
                                // If any row throws, the exception is logged and endTransaction
                                // runs without setTransactionSuccessful, so none of that page's
                                // changes are kept.
                                SQLiteStatement statement = sqliteDb.compileStatement("INSERT OR REPLACE into WhiteListDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,PasswordFlag,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,CoolerId,LastRecordEventTime) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
                                // Data rows are read by position, so the server's column order
                                // must match indexes 0 to 19 below; a missing number becomes 0 and
                                // a missing string empty.
                                for (int i = 0; i < itemsList.length(); i++) {
                                    JSONArray jsonArrayWhiteListDeviceFields = itemsList.optJSONArray(i);
                                    if (i == 0) {
                                        // First row holds the column names
                                        for (int j = 0; j < jsonArrayWhiteListDeviceFields.length(); j++) {
                                            // The names are collected, but the mapping below uses
                                            // fixed positions rather than these names.
                                            WhiteListDevicekey.add(jsonArrayWhiteListDeviceFields.optString(j, ""));
                                        }
                                    } else {
                                        int smartDeviceId = jsonArrayWhiteListDeviceFields.optInt(0);
                                        int smartDeviceTypeId = jsonArrayWhiteListDeviceFields.optInt(1);
                                        String serialnumber = jsonArrayWhiteListDeviceFields.optString(2, "");
                                        String macaddress = jsonArrayWhiteListDeviceFields.optString(3, "");
                                        String ibeaconuuid = jsonArrayWhiteListDeviceFields.optString(4, "");
                                        int ibeaconmajor = jsonArrayWhiteListDeviceFields.optInt(5);
                                        int ibeaconminor = jsonArrayWhiteListDeviceFields.optInt(6);
                                        String eddystoneuid = jsonArrayWhiteListDeviceFields.optString(7, "");
                                        String eddystonenamespace = jsonArrayWhiteListDeviceFields.optString(8, "");
                                        String eddyStoneUrl = jsonArrayWhiteListDeviceFields.optString(9, "");
                                        String primarySASTOKEN = jsonArrayWhiteListDeviceFields.optString(10, "");
                                        String secondarySASTOKEN = jsonArrayWhiteListDeviceFields.optString(11, "");

                                        // When index 12 is absent, DefaultPassword.PWD_DEFAULT's
                                        // password is stored instead of an empty string.
                                        String pwdDefault = jsonArrayWhiteListDeviceFields.optString(12, DefaultPassword.PWD_DEFAULT.getPassword());

                                        String passwordGroup1 = jsonArrayWhiteListDeviceFields.optString(13, "");

                                        String passwordGroup2 = jsonArrayWhiteListDeviceFields.optString(14, "");

                                        String passwordGroup3 = jsonArrayWhiteListDeviceFields.optString(15, "");

                                        String passwordGroup4 = jsonArrayWhiteListDeviceFields.optString(16, "");

                                        String passwordGroup5 = jsonArrayWhiteListDeviceFields.optString(17, "");

                                        String coolerid = jsonArrayWhiteListDeviceFields.optString(18, "");
                                        String lastRecordEventTime = jsonArrayWhiteListDeviceFields.optString(19, "");

                                        SqLiteWhiteListDeviceModel model = new SqLiteWhiteListDeviceModel();
                                        model.setSmartDeviceId(smartDeviceId);
                                        model.setSmartDeviceTypeId(smartDeviceTypeId);
                                        model.setSerialNumber(serialnumber);
                                        model.setMacAddress(macaddress);
                                        model.setIBeaconUuid(ibeaconuuid);
                                        model.setIBeaconMajor(ibeaconmajor);
                                        model.setIBeaconMinor(ibeaconminor);
                                        model.setEddystoneUid(eddystoneuid);
                                        model.setEddystoneNameSpace(eddystonenamespace);
                                        model.setEddystoneURL(eddyStoneUrl);
                                        model.setPrimarySASToken(primarySASTOKEN);
                                        model.setSecondrySASToken(secondarySASTOKEN);
                                        model.setPasswordFlag(0);//don't get from server
                                        model.setDefaultPassword(pwdDefault);

                                        model.setPasswordGroup1(passwordGroup1);
                                        model.setPasswordGroup2(passwordGroup2);
                                        model.setPasswordGroup3(passwordGroup3);
                                        model.setPasswordGroup4(passwordGroup4);
                                        model.setPasswordGroup5(passwordGroup5);
                                        model.setCoolerId(coolerid);
                                        model.setLastRecordEventTime(lastRecordEventTime);
                                        model.saveStatement(statement);
                                    }
                                }
                                statement.close();
                                sqliteDb.setTransactionSuccessful();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                                // Returning here skips the outer retry; the task fails, and rows
                                // from pages stored before this one remain.
                                return false;
                            } finally {
                                sqliteDb.endTransaction();
                            }
                        }
                    }
                    // Last page reached, so the chain ends with success.
                    if (WhiteListDevicesPageNumber == WhiteListDevicesPageCount) {
                        return true;
                    } else if (WhiteListDevicesPageNumber == WhiteListDevicesPageCount || (WhiteListDevicesPageNumber == 0 || WhiteListDevicesPageCount == 0)) {
                        return true;
                    } else {
                        // Fetch and store the next page
                        WhiteListDevicesPageNumber++;
                        HttpModel httpResponse = getWhiteListDevicesResponse();
                        // A non-200 reply is fetched again, once, while the network is up and the
                        // reply carries an exception.
                        if (httpResponse.getStatusCode() == 200) {
                            return setWhiteListDevicesResponse(httpResponse);
                        } else if (!isRetried && httpResponse != null && (Utils.isNetworkAvailable(context) && httpResponse.getException() != null)) {
                            isRetried = true;
                            // The retried reply goes straight into setWhiteListDevicesResponse
                            // whatever its status, and isRetried stays set for every later page.
                            return setWhiteListDevicesResponse(getWhiteListDevicesResponse());
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // This is reached after a parse or storage exception, or when the response body is empty.
        // The current page is re-requested once while the network is up and the response held an
        // exception.
        if (!isRetried && httpModelResponse != null && (Utils.isNetworkAvailable(context) && httpModelResponse.getException() != null)) {
            // The page number is unchanged here, so the same page is requested again.
            isRetried = true;
            return setWhiteListDevicesResponse(getWhiteListDevicesResponse());
        }
        // Without a retry the task fails, and onFailure reports the status and exception recorded
        // at the top of this call.
        return false;
    }

    private final void clearInit() {
    }

    /**
     * Relative path appended to the base URL that Config picks for the stored prefix index.
     */
    public static final String getURL() {
        return "controllers/mobilev2/info/whiteListDevice";
    }
}
