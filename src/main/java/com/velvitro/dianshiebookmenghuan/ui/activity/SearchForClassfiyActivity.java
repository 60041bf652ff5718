/*
 * Shows the books of one category, fetched page by page through the search presenter. initView
 * reads the category id and name from the intent, wires up the toolbar and list, and asks for page
 * 0 with 20 items. returnBooksListDataForType receives each page, advances the page counter, and
 * then either replaces or appends the adapter's data. onLoadMore asks for the next page when the
 * list reaches its end. page and oldpage together allow only one load-more request at a time.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.SearchBooksAdapter;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.presenter.SearchBookPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.SearchBookContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.SearchBookModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchForClassfiyActivity extends BaseActivity<SearchBookPresenter, SearchBookModel> implements SearchBookContract.View, OnLoadMoreListener {

    /**
     * Intent extra keys written by startAction and read in initView.
     */
    private static final String CLASSFIY_ID = "classfiyId";
    private static final String CLASSFIY_NAME = "classfiyName";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.no_book)
    ImageView noBook;
    @Bind(R.id.no_book_text)
    TextView noBookText;
    @Bind(R.id.irc)
    IRecyclerView mRecView;
    @Bind(R.id.classfiy_name)
    TextView classfiyName;
    private List<SearchBean.BookList> mBookList;
    private SearchBooksAdapter searchBooksAdapter;
    private String mClassfiyId;
    private String mClassfiyName;
    /**
     * page is the next page to request and grows by one for each response that carries a list;
     * oldpage is the last page asked for by load-more.
     */
    private int size = 20;
    private int page = 0;
    private int oldpage = 0;

    public static void startAction(Context mContext, String classfiyId, String classfiyName) {
        Intent intent = new Intent(mContext, SearchForClassfiyActivity.class);
        intent.putExtra(CLASSFIY_ID, classfiyId);
        intent.putExtra(CLASSFIY_NAME, classfiyName);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search_for_classfiy;
    }

    @Override
    public void initPresenter() {
        // The request in initView goes through the presenter, which needs this view and model
        // wiring first.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mClassfiyId = getIntent().getStringExtra(CLASSFIY_ID);
        mClassfiyName = getIntent().getStringExtra(CLASSFIY_NAME);
        classfiyName.setText(mClassfiyName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        mBookList = new ArrayList<>();
        searchBooksAdapter = new SearchBooksAdapter(this, mBookList);
        mRecView.setLayoutManager(new LinearLayoutManager(this));
        mRecView.setAdapter(searchBooksAdapter);
        // Pull-to-refresh is off, so new data arrives only through the initial request and
        // load-more.
        mRecView.setRefreshEnabled(false);
        mRecView.setOnLoadMoreListener(this);

        // The adapter was just built over the empty mBookList, so this check normally passes and
        // the first page is requested.
        if (searchBooksAdapter.getSize() <= 0) {
            page = 0;
            size = 20;
            mPresenter.getBooksDataRequestForType(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), mClassfiyId, "" + page, "" + size);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Left empty; this screen issues only the per-category request.
     */
    @Override
    public void returnBooksListData(SearchBean searchBean) {

    }

    @Override
    public void returnBooksListDataForType(SearchBean searchBean) {
        // A null bean or null list is ignored and page does not advance, so onLoadMore then sees
        // oldpage equal to page and requests nothing further.
        if (searchBean != null && searchBean.getBookList() != null) {
            page = page + 1;
            // For more than four books an extra entry with book type "0" is inserted at index 3: a
            // page of 20 becomes 21 entries, with the extra one in the fourth position.
            if (searchBean.getBookList().size() > 4) {
                SearchBean.BookList bookList = searchBean.new BookList();
                bookList.setBookType("0");
                searchBean.getBookList().add(3, bookList);
            }

            // The adapter's page bean chooses between replacing the whole list and appending to
            // it; onLoadMore clears the refresh flag before each request.
            if (searchBooksAdapter.getPageBean().isRefresh()) {
                // On a refreshing response, an empty page shows the no-book image and text in
                // place of the list.
                if (searchBean.getBookList().size() == 0) {
                    noBook.setVisibility(View.VISIBLE);
                    noBookText.setVisibility(View.VISIBLE);
                    mRecView.setVisibility(View.GONE);
                } else {
                    noBook.setVisibility(View.GONE);
                    noBookText.setVisibility(View.GONE);
                    mRecView.setVisibility(View.VISIBLE);
                }
                mRecView.setRefreshing(false);
                searchBooksAdapter.replaceAll(searchBean.getBookList());
            } else {
                // On load-more, a non-empty page is appended and the footer hidden, while an empty
                // page shows the end footer. Because page still advanced, a later load-more asks
                // for the following page.
                if (searchBean.getBookList().size() > 0) {
                    mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    searchBooksAdapter.addAll(searchBean.getBookList());
                } else {
                    mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    /**
     * The loading and error callbacks do nothing on this screen.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        /*然后在回调中请求网络数据，如果请求成功，则调用adapter的addAll方法将新数据加入adapter，否则调用setLoadMoreStatus更改foot的状态*/
        if (oldpage != page) {
            oldpage = page;
            searchBooksAdapter.getPageBean().setRefresh(false);
            mRecView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.getBooksDataRequestForType(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), mClassfiyId, "" + page, "" + size);
        }
    }
}
