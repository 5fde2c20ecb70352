/*
 * Gets the list of selectable servers and passes it to a callback. When the network check passes,
 * it requests the list from a fixed endpoint, parses the JSON into ServerListModel with Gson,
 * saves the raw body through SPreferences.setInfoServerResponse and returns the entries. No
 * network, a failed request, an empty body, a parse error or a null model all fall back to
 * getOfflineList. That method reads the last saved response, or the bundled serverlist.json asset
 * when nothing is saved. getServerNameList turns a list into an array of names for display.
 */
package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.connectivity.HttpModelDeviceDataUploadTask;
import com.zendeto.androidlelibrary.connectivity.HttpTaskAsync;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.model.ServerInfoModel;
import com.zendeto.androidlelibrary.model.ServerListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServerConfig {

    /**
     * Endpoint for the live server list, requested only after Utils.isNetworkAvailable has passed.
     */
    private static final String BASE_SERVER_URL = "https://server-list.example/controllers/mobileV2/info/server";
    private static final String SERVER_LIST_FILE = "serverlist.json";
    /**
     * 1000 * 120 = 120000, passed to setConnectionTimeout for the server-list request.
     */
    public static final int SERVER_TIMEOUT_120 = 1000 * 120;
    public static final int SERVER_TIMEOUT_200 = 1000 * 200;

    /**
     * Only sets up and starts the request; the list reaches the callback later through onSuccess
     * or onFailure. A null callback means the list is never delivered. Being static synchronized,
     * it shares the class lock with getOfflineList and getServerNameList.
     */
    public static final synchronized void fetchServerList(final Context context, final ServerListCallBack serverListCallBack) {
        try {
            HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataUploadTask() {
                @Override
                public Context getContext() {
                    return context;
                }

                @Override
                protected void onSuccess(HttpModel model) {
                    try {
                        if (serverListCallBack != null) {
                            if (context != null) {
                                // Every check below must pass to use the live list; if any fails,
                                // control reaches the offline fallback after the try block.
                                if (model != null && !TextUtils.isEmpty(model.getResponse())) {
                                    JSONObject jsonObject = new JSONObject(model.getResponse());
                                    Gson gson = new Gson();
                                    ServerListModel serverListModel = gson.fromJson(jsonObject.toString(), ServerListModel.class);
                                    if (serverListModel != null && serverListModel.getServerInfoModel() != null) {
                                        List<ServerInfoModel> arr = new ArrayList<>();
                                        for (ServerInfoModel serverInfoModel : serverListModel.getServerInfoModel()) {
                                            arr.add(serverInfoModel);
                                        }
                                        // The response is saved only after it has parsed into a
                                        // non-null list, so getOfflineList later reads a body
                                        // already known to parse. The return skips the fallback
                                        // call below.
                                        SPreferences.setInfoServerResponse(context, model.getResponse());
                                        serverListCallBack.getServerList(arr);
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after a null or empty response, a model with no entries, or any
                    // parse exception.
                    sendOfflineList(context, serverListCallBack);
                }

                @Override
                protected void onFailure(HttpModel model) {
                    sendOfflineList(context, serverListCallBack);
                }
            });
            if (Utils.isNetworkAvailable(context)) {
                httpTaskAsync.setConnectionTimeout(SERVER_TIMEOUT_120);
                httpTaskAsync.executeFromThreadPool(BASE_SERVER_URL);
            } else {
                sendOfflineList(context, serverListCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendOfflineList(context, serverListCallBack);
        }
    }

    /**
     * Does nothing if the context or the callback is null. Otherwise it delivers the offline list,
     * or an empty list if delivery throws.
     */
    private static void sendOfflineList(final Context context, final ServerListCallBack serverListCallBack) {
        if (context != null && serverListCallBack != null) {
            try {
                serverListCallBack.getServerList(ServerConfig.getOfflineList(context));
            } catch (Exception e) {
                e.printStackTrace();
                if (serverListCallBack != null)
                    serverListCallBack.getServerList(new ArrayList<ServerInfoModel>());
            }
        }
    }

    public static final synchronized List<ServerInfoModel> getOfflineList(final Context context) {
        if (context != null) {
            try {
                JSONObject jsonObject = null;
                // Uses the saved server response when there is one, and the bundled asset
                // otherwise. An asset that is missing or not valid JSON throws, and the catch
                // returns an empty list.
                if (TextUtils.isEmpty(SPreferences.getInfoServerResponse(context)))
                    jsonObject = new JSONObject(Utils.getTextFromAssets(context, SERVER_LIST_FILE));
                else
                    jsonObject = new JSONObject(SPreferences.getInfoServerResponse(context));
                Gson gson = new Gson();
                ServerListModel serverListModel = gson.fromJson(jsonObject.toString(), ServerListModel.class);
                if (serverListModel != null && serverListModel.getServerInfoModel() != null) {
                    List<ServerInfoModel> arr = new ArrayList<>();
                    for (ServerInfoModel serverInfoModel : serverListModel.getServerInfoModel()) {
                        arr.add(serverInfoModel);
                    }
                    return arr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Maps entries to names in list order; for example, entries named "A" and "B" give {"A", "B"}.
     * A null list returns null. A null entry throws inside the loop, and the catch then returns
     * null.
     */
    public static final synchronized String[] getServerNameList(final List<ServerInfoModel> serverInfoModels) {
        try {
            if (serverInfoModels != null) {
                final String[] tempStrings = new String[serverInfoModels.size()];
                for (int i = 0; i < serverInfoModels.size(); i++) {
                    tempStrings[i] = serverInfoModels.get(i).getName();
                }
                return tempStrings;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Implemented by callers to receive the server list. The list can be empty, but it is not
     * null.
     */
    public interface ServerListCallBack {
        void getServerList(List<ServerInfoModel> arr);
    }
}
