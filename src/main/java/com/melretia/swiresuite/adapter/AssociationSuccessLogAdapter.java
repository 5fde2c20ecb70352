/*
 * Backs an expandable list of association success logs: each header string is a group, and the one
 * child row under it lists one sub-row per log that listChildData stores for that header. Header
 * and child views are recycled through the binding kept in each root view's tag. Sub-rows call
 * back into this adapter, and onViewAssociationSuccessLogClicked turns the chosen log into a
 * LogDetail shown in a modal dialog with a Close button. Labels come from language.get with
 * English fallbacks.
 */
package com.melretia.swiresuite.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.R;
import com.melretia.swiresuite.databinding.DialogLogDetailLayoutBinding;
import com.melretia.swiresuite.databinding.LogChildListItemBinding;
import com.melretia.swiresuite.databinding.LogHeaderListItemBinding;
import com.melretia.swiresuite.databinding.LogSuccessSubChildListItemBinding;
import com.melretia.swiresuite.interfaces.Callback;
import com.melretia.swiresuite.model.LogDetail;
import com.zendeto.androidlelibrary.localization.Language;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationFailLog;
import com.zendeto.androidlelibrary.sqlite.SqLiteSwireAssociationSuccessLog;

import java.util.List;
import java.util.Map;

public class AssociationSuccessLogAdapter extends BaseExpandableListAdapter implements Callback {
    /**
     * Log tag used only when dismissing the detail dialog fails.
     */
    private static final String TAG = "AssociationSuccessLogAd";

    private List<String> listHeaderData;
    /**
     * Map from header text to the success logs shown under that header.
     */
    private Map<String, List<SqLiteSwireAssociationSuccessLog>> listChildData;
    private Context context;
    private Language language;

    public AssociationSuccessLogAdapter(Context context, List<String> listHeaderData, Map<String, List<SqLiteSwireAssociationSuccessLog>> listChildData, Language language) {
        this.context = context;
        this.listHeaderData = listHeaderData;
        this.listChildData = listChildData;
        this.language = language;
    }


    @Override
    public int getGroupCount() {
        return this.listHeaderData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group reports exactly one child; that child row contains all of the group's logs at
        // once.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listHeaderData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's first log when childPosition is 0; throws if the header has no list
        // or the list is empty.
        return  this.listChildData.get(this.listHeaderData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and ids are declared unstable, so rows are never matched by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LogHeaderListItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.log_header_list_item, parent, false);
            // The binding is kept as the tag so a recycled view can return it without inflating.
            binding.getRoot().setTag(binding);
        } else {
            // Relies on recycled views having been created by this method with a header binding in
            // the tag.
            binding = (LogHeaderListItemBinding) convertView.getTag();
        }

        String headerTitle = (String) getGroup(groupPosition);
        binding.setHeader(headerTitle);

        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LogChildListItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.log_child_list_item, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (LogChildListItemBinding) convertView.getTag();
        }

       // Reapplied on each call since recycled rows keep whatever was set before.
       binding.setSmartDeviceSNHeader(language.get("SmartDeviceSN", "Smart Device SN"));
       binding.setDetailHeader(language.get("Details", "Details"));
        binding.setCoolerSN(language.get("CoolerSN", "Cooler SN"));

        List<SqLiteSwireAssociationSuccessLog> associationSuccessLogs = this.listChildData.get(this.listHeaderData.get(groupPosition));

        // A missing list for the header leaves the container untouched.
        if (associationSuccessLogs != null) {
            if (binding.listChildDataLayout != null) {
                // Removing old sub-rows first stops a reused row from keeping logs of another
                // group.
                binding.listChildDataLayout.removeAllViews();
            }
            for (SqLiteSwireAssociationSuccessLog log : associationSuccessLogs) {
                // One new sub-row per log, inflated each time the row is drawn; it is added to the
                // container by hand, hence attachToParent false.
                LogSuccessSubChildListItemBinding logSubChildBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.log_success_sub_child_list_item, parent, false);
                logSubChildBinding.setData(log);
                logSubChildBinding.setViewText(language.get("View", "View"));
                // With this adapter as callback, the sub-row's success-log event reaches
                // onViewAssociationSuccessLogClicked.
                logSubChildBinding.setCallback(this);

                binding.listChildDataLayout.addView(logSubChildBinding.getRoot());
            }
        }

        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Not selectable; taps are handled by the sub-row callback instead.
        return false;
    }

    @Override
    public void onViewAssociationSuccessLogClicked(SqLiteSwireAssociationSuccessLog data) {
        this.onViewClicked(data);
    }

    @Override
    public void onViewAssociationFailLogClicked(SqLiteSwireAssociationFailLog data) {

    }

    private void onViewClicked(SqLiteSwireAssociationSuccessLog data) {
        // No dialog is shown when the context is null.
        if (context != null) {
            // No parent, since the inflated root is handed to the dialog as its view.
            DialogLogDetailLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_log_detail_layout, null, false);
            LogDetail logDetail = new LogDetail();

            // Captions are localized; the values below come straight from the log.
            logDetail.setLabelCoolerSN(language.get("CoolerSN", "Cooler SN"));
            logDetail.setLabelSmartDeviceSN(language.get("SmartDeviceSN", "Smart Device SN"));
            logDetail.setLabelMacAddress(language.get("MacAddress", "Mac Address"));
            logDetail.setLabelDateTime(language.get("AssociationTime", "Association Time"));
            logDetail.setLabelResponse(language.get("APIResponse", "Response"));
            logDetail.setCoolerSN(data.getCoolerSN());
            logDetail.setSmartDeviceSN(data.getSmartDeviceSN());
            logDetail.setMacAddress(data.getMacAddress());
            logDetail.setSwireDate(data.getSwireDate());
            // The log's message appears as the Response.
            logDetail.setResponse(data.getMessage());

            binding.setLogDetail(logDetail);

            AlertDialog dialog = new AlertDialog.Builder(this.context).create();
            // Cancelling by outside touch or back is disabled, leaving the Close button to
            // dismiss.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setView(binding.getRoot());
            dialog.setTitle(language.get("Details", "Details"));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, language.get("Close", "Close"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Any exception from dismissing is logged, not propagated.
                    try {
                        dialogInterface.dismiss();
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }
            });
            dialog.show();
        }
    }
}
