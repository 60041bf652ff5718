/*
 * Shows the book store as a pull-to-refresh, load-more list fed by the presenter. initView fills
 * the adapter from the list cached in BookCityManager, if there is one, and asks for page 0.
 * onRefresh resets paging and asks again, and onLoadMore asks for the next page. The presenter
 * answers through returnBooksListData or showErrorTip. Both read the adapter's page-bean refresh
 * flag to decide whether to stop the refresh spinner or set the footer state. page counts replies
 * received, and oldpage stops repeated load-more requests for the same page.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.BookListAdapter;
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.manager.BookCityManager;
import com.velvitro.dianshiebookmenghuan.presenter.BooksPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BooksContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.BooksModel;
import com.velvitro.dianshiebookmenghuan.ui.activity.SearchActivity;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseFragment;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BookCityFragment extends BaseFragment<BooksPresenter, BooksModel> implements BooksContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.irc)
    IRecyclerView irc;
    @Bind(R.id.tv_title)
    TextView textView;
    @Bind(R.id.select)
    ImageView batchImage;

    /**
     * size is the page size sent with every request. page is the next page index to ask for.
     * oldpage is the page that load more last asked for.
     */
    private int size = 21, page = 0, oldpage = 0;
    private List<BookNewList.BookNewListChild> mBooksList = new ArrayList<>();
    BookListAdapter bookListAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.app_bar_city;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        textView.setText(getString(R.string.book_store));
        batchImage.setImageResource(R.drawable.search_write);
        batchImage.setVisibility(View.VISIBLE);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        // With a cached list, the store shows content before the first reply arrives.
        if (BookCityManager.getInstance().getBookCityList() != null) {
            mBooksList = BookCityManager.getInstance().getBookCityList();
        }
        bookListAdapter = new BookListAdapter(getContext(), mBooksList);
        irc.setAdapter(bookListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
        batchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startAction(getContext());
            }
        });
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh flag is set by onRefresh and cleared by onLoadMore, and it tells which kind
        // of request failed. A failed refresh ends its spinner, and a failed load more shows the
        // error footer.
        if (bookListAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void returnBooksListData(List<BookNewList.BookNewListChild> booksList) {
        if (booksList != null) {
            // page moves on for every non-null reply, even an empty one, so the next load more
            // asks for the following page.
            page++;
            // Example: a full page of 21 books becomes 22 items, with the placeholder at index 4.
            // Books from index 4 onward shift down one place. Lists of five or fewer items get no
            // placeholder.
            if (booksList.size() > 5) {
                // insert a placeholder item of show type "2" at position 4
                BookNewList.BookNewListChild bookNewChild = new BookNewList().new BookNewListChild();
                bookNewChild.setShowType("2");
                booksList.add(4, bookNewChild);
            }
            // page == 1 marks the first reply since start or refresh. That reply replaces the list
            // even when the refresh flag is off, as for the request made in initView.
            if (bookListAdapter.getPageBean().isRefresh() || page == 1) {
                irc.setRefreshing(false);
                bookListAdapter.replaceAll(booksList);
            } else {
                // An empty later page means the data has run out, so the footer shows the end
                // state and nothing is appended.
                if (booksList.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    bookListAdapter.addAll(booksList);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
        // Caches the first response, even a null one. After that, only a refresh of a full page,
        // size items plus the inserted placeholder, replaces the cache.
        if (BookCityManager.getInstance().getBookCityList() == null) {
            BookCityManager.getInstance().putBookCityList(booksList);
        } else if (booksList != null && booksList.size() == size + 1 && bookListAdapter.getPageBean().isRefresh()) {
            BookCityManager.getInstance().putBookCityList(booksList);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // After a request for page 1, oldpage is 1 and equals page until that reply raises page to
        // 2. Any calls in between do nothing.
        if (oldpage != page) {
            oldpage = page;
            bookListAdapter.getPageBean().setRefresh(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
        }
    }

    @Override
    public void onRefresh() {
        bookListAdapter.getPageBean().setRefresh(true);
        // Resetting page and oldpage to 0 makes the next reply count as page 1. It also lets load
        // more ask for page 1 again afterwards.
        page = 0;
        size = 21;
        oldpage = 0;
        irc.setRefreshing(true);
        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code), page + "", size + "");
    }
}
