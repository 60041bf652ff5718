/*
 * Feeds a grid of reading themes. Each cell paints its background through
 * ThemeManager.setReaderTheme with the theme at that position, and the one selected position shows
 * a check mark. The selected index is the only mutable state: select moves it and redraws every
 * cell. One check shows when the index is in range and none otherwise.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.manager.ReadTheme;
import com.velvitro.dianshiebookmenghuan.manager.ThemeManager;

import java.util.List;

/**
 * 阅读主题格子：背景色块，选中的打勾
 */
public class ReadThemeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReadTheme> mList;
    /**
     * Index into mList of the checked cell; a value outside the list, such as -1, checks nothing.
     */
    private int selected;

    public ReadThemeAdapter(Context context, List<ReadTheme> list, int selected) {
        this.mContext = context;
        this.mList = list;
        this.selected = selected;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ReadTheme getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_read_theme, parent, false);
        ThemeManager.setReaderTheme(getItem(position).theme, view.findViewById(R.id.ivThemeBg));
        // Set both ways on every bind, because a recycled cell may still show the check from the
        // position it held before.
        view.findViewById(R.id.ivThemeSelected).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
