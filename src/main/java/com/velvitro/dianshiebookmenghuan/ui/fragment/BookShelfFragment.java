/*
 * Shows the user's collected books in a grid, with a banner ad and a toolbar title that opens a
 * popup to switch between the whole shelf and local books only. initView loads the sorted
 * collection from CollectionsManager. While a preference flag is unset, it asks
 * BookDefaultPresenter for default books, and it sends the shelved book ids to ChaptersPresenter.
 * The presenters answer through returnDefaultBookData and returnChaptersData. notifyBook and
 * notifyLocalBook refill mBookList and rebuild the adapter, and setVisiable switches between the
 * grid and the empty-shelf view. mActivity is set only by setActivity, and mPre and all window
 * dimming go through it.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.BookShelfAdapter;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.bean.BookIdsBean;
import com.velvitro.dianshiebookmenghuan.bean.DefaultBookBean;
import com.velvitro.dianshiebookmenghuan.bean.NewChapters;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.presenter.BookDefaultPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.ChaptersPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDefaultContract;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ChaptersContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.BookDefaultModel;
import com.velvitro.dianshiebookmenghuan.presenter.model.ChaptersModel;
import com.velvitro.dianshiebookmenghuan.ui.activity.BatchManagermentActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.FileChoiseActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseFragment;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BookShelfFragment extends BaseFragment<BookDefaultPresenter, BookDefaultModel>
        implements BookDefaultContract.View, ChaptersContract.View {

    @Bind(R.id.book_store)
    GridView bookStoreGridView;
    /**
     * Replaced by a new adapter each time the list is reloaded, not updated in place. It stays
     * null if the first initView finds no books.
     */
    BookShelfAdapter bookStoreAdapter;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.tv_title)
    TextView textView;
    @Bind(R.id.image1)
    ImageView imageView;
    @Bind(R.id.no_book)
    ImageView noBook;
    @Bind(R.id.local_show)
    ImageView localShow;
    @Bind(R.id.no_book_text)
    TextView noBookText;
    @Bind(R.id.banner_container)
    LinearLayout adContainer;
    /**
     * 0 while the full shelf is shown, 1 after notifyLocalBook; getMode() reads it.
     */
    private int mode = 0;
    private PreferencesWrapper mPre;
    private ChaptersModel chaptersModel;
    private ChaptersPresenter chaptersPresenter;
    private MainActivity mActivity;
    /**
     * The list the grid's current adapter was built from. Item clicks index into it by position,
     * and the chapter-count reply walks it, so it must stay in step with the adapter.
     */
    private List<BookDetailBean> mBookList;
    private AdView adView;

    @Override
    protected int getLayoutResource() {
        return R.layout.app_bar_news;
    }

    @Override
    public void initPresenter() {
        // The base class's type parameters cover only the default-book presenter and model. The
        // chapters pair is therefore created and wired here, with its context set before setVM
        // links it to this view.
        mPresenter.setVM(this, mModel);
        chaptersPresenter = new ChaptersPresenter();
        chaptersModel = new ChaptersModel();
        if (chaptersPresenter != null) {
            chaptersPresenter.mContext = getContext();
        }
        chaptersPresenter.setVM(this, chaptersModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().addOnMenuVisibilityListener(
                new ActionBar.OnMenuVisibilityListener() {
                    @Override
                    public void onMenuVisibilityChanged(boolean b) {
                        // b is true while the action bar's menu is open. The whole activity window
                        // is dimmed to 70% opacity then and set back to full opacity when the menu
                        // closes.
                        if (b) {
                            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                            lp.alpha = 0.7f;
                            mActivity.getWindow().setAttributes(lp);
                        } else {
                            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                            lp.alpha = 1f;
                            mActivity.getWindow().setAttributes(lp);
                        }
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Drops items already placed in the menu by the activity or other fragments, so only
        // menu_main's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled here. Any other id is passed on to the superclass, whose
        // answer is returned.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.local_books:

                getContext().startActivity(new Intent(getContext(), FileChoiseActivity.class));
                break;
            case R.id.batch_managerment:
                getContext().startActivity(new Intent(getContext(), BatchManagermentActivity.class));
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void initView() {
        // A 50dp banner is built, added to adContainer and loaded each time the view is created.
        // Its listener only logs the ad events.
        adView = new AdView(getContext(), "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
// Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("okhttpddd", "onError Code:" + adError.getErrorCode() + " Message" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d("okhttpddd", "onAdLoaded");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("okhttpddd", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("okhttpddd", "onLoggingImpression");

            }
        });
// Request an ad
        adView.loadAd();
        // Built from mActivity, so setActivity must have run before the view is created.
        mPre = new PreferencesWrapper(mActivity);
        mToolbar.setTitle("");

        // root is the empty-shelf view. It is hidden first, and setVisiable(false) shows it again
        // when there are no books.
        root.setVisibility(View.GONE);
        mBookList = CollectionsManager.getInstance().getCollectionListBySort();
        // With a null or empty collection, the grid is hidden and root is shown. bookStoreAdapter
        // keeps its previous value, null on first creation, and that value is set on the grid.
        if (mBookList == null || mBookList.isEmpty()) {
            setVisiable(false);
        } else
            bookStoreAdapter = new BookShelfAdapter(mBookList, getContext());
        bookStoreGridView.setAdapter(bookStoreAdapter);

        textView.setText(getString(R.string.book_shelf));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.choice_write);
        // setCompoundDrawables draws nothing unless bounds are set. Each side is shrunk by 20 px,
        // so a 60x60 icon is drawn at 40x40 to the right of the title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 20, drawable.getMinimumHeight() - 20);
        textView.setCompoundDrawables(null, null, drawable, null);
        bookStoreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBookList, the list the current adapter was built from, so the
                // tapped cell's book is opened.
                ReadActivity.startActivity(getActivity(), mBookList.get(position));

            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup's dismiss listener restores full opacity after this dimming.
                showPopupMenu(textView);
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 0.7f;
                mActivity.getWindow().setAttributes(lp);

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.switchTo(0);

            }
        });
        // The default books are requested until returnDefaultBookData stores book_default2 as
        // true. If the request never answers, the flag stays false and the request is sent again
        // on the next view creation.
        if (!mPre.getBooleanValue("book_default2", false))

            mPresenter.getDefaultBookRequest(MachineInfoUtil.getVersionCode(getContext()), getString(R.string.app_ebook_code));
        // Sends every shelved book id with the app version and ebook code; the server's totals
        // come back in returnChaptersData. An empty list still sends an empty id array; a null
        // list sends nothing.
        if (mBookList != null) {
            BookIdsBean bookIdsBean = new BookIdsBean();
            bookIdsBean.setVersion(MachineInfoUtil.getVersionCode(getContext()));
            bookIdsBean.seteBookCode(getString(R.string.app_ebook_code));
            ArrayList<BookIdsBean.LatestSerialization> latestSerializations = new ArrayList<>();
            for (BookDetailBean b : mBookList) {
                BookIdsBean.LatestSerialization latestSerialization = new BookIdsBean.LatestSerialization();
                latestSerialization.setBookId(b.getBookId());
                latestSerializations.add(latestSerialization);
            }
            bookIdsBean.setLatestSerialization(latestSerializations);
            String result = new Gson().toJson(bookIdsBean);
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);
            chaptersPresenter.chaptersRequest(requestBody);

        }

    }

    /**
     * Switches to local-only mode (mode 1) and refills mBookList with only the collected books
     * whose isLocal() is true, in the collection's sort order.
     */
    public void notifyLocalBook() {
        // The string resource english equal to "yes" selects the English picture for the
        // empty-local view.
        if (getString(R.string.english).equals("yes"))
            localShow.setImageResource(R.drawable.localbookenglish);
        else
            localShow.setImageResource(R.drawable.local_show);
        mode = 1;
        textView.setText(getString(R.string.local_book));
        if (mBookList == null)
            mBookList = new ArrayList<>();
        mBookList.clear();
        if (CollectionsManager.getInstance().getCollectionListBySort() != null) {
            for (BookDetailBean v : CollectionsManager.getInstance().getCollectionListBySort()) {
                if (v.isLocal())
                    mBookList.add(v);
            }
        }
        root.setVisibility(View.GONE);
        // With no local books, shows the empty-local picture and texts and hides the grid. It
        // returns without replacing the adapter, which is not visible anyway.
        if (mBookList == null || mBookList.isEmpty()) {
            noBook.setVisibility(View.VISIBLE);
            noBookText.setVisibility(View.VISIBLE);
            localShow.setVisibility(View.VISIBLE);
            bookStoreGridView.setVisibility(View.GONE);
            return;
        } else {
            localShow.setVisibility(View.GONE);
            noBook.setVisibility(View.GONE);
            noBookText.setVisibility(View.GONE);
            setVisiable(true);
            bookStoreAdapter = new BookShelfAdapter(mBookList, getContext());
            bookStoreGridView.setAdapter(bookStoreAdapter);
        }
    }

    /**
     * Returns to full-shelf mode (mode 0), refills mBookList in place with the whole sorted
     * collection, then shows either the grid with a fresh adapter or the empty view.
     */
    public void notifyBook() {
        mode = 0;
        textView.setText(getString(R.string.book_shelf));
        if (mBookList == null)
            mBookList = new ArrayList<>();
        mBookList.clear();
        if (CollectionsManager.getInstance().getCollectionListBySort() != null) {
            mBookList.addAll(CollectionsManager.getInstance().getCollectionListBySort());
        }

        if (mBookList == null || mBookList.isEmpty()) {
            setVisiable(false);
        } else {
            setVisiable(true);
            bookStoreAdapter = new BookShelfAdapter(mBookList, getContext());
            bookStoreGridView.setAdapter(bookStoreAdapter);
        }
    }

    /**
     * true shows the grid and hides root; false does the reverse. Both cases hide the three
     * local-book empty views and set the same add-book image.
     */
    private void setVisiable(boolean flag) {
        noBook.setVisibility(View.GONE);
        noBookText.setVisibility(View.GONE);
        localShow.setVisibility(View.GONE);
        if (flag) {
            root.setVisibility(View.GONE);
            bookStoreGridView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.add_book_select);
        } else {
            root.setVisibility(View.VISIBLE);
            bookStoreGridView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.add_book_select);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPopupMenu(View view) {
// View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
// menu布局
        popupMenu.getMenuInflater().inflate(R.menu.menu_bookshelf, popupMenu.getMenu());

        try {

            // Reflection is used to make menu icons visible. If the class or method cannot be
            // found or invoked, for example because the menu is not that class, the exception is
            // caught and printed, and the popup still shows without icons.
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");

            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);

            m.setAccessible(true);

//MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)

            m.invoke(popupMenu.getMenu(), true);

        } catch (Exception e) {

            e.printStackTrace();

        }
// 菜单项的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Each choice reloads the grid in that mode. The popup closes either way,
                    // which runs the dismiss listener below.
                    case R.id.book_shelf:
                        notifyBook();
                        break;
                    case R.id.local_book:
                        notifyLocalBook();
                        break;
                }
                return false;
            }
        });
// 在关闭PopupMenu的时候调用
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // Undoes the 0.7 opacity set when the title was tapped.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);

            }
        });
        popupMenu.show();
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The exact class is compared, so subclasses of MenuBuilder are skipped. For a
        // MenuBuilder, the hidden setOptionalIconsVisible is called so overflow items show their
        // icons; any failure is only printed.
        if (menu != null && menu.getClass() == MenuBuilder.class) {
            try {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                //MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void returnDefaultBookData(DefaultBookBean defaultBookBean) {
        // Books already in the collection are skipped, so a repeated reply adds no duplicates.
        // Each new book is copied field by field into a BookDetailBean and added. notifyBook then
        // shows them, and the stored flag stops initView from asking again.
        ArrayList<DefaultBookBean.BookDetail> bookList = defaultBookBean.getBookList();
        for (DefaultBookBean.BookDetail bookDetail : bookList) {
            if (CollectionsManager.getInstance().isCollected(bookDetail.getBookId())) {
                continue;
            }
            BookDetailBean bookDetailBean = new BookDetailBean();
            bookDetailBean.setBookIcon(bookDetail.getBookIcon());
            bookDetailBean.setBookName(bookDetail.getBookName());
            bookDetailBean.setBookAuthor(bookDetail.getBookAuthor());
            bookDetailBean.setBookId(bookDetail.getBookId());
            bookDetailBean.setBookDesc(bookDetail.getBookDesc());
            bookDetailBean.setChapters(bookDetail.getChapters());
            CollectionsManager.getInstance().add(bookDetailBean);
        }
        notifyBook();
        mPre.setBooleanValue("book_default2", true);
        mPre.commit();
    }

    /**
     * These three callbacks are empty, so loading and error notices cause no visible change here.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String s) {

    }

    @Override
    public void returnChaptersData(NewChapters newChapters) {
        // For each shelved book, finds the first reply entry with the same id. If the totals
        // differ as strings, it stores new minus old: an old "120" and a new "125" give "5", both
        // on the list item and in CollectionsManager. Both totals must parse as integers, or
        // parseInt throws NumberFormatException. Equal strings leave the book unchanged.
        for (int i = 0; i < mBookList.size(); i++) {
            for (int j = 0; j < newChapters.getChapters().size(); j++) {
                if (mBookList.get(i).getBookId().equals(newChapters.getChapters().get(j).getBookId())) {
                    if (!mBookList.get(i).getAllChapter().equals(newChapters.getChapters().get(j).getTotalChapter())) {
                        int newChapterCount = Integer.parseInt(newChapters.getChapters().get(j).getTotalChapter()) - Integer.parseInt(mBookList.get(i).getAllChapter());
                        mBookList.get(i).setShowNewChapters("" + newChapterCount);
                        CollectionsManager.getInstance().updateShowNewChapter(mBookList.get(i).getBookId(), newChapterCount + "");
                    }
                    break;
                }
            }
        }
        // A new adapter is set so the grid redraws with the new-chapter counts.
        bookStoreAdapter = new BookShelfAdapter(mBookList, getContext());
        bookStoreGridView.setAdapter(bookStoreAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView builds a new banner with the next view.
        adView.destroy();
    }

}
