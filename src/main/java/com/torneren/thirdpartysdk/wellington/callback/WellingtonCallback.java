/*
 * Listener contract for a smart device that reports connection-state changes with size and battery
 * flags, and cooler communication events with message text.
 */
package com.torneren.thirdpartysdk.wellington.callback;

import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.dravalix.scs.scscommunicationsdk.SCSCoolerCommunicationEvent;

public interface WellingtonCallback {

	void onConnectionStateChanged(SmartDevice smartDevice, boolean state, boolean large, boolean hasBattery);

	void onWellingtonCoolerMessage(SmartDevice smartDevice, SCSCoolerCommunicationEvent event, String message);

}
