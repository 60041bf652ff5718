/*
 * Connects the book detail layout to a BookDetailActivity. bind looks up each view by id in the
 * given source, casts it into the matching activity field, and attaches click listeners that
 * forward to the activity's handler methods. unbind clears those field references again. The
 * fields are usable only between the two calls.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvitro.dianshiebookmenghuan.R;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with the quoted description when the
   * id is absent. castView then converts it to the field's declared type, so a layout mismatch
   * shows up at bind time rather than on first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup. Each listener attaches to whatever view it holds
    // at that moment, so a listener must come right after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.book_cover, "field 'mBookCover'");
    target.mBookCover = finder.castView(view, R.id.book_cover, "field 'mBookCover'");
    view = finder.findRequiredView(source, R.id.book_author, "field 'mBookAuthor'");
    target.mBookAuthor = finder.castView(view, R.id.book_author, "field 'mBookAuthor'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'mBookName'");
    target.mBookName = finder.castView(view, R.id.book_name, "field 'mBookName'");
    view = finder.findRequiredView(source, R.id.book_words, "field 'mBookWords'");
    target.mBookWords = finder.castView(view, R.id.book_words, "field 'mBookWords'");
    view = finder.findRequiredView(source, R.id.book_desc, "field 'mBookDesc'");
    target.mBookDesc = finder.castView(view, R.id.book_desc, "field 'mBookDesc'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.down_or_up, "field 'mDownOrUp'");
    target.mDownOrUp = finder.castView(view, R.id.down_or_up, "field 'mDownOrUp'");
    view = finder.findRequiredView(source, R.id.chapter, "field 'chapter'");
    target.chapter = finder.castView(view, R.id.chapter, "field 'chapter'");
    view = finder.findRequiredView(source, R.id.add_shelf, "field 'addShelf' and method 'onClickAddShelf'");
    target.addShelf = finder.castView(view, R.id.add_shelf, "field 'addShelf'");
    // target is final so the anonymous listener can call back into the activity. The debouncing
    // base class drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddShelf();
      }
    });
    view = finder.findRequiredView(source, R.id.download, "field 'downLoad' and method 'downloadBook'");
    target.downLoad = finder.castView(view, R.id.download, "field 'downLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadBook();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
    target.tvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'tvDownloadProgress'");
    view = finder.findRequiredView(source, R.id.chapter_click, "field 'chapterClick' and method 'onChapterClick'");
    target.chapterClick = finder.castView(view, R.id.chapter_click, "field 'chapterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChapterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.is_serialize, "field 'mIsSerialise'");
    target.mIsSerialise = finder.castView(view, R.id.is_serialize, "field 'mIsSerialise'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    // The read button gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.read, "method 'onClickRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRead();
      }
    });
  }

  /**
   * Nulls all fourteen view fields so the activity stops holding them. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mBookCover = null;
    target.mBookAuthor = null;
    target.mBookName = null;
    target.mBookWords = null;
    target.mBookDesc = null;
    target.toolbar = null;
    target.mDownOrUp = null;
    target.chapter = null;
    target.addShelf = null;
    target.downLoad = null;
    target.tvDownloadProgress = null;
    target.chapterClick = null;
    target.mIsSerialise = null;
    target.mTime = null;
  }
}
