/*
 * Provides localized labels for the remove-association screen, each fetched from the shared
 * Language instance by key with an English fallback. Unlike the search view model, it is a plain
 * object rather than an observable one, so it sends no change notifications.
 */
package com.melretia.swiresuite.associationsuccesslog.removeassociation;

import com.zendeto.androidlelibrary.localization.Language;

public class RemoveAssociationViewModel
{
    private Language mLanguage;

    public RemoveAssociationViewModel()
    {
        // Language is fetched once here, and every getter reads from this instance.
        mLanguage = Language.getInstance();
    }

    public String getScanCoolerBarcodeText()
    {
        return mLanguage.get("ScanCoolerBarcode", "Scan Cooler Barcode");
    }

    public String getScanSmartDeviceBarcodeText()
    {
        return mLanguage.get("ScanSmartDeviceBarcode", "Scan Smart Device Barcode");
    }

    public String getCoolerSnText()
    {
        return mLanguage.get("CoolerSN", "Cooler SN");
    }

    public String getSmartDeviceTypeText()
    {
        return mLanguage.get("SmartDeviceType", "Smart Device Type");
    }

    public String getSmartDeviceSN()
    {
        return mLanguage.get("SmartDeviceSN", "Smart Device SN");
    }

    public String getRemoveAssociationText()
    {
        return mLanguage.get("RemoveAssociation", "Remove Association");
    }

    public String getStatusText()
    {
        return mLanguage.get("Status", "Status");
    }
}
