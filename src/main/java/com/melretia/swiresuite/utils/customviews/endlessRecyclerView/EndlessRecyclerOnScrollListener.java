package com.melretia.swiresuite.utils.customviews.endlessRecyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Help to implement endless recycler view, just need to extend this class and implement onLoadMore method.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    /**
     * The total item count into the recycler view adapter.
     */
    private int totalItemCount;

    /**
     * The first visible item position.
     * The number of visible child views.
     */
    private int firstVisibleItem,  visibleItemCount;

    /**
     * Is the recycler view is loading more records.
     */
    private boolean loading;

    /**
     * The threshold to start preparing next loading of records.
     */
    private int visibleThreshold = 6;

    /**
     * The current page index to get next set of records.
     */
    private int current_page;

    /**
     * Record size per page index.
     */
    private int pageSize = 10;

    /**
     * Default index for first page of result.
     */
    private int defaultIndex;

    /**
     * Is index is static , means no need to increase index automatically.
     */
    private boolean mIsStaticIndex;

    /**
     * Last loaded page index.
     */
    private int lastPage = -1;
    private int previousTotal = 0;

    /**
     * Create {@link EndlessRecyclerOnScrollListener} with default index and page size.
     *
     * @param index    {@link Integer} index.
     * @param pageSize {@link Integer} page size.
     */
    public EndlessRecyclerOnScrollListener(int index, int pageSize) {
        this.defaultIndex = index;
        this.pageSize = pageSize;
        // Starts as loading so scrolling cannot ask for a page before the first one arrives;
        // setLoading(false) opens it.
        this.loading = true;
        current_page = index;
    }

    /**
     * Reset {@link EndlessRecyclerOnScrollListener} with {@link Integer} pageSize
     *
     * @param pageSize Size of single page of record.
     */
    public void reset(int pageSize) {
        this.pageSize = pageSize;
        current_page = defaultIndex;
        lastPage = -1;
        previousTotal = 0;
        // Back to the first page: no earlier total is remembered, and loading is held until the
        // refreshed data arrives. mIsStaticIndex is left as it is.
        this.loading = true;
    }

    /**
     * Set whether the list is loading more records or not.
     *
     * @param loading is loading.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        Log.i(TAG, "onScrolled:pageSize " + pageSize);
        // These counts feed the threshold test below. With 20 items, 8 children on screen and the
        // first visible at position 6, 20 - 8 = 12 <= 6 + 6, so a load is requested.
        this.visibleItemCount = recyclerView.getChildCount();
        this.totalItemCount = recyclerView.getLayoutManager().getItemCount();

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            this.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            this.firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // With a static index, the page set by setNextIndex is requested as is. The page
            // moves on only when the load below is requested.
            if (!mIsStaticIndex && previousTotal-1 != totalItemCount) {
                current_page++;
            }
            // No load is requested when the count is exactly one less than at the previous scroll,
            // e.g. 11 then 10, as when a trailing row was just removed.
            if (previousTotal-1 != totalItemCount){
                onLoadMore(current_page);
                this.loading = true;
            }
        }
        // Recorded on every scroll, whether or not a load was requested.
        previousTotal = totalItemCount;
    }

    /**
     * Set the page size.
     *
     * @param pageSize default page size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Set the next index to fetch the records.
     *
     * @param nextIndex {@link Integer} next page index.
     */
    public void setNextIndex(int nextIndex) {
        // From here on the page is never incremented automatically; only another setNextIndex call
        // changes it.
        this.mIsStaticIndex = true;
        this.current_page = nextIndex;
    }

    /**
     * Called when you need to load more records.
     *
     * @param nextIndex index of next page.
     */
    public abstract void onLoadMore(int nextIndex);

    /**
     * Call when end reached.
     */
    protected abstract void goneProgressBar();

}
