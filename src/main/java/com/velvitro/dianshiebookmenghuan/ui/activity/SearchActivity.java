/*
 * Runs the search screen: a ranked list of up to ten hot books, up to five recent search keywords,
 * and a result list. initView first draws the hot words and history cached in HotWordManager and
 * SearchHistoryManager, then asks HotWordPresenter for fresh hot words; these arrive in
 * returnHotWordList, replace mHotList and are redrawn. A search from the keyboard or a history row
 * goes through SearchBookPresenter, and returnBooksListData fills the adapter, toggles the
 * empty-result views and saves the keyword to history. Both presenters report back to this
 * activity, which implements both view contracts.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.SearchBooksAdapter;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.bean.SearchHistoryBean;
import com.velvitro.dianshiebookmenghuan.manager.HotWordManager;
import com.velvitro.dianshiebookmenghuan.manager.SearchHistoryManager;
import com.velvitro.dianshiebookmenghuan.presenter.HotWordPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.SearchBookPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.HotWordsContract;
import com.velvitro.dianshiebookmenghuan.presenter.contract.SearchBookContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.HotWordModel;
import com.velvitro.dianshiebookmenghuan.presenter.model.SearchBookModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.IMMUtils;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchBookPresenter, SearchBookModel> implements SearchBookContract.View, HotWordsContract.View {
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.no_book)
    ImageView noBook;
    @Bind(R.id.no_book_text)
    TextView noBookText;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.irc)
    IRecyclerView mRecView;
    /**
     * Ten ranking slots follow, each a nub* badge showing the entry's sequence and a hotWord* text
     * showing its book name. updateHotWord fills slot n from mHotList index n-1, so nubNight and
     * hotWordNight take index 8.
     */
    @Bind(R.id.nub_one)
    TextView nubOne;
    @Bind(R.id.hot_word_one)
    TextView hotWordOne;
    @Bind(R.id.nub_two)
    TextView nubTwo;
    @Bind(R.id.hot_word_two)
    TextView hotWordTwo;
    @Bind(R.id.nub_three)
    TextView nubThree;
    @Bind(R.id.hot_word_three)
    TextView hotWordThree;
    @Bind(R.id.nub_four)
    TextView nubFour;
    @Bind(R.id.hot_word_four)
    TextView hotWordFour;
    @Bind(R.id.nub_five)
    TextView nubFive;
    @Bind(R.id.hot_word_five)
    TextView hotWordFive;
    @Bind(R.id.nub_six)
    TextView nubSix;
    @Bind(R.id.hot_word_six)
    TextView hotWordSix;
    @Bind(R.id.nub_seven)
    TextView nubSeven;
    @Bind(R.id.hot_word_seven)
    TextView hotWordSeven;
    @Bind(R.id.nub_eight)
    TextView nubEight;
    @Bind(R.id.hot_word_eight)
    TextView hotWordEight;
    @Bind(R.id.nub_night)
    TextView nubNight;
    @Bind(R.id.hot_word_night)
    TextView hotWordNight;
    @Bind(R.id.nub_ten)
    TextView nubTen;
    @Bind(R.id.hot_word_ten)
    TextView hotWordTen;
    /**
     * mChange requests the next page of hot words; hotSearch is the scroll view around the
     * ranking, hidden once the search box or a history row is tapped.
     */
    @Bind(R.id.change)
    TextView mChange;
    @Bind(R.id.hot_search_scroll)
    ScrollView hotSearch;
    /**
     * textView1..5, clear1..5, his_1..5 and line1..5 make up five history rows. Row n shows
     * mSearchHistorylist index n-1, and its clear icon and container carry n-1 as their tag.
     */
    @Bind(R.id.tv_1)
    TextView textView1;
    @Bind(R.id.tv_2)
    TextView textView2;
    @Bind(R.id.tv_3)
    TextView textView3;
    @Bind(R.id.tv_4)
    TextView textView4;
    @Bind(R.id.tv_5)
    TextView textView5;
    @Bind(R.id.clear1)
    ImageView clear1;
    @Bind(R.id.clear2)
    ImageView clear2;
    @Bind(R.id.clear3)
    ImageView clear3;
    @Bind(R.id.clear4)
    ImageView clear4;
    @Bind(R.id.clear5)
    ImageView clear5;
    @Bind(R.id.clear_all_layout)
    LinearLayout clearAllLayout;
    @Bind(R.id.clear_all_button)
    TextView clearAllButton;
    @Bind(R.id.history_layout_1)
    RelativeLayout his_1;
    @Bind(R.id.history_layout_2)
    RelativeLayout his_2;
    @Bind(R.id.history_layout_3)
    RelativeLayout his_3;
    @Bind(R.id.history_layout_4)
    RelativeLayout his_4;
    @Bind(R.id.history_layout_5)
    RelativeLayout his_5;
    @Bind(R.id.search_line_1)
    View line1;
    @Bind(R.id.search_line_2)
    View line2;
    @Bind(R.id.search_line_3)
    View line3;
    @Bind(R.id.search_line_4)
    View line4;
    @Bind(R.id.search_line_5)
    View line5;

    /**
     * Adapter over mBookList; results are swapped in through clear and replaceAll rather than by
     * editing mBookList here.
     */
    private SearchBooksAdapter searchBooksAdapter;

    private List<SearchBean.BookList> mBookList;
    /**
     * Current hot words in display order. It may stay null until a cached or fetched list arrives,
     * which updateHotWord tolerates.
     */
    private List<HotWordsBean.HotWord> mHotList;

    /**
     * Keywords read from SearchHistoryManager and re-read after each delete, so the tags 0 to 4 on
     * history rows index the list as it stands after the change.
     */
    private List<SearchHistoryBean> mSearchHistorylist;

    /**
     * Hot-word page counter, sent as a decimal string. It rises by one on each returnHotWordList,
     * so the first request sends "0" and later taps on mChange send "1", then "2", and so on.
     */
    int page = 0;

    private HotWordModel hotWordModel;
    /**
     * A second presenter beside the base mPresenter, built and wired by hand in initPresenter
     * since BaseActivity is typed for the search presenter and model only.
     */
    private HotWordPresenter hotWordPresenter;

    /**
     * Starts the screen with a plain explicit intent and no extras; nothing in this class reads
     * the intent.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Every id bound by @Bind must exist in this layout, since each lookup is required.
        return R.layout.layout_search;
    }

    @Override
    public void initPresenter() {
        // The base presenter is bound to this view and the base model first. The hot-word
        // presenter gets this activity as its context before setVM, so the context is in place
        // when view and model are connected.
        mPresenter.setVM(this, mModel);
        hotWordPresenter = new HotWordPresenter();
        hotWordModel = new HotWordModel();
        if (hotWordPresenter != null) {
            hotWordPresenter.mContext = this;
        }
        hotWordPresenter.setVM(this, hotWordModel);
    }

    @Override
    public void initView() {
        //搜索榜单
        if (HotWordManager.getInstance().getHotWordList() != null){
            // Cached lists are taken only when present; a null cache leaves the field null, and
            // the update methods then hide the extra ranking slots and all history rows.
            mHotList = HotWordManager.getInstance().getHotWordList();
        }
        if (SearchHistoryManager.getInstance().getSearchHistoryList() != null){
            mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
        }
        // Drawing from the cache before any request shows the last known lists at once; fresh hot
        // words replace them when returnHotWordList runs.
        updateHotWord();
        updateSearchHistory();
        mChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current page and true. page has already been advanced by each earlier
                // successful response, so repeated taps walk through successive pages.
                hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code), page + "", true);
            }
        });
        //搜索结果
        mBookList = new ArrayList<>();
        // The adapter wraps mBookList, created just above, before the list view receives it.
        // Pull-to-refresh is turned off, so the list changes only through returnBooksListData.
        searchBooksAdapter = new SearchBooksAdapter(SearchActivity.this, mBookList);
        mRecView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mRecView.setAdapter(searchBooksAdapter);
        mRecView.setRefreshEnabled(false);

        //监听搜索框
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query. A blank or whitespace-only entry
                // shows a toast instead, and the request gets the trimmed text, so "  dune " is
                // sent as "dune".
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().trim().equals("")) {
                        Toast.makeText(SearchActivity.this, getString(R.string.search_null), Toast.LENGTH_LONG).show();
                    } else {
                        mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code), searchEdit.getText().toString().trim());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the request is sent.
                return false;
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hotSearch.setVisibility(View.GONE);
            }
        });
        // Initial fetch of hot words with page 0 and false; until it returns, the cached list
        // drawn above stays on screen.
        hotWordPresenter.getHotWordRequest(MachineInfoUtil.getVersionCode(this), getString(R.string.app_ebook_code), page + "", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        // Reached through the binder's debounced listener on the cancel view; it closes the
        // screen.
        finish();
    }

    @Override
    public void returnBooksListData(SearchBean bean) {
        // Old results are cleared first, then replaceAll installs the new list. An empty list
        // shows the no-book image and text and hides the list; any other size does the reverse.
        searchBooksAdapter.clear();
        if (bean.getBookList().size() == 0){
            noBook.setVisibility(View.VISIBLE);
            noBookText.setVisibility(View.VISIBLE);
            mRecView.setVisibility(View.GONE);
        } else {
            noBook.setVisibility(View.GONE);
            noBookText.setVisibility(View.GONE);
            mRecView.setVisibility(View.VISIBLE);
        }
        searchBooksAdapter.replaceAll(bean.getBookList());
        // After results are shown, the keyboard is closed and the keyword is saved, read again
        // from searchEdit rather than from the request; a blank box saves nothing.
        IMMUtils.hideSoftInput(SearchActivity.this, searchEdit);
        if (!searchEdit.getText().toString().trim().equals("")){
            SearchHistoryBean history = new SearchHistoryBean();
            history.setKeyWord(searchEdit.getText().toString().trim());
            SearchHistoryManager.getInstance().putSearchHistory(history);
        }
    }

    @Override
    public void returnBooksListDataForType(SearchBean bean) {

    }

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
    public void returnHotWordList(List<HotWordsBean.HotWord> list) {
        // Each response advances page by one. The list is then cached in HotWordManager for the
        // next visit and copied into mHotList in place, creating the list on first use.
        Log.d("okhttp", "searchHot : " + list.size());
        page ++;
        HotWordManager.getInstance().putHotWordList(list);
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        // Clearing before addAll replaces rather than appends: a page of 10 after a page of 10
        // leaves 10 entries, and an empty page leaves mHotList empty.
        mHotList.clear();
        mHotList.addAll(list);
        updateHotWord();
    }

    /**
     * Redraws the history rows from mSearchHistorylist. Everything is hidden first, then row n is
     * shown when the list has at least n entries, up to five. With three entries rows 1 to 3 and
     * their dividers show and rows 4 and 5 stay gone; entries past the fifth are never shown.
     */
    private void updateSearchHistory(){
        clearAllLayout.setVisibility(View.GONE);
        his_1.setVisibility(View.GONE);
        his_2.setVisibility(View.GONE);
        his_3.setVisibility(View.GONE);
        his_4.setVisibility(View.GONE);
        his_5.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        // A null or empty list leaves every row and the clear-all bar hidden.
        if (mSearchHistorylist == null || mSearchHistorylist.size() == 0) {

        } else {
            clearAllLayout.setVisibility(View.VISIBLE);
            if (mSearchHistorylist.size() >= 1){
                his_1.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                textView1.setText(mSearchHistorylist.get(0).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 2){
                his_2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                textView2.setText(mSearchHistorylist.get(1).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 3){
                his_3.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                textView3.setText(mSearchHistorylist.get(2).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 4){
                his_4.setVisibility(View.VISIBLE);
                line4.setVisibility(View.VISIBLE);
                textView4.setText(mSearchHistorylist.get(3).getKeyWord());
            }
            if (mSearchHistorylist.size() >= 5){
                his_5.setVisibility(View.VISIBLE);
                line5.setVisibility(View.VISIBLE);
                textView5.setText(mSearchHistorylist.get(4).getKeyWord());
            }
            // Tags hold the list index each row stands for, and the click listeners read them
            // back, so they must match the row-to-index mapping above. Tags and listeners are set
            // on all five rows even when some are hidden, and new listener objects replace the old
            // ones on each redraw.
            clear1.setTag(0);
            clear2.setTag(1);
            clear3.setTag(2);
            clear4.setTag(3);
            clear5.setTag(4);
            his_1.setTag(0);
            his_2.setTag(1);
            his_3.setTag(2);
            his_4.setTag(3);
            his_5.setTag(4);
            clear1.setOnClickListener(new ClearSearchOnClick());
            clear2.setOnClickListener(new ClearSearchOnClick());
            clear3.setOnClickListener(new ClearSearchOnClick());
            clear4.setOnClickListener(new ClearSearchOnClick());
            clear5.setOnClickListener(new ClearSearchOnClick());
            his_1.setOnClickListener(new SearchHistoryOnClick());
            his_2.setOnClickListener(new SearchHistoryOnClick());
            his_3.setOnClickListener(new SearchHistoryOnClick());
            his_4.setOnClickListener(new SearchHistoryOnClick());
            his_5.setOnClickListener(new SearchHistoryOnClick());
            clearAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear-all deletes through the manager, re-reads its list and redraws; with
                    // an empty list that hides every row and the bar itself.
                    SearchHistoryManager.getInstance().deleteSearchHistoryAll();
                    if (SearchHistoryManager.getInstance().getSearchHistoryList() != null){
                        mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
                    }
                    updateSearchHistory();
                }
            });
        }
    }
    /**
     * Redraws the ranking from mHotList, up to ten slots. Slots two to ten start INVISIBLE, so
     * they keep their space in the layout, and each is made visible when its index is reached.
     * Slot one is never hidden, so with a null or empty list it keeps what it showed before.
     * Entries past index 9 match no branch and are not shown.
     */
    private void updateHotWord(){
        nubTwo.setVisibility(View.INVISIBLE);
        hotWordTwo.setVisibility(View.INVISIBLE);
        nubThree.setVisibility(View.INVISIBLE);
        hotWordThree.setVisibility(View.INVISIBLE);
        nubFour.setVisibility(View.INVISIBLE);
        hotWordFour.setVisibility(View.INVISIBLE);
        nubFive.setVisibility(View.INVISIBLE);
        hotWordFive.setVisibility(View.INVISIBLE);
        nubSix.setVisibility(View.INVISIBLE);
        hotWordSix.setVisibility(View.INVISIBLE);
        nubSeven.setVisibility(View.INVISIBLE);
        hotWordSeven.setVisibility(View.INVISIBLE);
        nubEight.setVisibility(View.INVISIBLE);
        hotWordEight.setVisibility(View.INVISIBLE);
        nubNight.setVisibility(View.INVISIBLE);
        hotWordNight.setVisibility(View.INVISIBLE);
        nubTen.setVisibility(View.INVISIBLE);
        hotWordTen.setVisibility(View.INVISIBLE);
        if (mHotList != null) {
            for (int i = 0; i < mHotList.size(); i++) {
                if (i == 0) {
                    hotWordOne.setText(mHotList.get(i).getBookName());
                    // The first three badges get a colour only when the entry's sequence equals
                    // its display position as text: index 0 with sequence "1" is red, with "4" it
                    // is gray. Index 1 uses orange and index 2 yellow in the same way; slots four
                    // to ten keep the layout's background.
                    if (!mHotList.get(i).getSequence().equals(i + 1 + "")) {
                        nubOne.setBackgroundResource(R.drawable.hot_word_gray);
                    } else {
                        nubOne.setBackgroundResource(R.drawable.hot_word_red);
                    }
                    nubOne.setText(mHotList.get(i).getSequence());
                    hotWordOne.setTag(i);
                    hotWordOne.setOnClickListener(new HotWordOnClick());
                } else if (i == 1) {
                    hotWordTwo.setText(mHotList.get(i).getBookName());
                    nubTwo.setVisibility(View.VISIBLE);
                    hotWordTwo.setVisibility(View.VISIBLE);
                    if (!mHotList.get(i).getSequence().equals(i + 1 + "")) {
                        nubTwo.setBackgroundResource(R.drawable.hot_word_gray);
                    } else {
                        nubTwo.setBackgroundResource(R.drawable.hot_word_orange);
                    }
                    nubTwo.setText(mHotList.get(i).getSequence());
                    hotWordTwo.setTag(i);
                    hotWordTwo.setOnClickListener(new HotWordOnClick());
                }
                if (i == 2) {
                    hotWordThree.setText(mHotList.get(i).getBookName());
                    nubThree.setVisibility(View.VISIBLE);
                    hotWordThree.setVisibility(View.VISIBLE);
                    if (!mHotList.get(i).getSequence().equals(i + 1 + "")) {
                        nubThree.setBackgroundResource(R.drawable.hot_word_gray);
                    } else {
                        nubThree.setBackgroundResource(R.drawable.hot_word_yellow);
                    }
                    nubThree.setText(mHotList.get(i).getSequence());
                    hotWordThree.setTag(i);
                    hotWordThree.setOnClickListener(new HotWordOnClick());
                }
                if (i == 3) {
                    hotWordFour.setText(mHotList.get(i).getBookName());
                    nubFour.setVisibility(View.VISIBLE);
                    hotWordFour.setVisibility(View.VISIBLE);
                    // From slot four on there is no colour check; the badge only shows the
                    // sequence text.
                    nubFour.setText(mHotList.get(i).getSequence());
                    hotWordFour.setTag(i);
                    hotWordFour.setOnClickListener(new HotWordOnClick());
                }
                if (i == 4) {
                    hotWordFive.setText(mHotList.get(i).getBookName());
                    nubFive.setVisibility(View.VISIBLE);
                    hotWordFive.setVisibility(View.VISIBLE);
                    nubFive.setText(mHotList.get(i).getSequence());
                    hotWordFive.setTag(i);
                    hotWordFive.setOnClickListener(new HotWordOnClick());
                }
                if (i == 5) {
                    hotWordSix.setText(mHotList.get(i).getBookName());
                    nubSix.setVisibility(View.VISIBLE);
                    hotWordSix.setVisibility(View.VISIBLE);
                    nubSix.setText(mHotList.get(i).getSequence());
                    hotWordSix.setTag(i);
                    hotWordSix.setOnClickListener(new HotWordOnClick());
                }
                if (i == 6) {
                    hotWordSeven.setText(mHotList.get(i).getBookName());
                    nubSeven.setVisibility(View.VISIBLE);
                    hotWordSeven.setVisibility(View.VISIBLE);
                    nubSeven.setText(mHotList.get(i).getSequence());
                    hotWordSeven.setTag(i);
                    hotWordSeven.setOnClickListener(new HotWordOnClick());
                }
                if (i == 7) {
                    hotWordEight.setText(mHotList.get(i).getBookName());
                    nubEight.setVisibility(View.VISIBLE);
                    hotWordEight.setVisibility(View.VISIBLE);
                    nubEight.setText(mHotList.get(i).getSequence());
                    hotWordEight.setTag(i);
                    hotWordEight.setOnClickListener(new HotWordOnClick());
                }
                if (i == 8) {
                    hotWordNight.setText(mHotList.get(i).getBookName());
                    nubNight.setVisibility(View.VISIBLE);
                    hotWordNight.setVisibility(View.VISIBLE);
                    nubNight.setText(mHotList.get(i).getSequence());
                    hotWordNight.setTag(i);
                    hotWordNight.setOnClickListener(new HotWordOnClick());
                }
                if (i == 9) {
                    hotWordTen.setText(mHotList.get(i).getBookName());
                    nubTen.setVisibility(View.VISIBLE);
                    hotWordTen.setVisibility(View.VISIBLE);
                    nubTen.setText(mHotList.get(i).getSequence());
                    hotWordTen.setTag(i);
                    hotWordTen.setOnClickListener(new HotWordOnClick());
                }
            }
        }
    }
    /**
     * Opens the book detail screen for the hot-word entry whose index is stored in the clicked
     * view's tag.
     */
    private class HotWordOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Slot one keeps its text after an empty page, whose list no longer holds its entry.
            if (mHotList != null && (int) v.getTag() < mHotList.size()) {
                BookDetailActivity.startAction(mContext, mHotList.get((int)v.getTag()).getBookId());
            }
        }
    }
    private class ClearSearchOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Deletes the entry at the row's tag index, for example index 2 for clear3, then
            // redraws the rows from the re-read list.
            SearchHistoryManager.getInstance().deleteSearchHistory((int)v.getTag());
            if (SearchHistoryManager.getInstance().getSearchHistoryList() != null){
                mSearchHistorylist = SearchHistoryManager.getInstance().getSearchHistoryList();
            }
            updateSearchHistory();
        }
    }
    private class SearchHistoryOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Hides the hot list and searches the stored keyword, trimmed. The keyword is also
            // written into searchEdit because returnBooksListData saves whatever the box holds as
            // the new history entry.
            hotSearch.setVisibility(View.GONE);
            mPresenter.getBooksDataRequest(MachineInfoUtil.getVersionCode(SearchActivity.this), getString(R.string.app_ebook_code),
                    mSearchHistorylist.get((int) v.getTag()).getKeyWord().trim());
            searchEdit.setText(mSearchHistorylist.get((int)v.getTag()).getKeyWord().trim());
        }
    }
}
