package com.melretia.swiresuite.utils.customviews.endlessRecyclerView;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bugfender.sdk.MyBugfender;
import com.melretia.swiresuite.R;
import com.zendeto.androidlelibrary.localization.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Create the list scrolling and refresh functionality, just need to extend this class and implement some abstract method.
 */
public abstract class EndlessRecyclerViewActivity<T> extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Default index, set to 1 for page count starting from 1.
     */
    public static final int DEFAULT_INDEX_AND_SPAN_COUNT = 1;
    protected List<T> mList = new ArrayList<>();
    boolean mEndReached;
    protected RecyclerView mRecyclerView;
    protected EndlessRecyclerviewAdapter<T> mAdapter;
    protected Language mLanguage;
    protected SwipeRefreshLayout mSwipeToRefreshLayout;
    /**
     * This initializer runs during construction, before onCreate, so overrides of getDefaultIndex
     * and getPageSize must not rely on subclass fields or onCreate state.
     */
    protected EndlessRecyclerOnScrollListener mEndlessScrollListener = new EndlessRecyclerOnScrollListener(getDefaultIndex(), getPageSize()) {

        @Override
        protected void goneProgressBar() {
            mEndReached = true;
            // Once the end is reached, no further scroll events reach the listener, so no more
            // loads are triggered.
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
        }

        @Override
        public void onLoadMore(int nextIndex) {
            Log.i(TAG, "onLoadMore: ");
            // While a refresh is in progress, scroll-triggered loads are ignored.
            if (!mRefreshing) {
                mEndlessScrollListener.setLoading(true);
                // The adapter change is posted rather than made inside the scroll callback, where
                // RecyclerView rejects adapter updates. The null element is the loading row that
                // onDownloadListItemSuccess and onDownloadListItemFailure later drop from the end.
                mRecyclerView.post(() -> {
                    mList.add(null);
                    mAdapter.notifyItemInserted(mList.size() - 1);
                    getListItem(nextIndex);
                });
            }
        }
    };
    /**
     * Starts true so scroll loads stay ignored until the first download finishes.
     */
    boolean mRefreshing = true;
    private RecyclerView.LayoutManager mLayoutManager;
    private int mCurrentIndex;
    private int mSpanCount;
    private TextView mBlankListTestView;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentIndex = getDefaultIndex();
        mLanguage = Language.getInstance();
    }

    /**
     * Init the {@link RecyclerView}.
     */
    protected void initRecyclerView() {
        mBlankListTestView = (TextView) findViewById(R.id.blank_list_text_view);
        // mLanguage is set in onCreate, so this must be called after super.onCreate.
        mBlankListTestView.setText(getBlankListText());
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(getItemDecoration()));

        mSwipeToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh_layout);
        mSwipeToRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);

        if (mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A null (loading) row takes mSpanCount columns, so setSpanCount should match
                    // the grid's span count. The positions must line up with mList.
                    return mList.get(position) == null ? mSpanCount : 1;
                }
            });
        }
    }

    /**
     * Called when activity resumes and set the list adapter if list is not empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An activity that already holds items shows them again instead of fetching anew.
        if (mList != null && !mList.isEmpty()) {
            setAdapter();
        } else {
            getListItem(getDefaultIndex());
        }

    }

    /**
     * Called when list reload at {@link RecyclerView}.
     */
    @Override
    public void onRefresh() {
        mRefreshing = true;
        mCurrentIndex = getDefaultIndex();
        getListItem(mCurrentIndex);
        // Resets the page counter and the remembered item total, so the next scroll load starts
        // after the first page.
        mEndlessScrollListener.reset(getPageSize());
    }

    /**
     * To set the adapter for list.
     */
    protected abstract void setAdapter();

    /**
     * Get the page size for per page, default will reset to 10 on refresh but can be update by using setPageSize() in {@link EndlessRecyclerOnScrollListener}.
     *
     * @return {@link Integer} page size.
     */
    protected int getPageSize() {
        return 10;
    }

    /**
     * Get item decoration value, by default it will return 20, override the method to manage something else.
     *
     * @return {@link Integer} value needed to decorate the list item.
     */
    protected int getItemDecoration() {
        return 20;
    }

    /**
     * Get the layout manager for {@link RecyclerView}.
     *
     * @return {@link android.support.v7.widget.RecyclerView.LayoutManager}.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Download the list data for the given page index.
     * Call {@link #onDownloadListItemSuccess()} when records are updated.
     * Call {@link #onDownloadListItemFailure(Throwable)} when error occurs while downloading records.
     *
     * @param nextPageIndex {@link Integer} index who's data is needed to be fetched.
     */
    protected abstract void downloadListItem(int nextPageIndex);

    /**
     * Get the default index to start fetching list data.
     *
     * @return {@link Integer} default index to start fetching records.
     */
    protected int getDefaultIndex() {
        return DEFAULT_INDEX_AND_SPAN_COUNT;
    }

    /**
     * Get the list of items for the given index; the default index clears the list and the end
     * flag first. If the end has been reached, the loading item is removed instead of downloading.
     *
     * @param nextPageIndex {@link Integer} index who's data is needed to be fetched.
     * @see #downloadListItem(int)
     */
    protected void getListItem(int nextPageIndex) {
        mEndlessScrollListener.setLoading(true);
        mCurrentIndex = nextPageIndex;
        // A request for the first page clears the list, so the new page replaces the old items
        // instead of being appended.
        if (nextPageIndex == getDefaultIndex()) {
            mEndlessScrollListener.reset(getPageSize());
            mEndReached = false;
            mSwipeToRefreshLayout.setRefreshing(false);
            showProgressBar();
            if (mList != null) {
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // After goneProgressBar, a later-page request does not download. The trailing element is
        // dropped instead and the flag is cleared, so the next request downloads again.
        if (!mEndReached) {
            downloadListItem(nextPageIndex);
        } else {
            if (mList != null && !mList.isEmpty()) {
                mList.remove(mList.size() - 1);
                mAdapter.notifyDataSetChanged();
            }
            mEndReached = false;
        }
    }

    /**
     * Call when download list item success.
     */
    protected void onDownloadListItemSuccess() {
        // Clearing mRefreshing lets scroll loads through again. setLoading(false) re-arms the
        // threshold check.
        mRefreshing = false;
        hideProgressBar();
        mEndlessScrollListener.setLoading(false);
        // The last element is dropped, which onLoadMore adds as the null loading row.
        if (!mList.isEmpty()) {
            mList.remove(mList.size() - 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Call when any failure occur while downloading list item.
     *
     * @param throwable {@link Throwable} contain error occur while downloading list item.
     */
    protected void onDownloadListItemFailure(Throwable throwable) {
        mRefreshing = false;
        hideProgressBar();
        mEndlessScrollListener.setLoading(false);
        if (!mList.isEmpty()) {
            mList.remove(mList.size() - 1);
            mAdapter.notifyItemRemoved(mList.size());
        }
        // The message is logged, or "null" when the throwable or its message is missing.
        MyBugfender.Log.i(EndlessRecyclerViewActivity.class.getSimpleName(), throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "null");
    }

    /**
     * Show progress bar, used in initial and onRefresh call.
     */
    protected void showProgressBar() {
        showProgress(null);
    }

    /**
     * Hide any progress bar if visible.
     */
    protected void hideProgressBar() {
        dismissProgress();
    }

    /**
     * Set a fixed next index to manage pagination.
     *
     * @param nextIndex {@link Integer} next index to fetch records for.
     */
    protected void setNextIndex(int nextIndex) {
        mEndlessScrollListener.setNextIndex(nextIndex);
    }

    /**
     * Set span count for {@link GridLayoutManager}.
     *
     * @param spanCount span count in total.
     */
    protected void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    private void showProgress(final String message) {
        // Posted to the UI thread so it can be called from download callbacks. A single dialog is
        // created once and reused; if it is already showing, only its message is updated.
        runOnUiThread(() -> {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(EndlessRecyclerViewActivity.this);
                }
                if (!mProgressDialog.isShowing()) {
                    // An empty message falls back to the localized "PleaseWait" text.
                    mProgressDialog.setMessage(TextUtils.isEmpty(message) ? mLanguage.get("PleaseWait", "Please Wait...") : message);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.setMessage(TextUtils.isEmpty(message) ? mLanguage.get("PleaseWait", "Please Wait...") : message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handle show or hide of blank list text view.
     */
    protected void handleBlankListTextViewVisibility() {
        if (mList != null && !mList.isEmpty()) {
            mBlankListTestView.setVisibility(View.GONE);
        } else {
            mBlankListTestView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get the text to show for blank list.
     *
     * @return {@link String} value need to test for blank list data.
     */
    protected String getBlankListText() {
        return mLanguage.get("NoRecordFound", "No records found");
    }

    private void dismissProgress() {
        try {
            runOnUiThread(() -> {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
