/*
 * Shows a scrollable list that mixes finished-match rows with three kinds of ad rows, choosing
 * each row's kind from the class of its entry in recentList. getItemViewType maps the entry to a
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. JSON ads
 * become an auto-advancing image slider, web ads load HTML into a WebView, and matches show teams,
 * flags and result with a click that calls back into the fragment. Remaining entries request a
 * native ad through loadNativAds, which fills the view with populateUnifiedNativeAdView. The
 * slider page counter is static, so every slider in every adapter instance advances the same
 * counter.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.fragment.RecentFragment;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.Constant;

public class RecentCricketScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ViewHolder mHolder=null;

    private RecentFragment recentFragment;
    Context moContext;
    /**
     * Holds entries of mixed classes; match rows, JSON ads, web ads and native-ad placeholders are
     * told apart only by their runtime class.
     */
    private ArrayList<Object> recentList;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;
    /**
     * Static, so one counter is shared by every slider runnable this class creates, across all
     * instances.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES=0;
    private ArrayList<CutomadsTypeJsonModel> adslist;
    public static final int ITEMS_PER_AD = 8;
    private InterstitialAd mInterstitialAd;
    private int clickPos;
    NativeAdView adView;
    private int counter=0;
    private int clickPerAds = 5;

    private boolean nativeAdLoaded = false;


    /**
     * The lists are kept by reference, so entries the caller adds to recentList later are counted
     * by getItemCount without a copy being made.
     */
    public RecentCricketScoreAdapter(Context context, ArrayList<Object> recentList, RecentFragment recentFragment, ArrayList<CutomadsTypeJsonModel> adslist) {
        this.moContext = context;
        this.recentList = recentList;
        this.recentFragment = recentFragment;
        this.adslist = adslist;
    }

    @Override
    public int getItemViewType(int position) {
        // A JSON ad gives 2 and a web ad 3. A match gets TYPE_ITEM (0), which is bound as a match
        // row, and any other entry (a native ad the fragment inserted) gets TYPE_AD (1), which
        // is bound as a native ad slot.
        if (recentList.get(position) instanceof CutomadsTypeJsonModel)
        {return 2;}
        else if (recentList.get(position) instanceof CustomadsTypeWebModel)
        {return 3;}
        // Checked after the two ad classes, so an entry of any other class falls through to
        // TYPE_AD.
        if (recentList.get(position) instanceof CricketScoreResponse.Past)
        {return TYPE_ITEM;}
        else return TYPE_AD;
    }

    /**
     * TYPE_AD inflates the native ad layout. Any type not listed, TYPE_ITEM included, falls to
     * default and inflates item_cricket_score with a ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 2 inflates the ViewPager slider layout and type 3 the WebView row layout.
        switch (viewType) {
            case TYPE_AD:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_layout, parent, false);
                viewHolder = new NativeAdViewHolder(v);
                break;
            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_layout, parent, false);
                viewHolder = new CustomJsonAdsViewHolder(v2);
                break;
            case 3:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_webviewrowlayout, parent, false);
                viewHolder = new CustomWebAdsViewHolder(v3);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_score, parent, false);
                viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The type and entry come from the holder's current adapter position, while the web-ad
        // content and click callback below use the position argument captured at bind time.
        int viewType = getItemViewType(viewHolder.getAdapterPosition());
        Object object = recentList.get(viewHolder.getAdapterPosition());

        switch (viewType) {
            case 2:
                if (object instanceof CutomadsTypeJsonModel) {
                    // The slider pages come from adslist, not from the bound entry, so every
                    // JSON-ad row shows the same full set of ads; an empty or null list leaves the
                    // pager without an adapter.
                    if (adslist != null && adslist.size() > 0) {
                        final CustomJsonAdsViewHolder customjsonAdsViewHolder = (CustomJsonAdsViewHolder) viewHolder;
                        customjsonAdsViewHolder.mPager.setAdapter(new SlidingImage_Adapter(moContext, adslist));
                        // A no-argument Handler uses the looper of the thread calling
                        // onBindViewHolder, so Update runs there while the Timer fires on its own
                        // background thread.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // setCurrentItem receives the value before the increment: with
                                // currentPage at 2, page 2 is shown and the counter becomes 3.
                                if (currentPage == NUM_PAGES) {
                                    currentPage = 0;
                                }
                                customjsonAdsViewHolder.mPager.setCurrentItem(currentPage++, true);
                            }
                        };
                        // Advance the ad slider every three seconds
                        Timer swipeTimer = new Timer();
                        // The first swipe comes 3000 ms after binding and then every 3000 ms; each
                        // bind of this row creates a new Timer.
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 3000, 3000);

                    }
                }

                break;
            case 3:
                if (object instanceof CustomadsTypeWebModel) {
                    // Guards the get below, which uses the position argument rather than the
                    // adapter position.
                    if (position < recentList.size()) {
                        CustomWebAdsViewHolder holder = (CustomWebAdsViewHolder) viewHolder;
                        // Any exception while configuring or loading is swallowed, leaving the
                        // WebView with whatever it showed before.
                        try {
                            holder.adsWebView.getSettings().setJavaScriptEnabled(true);
                            holder.adsWebView.getSettings().setLoadWithOverviewMode(true);
                            holder.adsWebView.getSettings().setUseWideViewPort(true);

                            String webadshtml = ((CustomadsTypeWebModel) recentList.get(position)).getWebContent();
                            // The asset base URL lets relative links and images in the ad HTML
                            // resolve to files in the app's assets folder.
                            holder.adsWebView.loadDataWithBaseURL("file:///android_asset/", webadshtml, "text/html", "utf-8", null);

                        } catch (Exception e) {
                        }
                    }
                }

                break;
            case TYPE_ITEM:
                // At TYPE_ITEM positions the list entry must be a CricketScoreResponse.Past, or the
                // cast throws ClassCastException.
                ViewHolder mholder = (ViewHolder) viewHolder;
                CricketScoreResponse.Past data = (CricketScoreResponse.Past) recentList.get(mholder.getAdapterPosition());
                mholder.txtDate.setText(data.getDate());
                mholder.txtTime.setText(data.getDay() + " " + data.getTime());
                mholder.txtMatch.setText(data.getMatch_type());
                // Lowercased short names are used as flag asset names, while the uppercased form
                // is what the row displays.
                Common.loadFlagImageFromAssets(moContext, data.getTeam1_sname().toLowerCase(), mholder.ivFlag1, null);
                Common.loadFlagImageFromAssets(moContext, data.getTeam2_sname().toLowerCase(), mholder.ivFlag2, null);
                // Score rows are hidden because a finished match shows its result text in txtInfo
                // instead.
                mholder.layoutScore1.setVisibility(View.GONE);
                mholder.layoutScore2.setVisibility(View.GONE);
                mholder.txtCountry1.setText(data.getTeam1_sname().toUpperCase());
                mholder.txtCountry2.setText(data.getTeam2_sname().toUpperCase());
                mholder.txtInfo.setText(data.getResult());
                mholder.txtPlace.setText(data.getStadium());
                // Set on every bind so a recycled holder always starts from a white background.
                mholder.llMainRecent.setBackgroundColor(moContext.getResources().getColor(R.color.white));
                mholder.llMainRecent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment receives the position captured when this row was bound.
                        recentFragment.changeActivity(position);
                    }
                });
                break;

            default:
                // With no network, no request is made and the row keeps what its layout shows.
                if (Constant.isNetworkAvailable(moContext)) {
                    // The field is replaced on each bind. The load callback fills the adView and
                    // the row of its own request.
                    adView = (NativeAdView) LayoutInflater.from(moContext)
                            .inflate(R.layout.ad_helper, null);
                    loadNativAds((NativeAdViewHolder) viewHolder, adView);
                    Log.d("AAAA", "Call request");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, ad rows included.
        return recentList.size();
    }
    /**
     * On success the loaded ad is stored in mInterstitialAd; on failure the field keeps its
     * previous value.
     */
    private void loaInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(moContext, moContext.getResources().getString(R.string.interstitial_ads_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }
    public class AdmobNativeAd extends RecyclerView.ViewHolder {
        public AdmobNativeAd(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every row view once at creation so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDate, txtTime, txtMatch, txtCountry1, txtCountry2, txtInfo, txtPlace;
        public ImageView ivFlag1, ivFlag2;
        public LinearLayout layoutScore1, layoutScore2, llMainRecent;

        public ViewHolder(View view) {
            super(view);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtMatch = itemView.findViewById(R.id.txtMatch);
            ivFlag1 = itemView.findViewById(R.id.ivFlag1);
            ivFlag2 = itemView.findViewById(R.id.ivFlag2);
            txtCountry1 = itemView.findViewById(R.id.txtCountry1);
            txtCountry2 = itemView.findViewById(R.id.txtCountry2);
            txtInfo = itemView.findViewById(R.id.txtInfo);
            txtPlace = itemView.findViewById(R.id.txtPlace);
            layoutScore1 = itemView.findViewById(R.id.layoutScore1);
            layoutScore2 = itemView.findViewById(R.id.layoutScore2);
            llMainRecent = itemView.findViewById(R.id.llMainRecent);


        }

    }

    /**
     * Keeps the row's current NativeAd so the next successful load can destroy it.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        RelativeLayout relNativeAdsLayout;
        NativeAd nativeAd;

        NativeAdViewHolder(View view) {
            super(view);
            frameLayout = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
            relNativeAdsLayout = (RelativeLayout) view.findViewById(R.id.relNativeAdsLayout);

        }
    }

    /**
     * Every asset view is registered with the NativeAdView before filling, and requireNonNull
     * throws NullPointerException if the ad_helper layout lacks a view.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every NativeAd.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));


        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Unlike the other optional assets, a missing icon uses GONE, so it takes no space.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Only the pager is looked up; binding uses nothing else from this holder.
     */
    private class CustomJsonAdsViewHolder extends RecyclerView.ViewHolder {
        ViewPager mPager;

        private ImageView ivIcon;
        private TextView txtTitle,txtDesc,install;

        public CustomJsonAdsViewHolder(View itemView) {
            super(itemView);
            mPager = (ViewPager) itemView.findViewById(R.id.pager);
        }
    }

    /**
     * Holds the WebView that renders the ad HTML.
     */
    private static class CustomWebAdsViewHolder extends RecyclerView.ViewHolder {
        WebView adsWebView;
        LinearLayout rootweb;

        public CustomWebAdsViewHolder(View v) {
            super(v);
            adsWebView = (WebView) v.findViewById(R.id.adsWebView);
            rootweb = (LinearLayout) v.findViewById(R.id.rootweb);
        }
    }
    /**
     * Requests one native ad. On success it is shown in the row's frameLayout and the row's
     * ad container is made visible.
     */
    private void loadNativAds(final NativeAdViewHolder row, final NativeAdView adView) {
        // The ad unit id comes from the string resources.
        AdLoader.Builder builder = new AdLoader.Builder(moContext, moContext.getString(R.string.native_ads_id));
        try {
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                    // Each row holds one NativeAd. Its previous one is destroyed before it is
                    // replaced.
                    if (row.nativeAd != null) {
                        // Destroying frees the earlier ad's resources before the reference is
                        // overwritten.
                        row.nativeAd.destroy();
                    }
                    row.nativeAd = unifiedNativeAd;
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    // Clears the frame first so it holds only the newest ad view.
                    row.frameLayout.removeAllViews();
                    row.frameLayout.addView(adView);
                    // The container is made visible only here, so a failed load leaves it as the
                    // layout set it.
                    row.relNativeAdsLayout.setVisibility(View.VISIBLE);
                }


            }).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MMMM", "Go to catch");
        }
    }
}
