/*
 * Checks a device's association on the server as an AsyncTask and reports the result to a
 * WSDeviceCallback. After executeFromThreadPool starts it, doInBackground validates context, user
 * name and device serial. It then posts bdToken, userName and a JSON array describing the device
 * to the base URL plus getURL. setDeviceAssociationResponse checks API access and maps the reply
 * onto a DeviceModel with Gson. The statusCode and ex fields carry request details from the
 * background thread to onPostExecute, which chooses onSuccess or onFailure.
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
import com.zendeto.androidlelibrary.sdk.callback.WSDeviceCallback;
import com.zendeto.androidlelibrary.sdk.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*! \class WSCheckDeviceAssociation

 	\brief This class use for check device association status.
*/
public final class WSCheckDeviceAssociation extends AsyncTask<Object, Object, DeviceModel> {
	/*! < The TAG. */
	private static final String TAG = WSCheckDeviceAssociation.class.getName();
	private Context context = null;
	private String UserName = null;
	private String deviceSerial = null;
	private WSDeviceCallback wsDeviceCallback = null;
	private Language language = null;
	/**
	 * Written in setDeviceAssociationResponse only after the access check passes. When present,
	 * its message takes priority in the failure callback.
	 */
	private Exception ex = null;
	private int statusCode = 0;

	public WSCheckDeviceAssociation(final Context context, final String userName, final String deviceSerial, final WSDeviceCallback wsDeviceCallback){
		this.context = context;
		this.UserName = userName;
		this.deviceSerial = deviceSerial;
		this.wsDeviceCallback = wsDeviceCallback;
		this.language = Language.getInstance();
	}

	/**
	 * THis @method executeFromThreadPool.
	 * @param params is Object...
	 */
	public void executeFromThreadPool(final Object... params) {
		// Since Honeycomb, execute() serialises all tasks on one thread, so the thread pool
		// executor is chosen to let lookups overlap.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB    /* HONEYCOMB */) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}else {
			execute(params);
		}
	}

	@Override
	protected DeviceModel doInBackground(Object... params) {
		// Both the request and the parsing of its reply run here, off the main thread; parsing
		// always follows the request.
		return setDeviceAssociationResponse(getDeviceAssociationResponse());
	}

	@Override
	protected void onPostExecute(final DeviceModel deviceModel) {
		super.onPostExecute(deviceModel);
		if(wsDeviceCallback != null){
			if(deviceModel != null){
		     if(deviceModel.isSuccess()){
		       wsDeviceCallback.onSuccess(deviceModel);
		     }else{
		    	// The exception's text is preferred because a successful parse replaces the model
		    	// that held it.
		    	String message = (ex == null) ? deviceModel.getMessage() : ex.getMessage();
		    	wsDeviceCallback.onFailure(message,statusCode,ex);
		     }
			}else{
				String message = (ex == null) ? "" : ex.getMessage();
				wsDeviceCallback.onFailure(message,statusCode,ex);
			}
		 }
	}

	private boolean isLogin(){
		if(context != null){
			return SmartServerAPI.isInitAvailable(context,UserName,null);
		}
		return false;
	}

	/**
	 * This @method getDeviceAssociationResponse.
	 * @return HttpModel
	 */
	private synchronized HttpModel getDeviceAssociationResponse(){
		// Holds the validation or request-building error; when the request is actually sent, the
		// HTTP task's model is returned instead.
		HttpModel httpModel = new HttpModel();
		if(context != null){
			if(!TextUtils.isEmpty(UserName)){
				if(!TextUtils.isEmpty(deviceSerial)){
					try {
						final HttpTaskSynchronized hts = new HttpTaskSynchronized(null);
						// The stored timeout is scaled by 1000 before the int cast, e.g. 180
						// becomes 180000.
						hts.setConnectionTimeout((int)(SPreferences.getServerConnectionTimeout(context) * 1000L));
						final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair(RQ_KEY.BDTOKEN,SPreferences.getBdToken(context)));
						nameValuePairs.add(new BasicNameValuePair(RQ_KEY.USERNAME,UserName));
						// The serial travels inside a one-element array under the data key. With
						// deviceSerial 12345, the object holds an empty AssetSerialNumber,
						// DeviceSerialNumber 12345 and ForScan set to SINGLE.
						final JSONArray jsonArray = new JSONArray();
						final JSONObject jo = new JSONObject();
						jo.put(RQ_KEY.ASSETSERIALNUMBER, "");
						jo.put(RQ_KEY.DEVICESERIALNUMBER,deviceSerial);
						jo.put(RQ_KEY.FORSCAN,RQ_VALUE.SINGLE);
						jsonArray.put(jo);
						nameValuePairs.add(new BasicNameValuePair(RQ_KEY.DATA,jsonArray.toString()));
						return hts.doInBackground(Config.getBaseURL(context,SPreferences.getPrefix_Index(context)) + getURL(),nameValuePairs,"");
					}catch (Exception exp){
						httpModel.setException(new Exception(language.get("ExceptionWhileDoRequest","Exception while do request.")));
					}
				}else{
					httpModel.setException(new Exception(language.get("BlankDeviceNotAllow","Blank Device Serial Value Not Allow.")));
				}
			}else{
				httpModel.setException(new Exception(language.get("BlankUserNameNotAllow","Blank UserName Value Not Allow.")));
			}
		}else{
			httpModel.setException(new Exception(language.get("ContextNullNotAllow","Context Null Value Not Allow.")));
		}
		return httpModel;
	}

	private synchronized DeviceModel setDeviceAssociationResponse(final HttpModel httpModel){
		final DeviceModel deviceModel = new DeviceModel();
		deviceModel.setMessage(language.get("APIResponseIssue","API Response have issue"));
		// Access is checked before the HTTP result is read, so without access ex stays null and
		// statusCode stays 0.
		if(!isLogin()){
			deviceModel.setMessage(language.get("APIAccessRequired","API access required"));
			return deviceModel;
		}
		try {
			if(httpModel != null){
				if(context != null){
					this.statusCode = httpModel.getStatusCode();
					this.ex = httpModel.getException();
					if(ex != null){
						// A blank exception message is replaced by the raw response body, so
						// onFailure never gets an empty text from an exception.
						if(TextUtils.isEmpty(ex.getMessage())){
							ex = new Exception(httpModel.getResponse());
						}
						deviceModel.setMessage(ex.getMessage());
					}
					// 401: access denied
					if(httpModel.getStatusCode() == 401){
						clearInit();
					}
			if(!TextUtils.isEmpty(httpModel.getResponse())){
			   // Parsing into JSONObject first makes any body that is not a JSON object throw into
			   // the catch instead of reaching Gson.
			   final JSONObject jsonObject = new JSONObject(httpModel.getResponse());
			   return new Gson().fromJson(jsonObject.toString(), DeviceModel.class);
	    	}
		  }
		}
		}catch (final Exception exp) {
			MyBugfender.Log.e(TAG,exp);
			// When parsing fails, the raw body itself becomes the returned message.
			if(!TextUtils.isEmpty(httpModel.getResponse())){
				deviceModel.setMessage(httpModel.getResponse());
			}
		}
		return deviceModel;
	}

	private void clearInit(){
	}

   /*!\cond PRIVATE */

	/**
	 * The Constant RS_KEY.
	 */
	private static final class RS_KEY {
		//_____________ NO DATA _________________________
	}
	/**
	 * The Constant RQ_VALUE.
	 */
	private static final class RQ_VALUE {
		//___________FOR DEVICE ASSOCIATION V2______________________________
		public static final String BOTH = "0";
		public static final String SINGLE = "1";
	}

	/**
	 * The Constant RQ_KEY.
	 */
	private static final class RQ_KEY {
		public static final String BDTOKEN = "bdToken";
		public static final String USERNAME = "userName";
		//___________FOR DEVICE ASSOCIATION V2______________________________
		public static final String FORSCAN = "ForScan";
		public static final String DATA = "data";
		public static final String ASSETSERIALNUMBER = "AssetSerialNumber";
		public static final String DEVICESERIALNUMBER = "DeviceSerialNumber";
	}
	/*! \endcond */

	/**
	 * the getURL() Method.
	 * This method return URL String
	 * * @return String
	 */
	public static final String getURL(){
		return "Controllers/mobilev2/association/infoV2";
	}

}
