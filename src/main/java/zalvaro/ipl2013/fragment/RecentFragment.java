/*
 * Shows past matches, read from a cached score response stored in shared preferences, as a
 * RecyclerView list, and mixes ad entries into the same Object list the adapter renders.
 * onCreateView builds the view and calls setData. setData loads the matches and binds the adapter,
 * then inserts ads depending on a call counter and on the visibility flag set by
 * setUserVisibleHint. The stored ads type for this screen picks one of three kinds: one web entry,
 * a shuffled JSON ad, or Facebook native ads loaded one slot at a time. Every change ends in
 * setAdapter over the shared arrlstRecent list, and a tapped row comes back through changeActivity
 * to open that match's full score.
 */
package zalvaro.ipl2013.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import zalvaro.ipl2013.CricketScoreActivity;
import zalvaro.ipl2013.FullScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.adapter.RecentCricketScoreAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;
import zalvaro.ipl2013.utils.Constant;

public class RecentFragment extends Fragment {
    /**
     * Spacing between ad slots for the web and JSON ad types; the Facebook path steps by 6
     * instead, five matches plus the ad already inserted before them.
     */
    public static final int ITEMS_PER_AD = 5;

    RecentCricketScoreAdapter cricketScoreAdapter;

    /**
     * Facebook ads loaded while this fragment is visible; replaced by an empty list each time it
     * becomes visible, and reused by nativeAdsData so later passes need no new requests.
     */
    ArrayList<Ad> adList;

    /**
     * Backing list shared with the adapter, holding CricketScoreResponse.Past items with ad
     * objects inserted between them; it is mutated in place so the adapter keeps the same
     * reference.
     */
    ArrayList<Object> arrlstRecent;

    RecyclerView lvRecent;

    TextView tvDisplayMessageRecent;
    Gson gson = new Gson();

    SharedPreferenceManager sharedPreferenceManager;

    int positionN = 0;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    Context mContext = null;

    /**
     * Holds only the most recently requested Facebook ad; each loadNativeAds call overwrites it.
     */
    private NativeAd nativeAd;

    int iswebJson = 0;


    ArrayList<CustomadsTypeWebModel> webadsarraylist;
    ArrayList<CutomadsTypeJsonModel> adsarraylist = new ArrayList<>();

    String listadsType;
    String content;

    /**
     * Set only by setUserVisibleHint; while false, neither getCustomAdsTypeList nor nativeAdsData
     * inserts anything.
     */
    boolean isVisible = false;

    /**
     * The list and preferences manager must exist before setData, which reads them; the adapter is
     * bound inside setData only if cached past matches are present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        tvDisplayMessageRecent = view.findViewById(R.id.tvDisplayMessageRecent);
        lvRecent = view.findViewById(R.id.lvRecent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lvRecent.setLayoutManager(linearLayoutManager);
        sharedPreferenceManager = new SharedPreferenceManager(getContext());
        arrlstRecent = new ArrayList<>();
        setData();

        // layoutAd is a static view owned by the activity; any exception from it, such as it not
        // being set yet, is swallowed so the fragment still returns its view.
        try {
            CricketScoreActivity.layoutAd.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

        return view;
    }


    /**
     * Reads the ads type and content stored for the "recent" key and inserts ads into arrlstRecent
     * accordingly; any type other than "web" or "default", including null, falls through to the
     * Facebook path.
     */
    private void getCustomAdsTypeList() {
        if (isVisible) {
            // This local hides the listadsType field, which stays unset.
            String listadsType = sharedPreferenceManager.getadsTypefrWise(getContext(), "recent");
            content = sharedPreferenceManager.getadsContentfewise(getContext(), "recent");

            if (listadsType != null && listadsType.equals("web")) {

                if(content != null && !content.isEmpty()) {

                    // Reuse the list when it has entries, otherwise create a fresh one, so it ends
                    // up holding just the current content.
                    if (webadsarraylist != null && webadsarraylist.size() > 0) {
                        webadsarraylist.clear();
                    } else {
                        webadsarraylist = new ArrayList<>();
                    }

                    if (content != null && !content.isEmpty())
                        webadsarraylist.add(new CustomadsTypeWebModel(content));
                    if (webadsarraylist != null && webadsarraylist.size() > 0) {

                        // Inserting while iterating shifts later items, so the loop bound grows
                        // with each ad; for 12 matches, i=5 inserts (13 items), i=10 inserts (14
                        // items), then i=15 stops, giving ads at positions 5 and 10.
                        if (arrlstRecent != null && arrlstRecent.size() > 0) {
                            if (arrlstRecent.size() > ITEMS_PER_AD) {
                                for (int i = 0; i < arrlstRecent.size(); i += ITEMS_PER_AD) {
                                    if (i != 0) {
                                        arrlstRecent.add(i, webadsarraylist.get(0));
                                    }
                                }
                            } else if (arrlstRecent.size() <= ITEMS_PER_AD) {
                                // Five or fewer items get a single ad appended at the end.
                                arrlstRecent.add(arrlstRecent.size(), webadsarraylist.get(0));
                            }

                        } else {
                            // With no matches the list holds only the ad.
                            arrlstRecent.add(webadsarraylist.get(0));
                        }
                    }
                    setAdapter();
                }

            } else if (listadsType != null && listadsType.equals("default")) {

                if (content != null && !content.isEmpty()) {


                    if (adsarraylist != null) {
                        adsarraylist.clear();
                    } else {
                        adsarraylist = new ArrayList<>();
                    }
                    // The anonymous TypeToken subclass captures the generic type so Gson can build
                    // a collection of CutomadsTypeJsonModel from the stored JSON array.
                    java.lang.reflect.Type type = new TypeToken<Collection<CutomadsTypeJsonModel>>() {
                    }.getType();
                    Collection<CutomadsTypeJsonModel> parsedAds = gson.fromJson(content, type);
                    if (parsedAds != null && !parsedAds.isEmpty()) {
                        adsarraylist.addAll(parsedAds);
                    }
                    if (adsarraylist != null && adsarraylist.size() > 0) {
                        // Shuffling picks a random ad for element 0, which is the only one
                        // inserted here; the full shuffled list also reaches the adapter.
                        Collections.shuffle(adsarraylist);
                        if (arrlstRecent != null && arrlstRecent.size() > 0) {
                            if (arrlstRecent.size() > ITEMS_PER_AD) {
                                // Unlike the web path this loop also inserts at i=0, so for 12
                                // matches it places ads at 0, 5 and 10 and ends with 15 items.
                                for (int i = 0; i < arrlstRecent.size(); i += ITEMS_PER_AD) {
                                    arrlstRecent.add(i, adsarraylist.get(0));
                                }
                            } else if (arrlstRecent.size() <= ITEMS_PER_AD) {
                                arrlstRecent.add(arrlstRecent.size(), adsarraylist.get(0));
                            }

                        } else {
                            arrlstRecent.add(adsarraylist.get(0));
                        }
                        setAdapter();
                    }
                }
            } else {

                // Neither web nor default: fall back to Facebook native ads.
                nativeAdsData();
            }
        }
    }

    /**
     * Creates the adapter once per list view; later calls only notify it. adsarraylist is only
     * cleared and refilled, never replaced, so the adapter always sees the current JSON ads.
     */
    private void setAdapter() {
        // The second check rebinds when onCreateView has produced a new RecyclerView that has no
        // adapter yet.
        if (cricketScoreAdapter == null || lvRecent.getAdapter() == null) {
            cricketScoreAdapter = new RecentCricketScoreAdapter(getActivity(), arrlstRecent, RecentFragment.this,adsarraylist);
            lvRecent.setAdapter(cricketScoreAdapter);
        } else {
            cricketScoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes one AdMob AdLoader.Builder per slot from 0 up to the current size in steps of
     * ITEMS_PER_AD, so a 10-item list gets slots 0, 5 and 10, and registers a listener on each
     * that inserts a loaded ad at its slot.
     */
    private void addNativeAppInstallAds() {

        for (int i = 0; i <= arrlstRecent.size(); i = i + ITEMS_PER_AD) {
            AdLoader.Builder builder = new AdLoader.Builder(getContext(), getContext().getResources().getString(R.string.native_ads_id));
            try {
                // The anonymous listener needs an effectively final copy of the loop index.
                int finalI = i;
                builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        arrlstRecent.add(finalI, nativeAd);
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Keeps the context for changeActivity and the network check in setData.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Public entry point for a tapped row: opens FullScoreActivity marked as a past match with
     * that row's series and match ids. Any exception, including a ClassCastException when the row
     * holds an ad rather than a Past, is printed and no activity starts.
     */
    public void changeActivity(int position) {

        try {

            Intent i = new Intent(mContext, FullScoreActivity.class);

            i.putExtra("isPastMatch", true);

            // With an empty list the activity still starts, carrying only isPastMatch.
            if (arrlstRecent != null && arrlstRecent.size() > 0) {
                CricketScoreResponse.Past past = (CricketScoreResponse.Past) arrlstRecent.get(position);
                i.putExtra("SeriesId", past.getS_id());
                i.putExtra("matchId", past.getMatch_id());
            }

            mContext.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a new empty adList, so ads cached during an earlier visible
        // period are not reused.
        if (isVisibleToUser) {
            isVisible = true;
            adList = new ArrayList<>();
        } else {
            isVisible = false;
        }
    }

    /**
     * Number of setData calls so far, read by its ad gate.
     */
    int count = 0;

    /**
     * Reloads the list from the cached JSON response, then adds ads; each call also drops any ads
     * inserted by earlier calls.
     */
    public void setData() {
        if (arrlstRecent != null && arrlstRecent.size() > 0) {
            arrlstRecent.clear();
        }

        try {

            // Any parsing failure is printed and leaves the list empty; the ad steps below still
            // run.
            CricketScoreResponse cricketScoreResponse = gson.fromJson(sharedPreferenceManager.getCricketScoreResponse(), CricketScoreResponse.class);

            if (cricketScoreResponse != null && cricketScoreResponse.getPast() != null && cricketScoreResponse.getPast().size() > 0) {

                arrlstRecent.clear();
                arrlstRecent.addAll(cricketScoreResponse.getPast());
                // The list is shown and the message hidden only when there are past matches;
                // otherwise both keep their current visibility.
                lvRecent.setVisibility(View.VISIBLE);
                tvDisplayMessageRecent.setVisibility(View.GONE);
                setAdapter();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Custom ads are inserted on calls 1, 4, 5 and later; calls 2 and 3 (count 1 and 2) skip
        // them.
        if (count == 0 || 2 < count) {
            getCustomAdsTypeList();
        }
        // Runs on every call, independent of the count gate and the visibility flag.
        if (Constant.isNetworkAvailable(mContext)) {
            addNativeAppInstallAds();
        }
        count++;
    }

    /**
     * Opens the given ad link in whichever app handles ACTION_VIEW for its URI.
     */
    public void adslitnser(String AdLink) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdLink));
        startActivity(browserIntent);
    }


    /**
     * Steps by 6 because each earlier slot already holds an inserted ad; cached ads in adList go
     * in order, one per slot from position 6 on, and when none are cached one ad request is made
     * per slot instead.
     */
    private void nativeAdsData() {
        if (isVisible) {
            // Detaches the previous ad's view before new ads are added or requested.
            if (nativeAd != null)
                nativeAd.unregisterView();

            if (adList != null && adList.size() > 0) {

                // index advances for every slot past 0 even once adList runs out, so for 20 items
                // and 2 cached ads, slots 6 and 12 get ads and i=18 only bumps index.
                for (int i = 0, index = 0; i < arrlstRecent.size(); i = i + 6) {
                    if (i != 0) {
                        if (index < adList.size()) {
                            arrlstRecent.add(i, adList.get(index));
                            setAdapter();
                        }
                        index++;
                    }
                }
            } else {

                // Requests run asynchronously, so each slot index is fixed now and checked again
                // when its ad arrives.
                for (int i = 0; i < arrlstRecent.size(); i = i + 6) {
                    if (i != 0) {
                        if (Constant.isNetworkAvailable(getContext())) {

                            loadNativeAds(i);
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests a single Facebook native ad for slot i and stores it in the nativeAd field; on
     * success the ad is inserted at i and cached in adList for reuse.
     */
    private void loadNativeAds(int i) {
        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (arrlstRecent != null && arrlstRecent.size() > 0) {
                    // The list may have been cleared or shortened while the ad loaded, so the ad
                    // is inserted only if the slot still lies inside the list.
                    if (i < arrlstRecent.size()) {
                        arrlstRecent.add(i, ad);
                        if (adList != null) {
                            adList.add(ad);
                        }
                        setAdapter();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        nativeAd.loadAd();

    }

    /**
     * After detach, changeActivity and the network check in setData see a null context.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

}
