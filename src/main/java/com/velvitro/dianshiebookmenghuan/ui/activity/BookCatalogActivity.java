/*
 * Shows a book's chapter list under a header, with a toggle that switches between the original and
 * the reversed chapter order. startAction passes a BookDetailBean under the CHAPTERS key. initView
 * reads it back, inflates the header, chooses which of two sort toggles to show, and fills a
 * CatalogAdapter with the bean's chapters. Each toggle reverses a copy of the chapter list, so the
 * bean's own list keeps its original order and can be restored.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.CatalogAdapter;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.LayoutInflaterUtils;
import com.velvitro.dianshiebookmenghuan.weiget.CatalogHeaderLayout;

import java.util.ArrayList;
import java.util.Collections;

public class BookCatalogActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    IRecyclerView irc;
    private BookDetailBean mBookDetailBean;
    private CatalogHeaderLayout catalogHeaderLayout;

    private TextView mAesc;
    private TextView mAesc2;
    /**
     * Intent extra key; startAction writes the bean under it and initView reads it back.
     */
    public static final String CHAPTERS = "chapters";
    private CatalogAdapter catalogAdapter;

    /**
     * Used only by the icon toggle mAesc2. 0 means original order with the asc icon, and 1 means
     * reversed order with the desc icon.
     */
    private int sortMode = 0;

    /**
     * initView reads the extra with getSerializableExtra, so the bean must travel as a
     * Serializable.
     */
    public static void startAction(Context mContext, BookDetailBean bookDetailBean) {
        Intent intent = new Intent(mContext, BookCatalogActivity.class);
        intent.putExtra(CHAPTERS, bookDetailBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_catalog;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        mBookDetailBean = (BookDetailBean) getIntent().getSerializableExtra(CHAPTERS);
        // The inflated root is cast to CatalogHeaderLayout, so post_detail_headerlayout must have
        // that view as its root.
        catalogHeaderLayout = (CatalogHeaderLayout) LayoutInflaterUtils.inflateView(this, R.layout.post_detail_headerlayout);
        mAesc = catalogHeaderLayout.findViewById(R.id.aesc);
        mAesc2 = catalogHeaderLayout.findViewById(R.id.aesc2);
        // Text sort toggle when the "english" resource is "no", icon toggle otherwise
        if (getString(R.string.english).equals("no")) {
            mAesc.setVisibility(View.VISIBLE);
            mAesc2.setVisibility(View.GONE);
        } else {
            mAesc.setVisibility(View.GONE);
            mAesc2.setVisibility(View.VISIBLE);
        }
        catalogAdapter = new CatalogAdapter(this, R.layout.adapter_post_comment_item, mBookDetailBean);
        catalogHeaderLayout.setChapterHead(this, mBookDetailBean);
        irc.setLayoutManager(new LinearLayoutManager(this));
        // Added as a header, the layout scrolls above the chapter rows instead of being one of
        // them.
        irc.addHeaderView(catalogHeaderLayout);
        irc.setAdapter(catalogAdapter);
        irc.setRefreshEnabled(false);
        catalogAdapter.addAll(mBookDetailBean.getChapters());
        // Short clicks do nothing, and returning false from a long click leaves the event
        // unconsumed.
        catalogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mAesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is tracked by the label text. If it reads asc, the next click shows
                // the reversed list and switches the label to desc. For example, chapters 1,2,3
                // become 3,2,1, and the following click restores 1,2,3.
                if (mAesc.getText().equals(getString(R.string.asc))) {
                    mAesc.setText(getString(R.string.desc));
                    // Reversing a copy keeps the bean's list in its original order, which the
                    // other branch hands straight back to the adapter.
                    ArrayList<BookDetailBean.Chapters> chapters = new ArrayList<>();
                    chapters.addAll(mBookDetailBean.getChapters());
                    Collections.reverse(chapters);
                    catalogAdapter.replaceAll(chapters);
                } else {
                    mAesc.setText(getString(R.string.asc));
                    catalogAdapter.replaceAll(mBookDetailBean.getChapters());
                }
            }
        });

        mAesc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggle only shows a background image, so its state is kept in sortMode
                // rather than in text.
                if (sortMode == 0) {
                    sortMode = 1;
                    mAesc2.setBackgroundResource(R.drawable.desc);
                    ArrayList<BookDetailBean.Chapters> chapters = new ArrayList<>();
                    chapters.addAll(mBookDetailBean.getChapters());
                    Collections.reverse(chapters);
                    catalogAdapter.replaceAll(chapters);
                } else {
                    sortMode = 0;
                    mAesc2.setBackgroundResource(R.drawable.asc);
                    catalogAdapter.replaceAll(mBookDetailBean.getChapters());
                }
            }
        });
    }

}
