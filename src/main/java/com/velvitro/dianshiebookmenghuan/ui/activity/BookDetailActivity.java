/*
 * Shows one book's details, fetched by id through the presenter, and lets the user read it, open
 * its catalog, toggle it on the shelf, or download all its chapters. initView registers with
 * EventBus and sends the request. The presenter's reply arrives in returnBookDetailData, which
 * fills the views and stores mBookDetail. Every action first checks that field. Download progress
 * and completion come back as EventBus events filtered by book id. Completion is recorded in
 * preferences under the book id, so a later visit starts with the downloaded label.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadMessage;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadProgress;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadQueue;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.presenter.BookDetailPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDetailContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.BookDetailModel;
import com.velvitro.dianshiebookmenghuan.service.DownloadBookService;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;
import com.velvitro.dianshiebookmenghuan.utils.ToastUtils;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter,BookDetailModel> implements BookDetailContract.View {

    /**
     * The extra key written by startAction and read back in initView. Both must use the same
     * string.
     */
    private static final String BOOK_ID = "bookId";
    @Bind(R.id.book_cover)
    ImageView mBookCover;
    @Bind(R.id.book_author)
    TextView mBookAuthor;
    @Bind(R.id.book_name)
    TextView mBookName;
    @Bind(R.id.book_words)
    TextView mBookWords;
    /**
     * Holds one boolean per book, keyed by the book id, marking a finished download.
     */
    PreferencesWrapper preferencesWrapper;
    @Bind(R.id.book_desc)
    TextView mBookDesc;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.down_or_up)
    ImageView mDownOrUp;
    @Bind(R.id.chapter)
    TextView chapter;
    @Bind(R.id.add_shelf)
    TextView addShelf;
    @Bind(R.id.download)
    TextView downLoad;
    @Bind(R.id.tvDownloadProgress)
    TextView tvDownloadProgress;
    @Bind(R.id.chapter_click)
    RelativeLayout chapterClick;
    @Bind(R.id.is_serialize)
    TextView mIsSerialise;
    @Bind(R.id.time)
    TextView mTime;
    /**
     * Stays null until the detail reply arrives, so clicks made before then do nothing.
     */
    BookDetailBean mBookDetail;
    private String mBookId;
    /**
     * Set to false when the user stops a download, so a completion message that follows is not
     * recorded as a finished download.
     */
    private boolean isDownload=true;


    public static void startAction(Context mContext, String bookId){
        Intent intent = new Intent(mContext, BookDetailActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        mContext.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * EventBus registration comes before the request, so progress events for this book are
     * received from then on. The stored download flag is checked last to restore the downloaded
     * label.
     */
    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later, finishAfterTransition plays the return transition before
                // closing. Older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Tapping the toggle expands the description to at most 30 lines and hides the toggle, so
        // it only ever expands.
        mDownOrUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownOrUp.setVisibility(View.GONE);
                mBookDesc.setMaxLines(30);
            }
        });
        EventBus.getDefault().register(this);
        mBookId = getIntent().getStringExtra(BOOK_ID);
        mPresenter.getBookDetailRequest(MachineInfoUtil.getVersionCode(BookDetailActivity.this),getString(R.string.app_ebook_code),mBookId);
        preferencesWrapper=new PreferencesWrapper(this);
        if (preferencesWrapper.getBooleanValue(mBookId,false)){
            downLoad.setText(getString(R.string.hasDownload));
        }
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
    public void returnBookDetailData(BookDetailBean booksDetail) {
        mBookDetail=booksDetail;
        ImageLoaderUtils.display(mContext,mBookCover,booksDetail.getBookIcon());
        mBookAuthor.setText(booksDetail.getBookAuthor()
                + " / "
                + booksDetail.getBookType());
        mBookName.setText(booksDetail.getBookName());

        // parseInt throws NumberFormatException on a null or non-numeric word count.
        int words = Integer.parseInt(booksDetail.getBookWords());
        // The count is shown in units of ten thousand using float division. For example, "123456"
        // is shown as 12.3456 followed by the unit string.
        mBookWords.setText(words / 10000f + getString(R.string.ten_thousand));
        mBookDesc.setText(booksDetail.getBookDesc());
        // A null or empty flag counts as finished. "0" means still serialising, which shows the
        // update time. Any other value also counts as finished and hides the time.
        if (booksDetail.getIsSerialize()==null||booksDetail.getIsSerialize().equals("")){
            mIsSerialise.setText(getString(R.string.over));
            mTime.setVisibility(View.GONE);
            // The chapter count is turned into a String with +"" so it fills the format's text
            // placeholder.
            chapter.setText(String.format(getString(R.string.over_all),booksDetail.getChapters().size()+""));
        }else{
            if (booksDetail.getIsSerialize().equals("0")) {
                mIsSerialise.setText(getString(R.string.serial));
                mTime.setText(getString(R.string.updateTime) + booksDetail.getUpdateTime());
                chapter.setText(String.format(getString(R.string.serial_to),booksDetail.getChapters().size()+""));
            }else{
                mIsSerialise.setText(getString(R.string.over));
                mTime.setVisibility(View.GONE);
                chapter.setText(String.format(getString(R.string.over_all),booksDetail.getChapters().size()+""));
            }
        }


        // Descriptions over three lines are cut to three with an ellipsis, and the expand toggle
        // is shown. The lines are counted once the text has its layout, before it is drawn.
        mBookDesc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the line check runs once. Returning true
                // lets that first draw go ahead.
                mBookDesc.getViewTreeObserver().removeOnPreDrawListener(this);
                if (mBookDesc.getLineCount() > 3) {
                    mBookDesc.setMaxLines(3);
                    mBookDesc.setEllipsize(TextUtils.TruncateAt.END);
                    mDownOrUp.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        refreshCollectionIcon();
        Log.d("okhttp"," author: "+booksDetail.getBookAuthor()
                +" Desc: "+booksDetail.getBookDesc()
                +" author: "+booksDetail.getBookIcon()
                +" name: "+booksDetail.getBookName()
                +" words: "+booksDetail.getBookWords()
                +" chapter: "+booksDetail.getChapters().get(0).getTitle());
    }

    @OnClick(R.id.read)
    public void onClickRead(){
        if (mBookDetail==null)return;
        ReadActivity.startActivity(this,mBookDetail);
    }

    @OnClick(R.id.chapter_click)
    public void onChapterClick(){
        if (mBookDetail==null)return;
        BookCatalogActivity.startAction(this, mBookDetail);
    }

    @OnClick(R.id.add_shelf)
    public void onClickAddShelf() {
        if (mBookDetail==null)return;
        if (CollectionsManager.getInstance().isCollected(mBookDetail.getBookId())) {
            CollectionsManager.getInstance().remove(mBookDetail.getBookId());
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_remove_the_book_shelf),mBookDetail.getBookName()));
            initCollection(true);
        } else {
            CollectionsManager.getInstance().add(mBookDetail);
            ToastUtils.showToast(String.format(getString(R.string.book_detail_has_joined_the_book_shelf),mBookDetail.getBookName()));
            initCollection(false);
        }
    }

    /**
     * true shows the label inviting the user to add the book, false shows that it is already on
     * the shelf.
     */
    private void initCollection(boolean canAdd) {
        if (canAdd) {
            addShelf.setText(getString(R.string.add_shelf_no_add));
        } else {
            addShelf.setText(getString(R.string.has_add));
        }
    }


    /**
     * When the book id is null, the label is left as the layout set it.
     */
    private void refreshCollectionIcon(){
        if (mBookDetail.getBookId()!=null) {
            if (CollectionsManager.getInstance().isCollected(mBookDetail.getBookId())) {
                initCollection(false);
            } else {
                initCollection(true);
            }
        }
    }

    @OnClick(R.id.download)
    public void downloadBook(){
        if (mBookDetail==null)return;
        if (downLoad.getText().equals(getString(R.string.stop_download))){
            isDownload=false;
            DownloadBookService.cancel();
            downLoad.setText(getString(R.string.download));
            return;
        }
        isDownload=true;
        downLoad.setText(getString(R.string.stop_download));
        DownloadBookService.start();
        DownloadBookService.post(new DownloadQueue(mBookDetail.getBookId(), mBookDetail.getChapters(), 1,mBookDetail.getChapters().size()));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView, so the bus stops delivering events to a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress progress) {
        // Only progress for this book shows.
        if (!progress.bookId.equals(mBookId)) return;
        // The progress text starts hidden and is shown on the first event for this book.
        if (tvDownloadProgress.getVisibility()==View.GONE){
            tvDownloadProgress.setVisibility(View.VISIBLE);
        }
        tvDownloadProgress.setText(progress.message);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        if (!msg.bookId.equals(mBookId)) return;
        if (tvDownloadProgress.getVisibility()==View.GONE){
            tvDownloadProgress.setVisibility(View.VISIBLE);
        }
        // Records completion of this screen's book and adds the book to the shelf.
        if (msg.isComplete&&isDownload){
            preferencesWrapper.setBooleanValue(mBookId,true);
            preferencesWrapper.commit();
            tvDownloadProgress.setText(msg.message);
            tvDownloadProgress.setVisibility(View.GONE);
            if (preferencesWrapper.getBooleanValue(mBookId,false)){
                downLoad.setText(getString(R.string.hasDownload));
                // Before the detail has arrived there is no book to put on the shelf.
                if (mBookDetail == null) return;
                CollectionsManager.getInstance().add(mBookDetail);
                ToastUtils.showToast(String.format(getString(R.string.book_detail_has_joined_the_book_shelf),mBookDetail.getBookName()));
                initCollection(false);
            }
        }
    }

}
