/*
 * Shows the category names from a string array in a list and, on a tap, opens the category screen
 * with the id and the name at the tapped position.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.ui.activity.SearchForClassfiyActivity;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseFragment;

/**
 * 分类页：列出 arrays.xml 中的分类，点击进入该分类的书籍列表
 */
public class ClassfiyFragment extends BaseFragment {
    @Bind(R.id.classfiy_list)
    ListView mListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_classfiy;
    }

    /**
     * No presenter is used here, so there is nothing to set up.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // ids and names are parallel arrays: position 2 reads ids[2] and names[2], so both arrays
        // need the same order and length.
        final String[] ids = getResources().getStringArray(R.array.classfiy_ids);
        final String[] names = getResources().getStringArray(R.array.classfiy_names);
        mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_classfiy, names));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchForClassfiyActivity.startAction(getContext(), ids[position], names[position]);
            }
        });
    }
}
