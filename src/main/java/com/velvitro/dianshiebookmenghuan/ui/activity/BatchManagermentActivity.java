/*
 * Lets the user tick books in their collection and delete them in bulk. initView loads the sorted
 * collection into mBookList and a BatchManagerAdapter. The adapter reports each tick through
 * setDeleCount, which updates the select label and the pending-deletion list mDeleBookList.
 * onClickSelect selects or clears every book at once. onClickDeleCount asks for confirmation, and
 * the dialog's OK button removes the pending books from CollectionsManager, reloads the list and
 * resets the selection. mBookList, mDeleBookList and selectAll are shared by these handlers and
 * must agree with the adapter's selected count.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.BatchManagerAdapter;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.weiget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class BatchManagermentActivity extends BaseActivity implements BatchManagerAdapter.DeleCount{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    IRecyclerView irc;

    @Bind(R.id.select)
    TextView mSelect;
    @Bind(R.id.dele_count)
    TextView mDeleCount;

    /**
     * Books currently listed, refilled after each deletion. If CollectionsManager returns null, no
     * adapter is created.
     */
    private List<BookDetailBean> mBookList;

    /**
     * Books chosen for deletion. It is created lazily by whichever handler runs first, so it may
     * still be null.
     */
    private List<BookDetailBean> mDeleBookList;
    private BatchManagerAdapter managerAdapter;

    /**
     * True when every book is selected. It decides whether the next tap on the select button
     * selects all books or clears them.
     */
    private boolean selectAll = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_managerment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists from API 21 and plays the reverse shared-element
                // transition. Older devices fall back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        mBookList = CollectionsManager.getInstance().getCollectionListBySort();
        // With a null list, no layout manager or adapter is set, and managerAdapter stays null.
        if (mBookList != null){
            managerAdapter = new BatchManagerAdapter(this,R.layout.adapter_batch_manager_item);
            // Registers this activity as the adapter's DeleCount callback, so every tick in a row
            // reaches setDeleCount.
            managerAdapter.setDeleCount(BatchManagermentActivity.this);
            irc.setLayoutManager(new LinearLayoutManager(this));
            irc.setAdapter(managerAdapter);
            irc.setRefreshEnabled(false);
            managerAdapter.addAll(mBookList);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * count is the adapter's total of selected books, bookId is the book just toggled, and dele is
     * true if it was ticked. For example, with 5 books: count 5 shows "unselect(5)" and sets
     * selectAll; count 3 shows "select(3)" and clears it. A count of 0 shows the bare "select"
     * label only when the list is also empty. Otherwise it shows "select(0)".
     */
    @Override
    public void setDeleCount(int count, String bookId, boolean dele) {
        mSelect.setText(mContext.getString(R.string.select)+"("+count+")");
        if (count == mBookList.size() && count !=0){
            mSelect.setText(mContext.getString(R.string.unselect)+"("+count+")");
            selectAll=true;
        }else if (count ==mBookList.size() && count==0){
            mSelect.setText(mContext.getString(R.string.select));
        }else {
            mSelect.setText(mContext.getString(R.string.select)+"("+count+")");
            selectAll=false;
        }
        if (mDeleBookList == null) mDeleBookList = new ArrayList<>();
        // Matches by bookId. A ticked book is appended to the pending list, an unticked one is
        // removed if it is present, and all other books are left alone.
        for (BookDetailBean bean : mBookList) {
            if (bean.getBookId().equals(bookId) && dele) {
                mDeleBookList.add(bean);
            } else if (bean.getBookId().equals(bookId) && !dele) {
                if (mDeleBookList.contains(bean))
                mDeleBookList.remove(bean);
            }
        }
    }
    @OnClick(R.id.select)
    public void onClickSelect(){
        // With no collection list there is no adapter and nothing to select.
        if (mBookList == null) return;
        if (mDeleBookList == null) mDeleBookList = new ArrayList<>();
        if (!selectAll) {
            // Gives the adapter the full count, so later single toggles count down from it.
            managerAdapter.setSelectedCount(mBookList.size());
            mSelect.setText(mContext.getString(R.string.unselect)+"("+mBookList.size()+")");
            selectAll = true;
            // Cleared before refilling so that no book is added twice when some were already
            // ticked one by one.
            mDeleBookList.clear();
            for (BookDetailBean bean : mBookList) {
                // Marks each bean as selected and adds it to the pending list, then refreshes the
                // adapter so the rows redraw.
                bean.setSelect(true);
                mDeleBookList.add(bean);
                managerAdapter.notifyDataSetChanged();
            }
        } else {
            selectAll = false;
            // Resetting the adapter's count to 0 keeps its later toggle reports in step with the
            // now-empty pending list.
            managerAdapter.setSelectedCount(0);
            mDeleBookList.clear();
            mSelect.setText(mContext.getString(R.string.select)+"(0)");
            for (BookDetailBean bean : mBookList) {
                bean.setSelect(false);
                managerAdapter.notifyDataSetChanged();
            }
        }
    }
    @OnClick(R.id.dele_count)
    public void onClickDeleCount(){
        // Nothing is pending, so no dialog is shown.
        if(mDeleBookList==null || mDeleBookList.size()==0){
            return;
        }
        CustomDialog.Builder builder = createBuilder(getString(R.string.is_delete));
        builder.create().show();
    }

    /**
     * Builds a confirmation dialog with str as its message. OK runs the bulk delete; Cancel only
     * dismisses.
     */
    public CustomDialog.Builder createBuilder(String str) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle(getResources().getString(R.string.prompt));
        builder.setPositiveButton(getResources().getString(R.string.action_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each pending book is removed from the collection by its id.
                        for (BookDetailBean bookDetailBean : mDeleBookList) {
                            CollectionsManager.getInstance().remove(bookDetailBean.getBookId());
                        }
                        // The existing list is emptied and refilled from the manager's fresh
                        // sorted list, so it shows only the books that remain.
                        mBookList.clear();
                        mBookList.addAll(CollectionsManager.getInstance().getCollectionListBySort());
                        mDeleBookList.clear();
                        // Resets the adapter, its count and the select label to the no-selection
                        // state, matching the cleared pending list.
                        managerAdapter.replaceAll(mBookList);
                        managerAdapter.setSelectedCount(0);
                        selectAll = false;
                        mSelect.setText(mContext.getString(R.string.select));
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.action_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel keeps the current selection, so the user can still adjust it and
                        // delete again.
                        dialog.dismiss();

                    }
                });
        return builder;
    }

}
