/*
 * Shows a book collection as selectable rows for batch management, and tapping a row toggles that
 * book's selection. convert fills each row from a BookDetailBean: local books get the default
 * cover, and online books get a loaded cover, author and read percentage. edit flips the bean's
 * select flag, swaps the icon, and moves the adapter-wide selectedCount. It then reports the new
 * count, book id and direction to the DeleCount listener, so setDeleCount must be called before
 * any row can be tapped.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.text.DecimalFormat;

public class BatchManagerAdapter extends CommonRecycleViewAdapter<BookDetailBean> {

    /**
     * Always one integer digit and two decimals: 17.5 becomes "17.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Listener told of every selection change; edit calls it directly, so it has to be set first.
     */
    private DeleCount mDeleCount;
    public BatchManagerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(final ViewHolderHelper helper, final BookDetailBean booksDetail) {
        // Each bind sets a new listener holding this bean, so a recycled row toggles the book it
        // now shows.
        helper.setOnClickListener(R.id.fm_audio, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改当前状态
                edit(helper, booksDetail);
            }
        });
        ImageView bookCover = helper.getView(R.id.book_cover);
        TextView bookName = helper.getView(R.id.book_name);
        TextView bookAuthor = helper.getView(R.id.book_author);
        TextView position = helper.getView(R.id.position);
        ImageView deleImage = helper.getView(R.id.deleImage);
        TextView localName= helper.getView(R.id.local_title);

        // Local books get the default cover and the local title overlay. Their progress and author
        // lines are cleared, as a recycled row may still hold another book's.
        if (booksDetail.isLocal()) {
            // The icon follows the bean's flag, not the view, so a recycled row shows the right
            // state.
            if (booksDetail.isSelect()) {
                deleImage.setImageResource(R.drawable.dele_select);
            } else {
                deleImage.setImageResource(R.drawable.dele_normal);
            }
            localName.setVisibility(View.VISIBLE);
            bookCover.setImageResource(R.mipmap.default_3);
            bookName.setText(booksDetail.getBookName());
            localName.setText(booksDetail.getBookName());
            position.setText("");
            bookAuthor.setText("");

        } else {
            localName.setVisibility(View.GONE);
            // The first progress value is read as a chapter index: 5 in a 20-chapter book gives 5
            // * 100 / 20 = "25.00%".
            int[] pos = SettingManager.getInstance().getReadProgress(booksDetail.getBookId());
            float percent = pos[0] * 100f / booksDetail.getChapters().size();
            position.setText(mContext.getString(R.string.read_to) + decimalFormat.format(percent) + "%");
            if (booksDetail.isSelect()) {
                deleImage.setImageResource(R.drawable.dele_select);
            } else {
                deleImage.setImageResource(R.drawable.dele_normal);
            }
            ImageLoaderUtils.display(mContext, bookCover, booksDetail.getBookIcon());
            bookName.setText(booksDetail.getBookName());
            bookAuthor.setText(booksDetail.getBookAuthor());
        }
    }

    /**
     * Running count of selected books for the whole adapter, not per row. The owner sets it
     * through setSelectedCount when the selection is reset.
     */
    int selectedCount = 0;
    /**
     * The bean's flag is the single source of truth; count, icon and listener are all updated from
     * it. For example, with 2 selected, tapping an unselected book makes the count 3 and reports
     * (3, id, true).
     */
    private void edit(ViewHolderHelper holder, BookDetailBean booksDetail) {

        ImageView image = holder.getView(R.id.deleImage);
        if (booksDetail.isSelect()) {
            selectedCount--;
            image.setImageResource(R.drawable.dele_normal);
            booksDetail.setSelect(false);
            mDeleCount.setDeleCount(selectedCount, booksDetail.getBookId(), false);
        } else {
            selectedCount++;
            image.setImageResource(R.drawable.dele_select);
            booksDetail.setSelect(true);
            mDeleCount.setDeleCount(selectedCount, booksDetail.getBookId(), true);
        }
    }

    /**
     * count is the running total after the change, id the toggled book, and isdele is true when it
     * became selected.
     */
    public interface DeleCount {
        void setDeleCount(int count, String id, boolean isdele);
    }

    public void setDeleCount(DeleCount mDeleCount) {
        this.mDeleCount = mDeleCount;
    }

    /**
     * Lets the owner reset the running total, for example to 0 after clearing selections, so later
     * toggles count from there.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
