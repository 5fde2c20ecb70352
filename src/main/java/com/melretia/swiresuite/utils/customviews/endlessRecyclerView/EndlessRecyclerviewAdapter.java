package com.melretia.swiresuite.utils.customviews.endlessRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

/**
 * Base adapter for {@link EndlessRecyclerViewActivity}: a null item in the list is the loading
 * row, shown as a progress bar; every other item gets the holder from {@link #getEndlessViewHolder(ViewGroup)}.
 */
public abstract class EndlessRecyclerviewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * The same list object the activity holds, so its changes show after a notify call.
     */
    protected List<T> mList;

    public EndlessRecyclerviewAdapter(List<T> list) {
        mList = list;
    }

    /**
     * Create the holder for a data row.
     */
    protected abstract RecyclerView.ViewHolder getEndlessViewHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new LoadingViewHolder(progressBar);
        }
        return getEndlessViewHolder(parent);
    }

    /**
     * The loading row needs no binding; subclasses bind their own rows after calling super.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(ProgressBar progressBar) {
            super(progressBar);
        }
    }
}
