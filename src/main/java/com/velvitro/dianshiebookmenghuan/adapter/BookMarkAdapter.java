/*
 * Feeds a list view with bookmarks, showing each one's chapter title and the first line of its
 * page. The adapter keeps the caller's list itself, not a copy. clear and addAll change that same
 * list and then call notifyDataSetChanged to redraw, so the list must not be null.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookMark;

import java.util.List;

/**
 * 书签列表：章节标题和该页首行
 */
public class BookMarkAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller; positions index straight into it.
     */
    private List<BookMark> mList;

    public BookMarkAdapter(Context context, List<BookMark> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Same as getItem; a position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
     */
    public BookMark getData(int position) {
        return mList.get(position);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<BookMark> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BookMark getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one, so every position must use the item_book_mark
        // layout. Both text views are rewritten on each bind, so no stale text stays.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_book_mark, parent, false);
        ((TextView) view.findViewById(R.id.tvMarkTitle)).setText(getItem(position).title);
        ((TextView) view.findViewById(R.id.tvMarkDesc)).setText(getItem(position).desc);
        return view;
    }
}
