/*
 * Downloads a beacon's stored history on background threads and reports the results to listeners
 * on the main thread. Each download is keyed by the device address taken from a BLE scan result. A
 * second request for an address that is already loading only adds its callback to that load's
 * list. The task's progress, log, completion and error events are passed to that list first and
 * then to the callbacks registered with addCallback. On completion or error the address entry is
 * removed, so a later request starts a new download.
 */
package com.sellavia.beaconhistory;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryManager {

    /**
     * A fixed pool of three threads, so at most three downloads run at once and any further tasks
     * wait in the pool's queue.
     */
    private static Executor executor = Executors.newFixedThreadPool(3);
    /**
     * Every listener notification is posted through this handler, so Callback methods always run
     * on the main looper thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Global listeners, told about every address's events after that load's own callbacks; every
     * access is synchronized on the list.
     */
    private static final ArrayList<Callback> callbacks = new ArrayList<>();
    /**
     * Maps an address with a load in progress to the callbacks waiting on it; presence of a key is
     * what marks a download as running.
     */
    private static final HashMap<String, ArrayList<Callback>> currentLoads = new LinkedHashMap<>();

    /**
     * Any exception while parsing the scan result as a SellaviaPacket is reported as unknownBeacon
     * rather than thrown; otherwise the packet's history-read flag picks between noNewData and
     * newDataAvailable.
     */
    public static PacketType checkBLEPacket(@NonNull ScanResult scanResult) {
        try {
            return new SellaviaPacket(scanResult).isHistoryRead()
                ? PacketType.noNewData
                : PacketType.newDataAvailable;
        } catch (Exception e) {
            return PacketType.unknownBeacon;
        }
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal) {
        // Each shorter overload passes null for every option it lacks, so all requests end in the
        // five-argument method.
        downloadHistory(context, scanResultOriginal,
            (Integer)null, (Long)null, (Callback)null);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Long maxAgeMillis) {
        // The Long and null Callback arguments pick the (Long, Callback) overload, which then adds
        // a null item limit.
        downloadHistory(context, scanResultOriginal,
            maxAgeMillis, (Callback) null);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Integer maxItems) {
        downloadHistory(context, scanResultOriginal,
            maxItems, (Long)null, (Callback) null);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Integer maxItems,
                                       @Nullable Long maxAgeMillis) {
        downloadHistory(context, scanResultOriginal,
            maxItems, maxAgeMillis, (Callback) null);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Callback callback) {
        downloadHistory(context, scanResultOriginal,
            (Integer) null, (Long) null, callback);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Long maxAgeMillis,
                                       @Nullable Callback callback) {
        downloadHistory(context, scanResultOriginal,
            (Integer) null, maxAgeMillis, callback);
    }

    public static void downloadHistory(@NonNull Context context,
                                       @NonNull ScanResult scanResultOriginal,
                                       @Nullable Integer maxItems,
                                       @Nullable Callback callback) {
        downloadHistory(context, scanResultOriginal, maxItems,
            (Long) null, callback);
    }

    /**
     * maxItems and maxAgeMillis only reach the task when this call starts a new load; a call that
     * joins a running load keeps only its callback, and the values it passed are dropped.
     */
    public static void downloadHistory(@NonNull Context context,
                                       @NonNull final ScanResult scanResult,
                                       @Nullable final Integer maxItems,
                                       @Nullable final Long maxAgeMillis,
                                       @Nullable final Callback callback) {
        try {
            final String address = scanResult.getDevice().getAddress();
            // The check and the insert share one lock, so two callers racing on the same address
            // start only one task.
            synchronized (currentLoads) {
                if (currentLoads.containsKey(address)) {
                    if (callback != null) currentLoads.get(address).add(callback);
                    // Returns without a task; the joined callback hears the running load's later
                    // events.
                    return;
                } else {
                    ArrayList<Callback> callbacks = new ArrayList<>();
                    if (callback != null) callbacks.add(callback);
                    currentLoads.put(address, callbacks);
                }
            }
            // A packet that fails to parse throws here after the entry was inserted; the catch
            // block below removes it, so the address does not stay marked as loading.
            final SellaviaPacket packet = new SellaviaPacket(scanResult);
            executor.execute(new DownloadHistoryTask(context, address,
                maxItems, maxAgeMillis, new DownloadHistoryTask.Callback() {
                    // Written by the task's start events and read when the JSON report is built; a
                    // value stays 0 if its start event never arrives.
                    long connectionStartTime;
                    long downloadStartTime;
                @Override
                public void onConnectionStarted() {
                    connectionStartTime = System.currentTimeMillis();
                }
                @Override
                public void onDownloadStarted() {
                    downloadStartTime = System.currentTimeMillis();
                }
                @Override
                public void onDownloadProgress(final int progress,
                                               final int max) {
                    final ArrayList<Callback> pending;
                    synchronized(currentLoads) {
                        // The entry is only read, not removed, because progress may be reported
                        // many times before completion.
                        pending = currentLoads.get(address);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Callback c : pending) {
                                c.onHistoryLoadProgress(address, progress, max);
                            }
                            synchronized (callbacks) {
                                for (Callback c : callbacks) {
                                    c.onHistoryLoadProgress(address, progress, max);
                                }
                            }
                        }
                    });
                }
                @Override
                public void onDownloadComplete(final ArrayList<HistoryItem> history,
                                               final HistoryItem firstItem) {
                    // Taking and removing the entry in one lock means a request arriving
                    // afterwards starts a fresh download instead of joining this finished one.
                    final ArrayList<Callback> pending;
                    synchronized(currentLoads) {
                        pending = currentLoads.get(address);
                        currentLoads.remove(address);
                    }
                    // Report of cooler info and history events
                    final JSONObject json = new JSONObject() {{
                        try {
                            put("InsCoolerInfo", new JSONObject() {{
                                put("CoolerId", packet. getShortID());
                                put("Address", address);
                                put("Rssi", packet.getRssi());
                                // The item's raw timestamp is multiplied by 1000 with a long
                                // literal, so the product is computed as a long.
                                put("LastCoolerEventRawTimestamp", firstItem.getRawTimestamp() * 1000L);
                                put("ConnectionStartTimestamp", connectionStartTime);
                                put("DownloadStartTimestamp", downloadStartTime);
                                put("OtaCodeRevision", packet.getFwVersion());
                                put("ProtocolVersion", packet.getFwVersion());
                                // The packet's uptime divided by 3600 fills the hours field.
                                put("TotalOperatingHours", packet.getUptime() / 3600);
                                put("AverageAmbientTemperature", packet.getAvgTemperature());
                                put("TotalDoorOpenings", packet.getMovementCount());
                                put("LastCoolerTemperature", packet.getTemperature());
                                put("TemperatureUnits", "degC");
                            }});
                            // firstItem is dereferenced here and above; only JSONException is
                            // caught inside this initializer.
                            put("LastEventsAndStatsTimestamp", firstItem.getTimestamp().getTime());
                            JSONArray jsonEvents = new JSONArray();
                            for (HistoryItem historyItem : history) {
                                jsonEvents.put(historyItem.toJson());
                            }
                            put("SCSCoolerEvent", jsonEvents);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }};
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Serialized once and passed as the same string to every callback.
                            String jsonString = json.toString();
                            for (Callback c : pending) {
                                c.onHistoryLoadComplete(address, history, jsonString);
                            }
                            synchronized (callbacks) {
                                for (Callback c : callbacks) {
                                    c.onHistoryLoadComplete(address, history, jsonString);
                                }
                            }
                        }
                    });
                }
                @Override
                public void onDownloadError(final Exception e) {
                    // Errors end the load like completion does, removing the entry before
                    // callbacks are told.
                    final ArrayList<Callback> pending;
                    synchronized(currentLoads) {
                        pending = currentLoads.get(address);
                        currentLoads.remove(address);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Callback c: pending) {
                                c.onHistoryLoadError(address, e);
                            }
                            synchronized (callbacks) {
                                for (Callback c : callbacks) {
                                    c.onHistoryLoadError(address, e);
                                }
                            }
                        }
                    });
                }
                @Override
                public void onLogMessage(final String message) {
                    // Log lines, like progress, leave the entry in place.
                    final ArrayList<Callback> pending;
                    synchronized(currentLoads) {
                        pending = currentLoads.get(address);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Callback c : pending) {
                                c.onHistoryLogEvent(address, message);
                            }
                            synchronized (callbacks) {
                                for (Callback c : callbacks) {
                                    c.onHistoryLogEvent(address, message);
                                }
                            }
                        }
                    });
                }
            }));
        } catch (final Exception ex) {
            final ArrayList<Callback> pending;
            synchronized (currentLoads) {
                // Removing here also returns the list when the failure came after the entry was
                // inserted, so callbacks that joined are told as well.
                pending = currentLoads.remove(scanResult.getDevice().getAddress());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callbacks held for this address's load are told, or only the callback
                    // passed to this call when no load entry was held.
                    if (pending != null) {
                        for (Callback c : pending) {
                            c.onHistoryLoadError(scanResult.getDevice().getAddress(), ex);
                        }
                    } else if (callback != null) {
                        callback.onHistoryLoadError(scanResult.getDevice().getAddress(), ex);
                    }
                    synchronized (callbacks) {
                        for (Callback c : callbacks) {
                            c.onHistoryLoadError(scanResult.getDevice().getAddress(), ex);
                        }
                    }
                }
            });
        }
    }

    /**
     * Listeners added here are notified for every address, including loads already running, until
     * removeCallback is called.
     */
    public static void addCallback(@NonNull Callback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Removal uses the list's equals-based removal, so only the first matching registration goes;
     * a callback added twice stays once.
     */
    public static void removeCallback(@NonNull Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Listener for history loads; every method is called on the main thread, first for the
     * callbacks passed with that address's requests and then for the global ones.
     */
    public interface Callback {
        void onHistoryLoadProgress(String address, int progress, int max);
        /**
         * history is the list the task delivered, and json is the report built from the packet's
         * fields and each item's toJson output under SCSCoolerEvent.
         */
        void onHistoryLoadComplete(String address, ArrayList<HistoryItem> history, String json);
        void onHistoryLoadError(String address, Exception e);
        void onHistoryLogEvent(String address, String message);
    }

}
