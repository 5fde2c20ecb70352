/*
 * Checks a cooler's association on the server as an AsyncTask and hands the outcome to a
 * WSCoolerCallback. executeFromThreadPool starts the task. doInBackground first validates context,
 * user name and cooler serial, then posts bdToken, userName and coolerId to the base URL plus
 * getURL. setCoolerAssociationResponse then checks API access and turns the reply into a
 * CoolerModel through Gson. The statusCode and ex fields are written on the background thread and
 * read in onPostExecute, which calls onSuccess or onFailure on the main thread.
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
import com.zendeto.androidlelibrary.sdk.callback.WSCoolerCallback;
import com.zendeto.androidlelibrary.sdk.model.CoolerModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*! \class WSCheckCoolerAssociation

 	\brief This class use for check cooler association status.
*/
public final class WSCheckCoolerAssociation extends AsyncTask<Object, Object, CoolerModel> {
	/*! < The TAG. */
	private static final String TAG = WSCheckCoolerAssociation.class.getName();
	private Context context = null;
	private String UserName = null;
	private String coolerSerial = null;
	private WSCoolerCallback wsCoolerCallback = null;
	private Language language = null;
	/**
	 * Set only by setCoolerAssociationResponse, and only once the access check passes.
	 * onPostExecute prefers its message over the model's and passes it to onFailure.
	 */
	private Exception ex = null;
	private int statusCode = 0;

	public WSCheckCoolerAssociation(final Context context, final String userName, final String coolerSerial, final WSCoolerCallback wsCoolerCallback){
		this.context = context;
		this.UserName = userName;
		this.coolerSerial = coolerSerial;
		this.wsCoolerCallback = wsCoolerCallback;
		this.language = Language.getInstance();
	}

	/**
	 * THis @method executeFromThreadPool.
	 * @param params is Object...
	 */
	public void executeFromThreadPool(final Object... params) {
		// From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
		// executor is used to let several requests run at once.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB    /* HONEYCOMB */) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}else {
			execute(params);
		}
	}

	@Override
	protected CoolerModel doInBackground(final Object... params) {
		final HttpModel httpModel = getCoolerAssociationResponse();
		return setCoolerAssociationResponse(httpModel);
	}

	@Override
	protected void onPostExecute(final CoolerModel coolerModel) {
		super.onPostExecute(coolerModel);
		if(wsCoolerCallback != null){
			if(coolerModel != null){
		     if(coolerModel.isSuccess()){
		       wsCoolerCallback.onSuccess(coolerModel);
		     }else{
		    	// The exception message wins over the model's own message, because a parsed server
		    	// body replaces the model that carried the exception text.
		    	String message = (ex == null) ? coolerModel.getMessage() : ex.getMessage();
		    	wsCoolerCallback.onFailure(message,statusCode,ex);
		     }
			}else{
				String message = (ex == null) ? "" : ex.getMessage();
				wsCoolerCallback.onFailure(message,statusCode,ex);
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
	 * THis @method getCoolerAssociationResponse.
	 * @return HttpModel
	 */
	private synchronized HttpModel getCoolerAssociationResponse(){
		// Returned only when a check fails, carrying that check's exception; a request that passes
		// every check returns the HTTP task's own model instead.
		final HttpModel httpModel = new HttpModel();
		if(context != null){
			if(!TextUtils.isEmpty(UserName)){
				if(!TextUtils.isEmpty(coolerSerial)){
					final HttpTaskSynchronized hts = new HttpTaskSynchronized(null);
					// The stored timeout is multiplied by 1000 before the int cast, so a stored
					// value of 30 becomes 30000.
					hts.setConnectionTimeout((int)(SPreferences.getServerConnectionTimeout(context) * 1000L));
				    final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				    nameValuePairs.add(new BasicNameValuePair(RQ_KEY.BDTOKEN,SPreferences.getBdToken(context)));
				    nameValuePairs.add(new BasicNameValuePair(RQ_KEY.USERNAME,UserName));
				    nameValuePairs.add(new BasicNameValuePair(RQ_KEY.COOLERID,coolerSerial));
				    return hts.doInBackground(Config.getBaseURL(context,SPreferences.getPrefix_Index(context)) + getURL(),nameValuePairs,"");
				}else{
					httpModel.setException(new Exception(language.get("BlankDeviceMACAddressNotAllow","Blank Device MACAddress Value Not Allow.")));
				}
			}else{
				httpModel.setException(new Exception(language.get("BlankUserNameNotAllow","Blank UserName Value Not Allow.")));
			}
		}else{
			httpModel.setException(new Exception(language.get("ContextNullNotAllow","Context Null Value Not Allow.")));
		}
		return httpModel;
	}

	private synchronized CoolerModel setCoolerAssociationResponse(final HttpModel httpModel){
		final CoolerModel coolerModel = new CoolerModel();
		coolerModel.setMessage(language.get("APIResponseIssue","API Response have issue"));	
		// Without API access the HTTP result is ignored entirely, so ex stays null, statusCode
		// stays 0 and the callback receives the access message.
		if(!isLogin()){
			coolerModel.setMessage(language.get("APIAccessRequired","API access required"));
			return coolerModel;
		}
		try {
			if(httpModel != null){
				if(context != null){
					this.statusCode = httpModel.getStatusCode();
					this.ex = httpModel.getException();
					if(ex != null){
						// An exception without a message is replaced by one carrying the raw
						// response body, so the failure text is not blank.
						if(TextUtils.isEmpty(ex.getMessage())){
							ex = new Exception(httpModel.getResponse());
						}
						coolerModel.setMessage(ex.getMessage());
					}
					// 401: access denied
					if(httpModel.getStatusCode() == 401){
						clearInit();
					}
			if(!TextUtils.isEmpty(httpModel.getResponse())){
			   // Going through JSONObject makes a body that is not a JSON object throw here, so it
			   // lands in the catch below instead of reaching Gson.
			   final JSONObject jsonObject = new JSONObject(httpModel.getResponse());
			   return new Gson().fromJson(jsonObject.toString(), CoolerModel.class);
	    	}
		  }
		}
		}catch (final Exception exp) {
			MyBugfender.Log.e(TAG,exp);
			// On a parse failure the raw body, such as a plain text error, becomes the message
			// returned to the caller.
			if(!TextUtils.isEmpty(httpModel.getResponse())){
				coolerModel.setMessage(httpModel.getResponse());
			}
		}
		return coolerModel;
	}

	private void clearInit(){
	}
	
	/*! \cond PRIVATE */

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
		//_____________ NO DATA _________________________
	}
	
	/**
	 * The Constant RQ_KEY.
	 */
	private static final class RQ_KEY {
		public static final String BDTOKEN = "bdToken";
		public static final String USERNAME = "userName";
		public static final String COOLERID = "coolerId";
	}
	/*! \endcond */

	/**
	 * the getURL() Method.
	 * This method return URL String
	 * * @return String
	 */
	public static final String getURL(){
		return "Controllers/mobilev2/info/asset";
	}

}
