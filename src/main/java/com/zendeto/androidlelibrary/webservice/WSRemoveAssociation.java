/*
 * Asks the server to remove the association between a cooler serial and a device MAC address for a
 * user. It reports the parsed RemoveAssociationModel through WSRemoveAssociationCallback. The
 * background step checks the inputs and posts them as form pairs. It then checks login and turns
 * the JSON reply into the model. onPostExecute picks success or failure from the model's isSuccess
 * flag.
 */
package com.zendeto.androidlelibrary.webservice;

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

import java.net.HttpURLConnection;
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
	private Exception exception = null;
	private int statusCode = 0;

	/**
	 * Context, UserName, coolerSerial and deviceMACAddress must all be non-blank, or no request is
	 * sent.
	 */
	public WSRemoveAssociation(Context context, String UserName, String coolerSerial,String deviceMACAddress ,WSRemoveAssociationCallback wsRemoveAssociationCallback) {
		this.context = context;
		this.UserName = UserName;
		this.coolerSerial = coolerSerial;
		this.deviceMACAddress = deviceMACAddress;
		this.wsRemoveAssociationCallback = wsRemoveAssociationCallback;
	}
    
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
	protected void onPostExecute(RemoveAssociationModel result) {
		super.onPostExecute(result);
		if(wsRemoveAssociationCallback != null){
			// The exception's message takes precedence over the model's own message. So a
			// transport error is reported even when a body was parsed.
			if (result != null) {
				if(result.isSuccess()){
					wsRemoveAssociationCallback.onSuccess(result);
				}
				else {
					String message = null;
					if (exception == null) message = result.getMessage();
					else message = exception.getMessage();
					wsRemoveAssociationCallback.onFailure(message, statusCode, exception);
				}
			}
			else {
				String message = null;
				if (exception == null) message = "";
				else message = exception.getMessage();
				wsRemoveAssociationCallback.onFailure(message, statusCode, exception);
			}
		}
	}
	
	private boolean isLogin() {
		if(context != null){
			return SmartServerAPI.isInitAvailable(context, UserName, null);
		}
		return false;
	}	
	
	private synchronized HttpModel getRemoveAssociationResponse() {
		// The first blank input in the order context, UserName, coolerSerial, deviceMACAddress
		// sets an exception on this empty model. That message becomes the failure text.
		HttpModel httpModel = new HttpModel();
		if(context != null) {
			if(!TextUtils.isEmpty(UserName)){
				if(!TextUtils.isEmpty(coolerSerial)){
					if(!TextUtils.isEmpty(deviceMACAddress)){
						HttpTaskSynchronized httpTaskSynchronized = new HttpTaskSynchronized(null);
						httpTaskSynchronized.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
		
						List<NameValuePair> postKeyValuePair = new ArrayList<NameValuePair>();
						postKeyValuePair.add(new BasicNameValuePair(RQ_KEY.BDTOKEN, SPreferences.getBdToken(context)));
						postKeyValuePair.add(new BasicNameValuePair(RQ_KEY.USERNAME, UserName));
						postKeyValuePair.add(new BasicNameValuePair(RQ_KEY.COOLERID, coolerSerial));
						postKeyValuePair.add(new BasicNameValuePair(RQ_KEY.MACADDRESS, deviceMACAddress));
		
						// The last argument is an empty content type, in contrast to the binary
						// call in WSRemoteCommands.
						httpModel = httpTaskSynchronized.doInBackground(
												Config.getBaseURL(context, SPreferences.getPrefix_Index(context))+ WSRemoveAssociation.getURL(), 
												postKeyValuePair,
												"");
					    }
						else{
							httpModel.setException(new Exception("Blank Device MACAddress Value Not Allow."));
					    }
					
				}
				else{
					httpModel.setException(new Exception("Blank Cooler Serial Value Not Allow."));
				}
			}	
			else {
				httpModel.setException(new Exception("Blank UserName Value Not Allow."));
			}	
		}
		else
			httpModel.setException(new Exception("Context Null Value Not Allow."));
		return httpModel;
	}
	
	private synchronized RemoveAssociationModel setRemoveAssociationResponse(HttpModel httpModel) {
		RemoveAssociationModel model = new RemoveAssociationModel();
    	// Default message, kept when there is no exception and no response body to parse.
    	model.setMessage("API Response have issue");
		if (!isLogin()) {
			model.setMessage("API access required");
			return model;
		}
		try {
			if(httpModel != null && context != null) {
				statusCode = httpModel.getStatusCode();
				exception = httpModel.getException();
				
				RemoveAssociationModel removeAssociationModelModel = null;
				
				// The model is returned with this message only if the response body is empty. A
				// non-empty body returns the Gson model instead.
				if (exception != null) {
					if (TextUtils.isEmpty(exception.getMessage()))
						exception = new Exception(httpModel.getResponse());
					model.setMessage(exception.getMessage());
				}

				if(httpModel.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
					clearInit();
				}
				if(!TextUtils.isEmpty(httpModel.getResponse())){
					// Parsing into JSONObject first makes a body that is not a JSON object throw.
					// The catch then uses the raw body as the message.
					JSONObject response = new JSONObject(httpModel.getResponse());
					Gson gson = new Gson();
					
					removeAssociationModelModel = gson.fromJson(response.toString(), RemoveAssociationModel.class);
					return removeAssociationModelModel;
				}
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
        	if(!TextUtils.isEmpty(httpModel.getResponse())){
        		model.setMessage(httpModel.getResponse());
        	}
		}
		return model;
	}
	
	private final void clearInit() {
	}

    /**
     * Form field names for the POST body.
     */
    private static final class RQ_KEY {
    	public static final String BDTOKEN = "bdToken";
    	public static final String USERNAME = "userName";
    	public static final String COOLERID = "CoolerId";
    	public static final String MACADDRESS = "MacAddress";
    }
    private static final class RQ_VALUE {
    }
    private static final class RS_KEY {
    }
    public static final String getURL() {
    	return "Controllers/" + "mobilev2/association/delete";
    }

}
