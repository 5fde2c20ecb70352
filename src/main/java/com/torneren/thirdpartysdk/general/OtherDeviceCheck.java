/*
 * Builds an OtherDeviceModel for one scan result and stores it on the given SmartDeviceModel,
 * which is changed in place and returned. The Wellington check reads the name, device, signal
 * strength and raw scan record, while the Sellavia check reads only the ScanResult. With SYSTEMRUN
 * false neither check runs, and a default model is still attached.
 */
package com.torneren.thirdpartysdk.general;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.torneren.thirdpartysdk.sellavia.check.SellaviaCheck;
import com.torneren.thirdpartysdk.wellington.check.WellingtonCheck;
import com.torneren.thirdpartysdk.wellington.check.WellingtonDeviceModel;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceModel;

/**
 * Tags a scanned device as Wellington or Sellavia. Both checks run, so when both match, the Sellavia
 * type set later wins while the Wellington model stays attached.
 */
public class OtherDeviceCheck {
    /**
     * Static and synchronized, so concurrent scan callbacks run one at a time. smartDeviceModel
     * must not be null, since it is dereferenced at the end.
     */
    public static synchronized SmartDeviceModel isValid(Context context, boolean SYSTEMRUN, ScanResult result, String Name, BluetoothDevice device, int rssi, byte[] scanRecord,SmartDeviceModel smartDeviceModel) {
        OtherDeviceModel otherDeviceModel = new OtherDeviceModel();

        if(SYSTEMRUN) {

            WellingtonDeviceModel wellingtonDeviceModel = WellingtonCheck.isValid(context,Name,device,rssi,scanRecord);
            if (wellingtonDeviceModel.isValidDevice()) {
                otherDeviceModel.setValid(true);
                otherDeviceModel.setBletype(SmartDevice.BLETYPE.WELLINGTON_DEVICE);
                otherDeviceModel.setWellingtonDeviceModel(wellingtonDeviceModel);
            }

            if (SellaviaCheck.isValid(context,result).isValidDevice()) {
                otherDeviceModel.setValid(true);
                otherDeviceModel.setBletype(SmartDevice.BLETYPE.SELLAVIA_DEVICE);
            }

        }

        smartDeviceModel.setOtherDeviceModel(otherDeviceModel);
        return smartDeviceModel;

    }


}
