/*
 * Lists successful device associations page by page, searches them by cooler or smart-device
 * serial number, opens the removal screen for an entry and reports a wrong association. The
 * endless-list base class asks for pages through downloadListItem(), which posts to the Success
 * endpoint with a page number, or to the Search endpoint with the typed serial while mIsSearch is
 * set. Responses are appended to the shared mList and shown through setAdapter(). mIsSearch also
 * sets the page size and whether the scroll listener stays attached. An info tap opens the details
 * dialog; its Report button opens a single-choice reason list whose Submit posts to the Remove
 * endpoint.
 */
package com.melretia.swiresuite.associationsuccesslog;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItemListResponse;
import com.melretia.swiresuite.associationsuccesslog.model.AssociationSuccessViewModel;
import com.melretia.swiresuite.associationsuccesslog.removeassociation.RemoveAssociationActivity;
import com.melretia.swiresuite.databinding.ActivityAssociationSuccessLog2Binding;
import com.melretia.swiresuite.utils.SwireSuiteUtils;
import com.melretia.swiresuite.utils.customviews.endlessRecyclerView.EndlessRecyclerViewActivity;
import com.google.gson.Gson;
import com.zendeto.androidlelibrary.config.Config;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.connectivity.HttpModelDeviceDataUploadTask;
import com.zendeto.androidlelibrary.connectivity.HttpTaskAsync;
import com.zendeto.androidlelibrary.model.HttpModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AssociationSuccessLog2Activity extends EndlessRecyclerViewActivity<AssociatedDeviceItem> {

    private static final String TAG = AssociationSuccessLog2Activity.class.getSimpleName();
    /**
     * Lets onActivityResult() recognise a return from the removal screen.
     */
    private static final int REMOVE_ASSOCIATION_REQUEST_CODE = 201;

    private ActivityAssociationSuccessLog2Binding mBinding;
    private AssociationSuccessViewModel mAssociationSuccessViewModel;
    /**
     * Set by performSearch() and cleared by handleClearSearchButtonClick(); it decides the
     * endpoint and parameters in getAssociatedDeviceList() and the value of getPageSize().
     */
    private boolean mIsSearch;
    /**
     * Localized reasons shown in the report list; the position of each entry decides the number
     * sent with the report.
     */
    private String[] mReportList;
    private String[] mReportListInEnglish;
    /**
     * Zero-based index into mReportList, reset to the preselected first reason each time the
     * report list opens, and sent as index + 1.
     */
    private int mSelectedReportIndex;

    /**
     * Handed to the adapter: delete starts the removal screen and waits for its result, while info
     * opens the details dialog.
     */
    private AssociatedDeviceListAdapter.AssociatedDeviceListAdapterListener mAssociatedDeviceListAdapterListener
            = new AssociatedDeviceListAdapter.AssociatedDeviceListAdapterListener() {
        @Override
        public void onDeleteAssociationClick(AssociatedDeviceItem associatedDeviceItem) {
            Intent removeAssociationIntent = new Intent(AssociationSuccessLog2Activity.this, RemoveAssociationActivity.class);
            // The item travels as an intent extra, so the removal screen receives it under this
            // key.
            removeAssociationIntent.putExtra("com.melretia.swiresuite.utils.AssociatedDeviceItem", associatedDeviceItem);
            startActivityForResult(removeAssociationIntent, REMOVE_ASSOCIATION_REQUEST_CODE);
        }

        @Override
        public void onInfoClick(AssociatedDeviceItem associatedDeviceItem) {
            handleAssociationInfoClick(associatedDeviceItem);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initViews() runs, since that method wires listeners on the
        // toolbar, radio group and search box.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_association_success_log_2);
        mAssociationSuccessViewModel = new AssociationSuccessViewModel();
        mBinding.setAssociationSuccessViewModel(mAssociationSuccessViewModel);
        mBinding.setActivity(this);

        initRecyclerView();
        initViews();
    }

    private void initViews() {
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        mBinding.toolbar.setTitle(R.string.app_name);

        // Mirrors the radio choice into the view model as a boolean, while the request code reads
        // the radio group directly.
        mBinding.snSelectionRadiogroup.setOnCheckedChangeListener((group, checkedId) -> mAssociationSuccessViewModel.setCoolerSNRadioSelected(checkedId == R.id.cooler_sn_radiobutton));

        // Only the keyboard's search action starts a search; other actions return false so their
        // default handling still runs.
        mBinding.searchByCoolersnEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }

            return false;
        });

        // Order matters because the chosen index is sent as index + 1: picking "Cooler-Barcode
        // Damaged" at index 1 sends "2".
        mReportList = new String[]{
                mLanguage.get("WrongCoolerBarcodeScanned","Wrong Cooler-Barcode Scanned"),
                mLanguage.get("CoolerBarcodeDamaged","Cooler-Barcode Damaged"),
                mLanguage.get("WrongSmartDeviceBarcodeScanned","Wrong Smart-Device Barcode Scanned"),
                mLanguage.get("SmartDeviceBarcodeDamaged","Smart-Device Barcode Damaged")};
        mReportListInEnglish = getResources().getStringArray(R.array.report_list);
    }

    private void performSearch() {
        SwireSuiteUtils.hideKeyboardFrom(this, mBinding.searchByCoolersnEdittext);
        // Blank or whitespace-only input only shows a toast, leaving the list and the search mode
        // unchanged.
        if (mBinding.searchByCoolersnEdittext.getText() == null || TextUtils.isEmpty(mBinding.searchByCoolersnEdittext.getText().toString().trim())) {
            showToast(mLanguage.get("SearchFieldShouldNotBlank", "Search field should not blank"));
        } else {
            mIsSearch = true;
            // Endless paging is detached while search results show, since a search request carries
            // the serial and no page number.
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
            getListItem(1);
        }
    }

    public void handleClearSearchButtonClick() {
        SwireSuiteUtils.hideKeyboardFrom(this, mBinding.searchByCoolersnEdittext);
        if (mBinding.searchByCoolersnEdittext.getText() != null) {
            mIsSearch = false;
            // Removing before adding keeps exactly one scroll listener attached, whether or not a
            // search had removed it earlier.
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);

            // The list is reloaded only when the box held text; clearing an empty box just
            // restores paging. The request is built with mIsSearch already false, so clearing the
            // text afterwards does not affect it.
            if (!TextUtils.isEmpty(mBinding.searchByCoolersnEdittext.getText().toString().trim())) {
                getListItem(1);
            }
            mBinding.searchByCoolersnEdittext.setText(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a removal that ended with RESULT_OK empties the list; cancelling keeps it.
        if (requestCode == REMOVE_ASSOCIATION_REQUEST_CODE && resultCode == RESULT_OK) {
            // onResume, which follows, finds the list empty and loads the first page again.
            mList.clear();
        }
    }

    private void handleAssociationInfoClick(AssociatedDeviceItem associatedDeviceItem) {
        // The lambda is the Report button's listener: it opens the single-choice reason dialog on
        // top of the details.
        new AssociatedDeviceDetailsDialog(this, mLanguage.get("Details", "Details"), associatedDeviceItem, (dialog, which) -> {
            mSelectedReportIndex = 0;
            // The selection callback only records the index, Submit sends the report for this
            // dialog's item, and Close does nothing beyond the dialog's own closing.
            SwireSuiteUtils.displaySingleSelectionAlertDialog(this, mLanguage.get("Report" , "Report"), mReportList, (dialog1, which1) -> {
                mSelectedReportIndex = which1;
                Log.i(TAG, "onSelect: " + which1);
            }, mLanguage.get("Submit" , "Submit"), (dialog1, which1) -> submitReport(associatedDeviceItem), mLanguage.get("Close" , "Close"), (dialog1, which1) -> {
            });
        }).show();
    }

    /**
     * Posts a removal report for the item with the chosen reason; without a network it only shows
     * a toast.
     */
    private void submitReport(AssociatedDeviceItem associatedDeviceItem) {
        if (SwireSuiteUtils.isNetworkAvailable(this)) {
            // Hidden again as the first step of both onSuccess() and onFailure().
            showProgressBar();
            HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataUploadTask() {
                @Override
                public Context getContext() {
                    return AssociationSuccessLog2Activity.this;
                }

                @Override
                protected void onSuccess(HttpModel httpModel) {
                    hideProgressBar();
                    try {
                        // With success true, the server's non-empty message is shown, or else the
                        // default success text. With success false, its message is shown, or else
                        // the connectivity text. A missing success key or a parse exception also
                        // shows the connectivity text.
                        JSONObject jsonObject = new JSONObject(httpModel.getResponse());
                        if (jsonObject.has("success")) {
                            if (jsonObject.getBoolean("success")) {
                                if (jsonObject.has("message") && jsonObject.getString("message") != null && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                                    showToast(jsonObject.getString("message"));
                                } else {
                                    showToast(mLanguage.get("ReportSubmittedSuccessfully", "Report submitted successfully"));
                                }
                            } else {
                                if (jsonObject.has("message") && jsonObject.getString("message") != null && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                                    showToast(jsonObject.getString("message"));
                                } else {
                                    showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                                }
                            }
                        } else {
                            showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                    }
                }

                @Override
                protected void onFailure(HttpModel httpModel) {
                    hideProgressBar();
                    showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                }
            });

            // 120000 ms, two minutes.
            httpTaskAsync.setConnectionTimeout(120000);

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("bdToken", SPreferences.getBdToken(this)));
            params.add(new BasicNameValuePair("RemovedByUserName", SPreferences.getUserName(this)));
            params.add(new BasicNameValuePair("smartDeviceSerialNumber", associatedDeviceItem.getDeviceSn()));
            params.add(new BasicNameValuePair("coolerSerialNumber", associatedDeviceItem.getCoolerSn()));
            // Converts the zero-based choice to the one-based number sent, so the first reason
            // goes as "1".
            params.add(new BasicNameValuePair("ReportMessage", (mSelectedReportIndex + 1) + ""));

            httpTaskAsync.executeFromThreadPool(Config.getBaseURL(this, SPreferences.getPrefix_Index(this)) + "controllers/FactoryFit/association/Remove", params, "submitReport");
        } else {
            showToast(mLanguage.get("CheckInternet", "Please check your internet connection and try again."));
        }

    }

    /**
     * Fetches one page or one search result set. The base class gets onDownloadListItemSuccess()
     * or onDownloadListItemFailure() on each network or parse outcome, including no network.
     */
    private void getAssociatedDeviceList(int pageNumber) {
        if (SwireSuiteUtils.isNetworkAvailable(this)) {
            HttpTaskAsync httpTaskAsync = new HttpTaskAsync(null, new HttpModelDeviceDataUploadTask() {
                @Override
                public Context getContext() {
                    return AssociationSuccessLog2Activity.this;
                }

                @Override
                protected void onSuccess(HttpModel httpModel) {
                    hideProgressBar();

                    if (httpModel.getResponse() != null) {
                        try {
                            AssociatedDeviceItemListResponse associatedDeviceItemListResponse = new Gson().fromJson(httpModel.getResponse(), AssociatedDeviceItemListResponse.class);
                            // Called as soon as the JSON parses, before success is checked, so a
                            // reply with success false counts as a finished download that adds
                            // nothing and does not call setAdapter().
                            onDownloadListItemSuccess();
                            if (associatedDeviceItemListResponse.success) {
                                if (associatedDeviceItemListResponse.records != null && associatedDeviceItemListResponse.records.length > 0) {
                                    // Records are appended to the items already in mList, so
                                    // successive pages build up one list.
                                    mList.addAll(associatedDeviceItemListResponse.getAssociatedDeviceItemList());
                                }
                                // Runs even when no records came back, so an empty first reply
                                // still creates and attaches the adapter.
                                setAdapter();
                            } else {
                                MyBugfender.Log.i(TAG, "getAssociatedDeviceList: " + associatedDeviceItemListResponse.success);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            onDownloadListItemFailure(ex);
                            showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                        }
                    } else {
                        // A null response body is treated as a failed download with no exception.
                        onDownloadListItemFailure(null);
                        showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                    }

                    // Runs after every branch above, so the blank-list text reflects the list
                    // after this reply.
                    handleBlankListTextViewVisibility();
                }

                @Override
                protected void onFailure(HttpModel httpModel) {
                    hideProgressBar();

                    onDownloadListItemFailure(httpModel.getException());
                    handleBlankListTextViewVisibility();
                    showToast(mLanguage.get("ServerConnectivityIssue", "Cannot connect to server, please try again."));
                }
            });

            httpTaskAsync.setConnectionTimeout(120000);

            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("bdToken", SPreferences.getBdToken(this)));
            // In search mode exactly one serial field is sent, picked by the radio button, and no
            // page number; otherwise only the page number is sent.
            if (mIsSearch) {
                if (mBinding.snSelectionRadiogroup.getCheckedRadioButtonId() == R.id.cooler_sn_radiobutton) {
                    params.add(new BasicNameValuePair("coolerSerialNumber", mBinding.searchByCoolersnEdittext.getText().toString().trim()));
                } else {
                    params.add(new BasicNameValuePair("smartDeviceSerialNumber", mBinding.searchByCoolersnEdittext.getText().toString().trim()));
                }
            } else {
                params.add(new BasicNameValuePair("PageNumber", pageNumber + ""));
            }

            httpTaskAsync.executeFromThreadPool(Config.getBaseURL(this, SPreferences.getPrefix_Index(this)) + (mIsSearch ? "controllers/FactoryFit/association/Search" : "controllers/FactoryFit/association/Success"), params, "getAssociatedDeviceList");
        } else {
            // No network is reported to the base class as a failure with no exception.
            onDownloadListItemFailure(null);
            showToast(mLanguage.get("CheckInternet", "Please check your internet connection and try again."));
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void downloadListItem(int pageNumber) {
        getAssociatedDeviceList(pageNumber);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void setAdapter() {
        // The first call creates the adapter over mList and attaches it. Later calls reattach it
        // if the RecyclerView has none, or else refresh it, because mList was changed in place.
        if (mAdapter == null) {
            mAdapter = new AssociatedDeviceListAdapter(this, mList, mAssociatedDeviceListAdapterListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (mRecyclerView.getAdapter() == null) {
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getPageSize() {
        // 1000 while searching and 50 when paging through the success log; the base class reads
        // this value.
        return mIsSearch ? 1000 : 50;
    }

    @Override
    protected int getItemDecoration() {
        // The dimension resource is truncated to whole pixels for the item spacing.
        return (int) getResources().getDimension(R.dimen.size_5);
    }

    @Override
    protected String getBlankListText() {
        return mLanguage.get("NoAssociationSuccessLogsFound", "No association success logs found");
    }
}
