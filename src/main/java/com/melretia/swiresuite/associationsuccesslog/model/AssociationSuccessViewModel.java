/*
 * Supplies localized labels for the association search screen and the observable state of its
 * cooler-SN versus device-SN radio choice. Each label getter asks the shared Language instance for
 * a key, with the English text as the fallback.
 */
package com.melretia.swiresuite.associationsuccesslog.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.zendeto.androidlelibrary.localization.Language;

public class AssociationSuccessViewModel extends BaseObservable
{
    private Language mLanguage;

    public AssociationSuccessViewModel()
    {
        mLanguage = Language.getInstance();
    }

    public String getSearchCoolerSNHint()
    {
        return mLanguage.get("SearchCoolerSn", "Search cooler sn");
    }

    public String getSearchDeviceSNHint()
    {
        return mLanguage.get("SearchDeviceSn", "Search smart device sn");
    }

    public String getCoolerSNText()
    {
        return mLanguage.get("CoolerSN", "Cooler SN");
    }

    public String getDeviceSNText()
    {
        return mLanguage.get("SmartDeviceSN", "Smart Device SN");
    }

    public String getClearText()
    {
        return mLanguage.get("Clear", "Clear");
    }

    /**
     * Starts true, so searches default to the cooler serial number.
     */
    private boolean coolerSNRadioSelected = true;

    @Bindable
    public boolean isCoolerSNRadioSelected()
    {
        return coolerSNRadioSelected;
    }

    public void setCoolerSNRadioSelected(boolean coolerSNRadioSelected)
    {
        // Notifying only on a real change avoids needless rebinding when the same value is set
        // again.
        if(this.coolerSNRadioSelected != coolerSNRadioSelected)
        {
            this.coolerSNRadioSelected = coolerSNRadioSelected;
            // Generated binding id of the coolerSNRadioSelected property
            notifyPropertyChanged(16);
        }
    }
}
