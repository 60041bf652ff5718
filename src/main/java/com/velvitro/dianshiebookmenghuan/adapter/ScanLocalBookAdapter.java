/*
 * Shows books found by a local scan as a list and lets the user put plain-text files on the shelf.
 * Each bind resets the row's text, picks a cover icon from the file extension, and for local books
 * shows a reading percentage computed from the stored progress and the size of the chapter-1 file.
 * Tapping a .txt row asks for confirmation, copies the file to the chapter-1 path for that book
 * id, then adds the book through CollectionsManager; that copied file is what the progress step
 * later measures.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;

import java.io.File;
import java.text.NumberFormat;

public class ScanLocalBookAdapter extends CommonRecycleViewAdapter<BookDetailBean> {

    public ScanLocalBookAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(final ViewHolderHelper helper, final BookDetailBean booksDetail) {

        // The listener is reattached on every bind so it captures this row's current bean.
        // getLocalPath must be non-null here, since endsWith is called without a check; rows with
        // other extensions ignore the tap.
        helper.setOnClickListener(R.id.click_layout,new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(booksDetail.getLocalPath().endsWith(".txt")){
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示").setMessage(String.format(mContext.getString(R.string.book_detail_is_joined_the_book_shelf), booksDetail.getBookName()))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The copy runs before the shelf add, and runs even when add
                                    // then reports the book as already present.
                                    String chapterPath = ReadFileUtils.getChapterPath(booksDetail.getBookId(), 1);
                                    //拷贝文件到私有目录
                                    ReadFileUtils.fileChannelCopy(new File(booksDetail.getLocalPath()), new File(chapterPath));

                                    // A false result from add produces the has_add message instead
                                    // of the joined message.
                                    if (CollectionsManager.getInstance().add(booksDetail)) {
                                        Toast.makeText(mContext, String.format(mContext.getString(R.string.book_detail_has_joined_the_book_shelf), booksDetail.getBookName()), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(mContext, mContext.getString(R.string.has_add), Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
        });
        // Both secondary lines are cleared first so a recycled row never keeps the progress text
        // of a previous book.
        helper.setText(R.id.tvRecommendTitle, booksDetail.getBookName())
                .setText(R.id.tvLatelyUpdate, "")
                .setText(R.id.tvRecommendShort, "");

        // Extension checks run in the order pdf, epub, chm; isLocal is consulted only when none
        // match, so a local .pdf still gets the pdf icon and no progress line.
        if (booksDetail.getLocalPath() != null && booksDetail.getLocalPath().endsWith(".pdf")) {
            helper.setImageResource(R.id.ivRecommendCover, R.drawable.ic_shelf_pdf);

        } else if (booksDetail.getLocalPath() != null && booksDetail.getLocalPath().endsWith(".epub")) {
            helper.setImageResource(R.id.ivRecommendCover, R.drawable.ic_shelf_epub);

        } else if (booksDetail.getLocalPath() != null && booksDetail.getLocalPath().endsWith(".chm")) {
            helper.setImageResource(R.id.ivRecommendCover, R.drawable.ic_shelf_chm);

        } else if (booksDetail.isLocal()) {
            helper.setImageResource(R.id.ivRecommendCover, R.drawable.ic_shelf_txt);
            long length = ReadFileUtils.getChapterFile(booksDetail.getBookId(), 1).length();
            // Files of 10 bytes or less are skipped, which also keeps the division below away from
            // a zero length.
            if (length > 10) {
                int[] chapterPos = SettingManager.getInstance().getReadProgress(booksDetail.getBookId());
                // Index 2 of the saved progress is divided by the file length, so the array must
                // hold at least three entries. Example: 2500 over 10000 gives 0.25, formatted as
                // 25%; with two fraction digits, 0.123456 shows as 12.35%.
                double d = 1.0 * chapterPos[2] / length;
                NumberFormat percent = NumberFormat.getPercentInstance();
                percent.setMaximumFractionDigits(2);
                helper.setText(R.id.tvRecommendShort, "当前阅读进度：" + percent.format(d));
            }

        }  else if (SettingManager.getInstance().isNoneCover()) {
            helper.setImageResource(R.id.ivRecommendCover, R.drawable.cover_default);
        }


    }
}
