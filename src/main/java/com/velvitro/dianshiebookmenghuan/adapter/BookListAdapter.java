/*
 * Backs a recycler list of books whose rows take one of three layouts, chosen by each item's
 * showType string: "0" gives a single-book row, "2" an ad row, and any other value a row of up to
 * three books. convert looks at the holder's layout id and sends the row to the matching setter.
 * Book rows open BookDetailActivity with the tapped book's id. Ad rows build a NativeAd each time
 * they are bound, and only the first load fills a row; after that the adapter-wide flag stops new
 * loads, so ad rows bound later get no new ad.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.util.Log;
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
import com.velvitro.dianshiebookmenghuan.bean.BookNewList;
import com.velvitro.dianshiebookmenghuan.ui.activity.BookDetailActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends MultiItemRecycleViewAdapter<BookNewList.BookNewListChild> {

    /**
     * Layout type constants; TYPE_THREE also covers every showType other than "0" and "2".
     */
    public final static int TYPE_ONE = 0;
    public final static int TYPE_THREE = 1;
    public final static int TYPE_AD = 2;
    /**
     * Shared by all ad rows: set true once an ad has loaded, and while true no further ad loads
     * start.
     */
    public boolean flag = false;
    /**
     * These hold the container and inflated ad layout from the most recent onAdLoaded that filled
     * a row.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    public BookListAdapter(Context context, List<BookNewList.BookNewListChild> data) {
        super(context, data, new MultiItemTypeSupport<BookNewList.BookNewListChild>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_ONE) {
                    return R.layout.adapter_search_books;
                } else if (itemType == TYPE_AD) {
                    return R.layout.adapter_ads;
                } else {
                    return R.layout.adapter_three_books;
                }
            }

            @Override
            public int getItemViewType(int position, BookNewList.BookNewListChild bookNewListChild) {
                // showType is compared as a string, so "0" and "2" must match exactly to get the
                // single or ad layout.
                return bookNewListChild.getShowType().equals("0") ? TYPE_ONE : bookNewListChild.getShowType().equals("2") ? TYPE_AD : TYPE_THREE;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, final BookNewList.BookNewListChild bookNewListChild) {
        // The layout id, not the item type, picks the setter, so these cases must match
        // getLayoutId.
        switch (holder.getLayoutId()) {
            case R.layout.adapter_search_books:
                setOneItemValues(holder, bookNewListChild, getPosition(holder));
                break;
            case R.layout.adapter_three_books:
                setThreeValues(holder, bookNewListChild, getPosition(holder));
                break;
            case R.layout.adapter_ads:
                showNativeAd(holder);
                break;
            default:
                break;
        }
    }

    private void setOneItemValues(ViewHolderHelper holder, final BookNewList.BookNewListChild bookNewListChild, int position) {

        holder.setText(R.id.book_name, bookNewListChild.getBookName());
        holder.setText(R.id.book_author, bookNewListChild.getBookAuthor());
        holder.setText(R.id.bookdesc, bookNewListChild.getBookDesc());
        holder.setImageUrl(R.id.book_cover, bookNewListChild.getBookIcon());
        holder.setText(R.id.book_type, bookNewListChild.getBookType());
        Log.d("okhttp", position + "");
        // The short divider is hidden at offsets 0, 5, 6 and 11 in every block of 16 rows. For
        // offsets below 6 it is hidden when p % 5 == 0, and otherwise when p % 5 == 1. For
        // example, position 21 gives p 5 (hidden), position 22 gives p 6 (hidden) and position 23
        // gives p 7 (shown).
        int p = position % 16;
        if (p < 6) {
            if (p % 5 != 0) {
                holder.setVisible(R.id.short_line, true);
            } else {
                holder.setVisible(R.id.short_line, false);
            }
        } else {
            if (p % 5 != 1) {
                holder.setVisible(R.id.short_line, true);
            } else {
                holder.setVisible(R.id.short_line, false);
            }
        }
        holder.setOnClickListener(R.id.fm_audio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured at bind time, so the click opens the book shown when the
                // row was last bound.
                BookDetailActivity.startAction(mContext, bookNewListChild.getBookId());
            }
        });
    }

    /**
     * Fills up to three slots from the item's book list, and ignores any entries past the third.
     */
    private void setThreeValues(ViewHolderHelper holder, final BookNewList.BookNewListChild bookNewListChild, int position) {
        // A null or empty list leaves the row's views exactly as the previous bind left them.
        if (bookNewListChild.getBookList() != null && bookNewListChild.getBookList().size() != 0) {

            if (bookNewListChild.getBookList().get(0) != null) {
                holder.setImageUrl(R.id.book_cover_one, bookNewListChild.getBookList().get(0).getBookIcon());
                holder.setText(R.id.book_name_one, bookNewListChild.getBookList().get(0).getBookName());
                holder.setOnClickListener(R.id.book_layou_one, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.startAction(mContext, bookNewListChild.getBookList().get(0).getBookId());
                    }
                });
            }

            // INVISIBLE rather than GONE keeps the empty slots' space, so the first cover stays
            // where a full row puts it. A one-book list hides slots two and three, and a two-book
            // list hides only the third.
            if (bookNewListChild.getBookList().size() <= 1) {
                holder.getView(R.id.book_layou_two).setVisibility(View.INVISIBLE);
                holder.getView(R.id.book_layou_three).setVisibility(View.INVISIBLE);
            } else {
                // Slots are made visible again because a recycled row may have had them hidden by
                // a shorter list.
                holder.getView(R.id.book_layou_two).setVisibility(View.VISIBLE);
                holder.getView(R.id.book_layou_three).setVisibility(View.VISIBLE);
                holder.setImageUrl(R.id.book_cover_two, bookNewListChild.getBookList().get(1).getBookIcon());
                holder.setText(R.id.book_name_two, bookNewListChild.getBookList().get(1).getBookName());
                holder.setOnClickListener(R.id.book_layou_two, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.startAction(mContext, bookNewListChild.getBookList().get(1).getBookId());
                    }
                });

                if (bookNewListChild.getBookList().size() <= 2) {
                    holder.getView(R.id.book_layou_three).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.book_layou_three).setVisibility(View.VISIBLE);
                    holder.setImageUrl(R.id.book_cover_three, bookNewListChild.getBookList().get(2).getBookIcon());
                    holder.setText(R.id.book_name_three, bookNewListChild.getBookList().get(2).getBookName());
                    holder.setOnClickListener(R.id.book_layou_three, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BookDetailActivity.startAction(mContext, bookNewListChild.getBookList().get(2).getBookId());
                        }
                    });
                }
            }
        }
    }


    /**
     * Builds a 90-high banner AdView and adds it to the row's banner_container, loading it only
     * while flag is false. Its onAdLoaded sets the same flag that showNativeAd checks, so a banner
     * that loads also stops native loads. Each call adds one more AdView to the container.
     */
    private void setAdsItemValues(ViewHolderHelper holder) {
        AdView adView = new AdView(mContext, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = holder.getView(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("okhttpddd", "onError Code:" + adError.getErrorCode() + " Message" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                flag = true;
                Log.d("okhttpddd", "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("okhttpddd", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("okhttpddd", "onLoggingImpression");
            }
        });
        if (!flag) {
            adView.loadAd();
        }
    }
    /**
     * Makes a new NativeAd on every bind of an ad row and loads it only if flag is false. When
     * flag is already true, nothing loads and the row keeps whatever its views held.
     */
    private void showNativeAd(final ViewHolderHelper holder) {

        // 1. Create a NativeAd instance
        final NativeAd nativeAd = new NativeAd(mContext, "YOUR_NATIVE_PLACEMENT_ID");

        // 2. Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Hides both divider lines when the ad fails to load.
                holder.getView(R.id.line1).setVisibility(View.GONE);
                holder.getView(R.id.line2).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Checked again because several ad rows may have started loads before the first
                // one finished; only the first to arrive fills its row.
                if(!flag){
                    // Unregister last ad
                    if (nativeAd != null) {
                        // Detaches the ad from any views it was registered to before it is
                        // registered again below.
                        nativeAd.unregisterView();
                    }
                    // line1 is shown and line2 hidden.
                    holder.getView(R.id.line1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.line2).setVisibility(View.GONE);
                    // The ad layout is inflated without attaching and then added by hand, so it
                    // joins banner_container once per fill.
                    nativeAdContainer =holder.getView(R.id.banner_container);
                    LayoutInflater inflater = LayoutInflater.from(mContext);

                    // Add the Ad view into the ad container.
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

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = holder.getView(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole container is registered, but only the title and call-to-action button
                // take clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                    // From here on, binds of ad rows start no loads and fills are skipped.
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

        // 3. Trigger an ad load
        if (!flag) {
            // Only loads while no ad has been shown.
            nativeAd.loadAd();
        }
    }
}
