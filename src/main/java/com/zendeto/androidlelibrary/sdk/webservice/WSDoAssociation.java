/*
 * Sends an association request that links a cooler serial to a device MAC address for a user, and
 * reports the parsed result through a WSAssociationCallback. After construction,
 * executeFromThreadPool starts the task. On the worker thread, getAssociationResponse validates
 * the inputs and calls the server, then setAssociationResponse turns the reply into an
 * AssociationModel and stores statusCode and exception in fields. onPostExecute reads the model
 * and those fields on the main thread to choose onSuccess or onFailure and the error text.
 */
package com.zendeto.androidlelibrary.sdk.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.connectivity.HttpTaskSynchronized;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSAssociationCallback;
import com.zendeto.androidlelibrary.sdk.model.AssociationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class WSDoAssociation extends AsyncTask<Object, Object, AssociationModel> {

    /* # Request String */
    private static final class RQ_KEY {
        /**
         * All four parameters are always sent. No request is made if the user name, cooler serial
         * or MAC address is blank.
         */
        public static final String BDTOKEN = "bdToken";
        public static final String USERNAME = "userName";
        public static final String COOLERID = "CoolerId";
        public static final String MACADDRESS = "MacAddress";
    }
    private static final class RQ_VALUE {
    }
    /* Request String # */
    /* # Response String */
    private static final class RS_KEY {
    }
    /* Response String # */
    /* # Logging */
    private static final String TAG = WSDoAssociation.class.getCanonicalName();
    /* Logging # */
    /* # initialize WebService Value Section */
    private Context context = null;
    private String UserName = null;
    private String coolerSerial = null;
    private String deviceMACAddress = null;
    private WSAssociationCallback wsAssociationCallback = null;
    /* initialize WebService Value Section # */
    /* # WebService Response Model Section */
    private Exception exception = null;
    /**
     * Used for localized messages; each get call passes a key and an English default text.
     */
    private Language language = null;
    private int statusCode = 0;
    /* WebService Response Model Section # */
    /* # WebService URL Section */
    public static final String getURL() {
        // A relative path; getAssociationResponse appends it to the configured base URL.
        return "Controllers/mobilev2/association/add";
    }
    /* WebService URL Section # */

    public WSDoAssociation(Context context, String UserName, String coolerSerial, String deviceMACAddress, WSAssociationCallback wsAssociationCallback) {
        this.context = context;
        this.UserName = UserName;
        this.coolerSerial = coolerSerial;
        this.deviceMACAddress = deviceMACAddress;
        this.wsAssociationCallback = wsAssociationCallback;
        this.language = Language.getInstance();
    }

    /**
     * On API 11 and up the task runs on the shared thread-pool executor, so several instances can
     * run at once; otherwise plain execute is used.
     */
    public void executeFromThreadPool(Object... params) {
        if (Build.VERSION.SDK_INT >= 11)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            execute(params);
    }

    @Override
    protected AssociationModel doInBackground(Object... params) {
        AssociationModel result = null;
        HttpModel model = getAssociationResponse();
        // Both steps always run in order. A validation failure from the first step still goes
        // through the second, which copies its exception into the exception field.
        result = setAssociationResponse(model);
        return result;
    }

    @Override
    protected void onPostExecute(AssociationModel result) {
        super.onPostExecute(result);
        if (wsAssociationCallback != null) {
            if (result != null) {
                if (result.isSuccess()) {
                    wsAssociationCallback.onSuccess(result);
                } else {
                    // With no exception, the model's own message becomes the error text: either
                    // the server's message or one of the preset texts.
                    String ErrMsgXml = "";
                    if (exception != null) {
                        ErrMsgXml = exception.getMessage();
                    } else {
                        ErrMsgXml = result.getMessage();
                    }
                    wsAssociationCallback.onFailure(ErrMsgXml, statusCode, exception);
                }
            } else {
                String ErrMsgXml = "";
                if (exception != null) {
                    ErrMsgXml = exception.getMessage();
                }
                wsAssociationCallback.onFailure(ErrMsgXml, statusCode, exception);
            }
        }
    }

    private boolean isLogin() {
        if (context != null) {
            return SmartServerAPI.isInitAvailable(context, UserName, null);
        }
        return false;
    }

    /**
     * Checks run in order: context, user name, cooler serial, MAC address. The first blank or null
     * one sets a localized exception, and no request is made.
     */
    private synchronized HttpModel getAssociationResponse() {
        HttpModel model = new HttpModel();
        if (context != null) {
            if (!TextUtils.isEmpty(UserName)) {
                if (!TextUtils.isEmpty(coolerSerial)) {
                    if (!TextUtils.isEmpty(deviceMACAddress)) {

                        HttpTaskSynchronized httpTask = new HttpTaskSynchronized(null);
                        long timeout_Sec = SPreferences.getServerConnectionTimeout(context);
                        timeout_Sec = timeout_Sec * 1000L;
                        httpTask.setConnectionTimeout((int) timeout_Sec);

                        List<NameValuePair> params = new ArrayList<NameValuePair>();
                        params.add(new BasicNameValuePair(RQ_KEY.BDTOKEN, SPreferences.getBdToken(context)));
                        params.add(new BasicNameValuePair(RQ_KEY.USERNAME, UserName));
                        params.add(new BasicNameValuePair(RQ_KEY.COOLERID, coolerSerial));
                        params.add(new BasicNameValuePair(RQ_KEY.MACADDRESS, deviceMACAddress));
                        model = httpTask.doInBackground((Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + getURL()), params, "");
                    } else {
                        model.setException(new Exception(language.get("BlankDeviceMACAddressNotAllow", "Blank Device MACAddress Value Not Allow.")));
                    }
                } else {
                    model.setException(new Exception(language.get("BlankCoolerNotAllow", "Blank Cooler Serial Value Not Allow.")));
                }
            } else {
                model.setException(new Exception(language.get("BlankUserNameNotAllow", "Blank UserName Value Not Allow.")));
            }
        } else {
            model.setException(new Exception(language.get("ContextNullNotAllow", "Context Null Value Not Allow.")));
        }
        return model;
    }

    /**
     * The result starts as a model carrying a generic issue message, so every early exit returns
     * something onPostExecute can report.
     */
    private synchronized AssociationModel setAssociationResponse(HttpModel model) {
        AssociationModel success = new AssociationModel();
        success.setMessage(language.get("APIResponseIssue", "API Response have issue"));
        // When the user is not logged in, this returns the access-required message before
        // statusCode or exception are set. Any validation exception from the first step is then
        // not reported.
        if (!isLogin()) {
            success.setMessage(language.get("APIAccessRequired", "API access required"));
            return success;
        }
        try {
            if (model != null) {
                if (context != null) {
                    statusCode = model.getStatusCode();
                    exception = model.getException();
                    if (exception != null) {
                        if (TextUtils.isEmpty(exception.getMessage())) {
                            exception = new Exception(model.getResponse());
                        }
                        // The transport or validation error text replaces the generic message.
                        success.setMessage(exception.getMessage());
                    }

                    if (model.getStatusCode() == 401) {
                        clearInit();
                    }

                    if (!TextUtils.isEmpty(model.getResponse())) {
                        JSONObject jsonObject = new JSONObject(model.getResponse());
                        // Gson builds a fresh model from the body, so the message set above is
                        // dropped. onPostExecute still prefers the exception field when it is set.
                        success = new Gson().fromJson(jsonObject.toString(), AssociationModel.class);
                    }
                }
            }
        } catch (Exception ex) {
            // On a parse failure, the raw response body, when present, becomes the message shown
            // to the caller.
            MyBugfender.Log.e(TAG, ex);
            if (!TextUtils.isEmpty(model.getResponse())) {
                success.setMessage(model.getResponse());
            }
        }
        return success;
    }

    private final void clearInit() {
    }
}
