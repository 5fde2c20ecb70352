/*
 * Loads UI strings for one selected language from a JSON document and serves them by key, with a
 * default supplied by the caller. The document's top-level properties are language names, and each
 * maps to an object of string keys and texts. One shared instance is created by init, or lazily by
 * getInstance, from a static Context and app id. The constructor and reload prefer a downloaded
 * file whose path is stored in the preferences and otherwise read an asset chosen from the app id.
 * getLocalizationFile asks the server for a newer version, downloads it through
 * DownloadLocalizationFile, records the path and version, and reloads. The nested classes hold the
 * lookup keys, the English default texts and the numeric app ids.
 */
package com.zendeto.androidlelibrary.localization;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.connectivity.GetHTTPSClient;
import com.zendeto.androidlelibrary.connectivity.HttpTaskSynchronized;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression covers the static context field below. That field keeps a Context alive for
 * the life of the class, so getInstance and getLocalizationFile can work without one being passed
 * in.
 */
@SuppressLint("StaticFieldLeak")
public class Language {
    /**
     * Asset names of the bundled localization files. getLocalizationFileName maps each app id to
     * one of them. The installation file is also the fallback whenever reload gets an empty asset
     * name or the id matches no APPID constant.
     */
    public static final String INSTALLATION_LOCALIZATION_FILE = "installation_localization.json";
    public static final String FRIGOGLASS_LOCALIZATION_FILE = "frigoglass_localization.json";
    public static final String FRIGOGLASS_QC_LOCALIZATION_FILE = "frigoglass_qc_localization.json";
    public static final String AUTODFU_LOCALIZATION_FILE = "autodfu_localization.json";
    public static final String SWIRE_ASSOCIATION_LOCALIZATION_FILE = "swire_association_localization.json";
    public static final String SWIRE_SUITE_LOCALIZATION_FILE = "swire_suite_localization.json";
    public static final String WAREHOUSE_APP_LOCALIZATION_FILE = "warehouse_app_localization.json";
    public static final String EBEST_SMART_COOLER_SWIRE_INSTANCE_LOCALIZATION_FILE = "ebest_smart_cooler_swire_instance_localization.json";
    /**
     * Log tag passed to each MyBugfender.Log call in the version check and the download.
     */
    private static final String TAG = "Language";
    /**
     * Top-level property name used when no language is stored in the preferences or the stored one
     * is absent from the loaded document. It must match the file's property name exactly, because
     * JSONObject lookups are case-sensitive.
     */
    private static final String ENGLISH = "English";
    /**
     * Set by init and read by getInstance for lazy creation and by getLocalizationFile, which
     * returns false while it is still null. It is public and static, so any caller can replace it,
     * and the next use picks up the new value.
     */
    public static Context context;
    /**
     * The shared instance. init creates it only once, so later init calls update context and AppId
     * but do not rebuild it.
     */
    private static Language language;
    /**
     * Numeric app id from APPID, stored by init. It selects both the asset file name and the
     * application id string sent with the version check. Before init it is 0, which matches no
     * APPID constant, so both mapping methods take their default branches.
     */
    private static int AppId;
    /**
     * The whole parsed document, keyed by language name. getLanguageNameList reads its property
     * names, and reload picks one of its child objects.
     */
    private JSONObject rootJsonObject = new JSONObject();
    /**
     * The selected language's object that get reads. It becomes null when neither the chosen
     * language nor English is present, because optJSONObject returns null for a missing or
     * non-object value, and get then returns defaults.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * The name actually in use after reload. It can differ from the stored preference when that
     * language is missing from the document and English was substituted.
     */
    private String LanguageName = null;
    /**
     * Path of a downloaded localization file, read from the preferences on each reload. An empty
     * or null value means the asset is used instead.
     */
    private String LanguageFilePath = null;
    /**
     * Asset name used by the last load from assets. It is not updated when the downloaded file is
     * read, so it stays null on an instance that has only loaded the downloaded file.
     * setCurrentLanguageName passes it back into reload, which then falls back to the installation
     * asset if it has to read assets.
     */
    private String AssetsLocalizationFileName = null;

    /**
     * Runs reload once, so a new object is already populated with the language and file path
     * stored in the preferences.
     */
    public Language(Context ctx, String assetsLocalizationFileName) {
        super();
        this.reload(ctx, assetsLocalizationFileName);
    }

    /**
     * Overwrites the static context and app id on every call, even when the instance already
     * exists, so getInstance and getLocalizationFile use the latest values. AppId is static, so a
     * later init with another id changes the appId parameter sent to the server and the asset
     * chosen by the next reload that getLocalizationFile performs.
     */
    public static void init(Context ctx, int appid) {
        context = ctx;
        Language.AppId = appid;
        try {
            // Creation happens only once. A second init with another app id keeps the document
            // loaded for the first id until reload runs again, for example after
            // getLocalizationFile downloads a newer file.
            if (language == null) {
                language = new Language(ctx, getLocalizationFileName(appid));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the shared instance and creates it from the stored context and app id when none
     * exists yet. With no context and no instance it returns null, so callers reaching it before
     * init must handle null. It is synchronized on the class.
     */
    public static synchronized Language getInstance() {
        try {
            // Reached only when no instance exists but a context is present, for example when the
            // public context field was assigned without init. The app id is then whatever was last
            // stored, or 0 if init never ran.
            if (language == null)
                if (context != null)
                    language = new Language(context, getLocalizationFileName(AppId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return language;
    }

    /**
     * Rebuilds rootJsonObject and jsonObject from the language name and file path stored in the
     * preferences. Source order: the downloaded file if a path is stored and the file exists;
     * otherwise the given asset, or the installation asset when the given name is empty. If
     * reading the chosen source throws, the asset is read instead. If that asset read also throws,
     * the outer catch keeps the previous objects, while LanguageName already holds the new
     * preference value.
     */
    public synchronized void reload(Context ctx, String assetsLocalizationFileName) {
        try {
            // Both values are read from the preferences on every call. This is how a name saved by
            // setCurrentLanguageName or a path saved by DownloadLocalizationFile takes effect
            // here.
            this.LanguageName = SPreferences.getLanguageName(ctx);
            this.LanguageFilePath = SPreferences.getLanguagePath(ctx);
            try {
                // An empty or null path means no file has been downloaded yet, so the bundled
                // asset is parsed.
                if (TextUtils.isEmpty(this.LanguageFilePath)) {
                    // The asset name is recorded here so that setCurrentLanguageName can pass the
                    // same name back into reload later.
                    this.AssetsLocalizationFileName = TextUtils.isEmpty(assetsLocalizationFileName) ? INSTALLATION_LOCALIZATION_FILE : assetsLocalizationFileName;
                    this.rootJsonObject = new JSONObject(Utils.getTextFromAssets(ctx, this.AssetsLocalizationFileName));
                } else {
                    File languageFile = new File(this.LanguageFilePath);
                    // A stored path whose file no longer exists falls back to the asset below
                    // instead of failing.
                    if (languageFile.exists()) {
                        // A file that exists but holds text that is not a valid JSON object throws
                        // here. The asset fallback in the catch below handles it.
                        this.rootJsonObject = new JSONObject(Utils.getTextFromFile(ctx, languageFile));
                    } else {
                        this.AssetsLocalizationFileName = TextUtils.isEmpty(assetsLocalizationFileName) ? INSTALLATION_LOCALIZATION_FILE : assetsLocalizationFileName;
                        this.rootJsonObject = new JSONObject(Utils.getTextFromAssets(ctx, this.AssetsLocalizationFileName));
                    }
                }
            } catch (Exception ex) {
                // Any read or parse error on the chosen source ends up here, and the asset is
                // tried instead. An exception thrown by this retry goes to the outer catch, which
                // leaves the previously loaded objects in place.
                ex.printStackTrace();
                this.AssetsLocalizationFileName = TextUtils.isEmpty(assetsLocalizationFileName) ? INSTALLATION_LOCALIZATION_FILE : assetsLocalizationFileName;
                this.rootJsonObject = new JSONObject(Utils.getTextFromAssets(ctx, this.AssetsLocalizationFileName));
            }
            // An empty stored name defaults to English before the lookup, so a fresh install with
            // nothing stored shows the English object if the document has one.
            if (TextUtils.isEmpty(this.LanguageName)) this.LanguageName = ENGLISH;
            if (this.rootJsonObject != null) {
                // Example: with root {"English":{...},"Deutsch":{...}} and "Deutsch" stored, the
                // second object is selected. With "Klingon" stored, the has check fails, and
                // English is selected and recorded as the current name.
                if (this.rootJsonObject.has(this.LanguageName)) {
                    this.jsonObject = this.rootJsonObject.optJSONObject(this.LanguageName);
                } else {
                    this.LanguageName = ENGLISH;
                    // If English is also missing, optJSONObject returns null, jsonObject becomes
                    // null, and get returns the caller's default for every key.
                    this.jsonObject = this.rootJsonObject.optJSONObject(ENGLISH);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the name chosen by the last reload. This is English when the stored name was empty
     * or not present in the document.
     */
    public synchronized String getCurrentLanguageName() {
        return this.LanguageName;
    }

    /**
     * Persists the name first and then reloads, because reload reads the name back from the
     * preferences rather than taking it as an argument. The whole document is parsed again from
     * its source on each call.
     */
    public synchronized void setCurrentLanguageName(Context ctx, String LanguageName) {
        SPreferences.setLanguageName(ctx, LanguageName);
        this.reload(ctx, this.AssetsLocalizationFileName);
    }

    /**
     * Returns the document's top-level property names, which are the values setCurrentLanguageName
     * accepts. It returns null, not an empty array, when the document has no properties or an
     * error occurs. Example: a document with English and Deutsch yields a two-element array
     * holding both names.
     */
    public synchronized String[] getLanguageNameList() {
        try {
            if (this.rootJsonObject != null) {
                // names() returns null for an object with no properties, which is why the result
                // is checked before the array is sized.
                JSONArray jsonArray = this.rootJsonObject.names();
                if (jsonArray != null) {
                    String[] LanguageList = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each name is copied in the order names() returns them, so the array
                        // order follows that method rather than any sorting.
                        LanguageList[i] = jsonArray.optString(i);
                    }
                    return LanguageList;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up Key in the selected language object and falls back to DefValue. When the key is
     * missing, or no language object was selected, a null or empty DefValue becomes "", so that
     * path never returns null. Example: get(KEY.OK, DEFAULT_VALUE.OK) returns the file's "OK" text
     * if present, else "Ok".
     */
    public synchronized String get(String Key, String DefValue) {
        try {
            if (this.jsonObject != null)
                if (this.jsonObject.has(Key)) {
                    // has() has already confirmed the key, so optString converts the stored value
                    // to text. A number such as 5 comes back as "5", and a nested object or array
                    // comes back as its JSON text.
                    return this.jsonObject.optString(Key, DefValue);
                }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Example: get("Missing", null) and get("Missing", "") both return "", while
        // get("Missing", "Ok") returns "Ok".
        return TextUtils.isEmpty(DefValue) ? "" : DefValue;
    }

    /**
     * Asks the server whether a newer localization file exists for the current app id and, if so,
     * downloads it and reloads this instance. It returns true when the file was downloaded or the
     * stored version is already current. It returns false when there is no context, no response, a
     * status other than 200, success false, a failed download or any exception. It holds this
     * instance's lock for the whole network exchange, so concurrent get calls wait until it
     * returns.
     */
    public synchronized boolean getLocalizationFile() {
        // A null context means neither init nor a direct assignment has run, so the token, timeout
        // and base URL cannot be read from the preferences.
        if (context == null) {
            return false;
        }
        try {
            List<NameValuePair> params;
            // doInBackground is called directly as an ordinary method, so the request runs and
            // waits on the calling thread rather than on a separate worker.
            HttpTaskSynchronized ht = new HttpTaskSynchronized(null);
            // The stored server timeout is multiplied by 2000 and truncated to int. Example: a
            // stored 15 gives 30000, and 7.5 gives 15000.
            ht.setConnectionTimeout((int) (2000 * SPreferences.getServerConnectionTimeout(context)));
            params = new ArrayList<NameValuePair>();
            // The request parameters are the token from the preferences and the application id
            // string that getAPPId returns for the stored AppId.
            params.add(new BasicNameValuePair("bdToken", SPreferences.getBdToken(context)));
            params.add(new BasicNameValuePair("appId", this.getAPPId(AppId)));
            // The URL is the configured base URL for the stored prefix index followed by the
            // relative path from getURL.
            HttpModel mHttpModel = ht.doInBackground(Config.getBaseURL(context, SPreferences.getPrefix_Index(context)) + getURL(), params, "");
            if (mHttpModel != null) {
                if (mHttpModel.getStatusCode() == HttpStatus.SC_OK) {
                    // The response fields read below are success (boolean), version (int), fileUrl
                    // (string) and, on failure, message.
                    JSONObject responseJson = new JSONObject(mHttpModel.getResponse());
                    // optBoolean gives false for a missing success field, which takes the failure
                    // branch and ends in false.
                    if (responseJson.optBoolean("success")) {
                        // A response without version gives 0, so nothing is downloaded unless the
                        // stored version is below 0. Example: server 4 against stored 3 triggers a
                        // download; server 3 against stored 3 returns true with no download.
                        int languageVersion = responseJson.optInt("version", 0);
                        int prefLanguageVersion = SPreferences.getLanguageVersion(context);
                        if (languageVersion > prefLanguageVersion) {
                            // fileUrl is passed unchecked to DownloadLocalizationFile. Any
                            // exception there, including one from an empty or unusable URL, is
                            // logged and reported as false.
                            String fileDownloadURL = responseJson.optString("fileUrl");
                            boolean isDownloaded = this.DownloadLocalizationFile(context, fileDownloadURL);
                            // The version is saved only after a successful download, so a failed
                            // attempt is repeated on the next call. reload then reads the new
                            // file, because DownloadLocalizationFile has already stored its path
                            // in the preferences.
                            if (isDownloaded) {
                                SPreferences.setLanguageVersion(context, languageVersion);
                                this.reload(context, getLocalizationFileName(AppId));
                            } else {
                                MyBugfender.Log.d(TAG, "Language file not download");
                            }
                            // Returning here skips the trailing false, so the result matches the
                            // download outcome.
                            return isDownloaded;
                        } else {
                            MyBugfender.Log.d(TAG, "Language file version same which downloaded");
                            return true;
                        }
                    } else {
                        // A response with success false logs the server's message and falls
                        // through to return false.
                        MyBugfender.Log.w(TAG, responseJson.optString("message"));
                    }
                }
            }
        } catch (Exception ex) {
            // Parse and network exceptions are logged and reported as false. The loaded document
            // stays unchanged unless the reload has already run.
            MyBugfender.Log.e(TAG, ex);
        }
        return false;
    }

    // Downloads the localization file into the app's "Language" folder and stores its path in the preferences.
    private synchronized boolean DownloadLocalizationFile(Context mContext, String fileDownloadURL) {
        // Without a context there is no storage directory and no preferences, so no request is
        // made.
        if (mContext == null) return false;
        boolean isDownloaded = false;
        // httpclient is declared outside the try so the shutdown step after it can reach the
        // client even when execute throws.
        HttpClient httpclient = null;
        try {
            // The connect and read timeouts use the same formula as getLocalizationFile and are in
            // milliseconds for HttpConnectionParams. A stored 15 gives 30000 ms for each.
            int timeoutConnection = (int) (2000 * SPreferences.getServerConnectionTimeout(mContext));
            int timeoutSocket = (int) (2000 * SPreferences.getServerConnectionTimeout(mContext));
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpclient = new GetHTTPSClient().getDefaultHttpClient(httpParameters);
            HttpGet httpGet = new HttpGet(fileDownloadURL);
            // execute blocks the calling thread while this instance's lock is held, so get calls
            // from other threads wait.
            HttpResponse response = httpclient.execute(httpGet);

            if (response != null) {
                HttpEntity resEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 response with a body is written. Any other status leaves isDownloaded
                // false and stores no path.
                if (statusCode == HttpStatus.SC_OK) {
                    if (resEntity != null) {
                        File localizationFile = null;
                        FileOutputStream fos = null;
                        try {
                            // The file name is the text after the last slash of the URL, so a URL
                            // ending in "/files/lang_v4.json" gives "lang_v4.json". A URL without
                            // a slash gives the whole string, because lastIndexOf returns -1 and
                            // the substring starts at 0. Any query string stays part of the name.
                            String localizationFileName = fileDownloadURL.substring(fileDownloadURL.lastIndexOf('/') + 1, fileDownloadURL.length());
                            String folderpath = mContext.getExternalFilesDir(null) + File.separator + "Language/";
                            File folder = new File(folderpath);
                            // mkdir creates only the last folder level and its result is ignored.
                            // When the folder already exists it returns false and nothing changes.
                            folder.mkdir();
                            localizationFile = new File(folderpath + localizationFileName);
                            // createNewFile returns false for an existing file, and the
                            // FileOutputStream below truncates it. A download with the same name
                            // therefore replaces the earlier content.
                            localizationFile.createNewFile();
                            fos = new FileOutputStream(localizationFile);
                            // writeTo streams the whole body into the file. The path is stored and
                            // success is set only after it completes, so a failure mid-stream
                            // never leaves the preferences pointing at a partial file written by
                            // this call.
                            resEntity.writeTo(fos);
                            MyBugfender.Log.d(TAG, "DownloadedLanguageFile => " + localizationFile.getAbsolutePath());
                            // Storing the absolute path is what makes the next reload read this
                            // file instead of the asset.
                            SPreferences.setLanguagePath(mContext, localizationFile.getAbsolutePath());
                            isDownloaded = true;
                        } catch (Exception ex) {
                            MyBugfender.Log.e(TAG, ex);
                            // A partially written file is deleted when writing fails. The
                            // preference keeps whatever path was stored before this call.
                            if (localizationFile != null && localizationFile.exists()) {
                                localizationFile.delete();
                            }
                        } finally {
                            // close runs on both outcomes. An IOException from close is caught by
                            // the outer handler, and isDownloaded keeps the value it already had.
                            if (fos != null) fos.close();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        // Shutdown runs after both success and failure, releasing the client's connections. Errors
        // here are only logged and do not change the returned result.
        try {
            if (httpclient != null) {
                if (httpclient.getConnectionManager() != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return isDownloaded;
    }

    /**
     * Maps the numeric app id to the application id string sent as the appId parameter. An id that
     * matches no APPID constant, including 0 before init, gets the final default string, which is
     * the same one chosen for id 5.
     */
    private String getAPPId(int appId) {
        return appId == APPID.INSTALLATION ? "Application_7298" :
                appId == APPID.FRIGOGLASS_QC ? "Application_7301" :
                        appId == APPID.FRIGOGLASS ? "Application_7300" :
                                appId == APPID.AUTO_DFU ? "Application_0000" :
                                        appId == APPID.SWIRE_ASSOCIATION ? "Application_7304" :
                                                appId == APPID.SWIRE_SUITE ? "Application_7305" :
                                                        appId == APPID.WAREHOUSE ? "Application_7313" :
                                                                appId == APPID.EBEST_SMART_COOLER_SWIRE_INSTANCE ? "Application_5313" :
                                                                        "Application_7304";
    }

    /**
     * Maps the app id to its bundled asset name. An unmatched id gets the installation file, while
     * getAPPId's default is the string for id 5. Both chains need a branch when an APPID constant
     * is added.
     */
    private static String getLocalizationFileName(int appId) {
        return appId == APPID.INSTALLATION ? INSTALLATION_LOCALIZATION_FILE :
                appId == APPID.FRIGOGLASS_QC ? FRIGOGLASS_QC_LOCALIZATION_FILE :
                        appId == APPID.FRIGOGLASS ? FRIGOGLASS_LOCALIZATION_FILE :
                                appId == APPID.AUTO_DFU ? AUTODFU_LOCALIZATION_FILE :
                                        appId == APPID.SWIRE_ASSOCIATION ? SWIRE_ASSOCIATION_LOCALIZATION_FILE :
                                                appId == APPID.SWIRE_SUITE ? SWIRE_SUITE_LOCALIZATION_FILE :
                                                        appId == APPID.EBEST_SMART_COOLER_SWIRE_INSTANCE ? EBEST_SMART_COOLER_SWIRE_INSTANCE_LOCALIZATION_FILE :
                                                                appId == APPID.WAREHOUSE ? WAREHOUSE_APP_LOCALIZATION_FILE :
                                                                        INSTALLATION_LOCALIZATION_FILE;
    }

    /**
     * Relative endpoint path that getLocalizationFile appends to the base URL from Config.
     */
    private static String getURL() {
        return "Controllers/mobilev2/get/localization";
    }

    /**
     * Property names looked up inside the selected language object through get. Each must match
     * the file's key exactly, including case. Many constants share their name with a DEFAULT_VALUE
     * constant that supplies the English fallback text.
     */
    public static final class KEY {
        public final static String SUCCESS = "Success";
        public final static String OR = "OR";
        public final static String SELECT_SERVER = "SelectServer";
        public final static String USERNAME_HINT = "UserNameHint";
        public final static String PASSWORD_HINT = "PasswordHint";
        public final static String CHECK_INTERNET = "CheckInternet";
        public final static String LOGIN_SUCCESSFUL = "LoginSuccessful";
        public final static String SESSION_EXPIRED = "SessionExpired";
        /**
         * Key casing varies from constant to constant: this key is all capitals, while LOGIN's is
         * "Login". The strings therefore have to be copied exactly as they appear in the file.
         */
        public final static String START = "START";
        public final static String USERNAME_PREFIX_NOT_MATCH = "UserNamePrefixNotMatch";
        public final static String CORRECT_USERNAME_PASSWORD = "CorrectUserNamePassword";
        public static final String CANCEL = "CANCEL";
        public final static String HUB_MAC = "HubMAC";
        public static final String LOGIN = "Login";
        public static final String LOGOUT_TITLE = "LogoutTitle";
        public static final String NEXT = "NEXT";
        public static final String OK = "OK";
        public static final String SORRY = "SORRY";
        public static final String CLOSE = "CLOSE";
        public static final String FAIL = "FAIL";
        public static final String SERVER_CONNECTIVITY_ISSUE = "ServerConnectivityIssue";
        public static final String VIEW = "VIEW";
        public static final String DETAILS = "Details";
        public static final String FORGOT_PASSWORD = "ForgotPassword";
        public static final String SUBMIT = "SUBMIT";
        public static final String EMAILADDRESS_HINT = "EmailAddressHint";
        public static final String ENTER_USERNAME_OR_EMAIL = "EnterUserNameOREmail";
        public static final String WITH_BTSN = "WithBTSN";
        public static final String WITH_DEVICE_MACADDRESS = "WithDeviceMacAddress";
        public final static String FRIGO_MENU_QC_OVERVIEW = "FrigoMenuQCOverview";
        public final static String FRIGO_MENU_QC_DETAILS = "FrigoMenuQCDetails";
        public final static String FRIGO_MENU_ASSOCIATION_OVERVIEW = "FrigoMenuAssociationOverview";
        public final static String FRIGO_MENU_SUCCESS_ASSOCIATION_INFO = "FrigoMenuSuccessAssociationInfo";
        public final static String FRIGO_MENU_FAILURE_ASSOCIATION_INFO = "FrigoMenuFailureAssociationInfo";
        public static final String FRIGO_MENU_UPLOAD_ASSOCIATION_DATA = "FrigoMenuUploadAssociationData";
        public static final String FRIGO_MENU_USER_FEEDBACK = "FrigoMenuUserFeedback";
        public static final String FRIGO_MENU_HOME = "FrigoMenuHome";
        public static final String FRIGO_MENU_LOGOUT = "FrigoMenuLogout";
        public static final String FRIGO_QC_ONLINE = "FrigoQCOnline";
        public static final String FRIGO_QC_OFFLINE = "FrigoQCOffline";
        public static final String FRIGO_QC_CHECK_DATE_TIME = "FrigoQCCheckDateTime";
        public static final String FRIGO_QC_TOTAL_NUMBER = "FrigoQCTotalNumber";
        public static final String FRIGO_QC_SMART_DEVICE_MAC_ADDRESS = "FrigoQCSmartDeviceMacAddress";
        public static final String FRIGO_QC_SMART_DEVICE_SN = "FrigoQCSmartDeviceSN";
        public static final String FRIGO_QC_COOLER_CHECK = "FrigoQCCoolerCheck";
        public static final String FRIGO_QC_SMART_DEVICE_CHECK = "FrigoQCSmartDeviceCheck";
        public static final String FRIGO_QC_STATUS = "FrigoQCStatus";
        public static final String FRIGO_QC_ERROR = "FrigoQCError";
        public static final String FRIGO_QC_CONTINUE = "FrigoQCContinue";
        public static final String FRIGO_QC_APP_NAME = "FrigoQCAppName";
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_ONE = "FrigoQCOnlineSmartDeviceCheckErrorOne";
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_TWO = "FrigoQCOnlineSmartDeviceCheckErrorTwo";
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_THREE = "FrigoQCOnlineSmartDeviceCheckErrorThree";
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_ONE = "FrigoQCOnlineCoolerCheckErrorOne";
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_TWO = "FrigoQCOnlineCoolerCheckErrorTwo";
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_THREE = "FrigoQCOnlineCoolerCheckErrorThree";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SUCCESS = "FrigoQCOnlineErrorTypeSuccess";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_THREE = "FrigoQCOnlineErrorTypeThree";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_FOUR = "FrigoQCOnlineErrorTypeFour";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_FIVE = "FrigoQCOnlineErrorTypeFive";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SIX = "FrigoQCOnlineErrorTypeSix";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SEVEN = "FrigoQCOnlineErrorTypeSeven";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_EIGHT = "FrigoQCOnlineErrorTypeEight";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_NINE = "FrigoQCOnlineErrorTypeNine";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_TEN = "FrigoQCOnlineErrorTypeTen";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_ELEVEN = "FrigoQCOnlineErrorTypeEleven";
        public static final String FRIGO_QC_OFFLINE_CHECK_FAIL = "FrigoQCOfflineCheckFail";
        public static final String FRIGO_QC_OFFLINE_CHECK_SUCCESS = "FrigoQCOfflineCheckSuccess";
        public static final String FRIGO_QC_OFFLINE_NOT_ASSOCIATED = "FrigoQCOfflineNotAssociated";
        public final static String FRIGO_CURRENT_OFFLINE_ASSOCIATED_DEVICE_COUNT = "FrigoCurrentOfflineAssociatedDeviceCount";
        public final static String FRIGO_CURRENT_UPLOADED_ASSOCIATED_DEVICE_COUNT = "FrigoCurrentUploadedAssociatedDeviceCount";
        public final static String FRIGO_CURRENT_FAIL_TO_UPLOAD_ASSOCIATION_DEVICE_COUNT = "FrigoCurrentFailToUploadAssociationDeviceCount";
        public final static String FRIGO_FEEDBACK_CANCELLED = "FrigoFeedbackCancelled";
        public final static String FRIGO_FEEDBACK_SENT = "FrigoFeedbackSent";
        public final static String ASSOCIATION_TITLE = "AssociationTitle";
        public final static String SCANNING_TIMER = "ScanningTimer";
        public final static String WHERE_DOING_ASSOCIATION = "WhereDoingAssociation";
        public final static String FRIGO_ASSOCIATION_DATA_NOT_AVAILABLE_FOR_UPLOAD = "FrigoAssociationDataNotAvailableForUpload";
        public final static String FRIGO_DEVICE_NOT_AVAILABLE = "FrigoDeviceNotAvailable";
        public final static String FRIGO_INVALID_RESPONSE_FROM_SERVER = "FrigoInvalidResponseFromServer";
        public final static String FRIGO_ALERT = "FrigoAlert";
        public final static String ASSETS_SUCCESSFULLY_DOWNLOADEDPAGE = "AssetsSuccessfullyDownloadedPage";
        public final static String REQUEST_FOR_ASSETS_PAGE = "RequestForAssetsPage";
        public final static String INFOBDPAGE_SUCCESSFULLY_DOWNLOADEDPAGE = "InfoBDPageSuccessfullyDownloadedPage";
        public final static String REQUEST_FOR_INFOBD_PAGE = "RequestForInfoBDPage";
        public final static String WHITELIST_DEVICE_SSUCCESSFULLY_DOWNLOADEDPAGE = "WhiteListDevicesSuccessfullyDownloadedPage";
        public final static String REQUEST_FOR_WHITELIST_DEVICEPAGE = "RequestForWhiteListDevicePage";
        public final static String UNASSIGNEDDEVICES_SUCCESSFULLY_DOWNLOADEDPAGE = "UnassignedDevicesSuccessfullyDownloadedPage";
        public final static String REQUEST_FOR_UNASSIGNEDDEVICES_PAGE = "RequestForUnassignedDevicesPage";
        public final static String REQUEST_FOR_ASSOCIATE_ASSETS = "RequestForAssociateAssets";
        public final static String REQUEST_FOR_SMARTDEVICETYPE = "RequestForSmartDeviceType";
        /**
         * The file key here is "SmartDeviceConfigurationDownloadedSuccessfully", which does not
         * follow the constant's name, so a search of the file by constant name will not find it.
         */
        public final static String SMARTDEVICETYPE_DOWNLOADED_SUCCESSFULLY = "SmartDeviceConfigurationDownloadedSuccessfully";
        public final static String ISSUE_OCCUR_WHILE_FETCH_SMARTDEVICETYPE = "IssueOccurWhileFetchSmartDeviceType";
        public final static String ISSUE_OCCUR_WHILE_FETCH_UNASSIGNEDDEVICES = "IssueOccurWhileFetchUnassignedDevices";
        public final static String ISSUE_OCCUR_WHILE_FETCH_WHITELISTDEVICES = "IssueOccurWhileFetchWhiteListDevices";
        public static final String DEVICE_CONFIGURATION_FILE_MISSING = "DeviceConfigurationFileMissing";
        public static final String DEVICE_CONFIGURATION_FAILED = "DeviceConfigurationFailed";
        public static final String DEVICE_IS_NOT_CONNECTED = "DeviceIsNotConnected";
        public final static String CONNECTING_TO = "ConnectingTo";
        public final static String CONNECTED = "Connected";
        public final static String DISCONNECTED = "Disconnected";
        public final static String VERSION = "Version";
        public static final String ARE_YOU_SURE_WANT_TO_CONNECT = "AreYouSureWantToConnect";
        public static final String DO_YOU_WANT_TO_ASSOCIATE_COOLERSN = "DoYouWantToAssociateCoolerSN";
        public static final String REQUEST_FOR_LOGIN = "RequestForLogin";
        public static final String ISSUE_OCCUR_WHILE_LOGIN = "IssueOccurWhileLogin";
        public static final String FRIGO_ASSOCIATION_DATA_UPLOADED = "FrigoAssociationDataUploaded";
        public static final String FRIGO_ASSOCIATION_DATA_UPLOADED_SOME_DATA_FAILED = "FrigoAssociationDataUploadedSomeDataFailed";
        public static final String DEVICE_CONFIGURATION_NOT_AVAILABLE = "DeviceConfigurationNotAvailable";
        public static final String EXECUTING_COMMAND = "ExecutingCommand";
        public static final String PLEASE_WAIT = "PleaseWait";
        public static final String FRIGO_UPLOADED_ASSOCIATION_DATA_FOR_MACADDRESS = "FrigoUploadedAssociationDataForMacAddress";
        public static final String SAVE = "SAVE";
        public static final String CONNECT_DEVICE_FIRST = "ConnectDeviceFirst";
        public static final String RETRY = "RETRY";
        public static final String INSTALLATION_MUST_UPDATE = "InstallationMustUpdate";
        public static final String NO = "NO";
        public static final String YES = "YES";
        public final static String FRIGO_SELECT_DEVICE_FOR_ASSOCIATION = "FrigoSelectDeviceForAssociation";
        public final static String FRIGO_SELECT_DEVICE = "FrigoSelectDevice";
        public final static String FRIGO_FACTORY_AND_WAREHOUSE = "FrigoFactoryAndWarehouse";
        public final static String FRIGO_OUTLET = "FrigoOutlet";
        public final static String FRIGO_SCAN_BARCODE_COOLERSN = "FrigoScanBarcodeCoolerSN";
        public final static String FRIGO_ENTER_COOLER_SN = "FrigoEnterCoolerSN";
        public final static String FRIGO_COOLER_SN = "FrigoCoolerSN";
        public final static String FRIGO_ENTER_MANUALLY_BARCODE = "FrigoEnterManuallyBarcode";
        public final static String FRIGO_SCAN_BARCODE = "FrigoScanBarcode";
        public final static String FRIGO_PLEASE_ENTER_COOLER_SN = "FrigoPleaseEnterCoolerSN";
        public final static String FRIGO_ENTER_SERIAL_NUMBER_HINT = "FrigoEnterSerialNumberHint";
        public final static String FRIGO_SCAN_BARCODE_BTSN = "FrigoScanBarcodeBTSN";
        public final static String FRIGO_ENTER_BT_SN = "FrigoEnterBTSN";
        public final static String FRIGO_BT_SN = "FrigoBTSN";
        public final static String FRIGO_PLEASE_ENTER_BT_SN = "FrigoPleaseEnterBTSN";
        public final static String FRIGO_BTSN_SCAN_MESSAGE = "FrigoBTSNScanMessage";
        public final static String FRIGO_COOLERSN_SCAN_MESSAGE = "FrigoCoolerSNScanMessage";
        public final static String FRIGO_SCANNER_IS_NOT_AVAILABLE = "FrigoScannerISNotAvailable";
        public final static String FRIGO_COOLER_SN_NOT_VALID = "FrigoCoolerSNNotValid";
        public final static String FRIGO_BT_SN_NOT_VALID = "FrigoBTSNNotValid";
        public final static String FRIGO_COOLER_SN_ALREADY_ASSOCIATED = "FrigoCoolerSNAlreadyAssociated";
        public static final String FRIGO_COOLER_SN_NOT_SCAN = "FrigoCoolerSNNotScan";
        public static final String FRIGO_BT_SN_NOT_SCAN = "FrigoBTSNNotScan";
        public static final String FRIGO_DEVICE_STATUS_CONNECTED = "FrigoDeviceStatusConnected";
        public static final String FRIGO_DEVICE_STATUS_DISCONNECTED = "FrigoDeviceStatusDisconnected";
        public static final String FRIGO_ARE_YOU_SURE = "FrigoAreYouSure";
        public static final String FRIGO_TIME_OUT = "FrigoTimeout";
        public static final String FRIGO_SCAN_TIMEOUT = "FrigoScanTimeout";
        public static final String FRIGO_DEVICE_ALREADY_ASSOCIATED = "FrigoDeviceAlreadyAssociated";
        public static final String FRIGO_COOLER_ASSOCIATED_TO_ANOTHER_DEVICE = "FrigoCoolerAssociatedToAnotherSmartDevice";
        public static final String FRIGO_SMART_DEVICE_ASSOCIATED = "FrigoSmartDeviceAssociatedSuccessfully";
        public static final String FRIGO_SMART_DEVICE_ASSOCIATED_TO_ANOTHER_COOLER = "FrigoSmartDeviceAssociatedToAnotherCooler";
        public static final String FRIGO_DEVICE_NOT_AVAILABLE_FOR_ASSOCIATION = "FrigoDeviceNotAvailableForAssociation";
        public static final String FRIGO_MUST_UPLOAD_ASSOCIATION_DATA = "FrigoMustUploadAssociationData";
        public static final String FRIGO_STATUS = "FrigoStatus";
        public static final String FRIGO_REQUEST_FOR_UPLOAD_ASSOCIATION_FOR_MACADDRESS = "FrigoRequestForUploadAssociationForMacAddress";
        public static final String FRIGO_UPLOADING_DATA_MACADDRESS = "FrigoUploadingDataMacAddress";
        public static final String FRIGO_SUCCESSFUL_ASSOCIATION_DATA_NOT_AVAILABLE = "FrigoSuccessfulAssociationDataNotAvailable";
        public static final String FRIGO_FAILURE_ASSOCIATION_DATA_NOT_AVAILABLE = "FrigoFailureAssociationDataNotAvailable";
        public static final String FRIGO_TOTAL_COUNT = "FrigoTotalCount";
        public static final String FRIGO_FAILURE_ASSOCIATION_INFO = "FrigoFailureAssociationInfo";
        public static final String FRIGO_SUCCESSFUL_ASSOCIATION_INFO = "FrigoSuccessfulAssociationInfo";
        public static final String FRIGO_BACK_KEY_DISABLED = "FrigoBackKeyDisabled";
        public static final String FRIGO_MAC_ADDRESS = "FrigoMACAddress";
        public static final String FRIGO_FIRMWARE = "FrigoFirmware";
        public static final String FRIGO_ASSOCIATION_UPLOAD = "FrigoAssociationUpload";
        public static final String FRIGO_UPLOAD_ASSOCIATION_MESSAGE = "FrigoUploadAssociationMessage";
        public static final String FRIGO_DO_NOT_CLOSE_OR_KILL_APP_WHILE_ASSOCIATION = "FrigoDoNotCloseORKillAppWhileAssociation";
        public static final String FRIGO_UPLOAD_ASSOCIATION_DATA = "FrigoUploadAssociationData";
        public static final String FRIGO_DEVICE_NOT_FOUND = "FrigoDeviceNotFound";
        public static final String FRIGO_SMART_TRACK_AON = "FrigoSmartTrackAON";
        public static final String FRIGO_SOLLATEK_FFMB = "FrigoSollatekFFMB";
        public static final String FRIGO_SMART_TAG = "FrigoSmartTag";
        public static final String FRIGO_SOLLATEK_FFX = "FrigoSollatekFFX";
        public static final String FRIGO_SOLLATEK_FFM2BB = "FrigoSollatekFFM2BB";
        public static final String FRIGO_SOLLATEK_GBR1 = "FrigoSollatekGBR1";
        public static final String VH_ADDRESS = "VHAddress";
        public static final String VH_ALERT = "VHAlert";
        public static final String VH_AND = "VHAnd";
        public static final String VH_APPLY = "VHApply";
        public static final String VH_APP_NAME = "VHAppName";
        public static final String VH_ASSET_SERIAL = "VHAssetSerial";
        public static final String VH_BLUETOOTH_LE_NOT_SUPPORTED = "VHBluetoothLENotSupported";
        public static final String VH_CITY = "VHCity";
        public static final String VH_COOLER = "VHCooler";
        public static final String VH_COORDINATES = "VHCoordinates";
        public static final String VH_COUNTRY = "VHCountry";
        /**
         * The key has no VH prefix, unlike its neighbours: the file must contain "Gateway" for
         * this entry.
         */
        public static final String VH_GATEWAY = "Gateway";
        public static final String VH_GATEWAY_SERIAL = "VHGatewaySerial";
        public static final String VH_IMAGE_DOWNLOAD = "VHImageDownload";
        public static final String VH_LOADING = "VHLoading";
        public static final String VH_LOCATION = "VHLocation";
        public static final String VH_MENU_MORE = "VHMenuMore";
        public static final String VH_MENU_REFRESH = "VHMenuRefresh";
        public static final String VH_MENU_SCAN = "VHMenuScan";
        public static final String VH_MENU_STOP = "VHMenuStop";
        public static final String VH_NO_COMMUNICATION_FFM2BB = "VHNoCommunicationFFM2BB";
        public static final String VH_NO_COMMUNICATION_FFMB = "VHNoCommunicationFFMB";
        public static final String VH_NO_COMMUNICATION_FFX = "VHNoCommunicationFFX";
        public static final String VH_NO_COMMUNICATION_GBR1 = "VHNoCommunicationGBR1";
        public static final String VH_NO_COMMUNICATION_GBR3 = "VHNoCommunicationGBR3";
        public static final String VH_NO_COMMUNICATION_GBR4 = "VHNoCommunicationGBR4";
        public static final String VH_NO_RESULT = "VHNoResult";
        public static final String VH_NO_RESULT_FOUND_WITH_SEARCH_CRITERIA = "VHNoResultFoundWithSearchCriteria";
        public static final String VH_PASSWORD_REQUIRED = "VHPasswordRequired";
        public static final String VH_RSSI_RANGE = "VHRSSIRange";
        /**
         * The key also has no VH prefix: the file property is "RSSIRangeBetween".
         */
        public static final String VH_RSSI_RANGE_BETWEEN = "RSSIRangeBetween";
        public static final String VH_SCANNING = "VHScanning";
        public static final String VH_SCAN_COMPLETED = "VHScanCompleted";
        public static final String VH_SEARCH = "VHSearch";
        public static final String VH_SETTINGS = "VHSettings";
        public static final String VH_SMART_DEVICE = "VHSmartDevice";
        public static final String VH_SMART_DEVICE_SERIAL = "VHSmartDeviceSerial";
        public static final String VH_STATE = "VHState";
        public static final String VH_TAG_NUMBER = "VHTagNumber";
        /**
         * From here the constants use a WARE_HOUSE prefix while their keys start with "Warehouse".
         * Several keys below spell out longer wording than their constant names.
         */
        public static final String WARE_HOUSE_SAVE = "WarehouseSave";
        public static final String WARE_HOUSE_CANCEL = "WarehouseCancel";
        public static final String WARE_HOUSE_RETRY = "WarehouseRetry";
        public static final String WARE_HOUSE_DEVICE_STATUS = "WarehouseDeviceStatus";
        public static final String WARE_HOUSE_TAP_TO_DOWNLOAD_DATA = "WarehouseTapToDownloadData";
        public static final String WARE_HOUSE_INFO = "WarehouseInfo";
        public static final String WARE_HOUSE_DEVICE_STATUS_CONNECTED = "WarehouseDeviceStatusConnected";
        public static final String WARE_HOUSE_DEVICE_STATUS_DISCONNECTED = "WarehouseDeviceStatusDisconnected";
        public static final String WARE_HOUSE_DEVICE_DISCONNECTED = "WarehouseDeviceDisconnected";
        public static final String WARE_HOUSE_MENU_HOME = "WarehouseMenuHome";
        public static final String WARE_HOUSE_MENU_UPLOAD_DATA = "WarehouseMenuUploadData";
        public static final String WARE_HOUSE_MENU_REMOVE_ASSOCIATION_LOG = "WarehouseMenuRemoveAssociationLogs";
        public static final String WARE_HOUSE_MENU_DOWNLOAD_LOGS = "WarehouseMenuDownloadLogs";
        public static final String WARE_HOUSE_MENU_USER_FEEDBACK = "WarehouseMenuUserFeedback";
        public static final String WARE_HOUSE_MENU_LOG_OUT = "WarehouseMenuLogout";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_IN_PROGRESS = "WarehouseDataDownloadInProgress";
        public static final String WARE_HOUSE_DATA_DOWNLOADED_SUCCESSFULLY = "WarehouseDataDownloadedSuccessfully";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_STATUS = "WarehouseDataDownload";
        public static final String WARE_HOUSE_SCAN_BARCODE = "WarehouseScanBarcode";
        public static final String WARE_HOUSE_ENTER_MANUALLY_BARCODE = "WarehouseEnterManuallyBarcode";
        public static final String WARE_HOUSE_VIEW_DATA = "WarehouseViewData";
        public static final String WARE_HOUSE_DETAILS = "WarehouseDetails";
        public static final String WARE_HOUSE_FEEDBACK_SENT = "WarehouseFeedbackSent";
        public static final String WARE_HOUSE_FEEDBACK_CANCELLED = "WarehouseFeedbackCancelled";
        public static final String WARE_HOUSE_MAC_ADDRESS = "WarehouseMacAddress";
        public static final String WARE_HOUSE_SMART_DEVICE_SN = "WarehouseSmartDeviceSN";
        public static final String WARE_HOUSE_SMART_DEVICE_TYPE = "WarehouseSmartDeviceType";
        /**
         * The key is "WarehouseEnterCoolerSNORTechID", with "OR" in capitals. The similar
         * WARE_HOUSE_ENTER_COOLER_SN_OR_TECH_ID further down has a different key.
         */
        public static final String WARE_HOUSE_COOLER_SN_OR_TECH_ID = "WarehouseEnterCoolerSNORTechID";
        public static final String WARE_HOUSE_SCANNING_TIMER = "WarehouseScanningTimer";
        public static final String WARE_HOUSE_BARCODE_NOT_SCANNED = "WarehouseBarcodeNotScanned";
        public static final String WARE_HOUSE_SCAN_BARCODE_COOLER_SN_OR_TECHNICAL_ID = "WarehouseScanBarcodeForCoolerSNOrTechnicalId";
        public static final String WARE_HOUSE_SESSION_EXPIRED = "WarehouseSessionExpired";
        public static final String WARE_HOUSE_FAILED_DOWNLOAD_DATA = "WarehouseFailedDownloadData";
        public static final String WARE_HOUSE_REMOVING_ASSOCIATION = "WarehouseRemovingAssociation";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SCANNED_COOLER = "WarehouseRemoveAssociationOfScannedCooler";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_TIME = "WarehouseDataDownloadTime";
        public static final String WARE_HOUSE_INFORMATION_RETRIEVED_SUCCESSFULLY = "WarehouseInformationRetrievedSuccessfully";
        /**
         * The key carries the full phrase "WarehousePleaseSelectDeviceToContinue", not the shorter
         * constant name.
         */
        public static final String WARE_HOUSE_SELECT_DEVICE = "WarehousePleaseSelectDeviceToContinue";
        public static final String WARE_HOUSE_IS_NO_LONGER_ASSOCIATED = "WarehouseIsNoLongerAssociated";
        public static final String WARE_HOUSE_SCAN_NEW_COOLER = "WarehouseScanNewCooler";
        /**
         * The key word order ("AssociationRemovedAlert") differs from the constant name
         * ("REMOVE_ASSOCIATION_ALERT").
         */
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_ALERT = "WarehouseAssociationRemovedAlert";
        public static final String WARE_HOUSE_DO_NOT_KILL_APP_WHILE_DATA_UPLOADING = "WarehouseDoNotCloseOrKillAppWhileDataUploading";
        public static final String WARE_HOUSE_DATA_BEING_DOWNLOADED = "WarehouseDataIsBeingDownloaded";
        public static final String WARE_HOUSE_DATA_UPLOAD_TIME = "WarehouseDataUploadTime";
        public static final String WARE_HOUSE_UPLOADING_DATA_ID = "WarehouseUploadingDataID";
        public static final String WARE_HOUSE_ENTER_COOLER_SN_OR_TECH_ID = "WarehousePleaseEnterCoolerSNOrTechnicalID";
        public static final String WARE_HOUSE_COOLER_SN_OR_TECHNICAL_ID = "WarehouseCoolerSNOrTechnicalID";
        public static final String WARE_HOUSE_COOLER_SN_SCAN_MESSAGE = "WarehousePlaceCoolerSNBarcode";
        public static final String WARE_HOUSE_CHOOSE_ACTIONS = "WarehouseChooseActions";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_TIME = "WarehouseRemoveAssociationTime";
        public static final String WARE_HOUSE_PLEASE_CHECK_CORRECT_INFO_BEFORE_REMOVING_ASSOCIATION = "WarehousePleaseCheckCorrectBeforeRemovingTheAssociation";
        public static final String WARE_HOUSE_CLOSE = "WarehouseClose";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION = "WarehouseRemoveAssociation";
        public static final String WARE_HOUSE_PLEASE_WAIT = "WarehousePleaseWait";
        public static final String WARE_HOUSE_COOLER_SN = "WarehouseCoolerSN";
        public static final String WARE_HOUSE_TECHNICAL_ID = "WarehouseTechnicalID";
        /**
         * The file property is "WarehouseResponse", without the API wording of the constant name.
         */
        public static final String WARE_HOUSE_API_RESPONSE = "WarehouseResponse";
        public static final String WARE_HOUSE_ASSOCIATION_REMOVED = "WarehouseAssociationRemovedSuccessfully";
        public static final String WARE_HOUSE_NO_INTERNET_CONNECTIVITY_ALERT = "WarehouseNoInternetConnectivity";
        public static final String WARE_HOUSE_NO_DATA_TO_UPLOAD = "WarehouseNoDataIsAvailableForUpload";
        public static final String WARE_HOUSE_DATA_UPLOAD_IN_PROGRESS = "WarehouseDataUploadInProgress";
        public static final String WARE_HOUSE_CURRENT_DOWNLOADED_DEVICE_DATA_COUNT = "WarehouseCurrentDownloadedDeviceDataCount";
        public static final String WARE_HOUSE_ALL_DATA_ARE_UPLOADED = "WarehouseAllDataAreUploaded";
        /**
         * The key is the full sentence form "WarehouseSorryBackKeyIsDisabled".
         */
        public static final String WARE_HOUSE_BACK_KEY_DISABLED = "WarehouseSorryBackKeyIsDisabled";
        /**
         * The key is "WarehouseYouMustUploadData", not a form of the constant name.
         */
        public static final String WARE_HOUSE_UPLOAD_PENDING_DATA = "WarehouseYouMustUploadData";
        public static final String WARE_HOUSE_NO_DATA_FOUND_ON_CLOUD = "WarehouseNoDataFoundOnCloud";
        public static final String WARE_HOUSE_REMOVED_SUCCESSFULLY = "WarehouseRemovedSuccessfully";
        public static final String WARE_HOUSE_PLEASE_WAIT_INFORMATION_RETRIEVED = "WarehousePleaseWaitWhileInformationIsRetrieved";
        /**
         * The key ends in "InSmartDevice", which the constant name leaves out.
         */
        public static final String WARE_HOUSE_NO_DATA_FOUND = "WarehouseNoDataFoundInSmartDevice";
        public static final String WARE_HOUSE_REMOVE = "WarehouseRemove";
        public static final String WARE_HOUSE_NO_DOWNLOAD_LOG_FOUND = "WarehouseNoDownloadLogsFound";
        /**
         * The key mentions removal ("NoRemoveAssociationLogsFound"), which the constant name
         * leaves out.
         */
        public static final String WARE_HOUSE_NO_ASSOCIATION_LOG_FOUND = "WarehouseNoRemoveAssociationLogsFound";
        public static final String WARE_HOUSE_DEVICE_NOT_FOUND_IN_SCAN = "WarehouseDeviceNotFoundInScan";
    }

    /**
     * English fallback texts passed as DefValue to get, paired by constant name with KEY. Texts
     * containing %S are templates. If passed to String.format, each %S is filled in order with its
     * argument converted to upper case.
     */
    public static final class DEFAULT_VALUE {
        public final static String SUCCESS = "Success";
        /**
         * The dashes are part of the text, so callers that show it directly get the separator
         * without adding their own.
         */
        public final static String OR = "-- OR --";
        public final static String SELECT_SERVER = "Please select server first.";
        public final static String USERNAME_HINT = "Username";
        public final static String PASSWORD_HINT = "Password";
        public final static String CHECK_INTERNET = "Please check your internet connection and try again.";
        public final static String LOGIN_SUCCESSFUL = "Login Successful, Downloading other things now.";
        public final static String SESSION_EXPIRED = "Session expired, please check your internet connection and login again";
        public final static String START = "Start";
        public final static String USERNAME_PREFIX_NOT_MATCH = "UserName Prefix not match.";
        public final static String CORRECT_USERNAME_PASSWORD = "Username and password does not exist";
        public final static String CANCEL = "Cancel";
        public final static String HUB_MAC = "Hub MAC";
        public static final String LOGOUT_TITLE = "Logout!";
        public static final String FAIL = "Fail";
        public static final String SERVER_CONNECTIVITY_ISSUE = "Cannot connect to server, please try again.";
        public static final String WITH_BTSN = "with BTSN";
        public static final String WITH_DEVICE_MACADDRESS = "with Device MacAddress";
        public final static String FRIGO_FAILURE_ASSOCIATION_INFO = "Failure Association Info";
        public final static String FRIGO_SUCCESSFUL_ASSOCIATION_INFO = "Successful Association Info";
        public final static String FRIGO_MENU_UPLOAD_ASSOCIATION_DATA = "Upload Association Data";
        public static final String FRIGO_MENU_USER_FEEDBACK = "User Feedback";
        public final static String FRIGO_MENU_HOME = "Home";
        public static final String FRIGO_MENU_LOGOUT = "Logout";
        public static final String FRIGO_MENU_QC_OVERVIEW = "QC Overview";
        public static final String FRIGO_MENU_QC_DETAILS = "QC Details";
        public static final String FRIGO_MENU_ASSOCIATION_OVERVIEW = "Association Overview";
        public static final String FRIGO_MENU_SUCCESS_ASSOCIATION_INFO = "Success Association Info";
        public static final String FRIGO_MENU_FAILURE_ASSOCIATION_INFO = "Failure Association Info";
        public static final String NEXT = "Next";
        public static final String RETRY = "Retry";
        public static final String LOGIN = "Login";
        public static final String OK = "Ok";
        public static final String SORRY = "Sorry";
        public static final String CLOSE = "Close";
        public static final String FRIGO_QC_ONLINE = "Online QC";
        public static final String FRIGO_QC_OFFLINE = "Offline QC";
        public static final String FRIGO_QC_CHECK_DATE_TIME = "Check date and time";
        public static final String FRIGO_QC_TOTAL_NUMBER = "Total Number";
        public static final String FRIGO_QC_COOLER_CHECK = "Cooler Check";
        public static final String FRIGO_QC_SMART_DEVICE_CHECK = "Smart Device Check";
        public static final String FRIGO_QC_SMART_DEVICE_MAC_ADDRESS = "Smart Device Mac Address";
        public static final String FRIGO_QC_STATUS = "Status";
        public static final String FRIGO_QC_ERROR = "Error";
        public static final String FRIGO_QC_CONTINUE = "Continue";
        public static final String FRIGO_QC_APP_NAME = "QC App";
        public static final String REQUEST_FOR_INFOBD_PAGE = "Request for Info BD Page";
        public static final String REQUEST_FOR_WHITELIST_DEVICEPAGE = "Request for WhiteListDevice Page";
        public static final String REQUEST_FOR_UNASSIGNEDDEVICES_PAGE = "Request for UnassignedDevices Page";
        public static final String REQUEST_FOR_ASSETS_PAGE = "Request for Assets Page";
        public static final String INFOBDPAGE_SUCCESSFULLY_DOWNLOADEDPAGE = "Info BD Successfully Downloaded Page";
        public static final String ASSETS_SUCCESSFULLY_DOWNLOADEDPAGE = "Assets Successfully Downloaded Page";
        public static final String WHITELIST_DEVICE_SSUCCESSFULLY_DOWNLOADEDPAGE = "WhiteListDevices Successfully Downloaded Page";
        public static final String UNASSIGNEDDEVICES_SUCCESSFULLY_DOWNLOADEDPAGE = "UnassignedDevices Successfully Downloaded Page";
        public static final String REQUEST_FOR_SMARTDEVICETYPE = "Request for SmartDevice Configuration";
        public static final String REQUEST_FOR_ASSOCIATE_ASSETS = "Request for Associate Assets";
        public static final String SMARTDEVICETYPE_DOWNLOADED_SUCCESSFULLY = "SmartDevice Configuration Downloaded Successfully.";
        public static final String ISSUE_OCCUR_WHILE_FETCH_SMARTDEVICETYPE = "Issue occur while getting Smart Device Type Configuration.";
        public static final String ISSUE_OCCUR_WHILE_FETCH_UNASSIGNEDDEVICES = "Issue occur while getting UnassignedDevices.";
        public static final String ISSUE_OCCUR_WHILE_FETCH_WHITELISTDEVICES = "Issue occur while getting WhiteListDevices.";
        public static final String INSTALLATION_MUST_UPDATE = "You must need to upgrade the app.";
        public static final String VERSION = "Version";
        public static final String ARE_YOU_SURE_WANT_TO_CONNECT = "Cannot connect to the Smart Device, please change the Smart Device";
        public static final String DO_YOU_WANT_TO_ASSOCIATE_COOLERSN = "Do you want to associate CoolerSN";
        public static final String REQUEST_FOR_LOGIN = "Request for Login.";
        public static final String ISSUE_OCCUR_WHILE_LOGIN = "Issue occur while login.";
        public static final String DEVICE_CONFIGURATION_FILE_MISSING = "Smart Device configuration file missing";
        public static final String DEVICE_CONFIGURATION_FAILED = "Smart Device Configuration failed, please try again";
        public static final String DEVICE_IS_NOT_CONNECTED = "Device is not connected !";
        public static final String CONNECTING_TO = "Connecting To";
        public static final String CONNECTED = "Connected";
        public static final String DISCONNECTED = "Disconnected";
        public static final String SAVE = "Save";

        public static final String ASSOCIATION_TITLE = "Association!";
        /**
         * The fallback text is the same string as its key, so a missing key shows "ScanningTimer"
         * as written.
         */
        public static final String SCANNING_TIMER = "ScanningTimer";
        public static final String WHERE_DOING_ASSOCIATION = "PLEASE SELECT WHERE ARE YOU DOING ASSOCIATION";
        public static final String FRIGO_ASSOCIATION_DATA_NOT_AVAILABLE_FOR_UPLOAD = "No Association data is available for upload";
        public static final String FRIGO_DEVICE_NOT_AVAILABLE = "Device is not available.";
        public static final String FRIGO_INVALID_RESPONSE_FROM_SERVER = "Invalid response from the server";
        public static final String FRIGO_ALERT = "Alert";
        public static final String VIEW = "View";
        public static final String DETAILS = "Details";
        public static final String FORGOT_PASSWORD = "Forgot Password";
        public static final String SUBMIT = "Submit";
        public static final String EMAILADDRESS_HINT = "Email Address";
        public static final String PLEASE_WAIT = "Please Wait";
        public static final String ENTER_USERNAME_OR_EMAIL = "Please enter either username or email.";
        public static final String DEVICE_CONFIGURATION_NOT_AVAILABLE = "Device Configuration not available.";

        public static final String EXECUTING_COMMAND = "Executing command";
        public static final String CONNECT_DEVICE_FIRST = "Device is not connected, please connect again";

        public static final String FRIGO_UPLOADED_ASSOCIATION_DATA_FOR_MACADDRESS = "Uploaded association data for given MacAddress";
        public static final String FRIGO_UPLOADING_DATA_MACADDRESS = "Uploading data of MacAddress";
        public static final String FRIGO_REQUEST_FOR_UPLOAD_ASSOCIATION_FOR_MACADDRESS = "Request for upload association data for given MacAddress";
        public static final String FRIGO_QC_SMART_DEVICE_SN = "Smart Device SN";
        public static final String NO = "No";
        public static final String YES = "Yes";
        public final static String FRIGO_SELECT_DEVICE_FOR_ASSOCIATION = "PLEASE SELECT DEVICE FOR ASSOCIATION";
        public final static String FRIGO_SELECT_DEVICE = "Please select what Smart Device you want to associate";
        public final static String FRIGO_FACTORY_AND_WAREHOUSE = "FACTORY & WAREHOUSE";
        public final static String FRIGO_OUTLET = "OUTLET";
        public final static String FRIGO_SCAN_BARCODE_COOLERSN = "PLEASE SCAN BARCODE FOR COOLER SN";
        public final static String FRIGO_ENTER_COOLER_SN = "Enter Cooler SN";
        public final static String FRIGO_COOLER_SN = "Cooler SN";
        public final static String FRIGO_ENTER_MANUALLY_BARCODE = "ENTER MANUALLY BARCODE";
        public final static String FRIGO_SCAN_BARCODE = "SCAN BARCODE";
        public final static String FRIGO_PLEASE_ENTER_COOLER_SN = "Please enter Cooler Serial Number";
        public final static String FRIGO_ENTER_SERIAL_NUMBER_HINT = "Enter Serial Number";
        public final static String FRIGO_SCAN_BARCODE_BTSN = "PLEASE SCAN BARCODE FOR BT SN";
        public final static String FRIGO_ENTER_BT_SN = "Enter BT SN";
        public final static String FRIGO_BT_SN = "BT SN";
        public final static String FRIGO_PLEASE_ENTER_BT_SN = "Please enter Smart Device Serial Number";
        public final static String FRIGO_BTSN_SCAN_MESSAGE = "Place a BT SN Barcode inside rectangle to scan it.";
        public final static String FRIGO_COOLERSN_SCAN_MESSAGE = "Place a Cooler SN Barcode inside rectangle to scan it";
        public final static String FRIGO_SCANNER_IS_NOT_AVAILABLE = "The barcode scanner is not supported";
        public final static String FRIGO_COOLER_SN_NOT_VALID = "Cooler Serial Number is not valid";
        public final static String FRIGO_BT_SN_NOT_VALID = "Smart Device Serial Number is not valid";
        public final static String FRIGO_COOLER_SN_ALREADY_ASSOCIATED = "Cooler has another device associated to it.";
        public static final String FRIGO_COOLER_SN_NOT_SCAN = "Cooler Serial Number was not scanned";
        public static final String FRIGO_BT_SN_NOT_SCAN = "Smart Device Serial Number is not scanned";
        public static final String FRIGO_DEVICE_STATUS_CONNECTED = "Device Status : CONNECTED";
        public static final String FRIGO_DEVICE_STATUS_DISCONNECTED = "Device Status : DISCONNECTED";
        public static final String FRIGO_ARE_YOU_SURE = "Are You Sure?";
        public static final String FRIGO_TIME_OUT = "Time out";
        public static final String FRIGO_SCAN_TIMEOUT = "Scan Timeout";
        public static final String FRIGO_DEVICE_ALREADY_ASSOCIATED = "Smart Device is already associated.";
        public static final String FRIGO_COOLER_ASSOCIATED_TO_ANOTHER_DEVICE = "Cooler is associated to another Smart Device";
        /**
         * Two %S placeholders, filled in text order: the first argument appears after "Smart
         * Device" and the second after "Cooler", both upper-cased by String.format.
         */
        public static final String FRIGO_SMART_DEVICE_ASSOCIATED = "Smart Device %S is associated successfully to Cooler %S";
        public static final String FRIGO_SMART_DEVICE_ASSOCIATED_TO_ANOTHER_COOLER = "Smart Device is associated to another Cooler";
        public static final String FRIGO_DEVICE_NOT_AVAILABLE_FOR_ASSOCIATION = "Smart Device is not available for association";
        public static final String FRIGO_MUST_UPLOAD_ASSOCIATION_DATA = "You must upload Association data in order to logout";
        public static final String FRIGO_STATUS = "Status";
        public static final String FRIGO_SUCCESSFUL_ASSOCIATION_DATA_NOT_AVAILABLE = "No associations were uploaded";
        public static final String FRIGO_FAILURE_ASSOCIATION_DATA_NOT_AVAILABLE = "There are no Failed Associations";
        public static final String FRIGO_TOTAL_COUNT = "Total Count";
        /**
         * Two placeholders, in the order of the words they follow: the smart device first, then
         * the cooler.
         */
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_ONE = "Smart Device %S is associated to Cooler %S";
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_TWO = "Smart Device %S is not associated";
        public static final String FRIGO_QC_ONLINE_SMART_DEVICE_CHECK_ERROR_THREE = "Smart Device %S is not in the Portal";
        /**
         * Two placeholders with the order reversed compared with the line above: the cooler first,
         * then the smart device.
         */
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_ONE = "Cooler %S is associated to Smart Device %S";
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_TWO = "Cooler %S is not associated";
        public static final String FRIGO_QC_ONLINE_COOLER_CHECK_ERROR_THREE = "Cooler %S is not in the Portal";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SUCCESS = "Smart Device %S is associated successfully to Cooler %S";
        /**
         * Four %S placeholders, so String.format needs four arguments in text order. With fewer,
         * it throws MissingFormatArgumentException.
         */
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_THREE = "Smart Device %S is associated to %S and Cooler %S associated to Smart Device %S";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_FOUR = "Smart Device %S is associated to %S and Cooler %S is not associated";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_FIVE = "Smart Device %S is associated to %S and Cooler %S is not in the Portal";
        /**
         * Three placeholders, so three arguments are needed in text order. The smart device
         * appears once, before two cooler-related slots.
         */
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SIX = "Smart Device %S is not associated and Cooler %S is associated to Smart Device %S";
        /**
         * Two placeholders: the smart device, then the cooler.
         */
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_SEVEN = "Smart Device %S and Cooler %S are not associated";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_EIGHT = "Smart Device %S is not associated and Cooler %S is not in the Portal";
        /**
         * Three placeholders in text order, with the smart device first.
         */
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_NINE = "Smart Device %S is not in the Portal and Cooler %S is associated to Smart Device %S";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_TEN = "Smart Device %S is not in the portal and Cooler %S is not associated";
        public static final String FRIGO_QC_ONLINE_ERROR_TYPE_ELEVEN = "Smart Device %S and Cooler %S are not in the Portal";
        /**
         * Two placeholders: the first follows "Smart Device" and the second follows "Cooler SN".
         */
        public static final String FRIGO_QC_OFFLINE_CHECK_FAIL = "Smart Device %S associated to another Cooler SN %S";
        public static final String FRIGO_QC_OFFLINE_CHECK_SUCCESS = "Smart Device %S successfully associated with Cooler SN %S";
        /**
         * A single placeholder, so one argument fills it.
         */
        public static final String FRIGO_QC_OFFLINE_NOT_ASSOCIATED = "Smart Device %S is not associated.";
        public final static String FRIGO_CURRENT_OFFLINE_ASSOCIATED_DEVICE_COUNT = "CURRENT OFFLINE ASSOCIATED DEVICE COUNT";
        public final static String FRIGO_CURRENT_UPLOADED_ASSOCIATED_DEVICE_COUNT = "CURRENT UPLOADED ASSOCIATED DEVICE COUNT";
        public final static String FRIGO_CURRENT_FAIL_TO_UPLOAD_ASSOCIATION_DEVICE_COUNT = "CURRENT FAIL TO UPLOAD ASSOCIATION DEVICE COUNT";
        public final static String FRIGO_FEEDBACK_CANCELLED = "Feedback cancelled";
        public final static String FRIGO_FEEDBACK_SENT = "Feedback sent";
        public static final String FRIGO_ASSOCIATION_DATA_UPLOADED = "All Association data was uploaded successfully";
        public static final String FRIGO_BACK_KEY_DISABLED = "Sorry, Back Key Is Disabled.";
        public static final String FRIGO_MAC_ADDRESS = "MAC Address";
        public static final String FRIGO_FIRMWARE = "Firmware";
        public static final String FRIGO_ASSOCIATION_UPLOAD = "You must upload Association data";
        public static final String FRIGO_UPLOAD_ASSOCIATION_MESSAGE = "Do you want to upload Association data to avoid missing data?";
        public static final String FRIGO_DO_NOT_CLOSE_OR_KILL_APP_WHILE_ASSOCIATION = "DO NOT CLOSE OR KILL APP WHILE ASSOCIATION DATA UPLOADING...";
        public static final String FRIGO_UPLOAD_ASSOCIATION_DATA = "Upload Association Data";
        public static final String FRIGO_ASSOCIATION_DATA_UPLOADED_SOME_DATA_FAILED = "Not all Association data was uploaded successfully";
        public final static String FRIGO_DEVICE_NOT_FOUND = "Smart Device not found, please try to wake up the Smart Device and try again";
        public static final String FRIGO_SMART_TRACK_AON = "SMART TRACK AON";
        public static final String FRIGO_SOLLATEK_FFMB = "SOLLATEK FFM-B";
        public static final String FRIGO_SMART_TAG = "SMART TAG";
        public static final String FRIGO_SOLLATEK_FFX = "SOLLATEK FFX";
        public static final String FRIGO_SOLLATEK_FFM2BB = "SOLLATEK FFM2BB";
        public static final String FRIGO_SOLLATEK_GBR1 = "SOLLATEK GBR1";
        public static final String VH_ADDRESS = "Address";
        public static final String VH_ALERT = "Alert";
        public static final String VH_AND = "and";
        public static final String VH_APPLY = "Apply";
        public static final String VH_APP_NAME = "Acme-IoT VirtualHub";
        public static final String VH_ASSET_SERIAL = "Asset Serial";
        public static final String VH_BLUETOOTH_LE_NOT_SUPPORTED = "Bluetooth LE not supported";
        public static final String VH_CITY = "City";
        public static final String VH_COOLER = "Cooler";
        public static final String VH_COORDINATES = "Co-ordinates";
        public static final String VH_COUNTRY = "Country";
        public static final String VH_GATEWAY = "Gateway";
        public static final String VH_GATEWAY_SERIAL = "Gateway Serial";
        public static final String VH_IMAGE_DOWNLOAD = "Image Download";
        public static final String VH_LOADING = "Loading";
        public static final String VH_LOCATION = "Location";
        public static final String VH_MENU_MORE = "More";
        public static final String VH_MENU_REFRESH = "Refresh";
        public static final String VH_MENU_SCAN = "Scan";
        public static final String VH_MENU_STOP = "Stop";
        public static final String VH_NO_COMMUNICATION_FFM2BB = "No Communication between controller and FFM2BB";
        public static final String VH_NO_COMMUNICATION_FFMB = "No Communication between controller and FFMB";
        public static final String VH_NO_COMMUNICATION_FFX = "No Communication between controller and FFX";
        public static final String VH_NO_COMMUNICATION_GBR1 = "No Communication between controller and GBR1";
        public static final String VH_NO_COMMUNICATION_GBR3 = "No Communication between controller and GBR3";
        public static final String VH_NO_COMMUNICATION_GBR4 = "No Communication between controller and GBR4";
        public static final String VH_NO_RESULT = "No Result";
        public static final String VH_NO_RESULT_FOUND_WITH_SEARCH_CRITERIA = "No result found with that search criteria.";
        public static final String VH_PASSWORD_REQUIRED = "Password required";
        public static final String VH_RSSI_RANGE = "RSSI Range";
        public static final String VH_RSSI_RANGE_BETWEEN = "RSSI range should be between";
        public static final String VH_SCANNING = "Scanning";
        public static final String VH_SCAN_COMPLETED = "Scan Completed";
        public static final String VH_SEARCH = "Search";
        public static final String VH_SETTINGS = "Settings";
        public static final String VH_SMART_DEVICE = "Smart Device";
        public static final String VH_SMART_DEVICE_SERIAL = "Smart Device Serial";
        public static final String VH_STATE = "State";
        public static final String VH_TAG_NUMBER = "Tag Number";
        public static final String WARE_HOUSE_SAVE = "Save";
        public static final String WARE_HOUSE_CANCEL = "Cancel";
        public static final String WARE_HOUSE_RETRY = "Retry";
        public static final String WARE_HOUSE_DEVICE_STATUS = "Device Status";
        public static final String WARE_HOUSE_TAP_TO_DOWNLOAD_DATA = "TAP TO DOWNLOAD DATA";
        public static final String WARE_HOUSE_INFO = "Info";
        public static final String WARE_HOUSE_DEVICE_STATUS_CONNECTED = "Device Status : CONNECTED";
        public static final String WARE_HOUSE_DEVICE_STATUS_DISCONNECTED = "Device Status : DISCONNECTED";
        public static final String WARE_HOUSE_DEVICE_DISCONNECTED = "Device is disconnected, please connect again";
        public static final String WARE_HOUSE_MENU_HOME = "Home";
        public static final String WARE_HOUSE_MENU_UPLOAD_DATA = "Upload Data";
        public static final String WARE_HOUSE_MENU_REMOVE_ASSOCIATION_LOG = "Remove Association Logs";
        public static final String WARE_HOUSE_MENU_DOWNLOAD_LOGS = "Download Logs";
        public static final String WARE_HOUSE_MENU_USER_FEEDBACK = "User Feedback";
        public static final String WARE_HOUSE_MENU_LOG_OUT = "Logout";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_IN_PROGRESS = "Data download in progress...";
        public static final String WARE_HOUSE_DATA_DOWNLOADED_SUCCESSFULLY = "Data Downloaded Successfully";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_STATUS = "Data Download";
        public static final String WARE_HOUSE_SCAN_BARCODE = "SCAN BARCODE";
        public static final String WARE_HOUSE_ENTER_MANUALLY_BARCODE = "ENTER MANUALLY BARCODE";
        public static final String WARE_HOUSE_VIEW_DATA = "View";
        public static final String WARE_HOUSE_DETAILS = "Details";
        public static final String WARE_HOUSE_FEEDBACK_SENT = "Feedback sent";
        public static final String WARE_HOUSE_FEEDBACK_CANCELLED = "Feedback cancelled";
        public static final String WARE_HOUSE_MAC_ADDRESS = "Mac Address";
        public static final String WARE_HOUSE_SMART_DEVICE_SN = "SmartDevice SN";
        public static final String WARE_HOUSE_SMART_DEVICE_TYPE = "SmartDevice Type";
        public static final String WARE_HOUSE_COOLER_SN_OR_TECH_ID = "Enter Cooler SN OR Tech ID";
        public static final String WARE_HOUSE_SCANNING_TIMER = "Scanning Timer";
        public static final String WARE_HOUSE_BARCODE_NOT_SCANNED = "Barcode not scanned.";
        public static final String WARE_HOUSE_SCAN_BARCODE_COOLER_SN_OR_TECHNICAL_ID = "PLEASE SCAN BARCODE FOR COOLER SN OR TECHNICAL ID";
        public static final String WARE_HOUSE_SESSION_EXPIRED = "Session expired, please login again";
        public static final String WARE_HOUSE_FAILED_DOWNLOAD_DATA = "Failed to download data from SmartDevice";
        public static final String WARE_HOUSE_REMOVING_ASSOCIATION = "Please wait, Removing Association...";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SCANNED_COOLER = "Remove Association of scanned Cooler";
        public static final String WARE_HOUSE_DATA_DOWNLOAD_TIME = "Data Download Time";
        public static final String WARE_HOUSE_INFORMATION_RETRIEVED_SUCCESSFULLY = "Information Retrieved Successfully";
        public static final String WARE_HOUSE_SELECT_DEVICE = "Please select device to continue";
        public static final String WARE_HOUSE_IS_NO_LONGER_ASSOCIATED = "Is no longer associated";
        public static final String WARE_HOUSE_SCAN_NEW_COOLER = "Scan New Cooler";
        /**
         * Example: String.format with "ab12" and "t9" gives "The association between SmartDevice
         * AB12 and Cooler Technical ID T9 will be removed".
         */
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_ALERT = "The association between SmartDevice %S and Cooler Technical ID %S will be removed";
        public static final String WARE_HOUSE_DO_NOT_KILL_APP_WHILE_DATA_UPLOADING = "DO NOT CLOSE OR KILL APP WHILE DATA UPLOADING...";
        public static final String WARE_HOUSE_DATA_BEING_DOWNLOADED = "Data is being downloaded";
        public static final String WARE_HOUSE_DATA_UPLOAD_TIME = "Data Upload Time";
        public static final String WARE_HOUSE_UPLOADING_DATA_ID = "Uploading Data For";
        public static final String WARE_HOUSE_ENTER_COOLER_SN_OR_TECH_ID = "Please enter Cooler SN or Technical ID";
        public static final String WARE_HOUSE_COOLER_SN_OR_TECHNICAL_ID = "COOLER SN OR TECHNICAL ID";
        public static final String WARE_HOUSE_COOLER_SN_SCAN_MESSAGE = "Place a Cooler SN Barcode inside rectangle to scan it";
        public static final String WARE_HOUSE_CHOOSE_ACTIONS = "Choose Actions";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION_TIME = "Remove Association Time";
        public static final String WARE_HOUSE_PLEASE_CHECK_CORRECT_INFO_BEFORE_REMOVING_ASSOCIATION = "Please check that this is correct before removing the association";
        public static final String WARE_HOUSE_CLOSE = "Close";
        public static final String WARE_HOUSE_REMOVE_ASSOCIATION = "Remove Association";
        public static final String WARE_HOUSE_PLEASE_WAIT = "Please wait";
        public static final String WARE_HOUSE_COOLER_SN = "Cooler SN";
        public static final String WARE_HOUSE_TECHNICAL_ID = "Technical ID";
        public static final String WARE_HOUSE_API_RESPONSE = "Response";
        public static final String WARE_HOUSE_ASSOCIATION_REMOVED = "Association removed successfully";
        public static final String WARE_HOUSE_NO_INTERNET_CONNECTIVITY_ALERT = "No internet connectivity - please retry when internet is available";
        public static final String WARE_HOUSE_NO_DATA_TO_UPLOAD = "No data is available for upload";
        public static final String WARE_HOUSE_DATA_UPLOAD_IN_PROGRESS = "Data upload in progress";
        public static final String WARE_HOUSE_CURRENT_DOWNLOADED_DEVICE_DATA_COUNT = "CURRENT DOWNLOADED DEVICE DATA COUNT";
        public static final String WARE_HOUSE_ALL_DATA_ARE_UPLOADED = "All data are uploaded successfully.";
        public static final String WARE_HOUSE_BACK_KEY_DISABLED = "Sorry, Back Key Is Disabled.";
        public static final String WARE_HOUSE_UPLOAD_PENDING_DATA = "You must upload device data in order to logout";
        /**
         * A single placeholder, filled with the upper-cased CoolerSN or Technical Id argument.
         */
        public static final String WARE_HOUSE_NO_DATA_FOUND_ON_CLOUD = "No data was found for CoolerSN or Technical Id %S";
        public static final String WARE_HOUSE_REMOVED_SUCCESSFULLY = "Removed Successfully?";
        /**
         * The embedded \n splits this text over two lines wherever it is shown as plain text.
         */
        public static final String WARE_HOUSE_PLEASE_WAIT_INFORMATION_RETRIEVED = "Please wait while information is \nretrieved...";
        public static final String WARE_HOUSE_NO_DATA_FOUND = "No data found";
        public static final String WARE_HOUSE_REMOVE = "Remove";
        public static final String WARE_HOUSE_NO_DOWNLOAD_LOG_FOUND = "No download logs found";
        public static final String WARE_HOUSE_NO_ASSOCIATION_LOG_FOUND = "No remove association logs found";
        public static final String WARE_HOUSE_DEVICE_NOT_FOUND_IN_SCAN = "Smart Device not found, please try to wake up the Smart Device and try again";
    }

    /**
     * Numeric app ids passed to init, which getAPPId and getLocalizationFileName compare against.
     * The numbers are not in declaration order: the sixth constant is 7 and the seventh is 6. A
     * new id must not reuse an existing number. As compile-time constants, they can be read as
     * Language.APPID.X even though the class is not static.
     */
    public class APPID {
        public static final int INSTALLATION = 1;
        public static final int FRIGOGLASS_QC = 2;
        public static final int FRIGOGLASS = 3;
        public static final int AUTO_DFU = 4;
        public static final int SWIRE_ASSOCIATION = 5;
        public static final int SWIRE_SUITE = 7;
        public static final int WAREHOUSE = 6;
        public static final int EBEST_SMART_COOLER_SWIRE_INSTANCE = 8;
    }

}
