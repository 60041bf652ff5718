/*
 * Scans a folder named in the launching intent for .txt files, including subfolders, and lists
 * each one as a local book in a recycler view. initView starts a background thread that runs
 * queryFiles. queryFiles fills the list field through addTxtBooks and posts the list to the
 * handler. The handler runs on the main thread, hands the list to the adapter and closes the
 * loading dialog. The list field is written only on the worker thread, and the UI reads it only
 * through that message.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.ScanLocalBookAdapter;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanLocalBookActivity extends BaseActivity {
    /**
     * Message code the handler matches to recognize the scan result.
     */
    private static final int QUERY_LOCAL_TXT = 1;

    /**
     * Intent extra key holding the directory to scan.
     */
    private static final String LOCALPATH = "LOCALPATH";
    @Bind(R.id.irc)
    IRecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mCommonToolbar;
    private String mLocalPath;
    private ScanLocalBookAdapter mAdapter;
    private List<BookDetailBean> list;


    /**
     * Launches the screen; localpath becomes mLocalPath and must name a readable directory for any
     * book to be found.
     */
    public static void startActivity(Context context, String localpath) {
        context.startActivity(new Intent(context, ScanLocalBookActivity.class)
                .putExtra(LOCALPATH, localpath));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_local_book;
    }

    @Override
    public void initPresenter() {
        mCommonToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mLocalPath = getIntent().getStringExtra(LOCALPATH);
        mAdapter = new ScanLocalBookAdapter(this, R.layout.item_recommend_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The dialog is shown after the thread starts, yet the handler delivers the result on this
        // same main thread, so it can only run after initView returns and the dialog is up.
        new Thread(new MyThread()).start();
        LoadingDialog.showDialogForLoading(this, getString(R.string.local_scan_book), true);
    }

    /**
     * Runs on the worker thread. mLocalPath must be non-null, since new File(null) throws. When
     * external storage is not mounted nothing is scanned, but an empty list is still posted so the
     * dialog closes.
     */
    private void queryFiles() {
        // 定义SD卡的目录
        File path = new File(mLocalPath);
        // 定义一个数组接收所有txt文件
        list = new ArrayList<>();

        // 如果sd can 存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // listFiles returns null if the path is not a directory or cannot be read, and
            // addTxtBooks tolerates that.
            File[] files = path.listFiles();
            // 循环把所有txt 文件 放入数组list
            addTxtBooks(files);
        }
        Log.d("okhttpgetMessage", "Message" + list.size());
        Message msg = Message.obtain();
        msg.what = QUERY_LOCAL_TXT;
        msg.obj = list;
        handler.sendMessage(msg);

    }

    /**
     * Walks the tree depth first, recursing into every subdirectory and turning each file whose
     * name ends in lowercase .txt into a one-chapter local BookDetailBean; a name such as
     * NOVEL.TXT is skipped.
     */
    private void addTxtBooks(File[] files) {
        if (files != null) {
            for (File file : files) {

                if (file.isDirectory()) {
                    Log.d("logtxt1", "若是文件目录。继续读1"
                            + file.getName().toString() + file.getPath().toString());

                    addTxtBooks(file.listFiles());
                } else {
                    String fileName = file.getName();
                    if (fileName.endsWith(".txt")) {
                        BookDetailBean.Chapters chapter = new BookDetailBean.Chapters();
                        ArrayList<BookDetailBean.Chapters> chapters = new ArrayList<BookDetailBean.Chapters>();
                        // j counts the local books already in the collection, and the single
                        // chapter id is that count plus one: with two local books saved, a file
                        // found then gets id "3".
                        int j = 0;
                        List<BookDetailBean> bookDetailBeens = CollectionsManager.getInstance().getCollectionList();
                        if (bookDetailBeens != null && !bookDetailBeens.isEmpty()) {
                            for (BookDetailBean bean : bookDetailBeens) {
                                if (bean.isLocal()) {
                                    j++;
                                }
                            }
                        }

                        chapter.setTitle(fileName);
                        chapter.setChapterId("" + (j + 1));
                        chapters.add(chapter);
                        // The suffix check guarantees a dot, so for "story.txt" s is "story"; s is
                        // only logged.
                        String s = fileName.substring(0, fileName.lastIndexOf(".")).toString();
                        Log.d("logtxt2", "文件名txt：：   " + s);

                        BookDetailBean books = new BookDetailBean();
                        // The absolute path serves as both book id and local path, so the same
                        // file yields the same id on every scan.
                        books.setBookId(file.getAbsolutePath());
                        books.setLocalPath(file.getAbsolutePath());
                        books.setBookName(fileName);
                        books.setLocal(true);
                        books.setChapters(chapters);
                        // Whether two beans count as equal, and so whether a duplicate is skipped,
                        // is decided by BookDetailBean.equals.
                        if (!list.contains(books))
                            list.add(books);

                        Log.d("okhttpgetFileName", "getFileName" + list.size());
                    }
                }

            }
        }
    }

    /**
     * Worker runnable that only runs queryFiles off the main thread.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            Log.d("okhttprun", "run");
            queryFiles();
        }
    }

    /**
     * Created during activity construction, so it is bound to the main looper and its messages run
     * on the UI thread; a null payload still dismisses the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QUERY_LOCAL_TXT) {
                Log.d("okhttpmsg", "msg");
                if (msg.obj != null) {
                    mAdapter.addAll((List<BookDetailBean>) msg.obj);
                }
                LoadingDialog.cancelDialogForLoading();
            }
        }
    };
}
