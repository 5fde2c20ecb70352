/*
 * Downloads pending device commands from the server and stores them in the local SQLite table as a
 * background task. getRemoteCommandsResponse builds a binary body and posts it with query
 * parameters. The body is the MAC from Utils.getWIFIMacAddress as bytes, then operation byte 0x0B,
 * then the highest locally stored SmartDeviceCommandId. setRemoteCommandsResponse parses the
 * binary reply into a map of commands and saves it in two transactions, new rows first and updates
 * second. Status code, response model and exception are kept in fields so onPostExecute can report
 * them to the WSBinaryCallback on the main thread, and a failed request is retried once.
 */
package com.zendeto.androidlelibrary.sdk.webservice;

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
import com.zendeto.androidlelibrary.sdk.callback.WSBinaryCallback;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteDeviceCommand;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WSRemoteCommands extends AsyncTask<Object, Object, Boolean> {
	private static final String TAG = WSRemoteCommands.class.getName();
	private Context context = null; 

	private String UserName = null;
	private String appName = null;
	private String appVersion = null;
	private boolean PreviousDataDeleteEnable = false;
	private String[] OutletCodes = null;

	private WSBinaryCallback wsBinaryCallback = null;

	/**
	 * Taken from the response model, or from a pass-1 save failure; onPostExecute passes its
	 * message as the failure text.
	 */
	private Exception exception = null;

	/**
	 * Stays 0 when the result is decided before a response is read, for example when isLogin() is
	 * false at the start.
	 */
	private int statusCode = 0;
	private HttpModel httpResponseModel = null;
	/**
	 * Guards the single retry in setRemoteCommandsResponse, so that recursion sends at most one
	 * extra request.
	 */
	private boolean isRetried = false;

	public WSRemoteCommands(Context context, String UserName, String appName, String appVersion, boolean PreviousDataDeleteEnable, String[] OutletCodes, WSBinaryCallback wsBinaryCallback) {
		this.context = context;
		this.UserName = UserName;
		this.appName = appName;
		this.appVersion = appVersion;
		this.PreviousDataDeleteEnable = PreviousDataDeleteEnable;
		this.OutletCodes = OutletCodes;
		this.wsBinaryCallback = wsBinaryCallback;
	}


	/**
	 * On API 11 and above the task runs on the shared thread pool, so several instances may run at
	 * once; the synchronized methods lock only their own instance and do not serialize separate
	 * tasks.
	 */
	public void executeFromThreadPool(Object... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			execute(params);
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		// Request and parsing both run on the background thread, and any retry also happens inside
		// this one call.
		return setRemoteCommandsResponse(getRemoteCommandsResponse());
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			// Success event ...... 
			HttpModel httpModel = new HttpModel();
			// The reported code is 200 whatever statusCode held; the downloaded binary is passed
			// on when a response model was stored.
			httpModel.setStatusCode(200);
			httpModel.setResponse("Remote Commands Downloaded Successfully.");
			if (this.httpResponseModel != null) {
				httpModel.setPostBinary(this.httpResponseModel.getPostBinary());
			}
			wsBinaryCallback.onSuccess(httpModel);
		} else {
			// Failure event ....
			String message = "";
			// With no exception recorded, for example when isLogin() was false, the callback gets
			// an empty message, statusCode (possibly 0) and a null exception.
			message = (this.exception == null) ? message : exception.getMessage();
			wsBinaryCallback.onFailure(message, statusCode, exception);
		}

	}

	private boolean isLogin() {
		// A null context counts as not logged in.
		if (this.context != null) {
			return SmartServerAPI.isInitAvailable(context, this.UserName, null);
		}
		return false;
	}
	
	/**
	 * Joins trimmed outlet codes with commas and reports problems through the model's exception
	 * instead of the return value. Example: {" A", "B "} gives "A,B", and a null or empty array
	 * gives "". A null, empty or all-space entry stops the loop and sets the blank-codes
	 * exception, which makes the caller skip the request.
	 */
	private String getCommonSeperatedString(HttpModel model,String[] OutletCodes) {
		boolean isError = false;
		StringBuffer strBuffer = new StringBuffer();
		try {
			// More than 100 codes returns null with an exception on the model. The caller then
			// returns the model without sending the request.
			if(OutletCodes != null && OutletCodes.length > 100){
				model.setException(new Exception("Single request max limit is 100 and It is exceed in this request, So please split request (outletCodes) data."));
				return null;
			}
			if (OutletCodes != null && OutletCodes.length > 0) {
				for (String str : OutletCodes) {
					if (TextUtils.isEmpty(str)) {
						isError = true;
						break;
					}
					str = str.trim();
					if (TextUtils.isEmpty(str)) {
						isError = true;
						break;
					}
					strBuffer.append(str);
					strBuffer.append(",");
				}
				// Removes the trailing comma; this also runs after a break, trimming the comma
				// that follows the last good code.
				if (strBuffer.length() > 0) {
					int indx = strBuffer.lastIndexOf(",");
					strBuffer.deleteCharAt(indx);
				}
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
		}

		if (isError) {
			model.setException(new Exception("Blank OutletCodes Array Not Allow."));
		}
		return strBuffer.toString();
	}

	/**
	 * A null context returns an error model with no network work. The body is built before the
	 * outlet codes are checked, but a bad outlet list still returns before anything is posted. An
	 * exception in the try is logged and the model created at the top is returned unless the HTTP
	 * call already replaced it.
	 */
	private synchronized HttpModel getRemoteCommandsResponse() {
		HttpModel httpModel = new HttpModel();
		if (this.context == null) {
			httpModel.setException(new Exception("Null Context Not Allow."));
			return httpModel;
		}
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// Client MacAddress code
			String VHMacAddress = Utils.getWIFIMacAddress(this.context);
			MyBugfender.Log.d(TAG, "VHMacAddress = "+VHMacAddress);
			// Body order matters: MAC bytes first, then the operation byte, then the max command
			// id.
			byte[] macAddress = Utils.hexToBytes(VHMacAddress);
			stream.write(macAddress);

			// Post Request Type 11 = 0x0B
			byte POST_OPERATION = 0x0B;
			stream.write(POST_OPERATION);

			// Local MAX SmartDeviceCommandId .....
			BinaryReader.writeUInt32(stream, new SqLiteDeviceCommand().getMAXSmartDeviceCommandId(context));

			HttpTaskSynchronized hts = new HttpTaskSynchronized(null);

			long connectionTimeOut_Second = SPreferences.getServerConnectionTimeout(this.context);
			// The preference is in seconds; for example 30 becomes 30000 milliseconds before the
			// int cast.
			connectionTimeOut_Second = (connectionTimeOut_Second * 1000);

			hts.setConnectionTimeout((int) connectionTimeOut_Second);

			String url = Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + getURL();

			// getURL() already ends in a query string, so every parameter starts with &. The SDK
			// version sent is fixed at 8.3, and a null or empty appName or appVersion is sent as
			// an empty value.
			url +=
					"&" + RQ_KEY.BDTOKEN + "=" + SPreferences.getBdToken(this.context) +
							"&" + RQ_KEY.USERNAME + "=" + Utils.getURLEncode(this.UserName) +
							"&" + RQ_KEY.SDKVERSION + "=" + Utils.getURLEncode("8.3") +
							"&" + RQ_KEY.APPNAME + "=" + Utils.getURLEncode((TextUtils.isEmpty(this.appName)) ? "" : this.appName) +
							"&" + RQ_KEY.APPVERSION + "=" + Utils.getURLEncode((TextUtils.isEmpty(this.appVersion)) ? "" : this.appVersion);

			String commaSeperatedOutletCodes = getCommonSeperatedString(httpModel, OutletCodes);
			// Set for more than 100 codes or a blank entry; the request is then not sent and the
			// model carries the error to setRemoteCommandsResponse.
			if (httpModel.getException() != null) {
				return httpModel;
			}

			// No outletCode parameter is added when no codes were given.
			if (!TextUtils.isEmpty(commaSeperatedOutletCodes)) {
				url += "&" + RQ_KEY.OUTLETCODE + "=" + Utils.getURLEncode(commaSeperatedOutletCodes);
			}

			byte[] postBinary = stream.toByteArray();

			// This replaces the local model; its status code, exception, response text and post
			// binary are read afterwards.
			httpModel = hts.doInBackground(url, postBinary, "application/octet-stream");
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
		}
		return httpModel;
	}

	/**
	 * Returns true only once the response carried a binary body and both save passes ran, even if
	 * pass 2 logged an error. A false from isLogin() here skips the retry below.
	 */
	private synchronized boolean setRemoteCommandsResponse(HttpModel httpModel) {
		if(!isLogin()){
			return false;
		}
		try {
			if (httpModel != null && this.context != null) {

				this.statusCode = httpModel.getStatusCode();
				this.httpResponseModel = httpModel;
				// Copied into fields for onPostExecute, even when the reply has no binary.
				this.exception = httpModel.getException();

				if (this.exception != null) {
					// An exception with an empty message is replaced by one whose message is the
					// response text, so the callback gets readable text.
					if (TextUtils.isEmpty(this.exception.getMessage())) {
						this.exception = new Exception(httpModel.getResponse());
					}
				}

				// Invalid Authorizatio Event.
				if (httpModel.getStatusCode() == 401) {
					destroyTheSDK();
				}

				if (httpModel.getPostBinary() != null) {
					
					// Clear old data if Clear available ...... 
					if(PreviousDataDeleteEnable){
						SqLiteDeviceCommand sqDeviceCommand2 = new SqLiteDeviceCommand();
						if(httpModel.getException() == null){
							sqDeviceCommand2.delete(this.context);
						}
					}
					
					BinaryReader binaryReader = new BinaryReader(httpModel.getPostBinary());
					MyBugfender.Log.d(TAG, "ParseRemoteCommandsList Record available = "+binaryReader.available());
					
					Map<String, SqLiteDeviceCommand> commandMap = new HashMap<String, SqLiteDeviceCommand>();
					// Each pass reads one block-type byte; only type 0x02 has a payload, so any
					// other type byte is passed over alone and the next byte is read as a new
					// block type.
					while (binaryReader.available() > 0) {
						// Login available Or not , If Not then Break the loop.
						if(!isLogin()){
							return false;
						}
						
						byte blockType = (byte) (binaryReader.read() & 0xFF);
						switch (blockType) {
							case 0x02:
								// SmartDeviceCommand Data ......
								int deviceCommandRecordCount = binaryReader.readWord();
								for (int i = 0; i < deviceCommandRecordCount; i++) {
									try {
										SqLiteDeviceCommand deviceCommandOuter = new SqLiteDeviceCommand();
										int smartDeviceCommandId = binaryReader.readInt32BE();
										SqLiteDeviceCommand deviceCommand = null;
										// Looks up a stored row by SmartDeviceCommandId to choose
										// between update and insert; only the first match is used.
										List<SqLiteDeviceCommand> deviceCommandList = deviceCommandOuter.load(this.context, " SmartDeviceCommandId = ?", new String[] { Integer.toString(smartDeviceCommandId) });
										if (deviceCommandList.size() > 0) {
											deviceCommand = deviceCommandList.get(0);
										}
			
										// Both stay 0 for a command not yet stored.
										long commandId = (deviceCommand != null) ? deviceCommand.getId() : 0;
										long modifiedOn = (deviceCommand != null) ? deviceCommand.getExecutedAt() : 0;
										
										if (deviceCommand != null) {
											// Existing record: fill a fresh object that keeps the stored Id
											deviceCommandOuter.setSmartDeviceCommandId(smartDeviceCommandId);
				
											// MAC
											String mac = binaryReader.readHex(6);
											deviceCommandOuter.setMacAddress(mac);
				
											// Command
											int commandLength = binaryReader.read();
											if (commandLength > 0) {
												byte[] commandBytes = new byte[commandLength];
												binaryReader.read(commandBytes);
												deviceCommandOuter.setCommandBytes(commandBytes);
											} else {
												deviceCommandOuter.setCommandBytes(new byte[0]);
											}
				
											// Modified ByUserId .......
											deviceCommandOuter.setModifiedByUserId(0);
				
											// Executed At .....
											if (modifiedOn == 0) {
												deviceCommandOuter.setExecutedAt(modifiedOn);
											}
				
											// Table record is updated, not inserted
											deviceCommandOuter.setId(commandId);
											deviceCommandOuter.setDBRecordUpdate(true);
				
											// Keyed by MAC text plus id; a later record in the
											// reply with the same MAC and id replaces an earlier
											// one.
											commandMap.put(deviceCommandOuter.getMacAddress() + smartDeviceCommandId, deviceCommandOuter);
										} else {
											deviceCommand = new SqLiteDeviceCommand();
				
											deviceCommand.setSmartDeviceCommandId(smartDeviceCommandId);
				
											// MAC
											String mac = binaryReader.readHex(6);
											deviceCommand.setMacAddress(mac);
				
											// Command
											int commandLength = binaryReader.read();
											if (commandLength > 0) {
												byte[] commandBytes = new byte[commandLength];
												binaryReader.read(commandBytes);
												deviceCommand.setCommandBytes(commandBytes);
											} else {
												deviceCommand.setCommandBytes(new byte[0]);
											}
				
											// Modified ByUserId .......
											deviceCommand.setModifiedByUserId(0);
				
											// Executed At .....
											if (modifiedOn == 0) {
												deviceCommand.setExecutedAt(modifiedOn);
											}
				
											// New table record, inserted
											deviceCommand.setId(commandId);
											deviceCommand.setDBRecordUpdate(false);
											
											commandMap.put(deviceCommand.getMacAddress() + smartDeviceCommandId, deviceCommand);
										}
									} catch (Exception e) {
										MyBugfender.Log.e(TAG, e);
										break;
									}
								}
								break;
						}
					}
					
					// Existing rows are gathered during pass 1 so they are updated only after
					// every new row is inserted.
					List<SqLiteDeviceCommand> deviceCommandUpdateList = new ArrayList<SqLiteDeviceCommand>();

					// Pass 1 : To Save All IDENTITY Record 

					SQLiteDatabase DB = SQLiteHelper.getWritableDatabaseInstance(this.context);  
					try {
						DB.beginTransaction();
						for (String key : commandMap.keySet()) {
							SqLiteDeviceCommand deviceCommand = commandMap.get(key);
							if(deviceCommand.isDBRecordUpdate()){
								deviceCommandUpdateList.add(deviceCommand);
							} else {
								deviceCommand.insert(this.context);
							}
						}
						DB.setTransactionSuccessful();
					} catch (Exception e) {
						MyBugfender.Log.e(TAG, e);
						this.exception = e;
						return false;
					} finally {
						DB.endTransaction();
					}
					
					// Pass 2 : To Save All Update Related Record 
					
					try {
						DB.beginTransaction();
						for (SqLiteDeviceCommand deviceCommand : deviceCommandUpdateList) {
							// Updates match rows on SmartDeviceCommandId.
							deviceCommand.updateRecord(this.context, deviceCommand.getSmartDeviceCommandId());
						}
						DB.setTransactionSuccessful();
					} catch (Exception e) {
						MyBugfender.Log.e(TAG, e);
					} finally {
						DB.endTransaction();
					}
					return true;
				}
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
		}
		/**
		 * If we got an error response, retry the request.
		 */
		if (!isRetried && httpModel != null && Utils.isNetworkAvailable(this.context) && httpModel.getException() != null) {
			// The retry issues a new request and parses its response again.
			isRetried = true;
			// Reached only when no binary reply was handled or an exception escaped above.
			// isRetried is set before the call, so the nested call cannot retry again and its
			// result is returned as it is.
			return setRemoteCommandsResponse(getRemoteCommandsResponse());
		}
		return false;
	}

	private final void destroyTheSDK() {
	}

	/**
	 * Relative path appended to the configured base URL; it carries its own query parameter, which
	 * is why the others start with &.
	 */
	public static final String getURL() {
		return "Controllers/DataUploader.ashx?isOptimizedRemoteCommand=true";
	}

	// Request Key ....
	public static final class RQ_KEY {
		/**
		 * Query-parameter names for the request URL.
		 */
		public static final String BDTOKEN = "bdToken";
		public static final String USERNAME = "userName";
		public static final String SDKVERSION = "sdkVersion";
		public static final String APPNAME = "appName";
		public static final String APPVERSION = "appVersion";
		public static final String OUTLETCODE = "outletCode";
	}

	// Request Value ...
	public static final class RQ_VALUE {
	}

	// Response Key .....
	public static final class RS_KEY {
	}
}
