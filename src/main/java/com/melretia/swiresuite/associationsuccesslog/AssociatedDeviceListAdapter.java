/*
 * Feeds the endless-scrolling base adapter with association rows, each inflated through data
 * binding and bound to one item of the shared list. The adapter is itself the click listener for
 * the info and delete buttons of every row. Binding stores each row's position in its buttons'
 * tags, and onClick reads the tag back to look up the item and pass it to the listener interface
 * the host screen implements.
 */
package com.melretia.swiresuite.associationsuccesslog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melretia.swiresuite.R;
import com.melretia.swiresuite.associationsuccesslog.model.AssociatedDeviceItem;
import com.melretia.swiresuite.databinding.AdapterAssociatedDeviceItemBinding;
import com.melretia.swiresuite.utils.customviews.endlessRecyclerView.EndlessRecyclerviewAdapter;

import java.util.List;

public class AssociatedDeviceListAdapter extends EndlessRecyclerviewAdapter<AssociatedDeviceItem> implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    private AssociatedDeviceListAdapterListener mAssociatedDeviceListAdapterListener;

    public AssociatedDeviceListAdapter(Context context,
                                       List<AssociatedDeviceItem> list,
                                       AssociatedDeviceListAdapterListener associatedDeviceListAdapterListener) {
        // The base class keeps the list as mList, which both onBindViewHolder() and onClick() read
        // by position.
        super(list);
        mLayoutInflater = LayoutInflater.from(context);
        mAssociatedDeviceListAdapterListener = associatedDeviceListAdapterListener;
    }

    /**
     * Builds the holder for an item row; the parent is passed only for layout parameters and
     * attach is false, because the RecyclerView adds the row view itself.
     */
    @Override
    protected RecyclerView.ViewHolder getEndlessViewHolder(ViewGroup parent) {
        AdapterAssociatedDeviceItemBinding adapterAssociatedDeviceItemBinding = DataBindingUtil.inflate(mLayoutInflater,
                R.layout.adapter_associated_device_item, parent, false);

        return new ViewHolder(adapterAssociatedDeviceItemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first, and the instanceof check below then leaves alone any holder
        // this adapter did not create.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mBinding.setAssociatedItem(mList.get(position));
            // Rows are recycled, so the tag and listener are set again on every bind; a row bound
            // at position 3 tags both buttons with 3, and tapping delete then passes mList.get(3).
            viewHolder.mBinding.informationImagebutton.setTag(position);
            viewHolder.mBinding.informationImagebutton.setOnClickListener(this);
            viewHolder.mBinding.deleteImagebutton.setTag(position);
            viewHolder.mBinding.deleteImagebutton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the two buttons falls through the switch and does nothing.
        int viewID = v.getId();
        switch (viewID) {
            case R.id.delete_imagebutton:
                // The tag holds the boxed position stored at bind time, cast back to int for the
                // list lookup.
                mAssociatedDeviceListAdapterListener.onDeleteAssociationClick(mList.get((int)v.getTag()));
                break;

            case R.id.information_imagebutton:
                mAssociatedDeviceListAdapterListener.onInfoClick(mList.get((int)v.getTag()));
                break;
        }
    }

    /**
     * Holds the row's binding so onBindViewHolder() can reach the item variable and both buttons
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private AdapterAssociatedDeviceItemBinding mBinding;

        ViewHolder(AdapterAssociatedDeviceItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    /**
     * Implemented by the host screen, which gets the tapped row's item for either action.
     */
    public interface AssociatedDeviceListAdapterListener {
        void onDeleteAssociationClick(AssociatedDeviceItem associatedDeviceItem);

        void onInfoClick(AssociatedDeviceItem associatedDeviceItem);
    }
}
