/*
 * Shows a match schedule with ad rows mixed in, in a RecyclerView. getItemViewType sorts each list
 * entry into type 0 (a schedule) or 1 (anything else), onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills it. A match row gets its date, flags and scores,
 * and then either its result text or a bell that opens notification settings; tapping the row
 * reports its position to the hosting ScheduleActivity. An ad row inflates a fresh AdMob view on
 * each bind and, when the network is available, starts a load whose callback fills that view and
 * places it in the row's frame.
 */
package zalvaro.ipl2013.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Locale;
import java.util.Objects;

import zalvaro.ipl2013.NotificationSettingActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.ScheduleActivity;
import zalvaro.ipl2013.model.ScheduleResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.Constant;

/**
 * Every ScheduleResponse.Schedule in the list is a match row; any other entry (an ad the screen
 * inserted) is an ad row.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ViewHolder mHolder = null;
    /**
     * Must be a ScheduleActivity at run time: the bell calls startActivityForResult on it and row
     * taps cast it to that type. It is also used to inflate ad views and to build ad loaders.
     */
    Activity moContext;
    /**
     * The caller's list itself is kept, not a copy, so entries the screen adds or removes show
     * here once it notifies the adapter. It holds Schedule objects and ad placeholders side by
     * side.
     */
    private ArrayList<Object> arrlstSchedule;
    /**
     * Both are passed unchanged to NotificationSettingActivity as the SeriesId and seriesName
     * extras.
     */
    private String seriesId, seriesName;
    //native ads
    NativeAdView adView;

    private NativeAd mNativeAd;

    public ScheduleAdapter(Activity context, ArrayList<Object> rowItem, String seriesId, String seriesName) {
        this.moContext = context;
        this.arrlstSchedule = rowItem;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 1 gets a match row; getItemViewType only yields 0 or 1, so this
        // branch means a Schedule entry.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false);
            ScheduleAdapter.ViewHolder vh = new ScheduleAdapter.ViewHolder(view);
            return vh;
        } else {

            // Ad rows get an empty shell whose frame receives the ad view once a load succeeds.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_layout, parent, false);
            return new AdMobNativeadsHolder(view);


        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderMain, final int position) {

        // The type is taken from the holder's current adapter position, which also indexes the
        // list below for match rows.
        int viewType = getItemViewType(holderMain.getAdapterPosition());

        // The ad is placed later, in the loader callback, into the placeholder of the holder bound
        // here, with the view inflated for this bind.
        if (viewType != 0) {
            // Inflated without a parent so it can be added to the holder's frame later. The field
            // is overwritten on every ad bind, but each load keeps its own view through the
            // parameter.
            adView = (NativeAdView) LayoutInflater.from(moContext).inflate(R.layout.ad_helper, null);

            // When offline, no request is made and the row keeps whatever the holder showed
            // before, possibly an ad from an earlier bind.
            if (Constant.isNetworkAvailable(moContext)) {
                load_NativeAds((AdMobNativeadsHolder) holderMain, adView);
            }


        } else {

            final ViewHolder holder = (ViewHolder) holderMain;
            // The cast holds because type 0 is returned only for ScheduleResponse.Schedule
            // entries.
            final ScheduleResponse.Schedule loScheduleInfo = (ScheduleResponse.Schedule) arrlstSchedule.get(holder.getAdapterPosition());

            holder.txtDate.setText(loScheduleInfo.getDate());
            holder.txtDay.setText(loScheduleInfo.getDay());
            holder.txtMatch.setText(loScheduleInfo.getTime());
            // Locale.US keeps the lowercased name the same on every device; under a Turkish
            // locale, for example, "INDIA" would lowercase with a dotless ı.
            Common.loadFlagImageFromAssets(moContext, loScheduleInfo.getCountryName1().toLowerCase(Locale.US), holder.ivFlag1, loScheduleInfo.getUrl1());
            Common.loadFlagImageFromAssets(moContext, loScheduleInfo.getCountryName2().toLowerCase(Locale.US), holder.ivFlag2, loScheduleInfo.getUrl2());
            // Scores must not be null. A score made only of spaces counts as empty and hides the
            // view; both branches set visibility because a recycled row may still carry the state
            // of another match.
            if (!TextUtils.isEmpty(loScheduleInfo.getScore1().trim())) {
                holder.txtScore1.setVisibility(View.VISIBLE);
                holder.txtScore1.setText(loScheduleInfo.getScore1());
            } else {
                holder.txtScore1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(loScheduleInfo.getScore2().trim())) {
                holder.txtScore2.setVisibility(View.VISIBLE);
                holder.txtScore2.setText(loScheduleInfo.getScore2());
            } else {
                holder.txtScore2.setVisibility(View.GONE);
            }

            // toUpperCase() here uses the device's default locale, unlike the flag lookup above.
            holder.txtCountry1.setText(loScheduleInfo.getCountryName1().toUpperCase());
            holder.txtCountry2.setText(loScheduleInfo.getCountryName2().toUpperCase());

            // Matches that are not upcoming show their info text and hide the bell with INVISIBLE,
            // which keeps its space so the layout does not shift. Upcoming matches hide the info
            // and offer the bell.
            if (!Common.isScheduleUpcoming(loScheduleInfo.getFullDate())) {

                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.txtInfo.setText(loScheduleInfo.getInfo());
                holder.ivNotification.setVisibility(View.INVISIBLE);

            } else {
                holder.txtInfo.setVisibility(View.GONE);
                holder.ivNotification.setVisibility(View.VISIBLE);
                // The listener captures this bind's schedule and position, so a row that moves
                // without a rebind opens settings for the values it was bound with.
                holder.ivNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loIntent = new Intent(moContext, NotificationSettingActivity.class);
                        loIntent.putExtra("matchId", loScheduleInfo.getMatch_id());
                        loIntent.putExtra("SeriesId", seriesId);
                        loIntent.putExtra("team1Id", loScheduleInfo.getCountryId1());
                        loIntent.putExtra("team2Id", loScheduleInfo.getCountryId2());
                        loIntent.putExtra("seriesName", seriesName);
                        loIntent.putExtra("team1Name", loScheduleInfo.getCountryName1());
                        loIntent.putExtra("team2Name", loScheduleInfo.getCountryName2());
                        // Sent 1-based and counted over the mixed list, ad entries included: with
                        // an ad at index 0, the first match sits at position 1 and sends 2.
                        loIntent.putExtra("position", position + 1);
                        loIntent.putExtra("date", loScheduleInfo.getFullDate());
                        loIntent.putExtra("place", loScheduleInfo.getPlace());

                        // The result returns to the activity under ScheduleActivity.NOTI_REQUEST.
                        moContext.startActivityForResult(loIntent, ScheduleActivity.NOTI_REQUEST);
                    }
                });
            }

            // Reports the bind-time position in the mixed list, not a count of matches.
            holder.llMainSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the context is not a ScheduleActivity, the cast throws, the trace is
                    // printed and the tap does nothing.
                    try {
                        ((ScheduleActivity) moContext).onClickListItem(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.txtPlace.setText(loScheduleInfo.getPlace());

        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, ad placeholders included.
        return arrlstSchedule.size();
    }

    /**
     * Fills a holder from an Audience Network native ad, then shows its content. The AdChoices
     * container is emptied before the icon is added, so rebinding does not stack icons.
     */
    private void populateNativeAdview(NativeAdViewHolder holder, com.facebook.ads.NativeAd nativeAd) {
        try {
            // Unregistering first detaches the ad from any views it was bound to before, so it is
            // tied to one row at a time.
            nativeAd.unregisterView();


            AdIconView nativeAdIcon = holder.adIconView;
            TextView nativeAdTitle = holder.tvAdTitle;
            TextView nativeAdBody = holder.tvAdBody;


            TextView nativeAdCallToAction = holder.btnCTA;
            LinearLayout adChoicesContainer = holder.adChoicesContainer;
            MediaView nativeAdMedia = holder.mediaView;
            TextView sponsoredLabel = holder.sponsorLabel;
            // Add the AdChoices icon
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new AdChoicesView(moContext, nativeAd, true));
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());

            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Only the call-to-action is clickable. The container is passed as the root view, and
            // the media and icon views are passed for the SDK to fill.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(holder.container, nativeAdMedia, nativeAdIcon, clickableViews);
            // The spinner hides and the content shows only after every step above has succeeded.
            holder.itemprogress.setVisibility(View.GONE);
            holder.mainData.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            // Any failure above ends here: the spinner and the content both hide, and the alert
            // text takes their place.
            holder.itemprogress.setVisibility(View.GONE);
            holder.mainData.setVisibility(View.GONE);
            holder.adAlert.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Caches the views of item_schedule so binding does no lookups; an id missing from that layout
     * leaves its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView
                txtDay, txtDate, txtMatch, txtScore1, txtScore2, txtCountry1, txtCountry2, txtInfo, txtPlace;
        public ImageView ivFlag1, ivFlag2, ivNotification;
        public LinearLayout llMainSchedule;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtDay = (TextView) itemView.findViewById(R.id.txtDay);
            txtMatch = (TextView) itemView.findViewById(R.id.txtMatch);
            txtScore1 = (TextView) itemView.findViewById(R.id.txtScore1);
            txtScore2 = (TextView) itemView.findViewById(R.id.txtScore2);
            ivFlag1 = (ImageView) itemView.findViewById(R.id.ivFlag1);
            ivFlag2 = (ImageView) itemView.findViewById(R.id.ivFlag2);
            ivNotification = (ImageView) itemView.findViewById(R.id.ivNotification);
            txtCountry1 = (TextView) itemView.findViewById(R.id.txtCountry1);
            txtCountry2 = (TextView) itemView.findViewById(R.id.txtCountry2);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
            txtPlace = (TextView) itemView.findViewById(R.id.txtPlace);
            llMainSchedule = (LinearLayout) itemView.findViewById(R.id.llMainSchedule);
        }

    }

    /**
     * Holds the views of an Audience Network ad layout, found once per created view; container is
     * the row root that is passed to registerViewForInteraction.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        TextView tvAdTitle;
        TextView tvAdBody;
        TextView btnCTA;
        MediaView mediaView;
        LinearLayout adChoicesContainer;
        TextView sponsorLabel;
        public ProgressBar itemprogress;
        RelativeLayout ad_unit;
        AdIconView adIconView;
        RelativeLayout mainData;
        View container;
        TextView adAlert;

        NativeAdViewHolder(View container) {
            super(container);
            this.container = container;
            ad_unit = container.findViewById(R.id.ad_unit);
            adIconView = container.findViewById(R.id.native_ad_icon);
            tvAdTitle = container.findViewById(R.id.native_ad_title);
            tvAdBody = container.findViewById(R.id.native_ad_body);
            btnCTA = container.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = container.findViewById(R.id.ad_choices_container);
            mediaView = container.findViewById(R.id.native_ad_media);
            sponsorLabel = container.findViewById(R.id.native_ad_sponsored_label);
            itemprogress = container.findViewById(R.id.progressBar);
            mainData = container.findViewById(R.id.mainData);
            adAlert = container.findViewById(R.id.adAlert);
        }
    }

    /**
     * Holds the placeholder frame, its wrapper, and the last AdMob ad loaded into this row, which
     * is kept so the next load can destroy it.
     */
    private static class AdMobNativeadsHolder extends RecyclerView.ViewHolder {
        FrameLayout nativeFrameLayout;
        RelativeLayout relNativeAdsLayout;
        NativeAd nativeAd;

        public AdMobNativeadsHolder(View itemView) {
            super(itemView);
            nativeFrameLayout = (FrameLayout) itemView.findViewById(R.id.fl_adplaceholder);
            relNativeAdsLayout = (RelativeLayout) itemView.findViewById(R.id.relNativeAdsLayout);
        }
    }

    /**
     * Type 0 leads to item_schedule with ViewHolder, and type 1 to native_ads_layout with
     * AdMobNativeadsHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Example: a schedule returns 0 and an ad the screen inserted returns 1.
        if (arrlstSchedule.get(position) instanceof ScheduleResponse.Schedule)
            return 0;
        else
            return 1;
    }

    /**
     * Registers each asset view of ad_helper with the NativeAdView, then fills them. Headline and
     * media are set without checks. Optional assets are shown when present and hidden otherwise,
     * mostly with INVISIBLE so the layout keeps its shape. requireNonNull throws
     * NullPointerException if a registered view id is missing from the layout.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((com.google.android.gms.ads.nativead.MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and media content are guaranteed to be in every NativeAd.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        // Media content must be present; a null here throws before setNativeAd is reached.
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

        // The icon alone collapses with GONE, letting neighbouring views take its space.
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
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Each bind of an ad row starts a new request. The row keeps the newest ad loaded for it, and
     * the one it replaces is destroyed.
     */
    private void load_NativeAds(final AdMobNativeadsHolder holder, final NativeAdView adView) {
        // The ad unit id comes from the native_ads_id string resource.
        AdLoader.Builder builder = new AdLoader.Builder(moContext, moContext.getString(R.string.native_ads_id));
        try {
            // The listener is registered on the builder. The loader built right after it is not
            // kept; the request below runs on the loader built at the end of the chain, which
            // carries this listener.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                // OnNativeAdLoadedListener implementation.
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    // You must call destroy on old ads when you are done with them,
                    // otherwise you will have a memory leak.
                    if (holder.nativeAd != null) {
                        holder.nativeAd.destroy();
                    }
                    // The callback arrives after the load finishes, and it updates the holder
                    // captured at bind time, even if that row has been rebound since.
                    holder.nativeAd = unifiedNativeAd;
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    // Clearing the frame first removes any earlier ad view, so the row shows one
                    // ad. The new view was inflated without a parent, so addView accepts it.
                    holder.nativeFrameLayout.removeAllViews();
                    holder.nativeFrameLayout.addView(adView);
                    // The wrapper is made visible only here, after a successful load.
                    holder.relNativeAdsLayout.setVisibility(View.VISIBLE);
                }
            }).build();

            // Default options, with no extra preferences set.
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            builder.withNativeAdOptions(adOptions);

            // Load failures are ignored, so the row stays as it was before the request.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            // The request runs asynchronously, and the result comes back through the listener
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
