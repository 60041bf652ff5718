/*
 * Shows a book's table of contents in the reader, one text view per chapter, coloured by its
 * state. List positions start at 0 and chapters at 1, so every lookup adds one before comparing
 * with currentChapter or asking CacheManager for the chapter file. The cache check runs on every
 * bind, so a chapter saved since the last redraw changes colour on the next notifyDataSetChanged.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;

import java.util.List;

/**
 * 阅读页目录：当前章节高亮，已缓存的章节深色，未缓存的灰色
 */
public class TocListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BookDetailBean.Chapters> mList;
    private String bookId;
    /**
     * Starts at 1, unlike list positions.
     */
    private int currentChapter;

    public TocListAdapter(Context context, List<BookDetailBean.Chapters> list, String bookId, int currentChapter) {
        this.mContext = context;
        this.mList = list;
        this.bookId = bookId;
        this.currentChapter = currentChapter;
    }

    /**
     * @param chapter 从 1 开始
     */
    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BookDetailBean.Chapters getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_toc_list must be the TextView itself, since the view is cast directly
        // instead of searched.
        TextView tv = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_toc_list, parent, false));
        tv.setText(getItem(position).getTitle());
        // Being the current chapter wins over cache state. With currentChapter 3, position 2 shows
        // as current even if chapter 3 is cached, while position 0 is checked against chapter file
        // 1.
        int color = position + 1 == currentChapter ? R.color.reader_toc_current
                : CacheManager.getInstance().getChapterFile(bookId, position + 1) != null ? R.color.reader_toc_cached : R.color.reader_toc_uncached;
        tv.setTextColor(ContextCompat.getColor(mContext, color));
        return tv;
    }
}
