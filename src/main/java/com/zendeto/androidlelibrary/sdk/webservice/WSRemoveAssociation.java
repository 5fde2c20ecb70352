/*
 * Asks the server to remove the association between a cooler serial and a device MAC address, as a
 * background task. getRemoveAssociationResponse checks that context, user name, cooler serial and
 * MAC are present, then posts them with the stored bdToken as name-value pairs.
 * setRemoveAssociationResponse turns the reply into a RemoveAssociationModel parsed from JSON, or
 * into a default model carrying an error message. onPostExecute then calls onSuccess or onFailure
 * on the callback, based on that model and the exception kept in a field.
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
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sdk.callback.WSRemoveAssociationCallback;
import com.zendeto.androidlelibrary.sdk.model.RemoveAssociationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class WSRemoveAssociation extends AsyncTask<Object, Object, RemoveAssociationModel> {
	private static final String TAG = WSRemoveAssociation.class.getName();
	private Context context = null;

	private String UserName = null;
	private String coolerSerial = null;
	private String deviceMACAddress = null;

	private WSRemoveAssociationCallback wsRemoveAssociationCallback = null;

	/**
	 * Taken from the response model; when present, its message is used in onFailure ahead of the
	 * model's own message.
	 */
	private Exception exception = null;

	/**
	 * Stays 0 when no response was processed, for example when isLogin() is false.
	 */
	private int statusCode = 0;

	public WSRemoveAssociation(Context context, String UserName, String coolerSerial, String deviceMACAddress, WSRemoveAssociationCallback wsRemoveAssociationCallback) {
		this.context = context;
		this.UserName = UserName;
		this.coolerSerial = coolerSerial;
		this.deviceMACAddress = deviceMACAddress;
		this.wsRemoveAssociationCallback = wsRemoveAssociationCallback;
	}


	/**
	 * On API 11 and above this uses the shared thread pool, so separate tasks may run at the same
	 * time.
	 */
	public void executeFromThreadPool(Object... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}

	@Override
	protected RemoveAssociationModel doInBackground(Object... params) {
		return setRemoveAssociationResponse(getRemoveAssociationResponse());
	}

	@Override
	protected void onPostExecute(RemoveAssociationModel removeAssociationModel) {
		super.onPostExecute(removeAssociationModel);
		// With a null callback the result is dropped without notice.
		if (wsRemoveAssociationCallback != null) {
			if (removeAssociationModel != null) {
				if (removeAssociationModel.isSuccess()) {
					// Success event ...... 
					wsRemoveAssociationCallback.onSuccess(removeAssociationModel);
				} else {
					// Failure event ....
					String message = "";
					// Even when a JSON reply was parsed, a recorded exception's message replaces
					// the server's message.
					message = (this.exception == null) ? removeAssociationModel.getMessage() : exception.getMessage();
					wsRemoveAssociationCallback.onFailure(message, statusCode, this.exception);
				}
			} else {
				String message = "";
				message = (this.exception == null) ? "" : exception.getMessage();
				wsRemoveAssociationCallback.onFailure(message, statusCode, this.exception);
			}

		}
	}

	private boolean isLogin() {
		if (this.context != null) {
			return SmartServerAPI.isInitAvailable(context, this.UserName, null);
		}
		return false;
	}

	/**
	 * Each blank argument returns an error model before any network call; the checks run in the
	 * order context, user name, cooler serial, MAC address.
	 */
	private synchronized HttpModel getRemoveAssociationResponse() {

		HttpModel httpModel = new HttpModel();

		if (this.context == null) {
			httpModel.setException(new Exception("Context Null Value Not Allow."));
			return httpModel;
		}

		if (TextUtils.isEmpty(this.UserName)) {
			httpModel.setException(new Exception("Blank UserName Value Not Allow."));
			return httpModel;
		}

		if (TextUtils.isEmpty(this.coolerSerial)) {
			httpModel.setException(new Exception("Blank Cooler Serial Value Not Allow."));
			return httpModel;
		}

		if (TextUtils.isEmpty(this.deviceMACAddress)) {
			httpModel.setException(new Exception("Blank Device MACAddress Value Not Allow."));
			return httpModel;
		}

		HttpTaskSynchronized hts = new HttpTaskSynchronized(null);

		long connectionTimeOut_Second = SPreferences.getServerConnectionTimeout(this.context);
		// Seconds from preferences become milliseconds, for example 20 becomes 20000.
		connectionTimeOut_Second = (connectionTimeOut_Second * 1000);

		hts.setConnectionTimeout((int) connectionTimeOut_Second);

		String mURL = Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + getURL();

		List<NameValuePair> reqData = new ArrayList<NameValuePair>();

		reqData.add(new BasicNameValuePair(RQ_KEY.BDTOKEN, SPreferences.getBdToken(this.context)));
		reqData.add(new BasicNameValuePair(RQ_KEY.USERNAME, this.UserName));
		reqData.add(new BasicNameValuePair(RQ_KEY.COOLERID, this.coolerSerial));
		reqData.add(new BasicNameValuePair(RQ_KEY.MACADDRESS, this.deviceMACAddress));
		httpModel = hts.doInBackground(mURL, reqData, "");
		return httpModel;
	}

	private synchronized RemoveAssociationModel setRemoveAssociationResponse(HttpModel httpModel) {

		/**
		 * Handles the response JSON, response code and exception.
		 * 
		 * A 401 response code means invalid username and password.
		 */

		RemoveAssociationModel removeAssociationModel = new RemoveAssociationModel();

		// Default message, kept whenever the reply has no text and no exception.
		removeAssociationModel.setMessage("API Response have issue");

		if (!isLogin()) {
			removeAssociationModel.setMessage("API access required");
			return removeAssociationModel;
		}

		try {
			if (httpModel != null && this.context != null) {

				this.statusCode = httpModel.getStatusCode();
				this.exception = httpModel.getException();

				if (this.exception != null) {
					if (TextUtils.isEmpty(this.exception.getMessage())) {
						this.exception = new Exception(httpModel.getResponse());
					}
					// The error text becomes the model's message, but a JSON reply parsed below
					// replaces the whole model.
					removeAssociationModel.setMessage(this.exception.getMessage());
				}

				// Invalid Authorizatio Event.
				if (httpModel.getStatusCode() == 401) {
					destroyTheSDK();
				}

				if (!TextUtils.isEmpty(httpModel.getResponse())) {
					// Building a JSONObject first makes non-object text throw, which sends it to
					// the catch below; the catch puts the raw response text into the message.
					JSONObject jsonObject = new JSONObject(httpModel.getResponse());
					Gson gson = new Gson();
					return gson.fromJson(jsonObject.toString(), RemoveAssociationModel.class);
				}
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
			if (!TextUtils.isEmpty(httpModel.getResponse())) {
				removeAssociationModel.setMessage(httpModel.getResponse());
			}
		}
		return removeAssociationModel;
	}

	private final void destroyTheSDK() {
	}

	/**
	 * Relative path appended to the configured base URL.
	 */
	public static final String getURL() {
		return "Controllers/mobilev2/association/delete";
	}

	// Request Key ....
	private static final class RQ_KEY {
		/**
		 * Request field names; CoolerId is filled from the cooler serial.
		 */
		public static final String BDTOKEN = "bdToken";
		public static final String USERNAME = "userName";
		public static final String COOLERID = "CoolerId";
		public static final String MACADDRESS = "MacAddress";
	}

	// Request Value ...
	private static final class RQ_VALUE {
	}

	// Response Key .....
	private static final class RS_KEY {
	}

}
