package com.torneren.thirdpartysdk.sellavia.callback;

import com.sellavia.beaconhistory.HistoryItem;
import com.zendeto.androidlelibrary.ble.SmartDevice;

import java.util.ArrayList;

/**
 * Receives the beacon history events that SellaviaUtils reports for a SmartDevice.
 */
public interface SellaviaCallback {

	void onHistoryLoadComplete(SmartDevice smartDevice, ArrayList<HistoryItem> historyItems, String rawData);

	void onHistoryLoadError(SmartDevice smartDevice, Exception e);

	void onHistoryLoadProgress(SmartDevice smartDevice, int loadedPages, int estimatedTotalPages);

	void onHistoryLogEvent(SmartDevice smartDevice, String message);

}
