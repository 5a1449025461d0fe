/*
 * Drives a RecyclerView over one list of mixed objects: upcoming matches, JSON ads, web (HTML)
 * ads, and any other object, which becomes a native-ad slot. getItemViewType picks a type number
 * from each element's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Match rows get the Upcoming fields, web rows load HTML into a WebView, and JSON rows
 * get an image ViewPager that a Timer advances every 3 seconds. Ad rows start an asynchronous
 * AdMob request whose listener later places the ad into that row. The slider page counter is
 * static, so all sliders share it.
 */
package zalvaro.ipl2013.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import zalvaro.ipl2013.R;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.Constant;

/**
 * Binds upcoming-match rows and ad rows from a single mixed list. The row type comes from the
 * element's class for JSON and web ads, otherwise from the position alone.
 */
public class UpcomingCricketScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ViewHolder mHolder = null;

    /**
     * The caller's list itself, not a copy: row count and order come from it, and getItemViewType
     * inspects each element's class to choose the row type.
     */
    ArrayList<Object> arrlstUpcomingScore;
    /**
     * Images for the JSON-ad slider; every JSON-ad row gets a new SlidingImage_Adapter over this
     * same list, and the slider is skipped when it is null or empty.
     */
    ArrayList<CutomadsTypeJsonModel> adslist;
    Context moContext;

    public UpcomingCricketScoreAdapter(Context moContext, ArrayList<Object> arrlstUpcomingScore,
                                       ArrayList<CutomadsTypeJsonModel> adslist) {
        this.moContext = moContext;
        this.arrlstUpcomingScore = arrlstUpcomingScore;
        this.adslist = adslist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type numbers must match getItemViewType: 1 is a native ad, 2 a JSON ad slider, 3 a web
        // ad, and 0 or anything else falls to the default and gets the match-row layout.
        switch (viewType) {
            case 1:
                View nativeAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_layout, parent, false);
                return new AdMobeNAtiveAdsHoler(nativeAdView);
            case 2:
                View jsonAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_layout, parent, false);
                return new CustomJsonAdsViewHolder(jsonAdView);
            case 3:
                View webAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_webviewrowlayout, parent, false);
                return new CustomWebAdsViewHolder(webAdView);
            default:
                View scoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_score, parent, false);
                return new ViewHolder(scoreView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type and element both come from the holder's adapter position, and each case casts
        // holder to the class onCreateViewHolder built for that type, so the two switches must
        // stay in step or the cast throws ClassCastException.
        int viewType = getItemViewType(holder.getAdapterPosition());
        Object commonModel = arrlstUpcomingScore.get(holder.getAdapterPosition());
        switch (viewType) {
            // Reached for type 1. With no network no request is made and the row keeps its
            // inflated layout; otherwise a fresh ad_helper view is inflated on every bind and
            // handed to load_NativeAds.
            default:
                if (Constant.isNetworkAvailable(moContext)) {
                    // The load listener fills the view inflated here, in this row.
                    adView = (NativeAdView) LayoutInflater.from(moContext).inflate(R.layout.ad_helper, null);
                    load_NativeAds((AdMobeNAtiveAdsHoler) holder, adView);
                }
                break;
            case 3:
                // Binds only when the element really is a web ad; its toString() is taken as the
                // HTML to show.
                if (commonModel instanceof CustomadsTypeWebModel) {
                    if (position < arrlstUpcomingScore.size()) {
                        CustomWebAdsViewHolder customwebAdsViewHolder = (CustomWebAdsViewHolder) holder;
                        try {
                            // JavaScript is enabled for the ad HTML, and overview mode with a wide
                            // viewport scale the page to fit the row's width.
                            customwebAdsViewHolder.adsWebView.getSettings().setJavaScriptEnabled(true);
                            customwebAdsViewHolder.adsWebView.getSettings().setLoadWithOverviewMode(true);
                            customwebAdsViewHolder.adsWebView.getSettings().setUseWideViewPort(true);
                            String webAdHtml = arrlstUpcomingScore.get(position).toString();
                            customwebAdsViewHolder.adsWebView.loadDataWithBaseURL("file:///android_asset/", webAdHtml, "text/html", "utf-8", null);
                        } catch (Exception exception) {
                        }
                    }
                }
                break;
            case 2:
                if (commonModel instanceof CutomadsTypeJsonModel) {
                    if (adslist != null && adslist.size() > 0) {
                        final CustomJsonAdsViewHolder customjsonAdsViewHolder = (CustomJsonAdsViewHolder) holder;
                        // A new pager adapter is set on every bind, so a recycled row starts over
                        // with adslist's current contents.
                        customjsonAdsViewHolder.mPager.setAdapter(new SlidingImage_Adapter(moContext, adslist));

                        // A Handler made here is tied to the thread running onBindViewHolder, the
                        // UI thread; the Timer's tasks run on a background thread and post to it
                        // because views may only be changed on the UI thread.
                        final android.os.Handler handler = new android.os.Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // The counter wraps to 0 when it equals NUM_PAGES, then that page
                                // is shown with animation and the counter advances; with both at
                                // 0, the first tick shows page 0 and leaves currentPage at 1.
                                if (currentPage == NUM_PAGES) {
                                    currentPage = 0;
                                }
                                customjsonAdsViewHolder.mPager.setCurrentItem(currentPage++, true);
                            }
                        };

                        // Each bind of a JSON-ad row starts its own Timer, first firing after 3000
                        // ms and then every 3000 ms.
                        Timer swipeTimer = new Timer();
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 3000, 3000);
                    }
                }
                break;
            case 0:
                ViewHolder mHolder = (ViewHolder) holder;
                // The cast holds because getItemViewType returns 0 only for
                // CricketScoreResponse.Upcoming.
                CricketScoreResponse.Upcoming upcoming = (CricketScoreResponse.Upcoming)
                        arrlstUpcomingScore.get(mHolder.getAdapterPosition());
                mHolder.txtDate.setText(upcoming.getDate());
                mHolder.txtTime.setText(upcoming.getDay() + " " + upcoming.getTime());
                mHolder.txtMatch.setText(upcoming.getMatch_type());
                // The flag lookup uses the lowercased short name while the labels below use
                // uppercase, so a short name "Csk" gives "csk" for the flag and "CSK" on screen; a
                // null short name throws NullPointerException here.
                Common.loadFlagImageFromAssets(moContext, upcoming.getTeam1_sname().toLowerCase(), mHolder.ivFlag1, null);
                Common.loadFlagImageFromAssets(moContext, upcoming.getTeam2_sname().toLowerCase(), mHolder.ivFlag2, null);
                // Both score layouts are hidden, so a match row shows only date, time, match type,
                // flags, team names, result text and stadium.
                mHolder.layoutScore1.setVisibility(View.GONE);
                mHolder.layoutScore2.setVisibility(View.GONE);
                mHolder.txtCountry1.setText(upcoming.getTeam1_sname().toUpperCase());
                mHolder.txtCountry2.setText(upcoming.getTeam2_sname().toUpperCase());
                mHolder.txtInfo.setText(upcoming.getResult());
                mHolder.txtPlace.setText(upcoming.getStadium());
                // Set on every bind so a recycled row always ends up white.
                mHolder.llMainRecent.setBackgroundColor(moContext.getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * A JSON ad gives 2 and a web ad 3. Otherwise a match is a match row (0) and any other entry
     * (a native ad the fragment inserted) an ad row (1).
     */
    @Override
    public int getItemViewType(int position) {
        // Checks run in this order: a CustomadsTypeWebModel at position 4 fails the JSON test and
        // returns 3, so that position gets the ads_webviewrowlayout row.
        if (arrlstUpcomingScore.get(position) instanceof CutomadsTypeJsonModel) {
            return 2;
        } else if (arrlstUpcomingScore.get(position) instanceof CustomadsTypeWebModel) {
            return 3;
        }
        if (arrlstUpcomingScore.get(position) instanceof CricketScoreResponse.Upcoming) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // One row per list element, ads included.
        return arrlstUpcomingScore.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDate;
        public TextView txtTime;
        public TextView txtMatch;
        public ImageView ivFlag1;
        public ImageView ivFlag2;
        public TextView txtCountry1;
        public TextView txtCountry2;
        public TextView txtInfo;
        public TextView txtPlace;
        LinearLayout layoutScore1, layoutScore2, llMainRecent;

        public ViewHolder(View view) {
            super(view);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtMatch = (TextView) itemView.findViewById(R.id.txtMatch);
            ivFlag1 = (ImageView) itemView.findViewById(R.id.ivFlag1);
            ivFlag2 = (ImageView) itemView.findViewById(R.id.ivFlag2);
            txtCountry1 = (TextView) itemView.findViewById(R.id.txtCountry1);
            txtCountry2 = (TextView) itemView.findViewById(R.id.txtCountry2);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
            txtPlace = (TextView) itemView.findViewById(R.id.txtPlace);

            layoutScore1 = (LinearLayout) itemView.findViewById(R.id.layoutScore1);
            layoutScore2 = (LinearLayout) itemView.findViewById(R.id.layoutScore2);
            llMainRecent = (LinearLayout) itemView.findViewById(R.id.llMainRecent);
        }
    }


    /**
     * Holds the views of a com.facebook.ads native-ad layout; populateNativeAdview fills them and
     * switches the progress bar, content and alert between shown and hidden.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        View container;
        RelativeLayout ad_unit;
        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;
        public ProgressBar itemprogress;
        RelativeLayout mainData;
        TextView adAlert;

        NativeAdViewHolder(View view) {
            super(view);
            container = view;
            ad_unit = view.findViewById(R.id.ad_unit);
            adIconView = view.findViewById(R.id.native_ad_icon);
            tvAdTitle = view.findViewById(R.id.native_ad_title);
            tvAdBody = view.findViewById(R.id.native_ad_body);
            btnCTA = view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            mediaView = view.findViewById(R.id.native_ad_media);
            sponsorLabel = view.findViewById(R.id.native_ad_sponsored_label);
            itemprogress = view.findViewById(R.id.progressBar);
            mainData = view.findViewById(R.id.mainData);
            adAlert = view.findViewById(R.id.adAlert);
        }

    }

    private void populateNativeAdview(NativeAdViewHolder holder, com.facebook.ads.NativeAd nativeAd) {
        try {
            // Detaching first lets a view that served an earlier ad be registered again for this
            // one.
            nativeAd.unregisterView();
            AdIconView adIconView = holder.adIconView;
            TextView tvAdTitle = holder.tvAdTitle;
            TextView tvAdBody = holder.tvAdBody;
            TextView btnCTA = holder.btnCTA;
            LinearLayout adChoicesContainer = holder.adChoicesContainer;
            MediaView mediaView = holder.mediaView;
            TextView sponsorLabel = holder.sponsorLabel;

            // Add adChoices icon
            AdChoicesView adChoicesView = new AdChoicesView(moContext, nativeAd, true);
            // Clearing the container keeps repeated binds from stacking several AdChoices icons.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);

            // Set the Text.
            tvAdTitle.setText(nativeAd.getAdvertiserName());
            tvAdBody.setText(nativeAd.getAdBodyText());
            btnCTA.setText(nativeAd.getAdCallToAction());
            sponsorLabel.setText(nativeAd.getSponsoredTranslation());


            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action text is in the clickable list; the container, media view and
            // icon are passed separately below.
            clickableViews.add(btnCTA);

            // Register the CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                    holder.container, mediaView, adIconView, clickableViews);

            holder.itemprogress.setVisibility(View.GONE);
            holder.mainData.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // On any failure the spinner and content are hidden and the adAlert text is shown in
            // their place.
            holder.itemprogress.setVisibility(View.GONE);
            holder.mainData.setVisibility(View.GONE);
            holder.adAlert.setVisibility(View.VISIBLE);
        }
    }

    // Native Ads Section
    private NativeAdView adView;

    /**
     * Requests one AdMob native ad using the id from the native_ads_id string. The request returns
     * at once, and the listener runs later when an ad arrives and shows it in the given row.
     */
    private void load_NativeAds(final AdMobeNAtiveAdsHoler row, final NativeAdView adView) {
        AdLoader.Builder builder = new AdLoader.Builder(moContext,
                moContext.getString(R.string.native_ads_id));

        try {
            // forNativeAd registers the listener on builder itself; the AdLoader built at the end
            // of this chain is discarded, and the one built from the same builder further down
            // carries the listener.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                // OnNativeAdLoadedListener implementation.
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                    // Destroys the row's previous ad before replacing it, so each row holds one
                    // loaded NativeAd at a time.
                    if (row.admobNative != null) {
                        row.admobNative.destroy();
                    }
                    row.admobNative = unifiedNativeAd;
                    // Assets are bound before the view enters the row, and removeAllViews keeps
                    // the frame to one ad view when a row is loaded again.
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    row.nativeFrameLayout.removeAllViews();
                    row.nativeFrameLayout.addView(adView);
                    // The ad section becomes visible only once an ad has arrived.
                    row.relNativeAdsLayout.setVisibility(View.VISIBLE);
                }
            }).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();

            // Each call sends a new request, so a row bound again loads a new ad and the listener
            // destroys the one it replaces.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MMMM", "Go to catch");
        }
    }

    /**
     * Static, so one page counter and one wrap limit are shared by every JSON-ad slider in every
     * adapter instance.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        com.google.android.gms.ads.nativead.MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Each asset view is registered with adView so the SDK knows which child shows which
        // asset; these IDs must exist in ad_helper.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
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

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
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
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled, to attach this ad to the
        // view.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Holds this row's ad containers and the ad loaded into them.
     */
    private static class AdMobeNAtiveAdsHoler extends RecyclerView.ViewHolder {
        FrameLayout nativeFrameLayout;
        RelativeLayout relNativeAdsLayout;
        /**
         * The ad currently shown in this row, kept so the next load can destroy it; null until the
         * first ad arrives.
         */
        NativeAd admobNative;

        public AdMobeNAtiveAdsHoler(View itemView) {
            super(itemView);
            nativeFrameLayout = itemView.findViewById(R.id.fl_adplaceholder);
            relNativeAdsLayout = itemView.findViewById(R.id.relNativeAdsLayout);
        }
    }

    private class CustomJsonAdsViewHolder extends RecyclerView.ViewHolder {
        ViewPager mPager;
        private ImageView ivIcon;
        private TextView txtTitle, txtDesc, install;

        public CustomJsonAdsViewHolder(View itemView) {
            super(itemView);
            // Only the pager is looked up; the slider images come from the SlidingImage_Adapter
            // set on bind.
            mPager = itemView.findViewById(R.id.pager);
        }
    }

    private static class CustomWebAdsViewHolder extends RecyclerView.ViewHolder {
        WebView adsWebView;

        public CustomWebAdsViewHolder(View itemView) {
            super(itemView);
            adsWebView = (WebView) itemView.findViewById(R.id.adsWebView);
        }
    }

}
