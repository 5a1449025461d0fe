/*
 * Feeds a RecyclerView whose rows mix live score cards with three kinds of ads: Facebook native
 * ads, a ViewPager of ads built from adslist, and an HTML ad shown in a WebView. getItemViewType
 * picks a view type from each list element's class. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the same element. The web ad row shares state with
 * CricketScoreActivity through static fields, so once its page has finished loading, that holder
 * and WebView can be handed back instead of being built and loaded again. Taps on a score card are
 * passed back to LiveFragment with the bound position.
 */
package zalvaro.ipl2013.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import zalvaro.ipl2013.CricketScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.fragment.LiveFragment;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;
import zalvaro.ipl2013.utils.Common;

public class LiveCricketScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ViewHolder mHolder = null;
    Context moContext;
    private ArrayList<Object> arrlstLiveScore;
    /**
     * Receives score card taps through changeActivity, called with the position of the bound row.
     */
    private LiveFragment liveFragment;
    /**
     * The full ad list handed to the pager of every type 2 row, so all such rows show the same
     * ads.
     */
    private ArrayList<CutomadsTypeJsonModel> adslist;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Shared by all instances of the adapter. It becomes true only when the web ad page finishes
     * loading. After that, a type 3 row reuses the holder and WebView kept on CricketScoreActivity,
     * while no other row shows them, instead of loading the HTML again.
     */
    public static boolean isCustomAdLoaded = false;

    /**
     * The list is kept by reference, not copied, so elements added or removed elsewhere must be
     * followed by a notify call on this adapter before the RecyclerView reads it again.
     */
    public LiveCricketScoreAdapter(Context moContext, ArrayList<Object> arrlstLiveScore,
                                   LiveFragment liveFragment, ArrayList<CutomadsTypeJsonModel> adslist) {
        this.moContext = moContext;
        this.arrlstLiveScore = arrlstLiveScore;
        this.liveFragment = liveFragment;
        this.adslist = adslist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // viewType comes from getItemViewType: 1 is a native ad, 2 is the ad pager, 3 is the web
        // ad, and anything else, including 0, is a score card.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads, parent, false);
                viewHolder = new NativeAdViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager_layout, parent, false);
                viewHolder = new CustomJsonAdsViewHolder(view);
                break;
            case 3:
                Log.e("ONCreate", "onc");
                // Reuse the holder of the already loaded web ad while no row shows it
                if (isCustomAdLoaded && CricketScoreActivity.custAdsWebViewHolder != null
                        && CricketScoreActivity.custAdsWebViewHolder.itemView.getParent() == null) {
                    // The stored holder is returned unchanged, so its WebView still holds the
                    // loaded page. The parent check above matters because RecyclerView cannot use
                    // a holder whose itemView is still attached to another parent.
                    viewHolder = CricketScoreActivity.custAdsWebViewHolder;
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_webviewrowlayout, parent, false);
                    viewHolder = new CustomWebAdsViewHolder(view);
                    // The new holder is stored on the activity so that a later type 3 creation can
                    // return this same holder once isCustomAdLoaded is true and it is detached.
                    CricketScoreActivity.custAdsWebViewHolder = ((CustomWebAdsViewHolder) viewHolder);
                }

                break;
            default:
                // Type 0 and any unlisted type get the score card layout.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_score, parent, false);
                viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type and the element are read again from the holder's adapter position rather than
        // from the position argument. Branch 3 and the click listener in branch 0 still use the
        // argument.
        int holderType = getItemViewType(holder.getAdapterPosition());
        Object obj = arrlstLiveScore.get(holder.getAdapterPosition());

        switch (holderType) {

            case 1:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                if (obj instanceof NativeAd) {
                    // If anything in this setup throws, the spinner and the content are hidden and
                    // the ad alert view is shown in their place, so a bad ad row does not crash
                    // the list.
                    try {
                        NativeAd ad = (NativeAd) arrlstLiveScore.get(nativeAdViewHolder.getAdapterPosition());
                        // The spinner stays visible until populateNativeAdview succeeds and hides
                        // it.
                        nativeAdViewHolder.itemprogress.setVisibility(View.VISIBLE);
                        nativeAdViewHolder.ad_unit.setBackgroundColor(moContext.getResources().getColor(R.color.white));
                        populateNativeAdview(nativeAdViewHolder, ad);

                    } catch (Exception e) {
                        nativeAdViewHolder.itemprogress.setVisibility(View.GONE);
                        nativeAdViewHolder.mainData.setVisibility(View.GONE);
                        nativeAdViewHolder.adAlert.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                // If the element is not a web ad model, nothing is bound and the holder keeps
                // whatever it showed before.
                if (obj instanceof CustomadsTypeWebModel) {
                    CustomWebAdsViewHolder webAdsViewHolder = (CustomWebAdsViewHolder) holder;
                    try {

                        // The settings and HTML are applied unless this holder's WebView is the
                        // one kept on the activity with the loaded ad.
                        if (!isCustomAdLoaded || webAdsViewHolder.adsWebView != CricketScoreActivity.custAdWebView) {
                            // JavaScript lets the ad HTML run scripts, and overview mode with a
                            // wide viewport zooms the page out to fit the row width. The
                            // transparent background lets the row layout show behind the page.
                            WebSettings webSettings = webAdsViewHolder.adsWebView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setUseWideViewPort(true);
                            webAdsViewHolder.adsWebView.setBackgroundColor(Color.TRANSPARENT);

                            String html = ((CustomadsTypeWebModel) arrlstLiveScore.get(position)).getWebContent();
                            webAdsViewHolder.adsWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

                            webAdsViewHolder.adsWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // Recording this WebView lets later binds of the same holder
                                    // skip the reload. onPageFinished runs each time a page
                                    // finishes, so a URL loaded by the fallback below also passes
                                    // through here.
                                    CricketScoreActivity.custAdWebView = webAdsViewHolder.adsWebView;
                                    isCustomAdLoaded = true;
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    // A tapped link is handed to an external app through
                                    // ACTION_VIEW, and the WebView does not navigate. If no app
                                    // can handle the URL, it is loaded inside the WebView once. The
                                    // cast requires the WebView's context to be an Activity.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        ((Activity) view.getContext()).startActivity(intent);
                                        return true;
                                    } catch (ActivityNotFoundException anfe) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                }
                            });
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 2:
                // A new SlidingImage_Adapter built from the whole adslist is set on every bind.
                // With a null or empty list, the pager keeps whatever adapter it already had.
                if (obj instanceof CutomadsTypeJsonModel) {
                    if (adslist != null && adslist.size() > 0) {
                        ((CustomJsonAdsViewHolder) holder).mPager.setAdapter(new SlidingImage_Adapter(moContext, adslist));
                    }
                }
                break;
            case 0:
                ViewHolder mHolder = (ViewHolder) holder;
                // Elements bound here must be CricketScoreResponse.Live instances. getItemViewType
                // also returns 0 for Past elements and for elements of any unlisted class.
                CricketScoreResponse.Live live = (CricketScoreResponse.Live) arrlstLiveScore.get(mHolder.getAdapterPosition());

                mHolder.txtDate.setText(live.getDate());
                mHolder.txtTime.setVisibility(View.INVISIBLE);
                mHolder.txtMatch.setGravity(Gravity.RIGHT);
                mHolder.txtMatch.setText(live.getMatch_type());
                // Flag images are looked up by the lowercased short team name, while the labels
                // below show it uppercased. A null short name throws at this line.
                Common.loadFlagImageFromAssets(moContext, live.getTeam1_sname().toLowerCase(), mHolder.ivFlag1, null);
                Common.loadFlagImageFromAssets(moContext, live.getTeam2_sname().toLowerCase(), mHolder.ivFlag2, null);
                // Scores read runs/wickets: for example, R 145 and W 3 give 145/3, and an O of
                // 18.2 is shown as 18.2 ovs.
                mHolder.txtScore1.setText(live.getInning1().getR() + "/" + live.getInning1().getW());
                mHolder.txtScore2.setText(live.getInning2().getR() + "/" + live.getInning2().getW());
                mHolder.txtOver1.setText(live.getInning1().getO() + " ovs");
                mHolder.txtOver2.setText(live.getInning2().getO() + " ovs");
                mHolder.txtCountry1.setText(live.getTeam1_sname().toUpperCase());
                mHolder.txtCountry2.setText(live.getTeam2_sname().toUpperCase());
                mHolder.txtInfo.setText(live.getResult());
                mHolder.txtPlace.setText(live.getStadium());

                // Each bind sets a new listener, replacing the one left from the holder's previous
                // row. It captures the position argument of this bind.
                mHolder.llMainRecent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        liveFragment.changeActivity(position);
                    }
                });
                break;
        }


    }

    /**
     * Fills a native ad row from ad and registers the row for interaction. On success it shows the
     * content and hides the spinner and alert; on any exception it shows only the alert.
     */
    private void populateNativeAdview(NativeAdViewHolder nativeAdViewHolder, NativeAd ad) {
        try {
            // Unregistering first detaches the ad from the views it was registered with earlier,
            // since a rebind registers it again below.
            ad.unregisterView();
            AdIconView nativeAdIcon = nativeAdViewHolder.adIconView;
            TextView nativeAdTitle = nativeAdViewHolder.tvAdTitle;
            TextView nativeAdBody = nativeAdViewHolder.tvAdBody;
            TextView nativeAdCallToAction = nativeAdViewHolder.btnCTA;
            LinearLayout adChoicesContainer = nativeAdViewHolder.adChoicesContainer;
            MediaView nativeAdMedia = nativeAdViewHolder.mediaView;
            TextView sponsoredLabel = nativeAdViewHolder.sponsorLabel;

            // Clearing the container keeps a recycled holder from stacking one more AdChoices view
            // on every bind.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(moContext, ad, true);
            adChoicesContainer.addView(adChoicesView);
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // You can use the following to specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action view is listed as clickable for the ad.
            clickableViews.add(nativeAdCallToAction);

            // Register the view for interaction
            ad.registerViewForInteraction(
                    nativeAdViewHolder.container,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
            nativeAdViewHolder.itemprogress.setVisibility(View.GONE);
            nativeAdViewHolder.adAlert.setVisibility(View.GONE);
            nativeAdViewHolder.mainData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            nativeAdViewHolder.itemprogress.setVisibility(View.GONE);
            nativeAdViewHolder.mainData.setVisibility(View.GONE);
            nativeAdViewHolder.adAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return arrlstLiveScore.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. An element of none of these classes
        // falls through to 0, the score card type.
        Object obj = arrlstLiveScore.get(position);
        if (obj instanceof CricketScoreResponse.Past) {
            return 0;
        } else if (obj instanceof CutomadsTypeJsonModel) {
            return 2;
        } else if (obj instanceof CustomadsTypeWebModel) {
            return 3;
        } else if (obj instanceof NativeAd) {
            return 1;
        }
        return 0;
    }

    /**
     * Row views are found in field initializers, which run after super(v) has set itemView, so
     * each lookup reads this row's layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMainRecent = (LinearLayout) itemView.findViewById(R.id.llMainRecent);
        public TextView txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        public TextView txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        public TextView txtMatch = (TextView) itemView.findViewById(R.id.txtMatch);
        public TextView txtScore1 = (TextView) itemView.findViewById(R.id.txtScore1);
        public TextView txtScore2 = (TextView) itemView.findViewById(R.id.txtScore2);
        public TextView txtOver1 = (TextView) itemView.findViewById(R.id.txtOver1);
        public TextView txtOver2 = (TextView) itemView.findViewById(R.id.txtOver2);
        public ImageView ivFlag1 = (ImageView) itemView.findViewById(R.id.ivFlag1);
        public ImageView ivFlag2 = (ImageView) itemView.findViewById(R.id.ivFlag2);
        public TextView txtCountry1 = (TextView) itemView.findViewById(R.id.txtCountry1);
        public TextView txtCountry2 = (TextView) itemView.findViewById(R.id.txtCountry2);
        public TextView txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
        public TextView txtPlace = (TextView) itemView.findViewById(R.id.txtPlace);
        public LinearLayout layoutScore1 = (LinearLayout) itemView.findViewById(R.id.layoutScore1);
        public LinearLayout layoutScore2 = (LinearLayout) itemView.findViewById(R.id.layoutScore2);

        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Only the pager is looked up here; it receives its adapter in onBindViewHolder.
     */
    private class CustomJsonAdsViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle, txtDesc, install;
        private ImageView ivIcon;
        ViewPager mPager;

        public CustomJsonAdsViewHolder(View v) {
            super(v);

            mPager = (ViewPager) v.findViewById(R.id.pager);
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance that created it.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdTitle, tvAdBody, sponsorLabel;
        TextView btnCTA, adAlert;
        AdIconView adIconView;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        RelativeLayout ad_unit, mainData;
        View container;
        public ProgressBar itemprogress;

        NativeAdViewHolder(View v) {
            super(v);
            // The whole row view serves as the container that populateNativeAdview registers with
            // the ad.
            container = v;
            ad_unit = (RelativeLayout) v.findViewById(R.id.ad_unit);
            adIconView = (AdIconView) v.findViewById(R.id.native_ad_icon);
            tvAdTitle = (TextView) v.findViewById(R.id.native_ad_title);
            tvAdBody = (TextView) v.findViewById(R.id.native_ad_body);
            btnCTA = (TextView) v.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = (LinearLayout) v.findViewById(R.id.ad_choices_container);
            mediaView = (MediaView) v.findViewById(R.id.native_ad_media);
            sponsorLabel = (TextView) v.findViewById(R.id.native_ad_sponsored_label);
            itemprogress = v.findViewById(R.id.progressBar);
            mainData = v.findViewById(R.id.mainData);
            adAlert = v.findViewById(R.id.adAlert);
        }
    }

    /**
     * Public and static so that CricketScoreActivity can keep an instance in custAdsWebViewHolder,
     * independently of any adapter.
     */
    public static class CustomWebAdsViewHolder extends RecyclerView.ViewHolder {

        WebView adsWebView;

        public CustomWebAdsViewHolder(View v) {
            super(v);
            adsWebView = (WebView) v.findViewById(R.id.adsWebView);
        }
    }

}
