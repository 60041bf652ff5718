/*
 * Serves bookshelf rows to an AdapterView, wrapping each BookDetailBean in a Picture when the
 * adapter is built. getView reuses inflated rows through a ViewHolder stored as the view's tag,
 * then binds one of three row kinds: ad rows (hasAd), local books, or online books with a read
 * percentage and a new-chapter badge. The first native ad to load is kept in mNativeAd and written
 * into its row by showNativeAd; once flag is set, every later ad row reuses that ad without
 * loading. The adapter keeps its own list of wrappers, so changes to the caller's list after
 * construction are not seen.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseAdapter {
    /**
     * View lookups done once per inflated row and reused while the row is recycled.
     */
    class ViewHolder {

        public TextView title;
        public ImageView image;
        public TextView author;
        public TextView localTitle;
        public TextView messageConts;
        public Button callToAction;
        public LinearLayout root;
        /** The row this view was last bound to. */
        public int position;
    }

    /**
     * True after the first native ad is bound. Later ad rows load no ad and show that one.
     */
    public boolean flag = false;
    /**
     * The ad that loaded first. showNativeAd reads it, and it is only called after this is set,
     * because flag becomes true only after the assignment.
     */
    private NativeAd mNativeAd;
    private List<Picture> pictures = new ArrayList<>();
    private LayoutInflater inflater;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private Context mContext;

    /**
     * Thin wrapper that holds one bean per shelf position.
     */
    class Picture {

        private BookDetailBean mBean;
        public Picture(){}

        public Picture(BookDetailBean bean) {
            mBean = bean;
        }

        public BookDetailBean getmBean() {
            return mBean;
        }

        public void setmBean(BookDetailBean mBean) {
            this.mBean = mBean;
        }
    }

    /**
     * Wraps each bean in order, so adapter positions match the caller's list indices.
     */
    public BookShelfAdapter(List<BookDetailBean> objects, Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        for (int i = 0; i < objects.size(); i++) {
            pictures.add(new Picture(objects.get(i)));
        }
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.image = convertView.findViewById(R.id.image);
            viewHolder.author = convertView.findViewById(R.id.author);
            viewHolder.localTitle = convertView.findViewById(R.id.local_title);
            viewHolder.messageConts = convertView.findViewById(R.id.message_conts);
            viewHolder.callToAction = convertView.findViewById(R.id.native_ad_call_to_action);
            viewHolder.root = convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recorded on every bind, so an ad callback that arrives after the view was reused for
        // another row can see that it no longer matches.
        viewHolder.position = position;
        // Ad rows are filled in by showNativeAd: once the ad loads, through the holder captured
        // here, or at once when it has loaded before.
        if (pictures.get(position).getmBean().hasAd) {
            // 1. Create a NativeAd instance
            final NativeAd nativeAd = new NativeAd(mContext, "YOUR_NATIVE_PLACEMENT_ID");

            // 2. Set a listener to get notified on changes or when the user interact with the ad.
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only the first ad that loads is written, and only into a view that still
                    // shows this row: one reused meanwhile for a book keeps the book.
                    if (!flag && viewHolder.position == position) {
                        mNativeAd = nativeAd;
                        showNativeAd(viewHolder);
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

            // 3. Trigger an ad load, or show the loaded ad in a row bound again
            if (!flag) {
                // Only the first ad row to bind while flag is false starts a load; a second ad row
                // bound before that load finishes starts its own.
                nativeAd.loadAd();
            } else {
                showNativeAd(viewHolder);
            }
        } else if (pictures.get(position).getmBean().isLocal()) {
            viewHolder.localTitle.setVisibility(View.VISIBLE);
            viewHolder.callToAction.setVisibility(View.GONE);
            // A recycled view may still show an online book's progress and new-chapter badge.
            viewHolder.author.setText("");
            viewHolder.messageConts.setVisibility(View.GONE);
            viewHolder.title.setText(pictures.get(position).getmBean().getBookName());
            viewHolder.image.setImageResource(R.mipmap.default_3);
            viewHolder.localTitle.setText(pictures.get(position).getmBean().getBookName());
        } else {
            viewHolder.title.setText(pictures.get(position).getmBean().getBookName());
            viewHolder.callToAction.setVisibility(View.GONE);
            viewHolder.localTitle.setVisibility(View.GONE);
            int[] pos = SettingManager.getInstance().getReadProgress(pictures.get(position).getmBean().getBookId());
            float percent;
            // Progress of (1, 0) is treated as not started, giving 0.00%. Otherwise the first
            // value is a chapter index over the chapter count: 3 in a 12-chapter book gives 3 *
            // 100 / 12 = "25.00%".
            if (pos[0] == 1 && pos[1] == 0 && pos[1] == 0) {
                percent = 0;
            } else {
                percent = pos[0] * 100f / pictures.get(position).getmBean().getChapters().size();
            }

            viewHolder.author.setText(mContext.getString(R.string.read_to) + decimalFormat.format(percent) + "%");
            // The badge is hidden for null, "0" or any value that parses to zero or less, shows
            // "99+" above 99, and otherwise shows the raw string. For example, "150" gives "99+"
            // and "7" gives "7". A value that is not an integer makes parseInt throw.
            if (pictures.get(position).getmBean().getShowNewChapters() == null || pictures.get(position).getmBean().getShowNewChapters().equals("0")
                    || Integer.parseInt(pictures.get(position).getmBean().getShowNewChapters()) <= 0) {
                viewHolder.messageConts.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(pictures.get(position).getmBean().getShowNewChapters()) > 99) {
                    viewHolder.messageConts.setText("99+");
                } else {
                    viewHolder.messageConts.setText(pictures.get(position).getmBean().getShowNewChapters());
                }
                viewHolder.messageConts.setVisibility(View.VISIBLE);
            }

            // The loaded cover replaces whatever image a recycled view held.
            ImageLoaderUtils.display(mContext, viewHolder.image, pictures.get(position).getmBean().getBookIcon());
        }
        return convertView;
    }

    /**
     * Writes the stored ad into a shelf row: its title into the book title, social context into
     * the author line, and the call-to-action text into the button. It hides the local title and
     * badge, and shows the ad's cover image in the book image view. Unregistering first means the
     * ad stays tied only to the row bound most recently, where the button and cover take clicks.
     */
    private void showNativeAd(final BookShelfAdapter.ViewHolder viewHolder) {
        // Unregister last ad
        mNativeAd.unregisterView();

        // Set the Text.
        viewHolder.title.setText(mNativeAd.getAdTitle());
        viewHolder.author.setText(mNativeAd.getAdSocialContext());
        viewHolder.callToAction.setText(mNativeAd.getAdCallToAction());
        viewHolder.localTitle.setVisibility(View.GONE);
        viewHolder.messageConts.setVisibility(View.GONE);

        // Download and display the cover image.
        NativeAd.Image adIcon = mNativeAd.getAdCoverImage();
        // The cover image, not the icon, is used so it fills the book cover slot.
        NativeAd.downloadAndDisplayImage(adIcon, viewHolder.image);


        viewHolder.callToAction.setVisibility(View.VISIBLE);

        // Register the CTA button and the image to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(viewHolder.callToAction);
        clickableViews.add(viewHolder.image);
        mNativeAd.registerViewForInteraction(viewHolder.root, clickableViews);
    }
}
