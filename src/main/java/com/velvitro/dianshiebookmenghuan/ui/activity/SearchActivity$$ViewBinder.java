/*
 * Connects SearchActivity to its layout. bind looks up each view by id in source through the
 * ButterKnife Finder, casts it to the type of the matching field and stores it on the target, and
 * unbind clears those same fields. The cancel view also gets a click handler that forwards to
 * target.cancel(). bind must run before the activity touches any of these fields, and after unbind
 * they are null again, so unbind belongs at the point where the views are no longer used.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvitro.dianshiebookmenghuan.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception carrying the description string when the id is
        // absent from source, so a missing id stops binding at that line and leaves every later
        // field unset. The description names both a field and a method because this one view feeds
        // both.
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancel'");
        // castView checks the view against the field's declared type, TextView for cancel, and
        // fails with the same kind of message on a mismatch.
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        // The listener goes on the same view just stored in target.cancel.
        // DebouncingOnClickListener ignores further taps until the main thread has run its posted
        // re-enable, so a quick double tap calls cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // From here on each view is only stored, without a listener; SearchActivity attaches its
        // own click handling to the ones that need it.
        view = finder.findRequiredView(source, R.id.no_book, "field 'noBook'");
        target.noBook = finder.castView(view, R.id.no_book, "field 'noBook'");
        view = finder.findRequiredView(source, R.id.no_book_text, "field 'noBookText'");
        target.noBookText = finder.castView(view, R.id.no_book_text, "field 'noBookText'");
        view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
        // Field names need not match ids: irc fills mRecView, change fills mChange and
        // hot_search_scroll fills hotSearch. Renaming either side means editing both the id and
        // the description string in the pair.
        view = finder.findRequiredView(source, R.id.irc, "field 'mRecView'");
        target.mRecView = finder.castView(view, R.id.irc, "field 'mRecView'");
        // The ranking block binds ten slots in order, each a nub_* view followed by its hot_word_*
        // view; nub_night and hotWordNight form the ninth slot, between eight and ten.
        view = finder.findRequiredView(source, R.id.nub_one, "field 'nubOne'");
        target.nubOne = finder.castView(view, R.id.nub_one, "field 'nubOne'");
        view = finder.findRequiredView(source, R.id.hot_word_one, "field 'hotWordOne'");
        target.hotWordOne = finder.castView(view, R.id.hot_word_one, "field 'hotWordOne'");
        view = finder.findRequiredView(source, R.id.nub_two, "field 'nubTwo'");
        target.nubTwo = finder.castView(view, R.id.nub_two, "field 'nubTwo'");
        view = finder.findRequiredView(source, R.id.hot_word_two, "field 'hotWordTwo'");
        target.hotWordTwo = finder.castView(view, R.id.hot_word_two, "field 'hotWordTwo'");
        view = finder.findRequiredView(source, R.id.nub_three, "field 'nubThree'");
        target.nubThree = finder.castView(view, R.id.nub_three, "field 'nubThree'");
        view = finder.findRequiredView(source, R.id.hot_word_three, "field 'hotWordThree'");
        target.hotWordThree = finder.castView(view, R.id.hot_word_three, "field 'hotWordThree'");
        view = finder.findRequiredView(source, R.id.nub_four, "field 'nubFour'");
        target.nubFour = finder.castView(view, R.id.nub_four, "field 'nubFour'");
        view = finder.findRequiredView(source, R.id.hot_word_four, "field 'hotWordFour'");
        target.hotWordFour = finder.castView(view, R.id.hot_word_four, "field 'hotWordFour'");
        view = finder.findRequiredView(source, R.id.nub_five, "field 'nubFive'");
        target.nubFive = finder.castView(view, R.id.nub_five, "field 'nubFive'");
        view = finder.findRequiredView(source, R.id.hot_word_five, "field 'hotWordFive'");
        target.hotWordFive = finder.castView(view, R.id.hot_word_five, "field 'hotWordFive'");
        view = finder.findRequiredView(source, R.id.nub_six, "field 'nubSix'");
        target.nubSix = finder.castView(view, R.id.nub_six, "field 'nubSix'");
        view = finder.findRequiredView(source, R.id.hot_word_six, "field 'hotWordSix'");
        target.hotWordSix = finder.castView(view, R.id.hot_word_six, "field 'hotWordSix'");
        view = finder.findRequiredView(source, R.id.nub_seven, "field 'nubSeven'");
        target.nubSeven = finder.castView(view, R.id.nub_seven, "field 'nubSeven'");
        view = finder.findRequiredView(source, R.id.hot_word_seven, "field 'hotWordSeven'");
        target.hotWordSeven = finder.castView(view, R.id.hot_word_seven, "field 'hotWordSeven'");
        view = finder.findRequiredView(source, R.id.nub_eight, "field 'nubEight'");
        target.nubEight = finder.castView(view, R.id.nub_eight, "field 'nubEight'");
        view = finder.findRequiredView(source, R.id.hot_word_eight, "field 'hotWordEight'");
        target.hotWordEight = finder.castView(view, R.id.hot_word_eight, "field 'hotWordEight'");
        view = finder.findRequiredView(source, R.id.nub_night, "field 'nubNight'");
        target.nubNight = finder.castView(view, R.id.nub_night, "field 'nubNight'");
        view = finder.findRequiredView(source, R.id.hot_word_night, "field 'hotWordNight'");
        target.hotWordNight = finder.castView(view, R.id.hot_word_night, "field 'hotWordNight'");
        view = finder.findRequiredView(source, R.id.nub_ten, "field 'nubTen'");
        target.nubTen = finder.castView(view, R.id.nub_ten, "field 'nubTen'");
        view = finder.findRequiredView(source, R.id.hot_word_ten, "field 'hotWordTen'");
        target.hotWordTen = finder.castView(view, R.id.hot_word_ten, "field 'hotWordTen'");
        view = finder.findRequiredView(source, R.id.change, "field 'mChange'");
        target.mChange = finder.castView(view, R.id.change, "field 'mChange'");
        view = finder.findRequiredView(source, R.id.hot_search_scroll, "field 'hotSearch'");
        target.hotSearch = finder.castView(view, R.id.hot_search_scroll, "field 'hotSearch'");
        // History rows follow as five groups of container, text, divider and clear icon, numbered
        // 1 to 5 to match the history_layout_, tv_, search_line_ and clear ids.
        view = finder.findRequiredView(source, R.id.history_layout_1, "field 'his_1'");
        target.his_1 = finder.castView(view, R.id.history_layout_1, "field 'his_1'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'textView1'");
        target.textView1 = finder.castView(view, R.id.tv_1, "field 'textView1'");
        view = finder.findRequiredView(source, R.id.search_line_1, "field 'line1'");
        // No castView here because line1 is declared as plain View, so the found view is assigned
        // as is; the same holds for line2 to line5.
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.clear1, "field 'clear1'");
        target.clear1 = finder.castView(view, R.id.clear1, "field 'clear1'");
        view = finder.findRequiredView(source, R.id.history_layout_2, "field 'his_2'");
        target.his_2 = finder.castView(view, R.id.history_layout_2, "field 'his_2'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'textView2'");
        target.textView2 = finder.castView(view, R.id.tv_2, "field 'textView2'");
        view = finder.findRequiredView(source, R.id.search_line_2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.clear2, "field 'clear2'");
        target.clear2 = finder.castView(view, R.id.clear2, "field 'clear2'");
        view = finder.findRequiredView(source, R.id.history_layout_3, "field 'his_3'");
        target.his_3 = finder.castView(view, R.id.history_layout_3, "field 'his_3'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'textView3'");
        target.textView3 = finder.castView(view, R.id.tv_3, "field 'textView3'");
        view = finder.findRequiredView(source, R.id.search_line_3, "field 'line3'");
        target.line3 = view;
        view = finder.findRequiredView(source, R.id.clear3, "field 'clear3'");
        target.clear3 = finder.castView(view, R.id.clear3, "field 'clear3'");
        view = finder.findRequiredView(source, R.id.history_layout_4, "field 'his_4'");
        target.his_4 = finder.castView(view, R.id.history_layout_4, "field 'his_4'");
        view = finder.findRequiredView(source, R.id.tv_4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.tv_4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.search_line_4, "field 'line4'");
        target.line4 = view;
        view = finder.findRequiredView(source, R.id.clear4, "field 'clear4'");
        target.clear4 = finder.castView(view, R.id.clear4, "field 'clear4'");
        view = finder.findRequiredView(source, R.id.history_layout_5, "field 'his_5'");
        target.his_5 = finder.castView(view, R.id.history_layout_5, "field 'his_5'");
        view = finder.findRequiredView(source, R.id.tv_5, "field 'textView5'");
        target.textView5 = finder.castView(view, R.id.tv_5, "field 'textView5'");
        view = finder.findRequiredView(source, R.id.search_line_5, "field 'line5'");
        target.line5 = view;
        view = finder.findRequiredView(source, R.id.clear5, "field 'clear5'");
        target.clear5 = finder.castView(view, R.id.clear5, "field 'clear5'");
        // The clear-all container and its button come last, so a failed lookup anywhere above
        // leaves both unset.
        view = finder.findRequiredView(source, R.id.clear_all_layout, "field 'clearAllLayout'");
        target.clearAllLayout = finder.castView(view, R.id.clear_all_layout, "field 'clearAllLayout'");
        view = finder.findRequiredView(source, R.id.clear_all_button, "field 'clearAllButton'");
        target.clearAllButton = finder.castView(view, R.id.clear_all_button, "field 'clearAllButton'");
    }

    /**
     * Sets back to null every field that bind filled, in the same order, so the activity holds no
     * references to the old view tree.
     */
    @Override
    public void unbind(T target) {
        // Order does not matter here because each line only writes null. A field added to bind
        // needs its own null line here too, or it outlives unbind.
        target.cancel = null;
        target.noBook = null;
        target.noBookText = null;
        target.searchEdit = null;
        target.mRecView = null;
        target.nubOne = null;
        target.hotWordOne = null;
        target.nubTwo = null;
        target.hotWordTwo = null;
        target.nubThree = null;
        target.hotWordThree = null;
        target.nubFour = null;
        target.hotWordFour = null;
        target.nubFive = null;
        target.hotWordFive = null;
        target.nubSix = null;
        target.hotWordSix = null;
        target.nubSeven = null;
        target.hotWordSeven = null;
        target.nubEight = null;
        target.hotWordEight = null;
        target.nubNight = null;
        target.hotWordNight = null;
        target.nubTen = null;
        target.hotWordTen = null;
        target.mChange = null;
        target.hotSearch = null;
        target.his_1 = null;
        target.textView1 = null;
        target.line1 = null;
        target.clear1 = null;
        target.his_2 = null;
        target.textView2 = null;
        target.line2 = null;
        target.clear2 = null;
        target.his_3 = null;
        target.textView3 = null;
        target.line3 = null;
        target.clear3 = null;
        target.his_4 = null;
        target.textView4 = null;
        target.line4 = null;
        target.clear4 = null;
        target.his_5 = null;
        target.textView5 = null;
        target.line5 = null;
        target.clear5 = null;
        target.clearAllLayout = null;
        target.clearAllButton = null;
    }
}
