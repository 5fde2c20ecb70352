/*
 * A queued background worker that runs one login and setup pass per start intent, holding a
 * partial wake lock while it runs. onHandleIntent reads the credentials and flags from the intent
 * into fields. It then optionally posts a login form and parses the JSON reply. On success it
 * stores the session in SPreferences and, in interactive mode, moves LoginActivity to its next
 * page. Next it can fetch the localization file, checking a stop flag between steps. All UI work
 * (progress dialog, alerts, navigation) goes to the static LoginActivity.loginActivity through
 * runOnUiThread, because onHandleIntent runs on a worker thread.
 */
package com.melretia.swiresuite.services;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Window;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.LoginActivity;
import com.melretia.swiresuite.utils.AppInfoUtils;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.torneren.location.GetLocationUtils;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.ServerConfig;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.connectivity.HttpTaskSynchronized;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.model.ServerInfoModel;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BackgroundService extends IntentService {
	
	private static final String TAG = "BackgroundService";
	
	/**
	 * Intent extra keys read in onHandleIntent: missing boolean flags default to false and a
	 * missing prefix index defaults to 0.
	 */
	public static final String EXTRA_SHOW_PROGRESS_DIALOG_ENABLE = "extra_show_progress_dialog_enable";
	public static final String EXTRA_LOGIN_ENABLE = "extra_login_enable";
	public static final String EXTRA_USERNAME = "extra_username";
	public static final String EXTRA_PASSWORD = "extra_password";
	public static final String EXTRA_PREFIX_INDEX = "extra_prefix_index";
	public static final String EXTRA_LOCALIZATION_ENABLE = "extra_localization_enable";
	
	/**
	 * Copied from each intent and read later by getLoginResponse, setLoginResponse and
	 * loginSuccess, so they must be set before those run.
	 */
	private String UserName = null;
	private String Password = null;
	private int Prefix_Index = 0;
		
	/**
	 * showProgressDialog marks interactive mode, and it gates every UI action: progress updates,
	 * dismissal, error alerts and navigation after login.
	 */
	private boolean showProgressDialog = false;
	/**
	 * Set in onDestroy and read by canStop, so steps still queued in onHandleIntent end early once
	 * the service is being torn down.
	 */
	private boolean stopService = false;
	
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	
	private Language language = null;
	private ProgressDialog progressDialog = null;
	
	public BackgroundService() {
        super(BackgroundService.class.getName());
        // With redelivery off, an intent whose handling is cut off by a process kill is not
        // replayed when the service restarts.
        setIntentRedelivery(false);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		stopService = false;
		
		MyBugfender.Log.d(TAG, "BackgroundService onCreate!");
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen is off, so network calls can
		// finish.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		// Not reference counted, so the single release in onDestroy frees the lock however many
		// times acquire ran.
		wakeLock.setReferenceCounted(false);
		
		language = Language.getInstance();
	}
	
	/**
	 * Builds the dialog on the UI thread and stores it in progressDialog for showProgressMessage
	 * and dismissProgress. The activity is checked again inside run because it may finish between
	 * posting and running.
	 */
	private void showProgress() {
		try {
			if(LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
				LoginActivity.loginActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
								progressDialog = new ProgressDialog(LoginActivity.loginActivity);
								progressDialog.setMessage(language.get("PleaseWait", "Please Wait..."));
								progressDialog.setIndeterminate(true);
								progressDialog.setCancelable(false);
								progressDialog.setCanceledOnTouchOutside(false);
								// Must come before show(), which creates the window content.
								progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								progressDialog.show();
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		MyBugfender.Log.d(TAG, "BackgroundService Started!");
		try {

			if(wakeLock != null) {
				wakeLock.acquire();
				MyBugfender.Log.d(TAG, "BackgroundService wakeLock.acquire!");
			}
			
			HttpModel resHttpModel = null;
			
			if(intent != null) {
	
				showProgressDialog = intent.getBooleanExtra(EXTRA_SHOW_PROGRESS_DIALOG_ENABLE, false);		
				
				// Interactive mode first empties the WhiteListDevice table; a failure is only
				// logged, so the login still goes ahead.
				if(showProgressDialog) {
					SQLiteDatabase sqLiteDatabase = SQLiteHelper.getWritableDatabaseInstance(BackgroundService.this);
					try {
						sqLiteDatabase.execSQL("DELETE FROM WhiteListDevice");
					} catch (Exception e) {
						MyBugfender.Log.e(TAG, e);
					}
					showProgress();
				}
				
				try {
					
					UserName = intent.getStringExtra(EXTRA_USERNAME);
					Password = intent.getStringExtra(EXTRA_PASSWORD);
					Prefix_Index = intent.getIntExtra(EXTRA_PREFIX_INDEX, 0);
					
					// Published before the login call because getLoginResponse builds its HTTP
					// task from SwireSuiteUtils.harborCredentials.
					SwireSuiteUtils.harborCredentials = new HarborCredentials(UserName, Password, Prefix_Index);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean loginEnable = intent.getBooleanExtra(EXTRA_LOGIN_ENABLE, false);		
				if(loginEnable) {
					resHttpModel = getLoginResponse();
					// Only a 200 reply is parsed. Any other status ends the request here, with an
					// alert in interactive mode: 401 shows the wrong-credentials text and every
					// other code shows the connectivity text.
					if(resHttpModel.getStatusCode() == HttpURLConnection.HTTP_OK) {
						// A false result means setLoginResponse has already shown its own alert,
						// if one applies.
						if(!setLoginResponse(resHttpModel)) {
							dismissProgress();
							stopSelf();
							return;
						}
					}
					else {
						if(showProgressDialog) {
							dismissProgress();
							if(resHttpModel.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
								SwireSuiteUtils.showAlertDialog(LoginActivity.loginActivity, language.get("CorrectUserNamePassword", "Username and password does not exist"), null, false);
							}else{
								SwireSuiteUtils.showAlertDialog(LoginActivity.loginActivity, language.get("ServerConnectivityIssue", "Cannot connect to server, please try again."), null, false);
							}
						}						
						stopSelf();
						return;
					}					
				}
				
				// Checked before and after the localization download, so a stop request or
				// onDestroy skips any remaining work.
				if(canStop()) {
					dismissProgress();
					stopSelf();
					return;
				}
				
				boolean localizationEnable = intent.getBooleanExtra(EXTRA_LOCALIZATION_ENABLE, false);
				if(localizationEnable) {
					Language.getInstance().getLocalizationFile();
				}

				if(canStop()) {
					dismissProgress();
					stopSelf();
					return;
				}				
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
			if(showProgressDialog) {
				dismissProgress();				
				SwireSuiteUtils.showAlertDialog(LoginActivity.loginActivity, language.get("ServerConnectivityIssue", "Cannot connect to server, please try again."), null, false);
			}
		}		
		// stopSelf() without a start id stops the service outright, which leads to onDestroy, the
		// wake-lock release and stopService being set.
		stopSelf();
	}

	private boolean canStop() {
		// True if either the in-memory flag or the persisted stop preference is set; a successful
		// login clears the persisted one.
		return stopService || SPreferences.getIsStop(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MyBugfender.Log.d(TAG, "BackgroundService onDestroy!");
		// Any failure on release is swallowed so that the stop flag and dialog cleanup below still
		// run.
		try {
			if(wakeLock != null) {
				wakeLock.release();
				MyBugfender.Log.d(TAG, "BackgroundService wakeLock.release()!");
			}
		} catch (Throwable th) {
			
		}
		
		stopService = true;
		dismissProgress();
	}
	
	/**
	 * Only changes the text of a dialog that is already showing; empty messages and
	 * non-interactive runs are ignored.
	 */
	private void showProgressMessage(final String Message) {
		if(!TextUtils.isEmpty(Message) && LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
			LoginActivity.loginActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if(progressDialog != null && progressDialog.isShowing()) {
							MyBugfender.Log.d(TAG, ""+Message);
							progressDialog.setMessage(Message);		
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});				
		}		
	}
	
	private void dismissProgress() {
		// Skipped outside interactive mode or once the activity is finishing, so the dialog is
		// left to the activity in those cases.
		if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
			LoginActivity.loginActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if(progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});				
		}		
	}
	
	/**
	 * Synchronized on the service instance. Sends a form POST with fixed gwRegFlag=false and
	 * limit=1 and a 120000 ms (120 s) connection timeout. The URL is the base URL for Prefix_Index
	 * followed by the login path.
	 */
	private synchronized HttpModel getLoginResponse() {
		
		HttpTaskSynchronized httpTaskSynchronized = new HttpTaskSynchronized(SwireSuiteUtils.harborCredentials);
		httpTaskSynchronized.setConnectionTimeout(120000);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("bdId", UserName));
		nameValuePairs.add(new BasicNameValuePair("password", Password));
		nameValuePairs.add(new BasicNameValuePair("gwMAC", Utils.getWIFIMacAddress(this)));
		nameValuePairs.add(new BasicNameValuePair("gwRegFlag", "false"));
		nameValuePairs.add(new BasicNameValuePair("limit", "1"));
		
		// AppInfo carries a JSON string built from app details plus the current latitude and
		// longitude text.
		nameValuePairs.add(new BasicNameValuePair("AppInfo", AppInfoUtils.getJsonString(this, GetLocationUtils.getLatitudeText(this),  GetLocationUtils.getLongitudeText(this))));
		
		HttpModel resHttpModel = httpTaskSynchronized.doInBackground(Config.getBaseURL(this, Prefix_Index)+"Controllers/mobilev2/bd/login2", nameValuePairs, "");
		
		return resHttpModel;
	}
	
	/**
	 * Returns true only when the body is non-empty, parses as JSON and has "success" set to true.
	 * An empty body or a missing "success" key returns false without any alert, while "success"
	 * set to false or a parse error shows the connectivity alert in interactive mode.
	 */
	private synchronized boolean setLoginResponse(HttpModel resHttpModel)  {
		try {
			String response = resHttpModel.getResponse();
			
			if(!TextUtils.isEmpty(response)) {
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has("success")) {
					if(jsonObject.optBoolean("success")) {
						
						SwireSuiteUtils.harborCredentials = new HarborCredentials(UserName, Password, Prefix_Index);
						SPreferences.setIsStop(BackgroundService.this, false);
						
						// Defaults to 0 when the reply has no "userId"; optInt also gives 0 for a
						// value that is not numeric.
						Integer userId = 0;
						if(jsonObject.has("userId")) {
							userId = jsonObject.optInt("userId");
							if(userId == null) {
								userId = 0;
							}
						}
						
						String bdToken = "";
						if(jsonObject.has("bdToken")) {
							bdToken = jsonObject.optString("bdToken");
						}					
						
						// The user id, last-login mark and token are stored before any navigation,
						// so the next page can read them.
						SPreferences.setUserId(BackgroundService.this, userId);
						SPreferences.setLastLogin(this);
						SPreferences.setBdToken(BackgroundService.this, bdToken);
						
						
						// Only written when present, so an older stored value stays if the reply
						// leaves the key out.
						if(jsonObject.has("isLimitLocation")) {
							SPreferences.setIsLimitLocation(BackgroundService.this, jsonObject.optBoolean("isLimitLocation"));
						}
						
						showProgressMessage(language.get("LoginSuccessful", "Login Successful."));			
						
						// Background logins (no dialog) refresh the stored session but never
						// navigate away.
						if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
							loginSuccess();
						}
						showProgressMessage(language.get("LoginSuccessful", "Login Successful."));		
						
						return true;
					}
					else{
						if(showProgressDialog) {
							dismissProgress();
							SwireSuiteUtils.showAlertDialog(LoginActivity.loginActivity, language.get("ServerConnectivityIssue", "Cannot connect to server, please try again."), null, false);	
						}						
					}
				}				
			}
		} catch (Exception e) {
			MyBugfender.Log.e(TAG, e);
			if(showProgressDialog) {
				dismissProgress();
				SwireSuiteUtils.showAlertDialog(LoginActivity.loginActivity, language.get("ServerConnectivityIssue", "Cannot connect to server, please try again."), null, false);
			}
		}
		
		return false;
	}
	
	/**
	 * Saves the non-empty username and password and the prefix index. It then looks up the offline
	 * server list for the entry whose id equals Prefix_Index (for example, index 2 picks the
	 * server with id 2) and stores its name and URL. If none matches, the stored server details
	 * stay unchanged. Finally it dismisses the dialog and calls moveToNextPage on the UI thread.
	 */
	private void loginSuccess() {

		if(LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
		
			if(!TextUtils.isEmpty(UserName)) {
				SPreferences.setUserName(this, UserName);
			}
			if(!TextUtils.isEmpty(Password)) {
				SPreferences.setPassword(this, Password);
			}
			SPreferences.setPrefix_Index(this, Prefix_Index);				
			
			// Store the name and URL of the server matching the selected prefix index
			List<ServerInfoModel> serverInfoModels = ServerConfig.getOfflineList(this);
			if(serverInfoModels != null) {
				for(ServerInfoModel serverInfoModel : serverInfoModels) {
					if(serverInfoModel.getId().intValue() == Prefix_Index) {
						SPreferences.setServerName(this, ""+serverInfoModel.getName());
						SPreferences.setServerURL(this, ""+serverInfoModel.getUrl());
						break;
					}
				}
			}	
			
			LoginActivity.loginActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if(progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						
						if(LoginActivity.loginActivity != null) {
							LoginActivity.loginActivity.moveToNextPage();
						}						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}	
}
