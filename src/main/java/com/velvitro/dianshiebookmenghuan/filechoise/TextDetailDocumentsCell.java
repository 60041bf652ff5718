/*
 * A fixed-height file-list row showing a name, a detail line, an optional left icon and, for typed
 * entries, a right-hand button that imports the file into the local collection. The constructor
 * builds the child views once and fixes their layout params. setTextAndValueAndTypeAndThumb then
 * rebinds text, icon size, button state and click handler for each item shown. Tapping the button
 * while it reads "添加" builds a BookDetailBean for the file, copies the file into the book's
 * chapter-1 cache path, adds the book through CollectionsManager and switches the button to "已添加".
 * onMeasure pins the row height whatever the parent asks.
 */
package com.velvitro.dianshiebookmenghuan.filechoise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.utils.FileUtils;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;
import com.velvitro.dianshiebookmenghuan.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextDetailDocumentsCell extends FrameLayout {

    /**
     * Title line, single-line and ellipsized at the end; its 75 right margin keeps it clear of the
     * right-aligned button.
     */
    private TextView textView;
    /**
     * Secondary detail line under the title, offset 35 from the top so it sits below textView.
     */
    private TextView valueTextView;
    /**
     * Left icon, shown only when a non-zero resource id is bound; its size and margin are reset on
     * every bind.
     */
    private ImageView imageView;
    /**
     * Grey 40x40 box at the left edge; the binder only ever hides it, when the type is empty.
     */
    private TextView typeTextView;
    private Context mContext;
    /**
     * Right-aligned button whose text doubles as its state: "添加" means the file can still be
     * imported, "已添加" means it is already in the collection, and the click handler reads this text
     * to decide whether to act.
     */
    private TextView storageTextView;

    public TextDetailDocumentsCell(Context context) {
        super(context);
        this.mContext = context;
        // The cell paints its own white background so rows do not show the list behind them.
        setBackgroundColor(context.getResources().getColor(R.color.white));
        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT);
        addView(textView);
        // addView without params gives the child FrameLayout.LayoutParams, which is why this cast
        // holds and why margins and gravity can be set on them.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = AndroidUtilities.dp(10);
        layoutParams.leftMargin = AndroidUtilities.dp(68);
        layoutParams.rightMargin = AndroidUtilities.dp(75);
        layoutParams.gravity = Gravity.LEFT;
        textView.setLayoutParams(layoutParams);

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8a8a8a);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setGravity(Gravity.LEFT);
        addView(valueTextView);
        layoutParams = (LayoutParams) valueTextView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = AndroidUtilities.dp(35);
        layoutParams.leftMargin = AndroidUtilities.dp(71);
        layoutParams.rightMargin = AndroidUtilities.dp(16);
        layoutParams.gravity = Gravity.LEFT;
        valueTextView.setLayoutParams(layoutParams);

        typeTextView = new TextView(context);
        typeTextView.setBackgroundColor(0xff757575);
        typeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        typeTextView.setGravity(Gravity.CENTER);
        typeTextView.setSingleLine(true);
        typeTextView.setTextColor(0xffd1d1d1);
        typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        typeTextView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(typeTextView);
        layoutParams = (LayoutParams) typeTextView.getLayoutParams();
        layoutParams.width = AndroidUtilities.dp(40);
        layoutParams.height = AndroidUtilities.dp(40);
        layoutParams.leftMargin = AndroidUtilities.dp(16);
        layoutParams.rightMargin = AndroidUtilities.dp(0);
        layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        typeTextView.setLayoutParams(layoutParams);

        imageView = new ImageView(context);
        addView(imageView);
        layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = AndroidUtilities.dp(25);
        layoutParams.height = AndroidUtilities.dp(25);
        layoutParams.leftMargin = AndroidUtilities.dp(16);
        layoutParams.rightMargin = AndroidUtilities.dp(0);
        layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
        imageView.setLayoutParams(layoutParams);

        storageTextView = new TextView(context);
        storageTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        storageTextView.setGravity(Gravity.CENTER);
        storageTextView.setSingleLine(true);
        storageTextView.setTextColor(Color.WHITE);
        storageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        storageTextView.setTypeface(Typeface.DEFAULT_BOLD);
        storageTextView.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(5), AndroidUtilities.dp(10), AndroidUtilities.dp(5));
        addView(storageTextView);
        layoutParams = (LayoutParams) storageTextView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = AndroidUtilities.dp(16);
        layoutParams.rightMargin = AndroidUtilities.dp(8);
        layoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        storageTextView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but the height is forced to an exact 64, so the
        // CENTER_VERTICAL children centre within that fixed height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), MeasureSpec.EXACTLY));
    }

    /**
     * The text must be non-null because it is compared with "...". thumb is only checked for null,
     * and a non-null thumb just stops resId being applied. file is the file imported on click,
     * resId 0 hides the icon, and isStorage picks the button's starting state. Each call replaces
     * the click listener so it captures this row's file.
     */
    public void setTextAndValueAndTypeAndThumb(final String text, String value, String type, String thumb, final File file, int resId, boolean isStorage) {
        textView.setText(text);
        valueTextView.setText(value);
        storageTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the check reads the button's own text, a second tap after a successful
                // import does nothing, since the text has become "已添加".
                if (storageTextView.getText().equals("添加")) {
                    BookDetailBean mBookDetail = new BookDetailBean();
                    //封装本地书籍信息
                    String fileName = FileUtils.getFileName(file.getAbsolutePath());

                    BookDetailBean.Chapters chapters1 = new BookDetailBean.Chapters();
                    ArrayList<BookDetailBean.Chapters> list = new ArrayList<BookDetailBean.Chapters>();

                    List<BookDetailBean> localCollectionList = CollectionsManager.getInstance().getCollectionList();
                    // Counts collection entries flagged as local so the new chapter id follows
                    // them: with two local books already saved, the chapter id becomes "3".
                    int i = 0;
                    if (localCollectionList != null && !localCollectionList.isEmpty()) {
                        for (BookDetailBean bean : localCollectionList) {
                            if (bean.isLocal()) {
                                i++;
                            }
                        }
                    }
                    chapters1.setTitle(fileName);
                    chapters1.setChapterId((i + 1) + "");
                    list.add(chapters1);

                    // The book id is the current millisecond time as a string; the cache copy just
                    // below uses this id to build its target path, so it must be set first.
                    mBookDetail.setBookId(System.currentTimeMillis() + "");
                    mBookDetail.setBookName(fileName);
                    mBookDetail.setLocalPath(file.getAbsolutePath());
                    mBookDetail.setLocal(true);
                    mBookDetail.setChapters(list);

                    //复制文件到缓存目录
                    ReadFileUtils.fileChannelCopy(new File(file.getAbsolutePath()), new File(ReadFileUtils.getChapterPath(mBookDetail.getBookId(), 1)));
                    //添加到收藏
                    CollectionsManager.getInstance().add(mBookDetail);

                    // The toast text is a format string filled with the book name.
                    ToastUtils.showToast(String.format(mContext.getString(R.string.book_detail_has_joined_the_book_shelf), mBookDetail.getBookName()));

                    // Switching to the "已添加" look here matches what a later bind with isStorage
                    // true shows, and it disables further imports from this row.
                    storageTextView.setText("已添加");
                    storageTextView.setBackgroundColor(Color.WHITE);
                    storageTextView.setTextColor(0xffd1d1d1);
                }
            }
        });

        // Only a row whose text is exactly "..." gets the larger 35 icon with a 10 left margin.
        if (text.equals("...")) {
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = AndroidUtilities.dp(35);
            layoutParams.height = AndroidUtilities.dp(35);
            layoutParams.leftMargin = AndroidUtilities.dp(10);
            layoutParams.rightMargin = AndroidUtilities.dp(0);
            layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            imageView.setLayoutParams(layoutParams);
        } else {
            // Every other row gets the 25dp icon at 16dp back, as a recycled "..." row holds 35dp.
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = AndroidUtilities.dp(25);
            layoutParams.height = AndroidUtilities.dp(25);
            layoutParams.leftMargin = AndroidUtilities.dp(16);
            imageView.setLayoutParams(layoutParams);
        }
        // A non-empty type shows the import button in the state given by isStorage. An empty or
        // null type hides both the grey box and the button.
        if (type != null && !type.isEmpty()) {
            storageTextView.setVisibility(View.VISIBLE);
            if (isStorage) {
                storageTextView.setText("已添加");
                storageTextView.setBackgroundColor(Color.WHITE);
                storageTextView.setTextColor(0xffd1d1d1);
            } else {
                storageTextView.setText("添加");
                storageTextView.setBackgroundColor(mContext.getResources().getColor(R.color.add_local_book));
                storageTextView.setTextColor(Color.WHITE);
            }
        } else {
            typeTextView.setVisibility(View.GONE);
            storageTextView.setVisibility(GONE);
        }
        // With a non-zero resId and a non-null thumb, the icon is made visible but its drawable is
        // not replaced, so it keeps whatever image it last held.
        if (resId != 0) {
            if (thumb == null) {
                imageView.setImageResource(resId);
            }
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
