package com.torneren.thirdpartysdk.sellavia.check;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.sellavia.beaconhistory.SellaviaPacket;

/**
 * A scanned device is a Sellavia beacon when its advertisement parses as a Sellavia packet
 * (the rule HistoryManager.checkBLEPacket applies: anything else is an unknown beacon).
 */
public class SellaviaCheck {
    public static SellaviaDeviceModel isValid(Context context, ScanResult result) {
        SellaviaDeviceModel sellaviaDeviceModel = new SellaviaDeviceModel();
        try {
            new SellaviaPacket(result);
            sellaviaDeviceModel.setValidDevice(true);
        } catch (Exception e) {
            // unknown beacon
        }
        return sellaviaDeviceModel;
    }
}
