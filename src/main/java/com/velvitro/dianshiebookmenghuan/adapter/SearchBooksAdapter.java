/*
 * Renders search results as a list mixing book rows with native ad rows. The type callback sends
 * entries whose book type is "0" to the ad layout and all others to the book layout, and convert
 * dispatches on the holder's layout id. Book rows fill cover, name, author, description and type,
 * and open the detail screen on tap. Each bind of an ad row creates a new NativeAd and fills the
 * row when it loads; the shared flag field means that once one ad has been placed, no later ad is
 * loaded or filled in for any row.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.SearchBean;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBooksAdapter extends MultiItemRecycleViewAdapter<SearchBean.BookList> {

    public static final int TYPE_ONE = 0;
    public static final int TYPE_AD = 2;

    /**
     * Point at the container and inflated ad view of the most recent ad that loaded; each load
     * overwrites them.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Set once an ad has been filled into a row, and nothing in this class resets it, so it blocks
     * every later load for the life of this adapter. Being public, other code can read or set it.
     */
    public boolean flag = false;


    public SearchBooksAdapter(Context context, List<SearchBean.BookList> books) {
        super(context, books, new MultiItemTypeSupport<SearchBean.BookList>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_AD) {
                    return R.layout.adapter_ads;
                } else {
                    return R.layout.adapter_search_books;
                }
            }

            // getBookType must be non-null, because equals is called on it; "0" marks an ad slot,
            // and any other value, including the type text shown on book rows, gives a book row.
            @Override
            public int getItemViewType(int position, SearchBean.BookList msg) {
                //广告是0
                if (msg.getBookType().equals("0")) {
                    return TYPE_AD;
                } else {
                    return TYPE_ONE;
                }

            }
        });
    }

    @Override
    public void convert(final ViewHolderHelper holder, final SearchBean.BookList book) {

        // Dispatching on the layout id ties each handler to the views that row really has.
        switch (holder.getLayoutId()) {
            case R.layout.adapter_ads:
                showNativeAd(holder);
                break;
            case R.layout.adapter_search_books:
                searchBook(holder, book);
                break;

        }

    }

    private void searchBook(ViewHolderHelper holder, final SearchBean.BookList bookList) {
        ImageView bookCover = holder.getView(R.id.book_cover);
        TextView bookName = holder.getView(R.id.book_name);
        TextView bookAuthor = holder.getView(R.id.book_author);
        TextView bookdesc = holder.getView(R.id.bookdesc);
        TextView booktype = holder.getView(R.id.book_type);

        // Visibility of every optional view is set explicitly on each bind, so a recycled row
        // starts from a known state: book fields shown, ad media and call-to-action hidden.
        holder.getView(R.id.short_line).setVisibility(View.VISIBLE);
        booktype.setVisibility(View.VISIBLE);
        bookAuthor.setVisibility(View.VISIBLE);
        holder.getView(R.id.native_ad_media).setVisibility(View.GONE);
        bookCover.setVisibility(View.VISIBLE);
        holder.getView(R.id.native_ad_call_to_action).setVisibility(View.GONE);

        ImageLoaderUtils.display(mContext, bookCover, bookList.getBookIcon());
        bookName.setText(bookList.getBookName());
        bookAuthor.setText(bookList.getBookAuthor());
        bookdesc.setText(bookList.getBookDesc());
        booktype.setText(bookList.getBookType());
        // The listener captures this row's bean, so the book id passed to the detail screen
        // matches the entry bound here.
        holder.setOnClickListener(R.id.fm_audio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity.startAction(mContext, bookList.getBookId());
            }
        });

    }

    private void showNativeAd(final ViewHolderHelper holder) {
        // A fresh ad object is made on every bind of an ad row, and its listener closes over this
        // holder, so a load that finishes later fills whichever entry that holder is showing by
        // then.
        final NativeAd  nativeAd = new NativeAd(mContext, "YOUR_PLACEMENT_ID");

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // On a failed load the row's two divider lines are hidden, so the empty slot shows
                // no dividers.
                holder.getView(R.id.line1).setVisibility(View.GONE);
                holder.getView(R.id.line2).setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // If several ad rows were bound before any load finished, each started its own
                // request; this check lets only the first ad that loads be placed, and later ones
                // return without touching their rows.
                if (!flag) {
                if (nativeAd != null) {
                    // Clears any earlier view registration of this ad before its views are
                    // registered again below.
                    nativeAd.unregisterView();
                }
                holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                holder.getView(R.id.line2).setVisibility(View.VISIBLE);

                nativeAdContainer = holder.getView(R.id.banner_container);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with attachToRoot false so the container's layout parameters apply,
                // then added explicitly by the next call.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);


                LinearLayout adChoicesContainer = holder.getView(R.id.ad_choices_container);

                // Add the AdChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                // The AdChoices view goes into the row's own ad_choices_container, which is looked
                // up on the holder rather than inside the inflated ad view.
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action are passed as clickable views, while the whole
                // container is registered with the ad.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                    // Set last, after the row is fully built, which is what makes later binds skip
                    // loadAd.
                    flag = true;
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

//加载广告
        if (!flag) {
            // Once flag is set no request is made, so ad rows bound afterwards keep whatever their
            // layout shows by default.
            nativeAd.loadAd();
        }

    }
}
