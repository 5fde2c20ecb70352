/*
 * Shows one associated device's details in an alert dialog with localized field labels, a Report
 * button that calls the caller's listener and a Close button that dismisses it. The constructor
 * builds the dialog and its buttons but no content; show() then inflates a new data-bound view,
 * binds the item, sets the title and displays it, and dismiss() closes that same dialog. Calls
 * must therefore run constructor first, then show(), with dismiss() only after.
 */
package com.melretia.swiresuite.associationsuccesslog;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;
import com.melretia.swiresuite.databinding.DialogAssociatedDeviceDetailsBinding;
import com.zendeto.androidlelibrary.localization.Language;

public class AssociatedDeviceDetailsDialog {

    private Context mContext;
    private String  mTitle;
    private AssociatedDeviceItem mAssociatedDeviceItem;
    private AlertDialog mAlertDialog;
    private Language mLanguage;

    public AssociatedDeviceDetailsDialog(Context context, String title, AssociatedDeviceItem associatedDeviceItem, DialogInterface.OnClickListener onClickListener) {
        this.mContext = context;
        this.mTitle = title;
        this.mAssociatedDeviceItem = associatedDeviceItem;

        // Fetched once here and used again in getView(); each get() takes a translation key and
        // the English text used as its fallback.
        mLanguage = Language.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(mLanguage.get("Report", "Report"), onClickListener);
        builder.setNegativeButton(mLanguage.get("Close", "Close"), (dialog, which) -> {
            dialog.dismiss();
        });

        // The dialog is created without content, so every show() call inflates and attaches a new
        // view built by getView().
        mAlertDialog = builder.create();
    }


    public void show() {
        mAlertDialog.setView(getView());
        mAlertDialog.setTitle(mTitle);
        mAlertDialog.show();
    }

    private View getView() {
        // Inflated with no parent and not attached, because setView() in show() hands the view to
        // the dialog.
        DialogAssociatedDeviceDetailsBinding dialogAssociatedDeviceDetailsBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_associated_device_details, null, false);
        // The item's values reach the layout through data binding, while the static labels below
        // are set by hand so they follow the current language.
        dialogAssociatedDeviceDetailsBinding.setAssociatedItem(mAssociatedDeviceItem);

        dialogAssociatedDeviceDetailsBinding.coolerSnTextview.setText(mLanguage.get("CoolerSN", "Cooler SN"));
        dialogAssociatedDeviceDetailsBinding.deviceSnTextview.setText(mLanguage.get("SmartDeviceSN", "Smart Device SN"));
        dialogAssociatedDeviceDetailsBinding.macAddressTextview.setText(mLanguage.get("MacAddress", "Mac Address"));
        dialogAssociatedDeviceDetailsBinding.associationTimeTextview.setText(mLanguage.get("AssociationTime", "Association Time"));
        dialogAssociatedDeviceDetailsBinding.apiResponseTextview.setText(mLanguage.get("APIResponse", "Response"));

        return dialogAssociatedDeviceDetailsBinding.getRoot();
    }


    public void dismiss() {
        mAlertDialog.dismiss();
    }
}
