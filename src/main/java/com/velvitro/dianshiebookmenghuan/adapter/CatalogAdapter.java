/*
 * Lists a book's chapters by title, and a tap on a row opens ReadActivity with the book and the
 * tapped chapter's index. The index is found at bind time by searching the book's chapter list for
 * the bound item, and it is passed as a string.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;

public class CatalogAdapter extends CommonRecycleViewAdapter<BookDetailBean.Chapters> {
    /**
     * Book whose chapter list gives each row's index and which is handed to the reader.
     */
    BookDetailBean mBookDetailBean;
    public CatalogAdapter(Context context, int layoutId, BookDetailBean bookDetailBean) {
        super(context, layoutId);
        this.mBookDetailBean = bookDetailBean;
    }

    @Override
    public void convert(ViewHolderHelper helper, final BookDetailBean.Chapters chapters) {
        TextView chapter= helper.getView(R.id.chapter);
        chapter.setText(chapters.getTitle());
        // lastIndexOf compares with equals and scans the list on each bind. The third chapter
        // gives "2", and a chapter not in the list gives -1, which is passed on as "-1".
        final int chapterIndex =  mBookDetailBean.getChapters().lastIndexOf(chapters) ;
        LinearLayout layout = helper.getView(R.id.chapterClick);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("okhttp", "i "+ chapterIndex);
                ReadActivity.startActivity(mContext, mBookDetailBean, chapterIndex+"");
            }
        });

    }
}
