/*
 * Lets the user confirm and delete one cooler-to-smart-device association. The activity receives
 * an AssociatedDeviceItem through its intent, and the user then scans a cooler barcode and a smart
 * device barcode. onActivityResult sends each scan to checkCooler or checkSmartDevice, which
 * compare it with the item and record a match flag; setStatus enables the remove button only while
 * both flags are true. removeAssociation then posts the delete request and shows a progress dialog
 * until a callback arrives. On a successful reply it sets RESULT_OK and finishes.
 */
package com.melretia.swiresuite.associationsuccesslog.removeassociation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;
import com.melretia.swiresuite.databinding.ActivityRemoveAssociationBinding;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.iot.codescanner.AutoFocusMode;
import com.iot.codescanner.CodeScannerUtils;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.connectivity.HttpModelDeviceDataUploadTask;
import com.zendeto.androidlelibrary.connectivity.HttpTaskAsync;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RemoveAssociationActivity extends AppCompatActivity
{
    private static final String TAG = RemoveAssociationActivity.class.getSimpleName();

    /**
     * Generated binding for activity_remove_association; every view this class updates is reached
     * through it.
     */
    private ActivityRemoveAssociationBinding mBinding;

    private AssociatedDeviceItem mAssociatedDeviceItem;

    private Language mLanguage;

    /**
     * Decides whether the delete request identifies the device by serial number or by MAC address.
     */
    private boolean mIsSmartHub;

    /**
     * Both start false and are set by the latest scan of each kind, so a mismatching rescan clears
     * a flag that was true.
     */
    private boolean mCoolerSerialNumberMatched;
    private boolean mSmartDeviceSerialNumberMatched;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_remove_association);

        RemoveAssociationViewModel removeAssociationViewModel = new RemoveAssociationViewModel();
        mBinding.setRemoveAssociationViewModel(removeAssociationViewModel);

        // Hands the activity to the binding, which lets layout expressions reach its public
        // handlers.
        mBinding.setActivity(this);

        initViews();
    }

    private void initViews()
    {
        mLanguage = Language.getInstance();

        setSupportActionBar(mBinding.toolbar);

        mBinding.toolbar.setTitleTextColor(Color.WHITE);
        mBinding.toolbar.setTitle(R.string.app_name);

        mBinding.toolbar.setNavigationOnClickListener(v ->
        {
            onBackPressed();
        });

        // The caller must put the item under this exact key; without it, the next line throws a
        // NullPointerException.
        mAssociatedDeviceItem = getIntent().getParcelableExtra("com.melretia.swiresuite.utils.AssociatedDeviceItem");

        // A case-sensitive substring test, so a type such as "SmartHub2" also counts; the device
        // type must not be null.
        mIsSmartHub = mAssociatedDeviceItem.getSmartDeviceType().contains("SmartHub");
    }

    public void handleScanCoolerBarcodeClick()
    {
        scanBarcode(true);
    }

    public void handleScanSmartDeviceBarcodeClick()
    {
        scanBarcode(false);
    }

    private void scanBarcode(boolean scanCoolerBarcode)
    {
        // Both sizes come from the screen: on a 1080 x 1920 display the scan view is 720 px and
        // the top margin is 1280 px.
        int scanViewSize = (int) (getResources().getDisplayMetrics().widthPixels / 1.5f);
        int topMargin = (int) (getResources().getDisplayMetrics().heightPixels / 1.5f);

        // Request code 100 for the cooler barcode, 16 for the smart device barcode
        CodeScannerUtils.startCodeScanner(this,
                scanCoolerBarcode ? SwireSuiteUtils.SCANNER_COOLER_SN_RESULT : SwireSuiteUtils.SCANNER_SMART_DEVICE_RESULT,
                0,
                topMargin,
                scanViewSize,
                "ONE_D_MODE",
                true,
                false,
                AutoFocusMode.SAFE,
                -1,
                scanCoolerBarcode ?
                        mLanguage.get("PlaceCoolerSNBarcodeRectangleToScanIt", "Place a Cooler SN Barcode inside rectangle to scan it") :
                        mLanguage.get("PlaceSmartDeviceSNBarcodeRectangleToScanIt", "Place a Smart Device SN Barcode inside rectangle to scan it"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is ignored.
        switch (requestCode)
        {
            case SwireSuiteUtils.SCANNER_SMART_DEVICE_RESULT:

                if(resultCode == RESULT_OK)
                {
                    // The scanner returns its text in the SCAN_RESULT extra.
                    String scannedText = data.getStringExtra("SCAN_RESULT");
                    MyBugfender.Log.d(TAG,"SCANNED Smart device SN => " + scannedText);
                    checkSmartDevice(scannedText);
                }
                else
                {
                    // A cancelled or failed scan only shows a toast, and the match flags keep
                    // their earlier values.
                    barcodeNotScanned();
                }

                break;

            case SwireSuiteUtils.SCANNER_COOLER_SN_RESULT:

                if(resultCode == RESULT_OK)
                {
                    String scannedText = data.getStringExtra("SCAN_RESULT");
                    MyBugfender.Log.d(TAG,"SCANNED Cooler SN => " + scannedText);
                    checkCooler(scannedText);
                }
                else
                {
                    barcodeNotScanned();
                }

                break;
        }
    }

    private void checkCooler(String coolerSN)
    {
        // Null or empty text never matches; otherwise the comparison ignores case, so "ab12"
        // matches "AB12".
        if(!TextUtils.isEmpty(coolerSN) && coolerSN.equalsIgnoreCase(mAssociatedDeviceItem.getCoolerSn()))
        {
            mCoolerSerialNumberMatched = true;
            setStatus(mLanguage.get("CoolerSerialNumberMatched", "Cooler serial number matched"));

            // Fills the cooler panel from the stored item rather than from the scanned text.
            mBinding.coolerSnTextview.setText(mAssociatedDeviceItem.getCoolerSn());
            mBinding.smartDeviceTypeTextview.setText(mAssociatedDeviceItem.getSmartDeviceType());
            mBinding.smartDeviceSnTextview.setText(mAssociatedDeviceItem.getDeviceSn());
        }
        else
        {
            // Text shown by an earlier match stays in place, but the flag drops, so the remove
            // button is disabled again.
            mCoolerSerialNumberMatched = false;
            setStatus(mLanguage.get("CoolerSerialNumberDoesntMatched", "Cooler serial number doesn't matched"));
        }
    }

    private void checkSmartDevice(String smartDeviceSN)
    {
        // Follows the same rule as checkCooler, this time against the device serial number.
        if(!TextUtils.isEmpty(smartDeviceSN) && smartDeviceSN.equalsIgnoreCase(mAssociatedDeviceItem.getDeviceSn()))
        {
            mSmartDeviceSerialNumberMatched = true;
            setStatus(mLanguage.get("SmartDeviceSerialNumberMatched", "Smart device serial number matched"));

            // Fills the separate device panel, leaving the cooler panel untouched.
            mBinding.deviceCoolerSnTextview.setText(mAssociatedDeviceItem.getCoolerSn());
            mBinding.deviceSmartDeviceTypeTextview.setText(mAssociatedDeviceItem.getSmartDeviceType());
            mBinding.deviceSmartDeviceSnTextview.setText(mAssociatedDeviceItem.getDeviceSn());
        }
        else
        {
            mSmartDeviceSerialNumberMatched = false;
            setStatus(mLanguage.get("SmartDeviceSerialNumberDoesntMatched", "Smart device serial number doesn't matched"));
        }
    }

    private void setStatus(String status)
    {
        mBinding.statusTextview.setText(status);
        // Enablement is recomputed on every status change, so the order of the two scans does not
        // matter.
        mBinding.removeAssociationButton.setEnabled(mSmartDeviceSerialNumberMatched && mCoolerSerialNumberMatched);
    }

    private void barcodeNotScanned()
    {
        showToast(mLanguage.get("BarcodeNotScanned", "Barcode not scanned."));
    }

    /**
     * Does not recheck the match flags; it relies on the button being enabled only after both
     * scans matched.
     */
    public void removeAssociation()
    {
        if(SwireSuiteUtils.isNetworkAvailable(this))
        {
            // A null message makes the dialog show the localized Please Wait text.
            showProgressBar(null);

            HttpTaskAsync httpTaskAsync = null;

            httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataUploadTask()
            {
                @Override
                public Context getContext()
                {
                    return RemoveAssociationActivity.this;
                }

                @Override
                protected void onSuccess(HttpModel httpModel)
                {
                    hideProgressBar();

                    try
                    {
                        // A parse failure or a key of the wrong type lands in the catch below,
                        // which shows the generic connectivity message.
                        JSONObject jsonObject = new JSONObject(httpModel.getResponse());

                        // A reply without a success key is treated like a connection failure.
                        if(jsonObject.has("success"))
                        {
                            if(jsonObject.getBoolean("success"))
                            {
                                showToast(mLanguage.get("AssociationRemovedSuccessfully", "Association removed successfully"));

                                // RESULT_OK tells the launching screen that the association is
                                // gone.
                                setResult(RESULT_OK);

                                finish();
                            }
                            else
                            {
                                // A non-empty message from the server is shown in place of the
                                // generic text.
                                if(jsonObject.has("message") &&
                                        jsonObject.getString("message") != null &&
                                        !TextUtils.isEmpty(jsonObject.getString("message")))
                                {
                                    String message = jsonObject.getString("message");
                                    showToast(message);
                                }
                                else
                                {
                                    showToast(mLanguage.get("ServerConnectivityIssue",
                                            "Cannot connect to server, please try again."));
                                }
                            }
                        }
                        else
                        {
                            showToast(mLanguage.get("ServerConnectivityIssue",
                                    "Cannot connect to server, please try again."));
                        }
                    }
                    catch (Exception e)
                    {
                        MyBugfender.Log.e(TAG, e);

                        showToast(mLanguage.get("ServerConnectivityIssue",
                                "Cannot connect to server, please try again."));
                    }
                }

                @Override
                protected void onFailure(HttpModel httpModel)
                {
                    // The dialog is dismissed first, so it never stays up after a failed request.
                    hideProgressBar();
                    showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                }
            });

            // The request gives up after 120000 ms, which is two minutes.
            httpTaskAsync.setConnectionTimeout(120000);

            List<NameValuePair> nameValuePairList = new ArrayList<>();
            // The token and user name come from stored preferences and go with every delete
            // request.
            nameValuePairList.add(new BasicNameValuePair("bdToken", SPreferences.getBdToken(this)));
            nameValuePairList.add(new BasicNameValuePair("userName", SPreferences.getUserName(this)));
            nameValuePairList.add(new BasicNameValuePair("CoolerId", mAssociatedDeviceItem.getCoolerSn()));

            // Smart hubs are identified by serial number, other devices by MAC address
            if(mIsSmartHub)
            {
                nameValuePairList.add(new BasicNameValuePair("SerialNumber", mAssociatedDeviceItem.getDeviceSn()));
            }
            else
            {
                nameValuePairList.add(new BasicNameValuePair("MacAddress", mAssociatedDeviceItem.getMacAddress()));
            }

            // The base URL depends on the stored prefix index, and the delete endpoint path is
            // appended to it.
            httpTaskAsync.executeFromThreadPool(Config.getBaseURL(RemoveAssociationActivity.this, SPreferences.getPrefix_Index(RemoveAssociationActivity.this)) + "Controllers/mobilev2/association/delete", nameValuePairList, "");
        }
        else
        {
            showToast(mLanguage.get("CheckInternet", "Please check your internet connection and try again."));
        }
    }

    /**
     * One dialog is reused across calls and created lazily on the first show.
     */
    private ProgressDialog mProgressDialog;

    private void showProgressBar(String message)
    {
        // Posted to the UI thread, because dialogs may only be touched there, so callers on any
        // thread can use this.
        runOnUiThread(() ->
        {
            try
            {
                if (mProgressDialog == null)
                {
                    mProgressDialog = new ProgressDialog(RemoveAssociationActivity.this);
                }

                // If the dialog is already visible, only its message changes, avoiding a second
                // show call.
                if (!mProgressDialog.isShowing())
                {
                    mProgressDialog.setMessage(TextUtils.isEmpty(message) ? mLanguage.get("PleaseWait", "Please Wait...") : message);
                    // Not cancellable, so the user cannot leave the wait before a callback hides
                    // the dialog.
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                }
                else
                {
                    mProgressDialog.setMessage(TextUtils.isEmpty(message) ? mLanguage.get("PleaseWait", "Please Wait...") : message);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
    }

    private void hideProgressBar()
    {
        try
        {
            // The dismiss is posted to the UI thread, so it works whichever thread calls it.
            runOnUiThread(() ->
            {
                // Does nothing if no dialog was ever created.
                if (mProgressDialog != null)
                    mProgressDialog.dismiss();
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
