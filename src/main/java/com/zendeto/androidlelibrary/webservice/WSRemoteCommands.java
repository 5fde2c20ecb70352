/*
 * Fetches remote device commands from the server in the background and stores them in the local
 * SQLite command table. The request body holds the Wi-Fi MAC address, a request-type byte and the
 * highest stored command id. The server's binary reply is parsed into SqLiteDeviceCommand objects,
 * which are then inserted or updated in two transactions. The outcome reaches WSBinaryCallback on
 * the UI thread. doInBackground chains the send and parse steps, and the parse step may repeat the
 * request once.
 */
package com.zendeto.androidlelibrary.webservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.connectivity.HttpTaskSynchronized;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.reader.BinaryReader;
import com.zendeto.androidlelibrary.sdk.SmartServerAPI;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both doInBackground and onPostExecute read the exception, statusCode and httpResponseModel
 * fields that setRemoteCommandsResponse fills in, so an instance is meant for a single run.
 */
public final class WSRemoteCommands extends AsyncTask<Object, Object, Boolean> {
	private static final String TAG = WSRemoteCommands.class.getName();
	
	private Context context = null;
	private String UserName = null;
	private String appName = null;
	private String appVersion = null;
	
	private WSBinaryCallback wsBinaryCallback = null;
	private Exception exception = null;
	private int statusCode = 0;
	private HttpModel httpResponseModel = null;
	/**
	 * Limits the retry in setRemoteCommandsResponse to one repeat. It is set before the recursive
	 * call, so the recursion never goes more than one level deep.
	 */
	private boolean isRetried = false;
	
	public WSRemoteCommands(Context context, String UserName, String appName, String appVersion, WSBinaryCallback wsBinaryCallback) {
		this.context = context;
		
		this.UserName = UserName;
		this.appName = appName;
		this.appVersion = appVersion;
		
		this.wsBinaryCallback = wsBinaryCallback;
	}
	
	public void executeFromThreadPool(Object... params) {
		// From Honeycomb on, plain execute() runs tasks one after another on a shared serial
		// executor. THREAD_POOL_EXECUTOR lets this download run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}
	
	@Override
	protected Boolean doInBackground(Object... params) {
		return setRemoteCommandsResponse(getRemoteCommandsResponse());
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Success carries only a fixed message and the raw reply bytes. The parsed commands are
		// already in the database by the time this runs.
		if (result) {
			HttpModel resultResponse = new HttpModel();
			resultResponse.setStatusCode(HttpURLConnection.HTTP_OK);
			resultResponse.setResponse("Remote Commands Downloaded Successfully.");
			if (httpResponseModel !=null)
				resultResponse.setPostBinary(httpResponseModel.getPostBinary());
			wsBinaryCallback.onSuccess(resultResponse);
		} else {
			String message = null;
			// statusCode stays 0 and the message is empty when no response was examined, for
			// example when isLogin failed before parsing.
			if (exception == null)
				message = "";
			else message = exception.getMessage();
			wsBinaryCallback.onFailure(message, statusCode, exception);
		}
	}
	
	private boolean isLogin() {
		if(context != null) {
			// Checked before parsing and again before each section byte, so a logout during a long
			// reply stops the import partway.
			return SmartServerAPI.isInitAvailable(context, UserName, null);
		}
		return false;
	}	
	
	private synchronized HttpModel getRemoteCommandsResponse() {
		if(context != null) {
			try {
				HttpTaskSynchronized httpTaskSynchronized = new HttpTaskSynchronized(null);
				// The preference is in seconds. For example, 30 becomes 30 * 1000L = 30000 ms
				// before the cast to int.
				httpTaskSynchronized.setConnectionTimeout((int) (SPreferences.getServerConnectionTimeout(context) * 1000L));
				
				ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();

				String VHMacAddress = Utils.getWIFIMacAddress(context);
				
				MyBugfender.Log.d(TAG, "VHMacAddress = " + VHMacAddress);

				bytesStream.write(Utils.hexToBytes(VHMacAddress));
				
				// remote commands request type
				bytesStream.write(11);

				// The server receives the highest SmartDeviceCommandId already stored, written by
				// writeUInt32 after the MAC bytes and the type byte.
				int LatestRemoteCommandId = new SqLiteDeviceCommand().getMAXSmartDeviceCommandId(context);
				BinaryReader.writeUInt32(bytesStream, LatestRemoteCommandId);

				// getURL() already contains the '?' and the first parameter, so every extra
				// parameter is joined with '&'. Blank app name or version is replaced with ""
				// before encoding.
				String urlString = 
						Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + WSRemoteCommands.getURL() + "&" +
						WSRemoteCommands.RQ_KEY.BDTOKEN +"="+ SPreferences.getBdToken(context) + "&" +
						WSRemoteCommands.RQ_KEY.USERNAME +"="+ Utils.getURLEncode(UserName) + "&" +
						WSRemoteCommands.RQ_KEY.SDKVERSION +"="+ Utils.getURLEncode("8.2") + "&" +
						WSRemoteCommands.RQ_KEY.APPNAME +"="+ Utils.getURLEncode(TextUtils.isEmpty(appName)?"":appName) + "&" +
						WSRemoteCommands.RQ_KEY.APPVERSION +"="+ Utils.getURLEncode(TextUtils.isEmpty(appVersion)?"":appVersion);

				return httpTaskSynchronized.doInBackground(
						urlString,
						bytesStream.toByteArray(),
						"application/octet-stream");
			} catch (Exception e) {
				MyBugfender.Log.e(TAG, e);
			}
		}
		// An empty HttpModel is returned when the context is null or building or sending the
		// request threw. It has no postBinary, so the parser goes straight to the retry check.
		return new HttpModel();
	}
	
	private synchronized boolean setRemoteCommandsResponse(HttpModel httpResponseModel) {
		// The request has already been sent by this point, but nothing is parsed or stored without
		// an active login.
		if (!isLogin()) return false;
		try {
			if(httpResponseModel != null && context != null) {
				statusCode = httpResponseModel.getStatusCode();
				
				this.httpResponseModel = httpResponseModel;
				exception = httpResponseModel.getException();
				// An exception with a blank message gets the response body as its message, so
				// onPostExecute has text to report.
				if (exception != null && TextUtils.isEmpty(exception.getMessage())) 
					exception = new Exception(httpResponseModel.getResponse());
				if(httpResponseModel.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
					clearInit();
				}
				if(httpResponseModel.getPostBinary() != null){
					BinaryReader binaryReader = 
							new BinaryReader(httpResponseModel.getPostBinary());
					
					MyBugfender.Log.d(TAG, "ParseRemoteCommandsList Record available = " + binaryReader.available());
					Map<String, SqLiteDeviceCommand> deviceCommandMap = new HashMap<String, SqLiteDeviceCommand>();
					// The reply is read one byte at a time. Section byte 2 starts a command block,
					// and any other byte is consumed and skipped.
					while(binaryReader.available() > 0){
						if (!isLogin()) return false;
						switch(binaryReader.read()) {
						// remote command section
						case 2:
							try {
								// Each record after the word count is laid out as a 4-byte
								// big-endian command id, 6 bytes of MAC address, one length byte,
								// and that many command bytes.
								int recordsCount = binaryReader.readWord();
								for (int i = 0; i < recordsCount; ++i) {
									SqLiteDeviceCommand deviceCommand = new SqLiteDeviceCommand();
									int commandId = binaryReader.readInt32BE();
									
									SqLiteDeviceCommand oldDeviceCommand = null;
									// A row already holding this SmartDeviceCommandId supplies its
									// local id and executedAt. That choice decides whether the
									// record is updated or inserted.
									List<SqLiteDeviceCommand> list = deviceCommand.load(context, 
											" SmartDeviceCommandId = ?", new String[] { Integer.toString(commandId) });
									if (list.size()>0)
										oldDeviceCommand = list.get(0);
									
									long id = oldDeviceCommand==null?0:oldDeviceCommand.getId();
									long executedAt = oldDeviceCommand==null?0:oldDeviceCommand.getExecutedAt();

									if(oldDeviceCommand != null){
										deviceCommand.setSmartDeviceCommandId(commandId);
										deviceCommand.setMacAddress(
												binaryReader.readHex(6));

										int commandBytesLength = binaryReader.read();
										byte[] commandBytes; 
										if (commandBytesLength > 0) {
											// A length byte of 0 stores an empty array instead of
											// null.
											commandBytes = new byte[commandBytesLength];binaryReader.read(commandBytes);
											deviceCommand.setCommandBytes(commandBytes);
										} else {
											deviceCommand.setCommandBytes(new byte[0]);
										}
										
										deviceCommand.setModifiedByUserId(0);
										// setExecutedAt(0) runs only when no stored execution time
										// exists. A nonzero stored executedAt is not copied onto
										// the new object.
										if (executedAt == 0) {
											deviceCommand.setExecutedAt(0);
										}
										
										deviceCommand.setId(id);
										deviceCommand.setDBRecordUpdate(true);
										
										// The key joins MAC and command id, so a later duplicate
										// in the same reply replaces the earlier one.
										deviceCommandMap.put(deviceCommand.getMacAddress() + commandId, deviceCommand);
									} else {
										deviceCommand.setSmartDeviceCommandId(commandId);
										deviceCommand.setMacAddress(binaryReader.readHex(6));
										
										int commandBytesLength = binaryReader.read();
										byte[] commandBytes;
										if (commandBytesLength > 0) {
											commandBytes = new byte[commandBytesLength];
											binaryReader.read(commandBytes);
											deviceCommand.setCommandBytes(commandBytes);
										} else {
											deviceCommand.setCommandBytes(new byte[0]);
										}
										
										deviceCommand.setModifiedByUserId(0);
										if (executedAt == 0) {
											deviceCommand.setExecutedAt(0);
										}
										
										deviceCommand.setId(id);
										deviceCommand.setDBRecordUpdate(false);
										
										deviceCommandMap.put(deviceCommand.getMacAddress() + commandId, deviceCommand);
									}
								}
							} catch (Exception e) {
								MyBugfender.Log.e(TAG, e);
							}
							break;
						}
					}
					
					List<SqLiteDeviceCommand> dbRecordUpdatesList = new ArrayList<SqLiteDeviceCommand>();
					SQLiteDatabase database = SQLiteHelper.getWritableDatabaseInstance(context);
					try {
						// endTransaction without setTransactionSuccessful rolls back, so a failing
						// insert discards every insert in this batch. The updates below run in
						// their own transaction regardless.
						database.beginTransaction();
						for (String key : deviceCommandMap.keySet()) {
							SqLiteDeviceCommand deviceCommand = deviceCommandMap.get(key);
							if (deviceCommand.isDBRecordUpdate()) {
								dbRecordUpdatesList.add(deviceCommand);
							} else {
								deviceCommand.insert(context);
							}
						}
						database.setTransactionSuccessful();
					} catch (Exception e) {
						MyBugfender.Log.e(TAG, e);
					} finally {
						database.endTransaction();
					}
					
					try {
						database.beginTransaction();
						for (SqLiteDeviceCommand deviceCommand : dbRecordUpdatesList) {
							// Updates are matched by SmartDeviceCommandId, not by the local id
							// copied earlier.
							deviceCommand.updateRecord(
									context, deviceCommand.getSmartDeviceCommandId());
						}
						database.setTransactionSuccessful();
					} catch (Exception e) {
						MyBugfender.Log.e(TAG, e);
					} finally {
						database.endTransaction();
					}
					// True is returned whenever a reply body was present, even if a database step
					// failed and was only logged.
					return true;
				}
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
		}
		// The whole request is repeated once, only when the transport reported an exception and
		// the network is available.
		if(!isRetried && httpResponseModel != null && Utils.isNetworkAvailable(context) 
				&& httpResponseModel.getException() != null){
			isRetried = true;
			return setRemoteCommandsResponse(getRemoteCommandsResponse());
		}
		return false;
	}
	
	private final void clearInit() {
	}
	
    /**
     * Query parameter names appended to the request URL.
     */
    public static final class RQ_KEY {
    	public static final String BDTOKEN = "bdToken";
    	public static final String USERNAME = "userName";
    	public static final String SDKVERSION = "SDKVersion";
    	public static final String APPNAME = "AppName";
    	public static final String APPVERSION = "AppVersion";
    }
    public static final class RQ_VALUE {
    }
    public static final class RS_KEY {
    }
    public static final String getURL() {
    	return "Controllers/" + "DataUploader.ashx?isOptimizedRemoteCommand=true";
    }
}
