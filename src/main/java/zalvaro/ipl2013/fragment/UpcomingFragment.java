/*
 * Lists upcoming matches from the cached score response kept in shared preferences and mixes ad
 * entries into the same Object list the adapter displays. onCreateView builds the RecyclerView and
 * calls setData, which loads the matches, binds the adapter and, on qualifying calls, asks
 * getCustomAdsTypeList to insert ads for the "upcoming" key. Those ads are one web entry, a
 * shuffled JSON ad, or Facebook native ads, and are inserted only while the flag set by
 * setUserVisibleHint is true. All changes go through setAdapter, which rebinds or notifies the
 * adapter over the shared arrlstUpcoming list.
 */
package zalvaro.ipl2013.fragment;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import zalvaro.ipl2013.CricketScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.adapter.UpcomingCricketScoreAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;
import zalvaro.ipl2013.utils.Constant;

public class UpcomingFragment extends Fragment {
    /**
     * Slot spacing for web and JSON ads; the Facebook path steps by 6 to account for the ad
     * already inserted in each earlier slot.
     */
    public static final int ITEMS_PER_AD = 5;

    UpcomingCricketScoreAdapter cricketScoreAdapter;
    /**
     * Shared with the adapter and mutated in place: upcoming match items with ad objects inserted
     * among them.
     */
    ArrayList<Object> arrlstUpcoming;
    RecyclerView lvUpcoming;

    TextView tvDisplayMessageUpcoming;
    Gson gson = new Gson();

    SharedPreferenceManager sharedPreferenceManager;

    /**
     * Latest requested Facebook ad only; overwritten by every loadNativeAds call.
     */
    private NativeAd nativeAd;
    /**
     * Facebook ads loaded during the current visible period; recreated empty each time the
     * fragment becomes visible.
     */
    ArrayList<Ad> adList;

    ArrayList<CustomadsTypeWebModel> webadsarraylist;
    ArrayList<CutomadsTypeJsonModel> adsarraylist = new ArrayList<>();

    String listadsType;
    String content;

    /**
     * False until setUserVisibleHint(true); while false no ads are inserted.
     */
    boolean isVisible = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming, container, false);
        tvDisplayMessageUpcoming = view.findViewById(R.id.tvDisplayMessageUpcoming);
        lvUpcoming = view.findViewById(R.id.lvUpcoming);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lvUpcoming.setLayoutManager(linearLayoutManager);
        sharedPreferenceManager = new SharedPreferenceManager(getContext());
        arrlstUpcoming = new ArrayList<>();
        setData();
        // Any exception from the activity's static ad layout is ignored so the view is still
        // returned.
        try {
            CricketScoreActivity.layoutAd.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A fresh adList means ads loaded during an earlier visible period are requested again.
        if (isVisibleToUser) {
            isVisible = true;
            adList = new ArrayList<>();
        } else {
            isVisible = false;
        }
    }

    /**
     * Counts setData calls for its ad gate.
     */
    int count = 0;

    /**
     * Rebuilds the list from the cached response; clearing also drops ads inserted by earlier
     * calls. A parse failure is printed and leaves the list empty, but the ad step still runs.
     */
    public void setData() {
        if (arrlstUpcoming != null && arrlstUpcoming.size() > 0) {
            arrlstUpcoming.clear();
        }

        try {

            CricketScoreResponse cricketScoreResponse = gson.fromJson(sharedPreferenceManager.getCricketScoreResponse(), CricketScoreResponse.class);

            if (cricketScoreResponse != null && cricketScoreResponse.getUpcoming() != null && cricketScoreResponse.getUpcoming().size() > 0) {
                arrlstUpcoming.clear();
                arrlstUpcoming.addAll(cricketScoreResponse.getUpcoming());
                // Visibility changes only when upcoming matches exist.
                lvUpcoming.setVisibility(View.VISIBLE);
                tvDisplayMessageUpcoming.setVisibility(View.GONE);
                setAdapter();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inserts ads on calls 1, 4, 5 and later; calls 2 and 3 (count 1 and 2) skip them.
        if(count == 0 || 2 < count) {
            getCustomAdsTypeList();
        }
        count++;
    }


    /**
     * Reads the stored ads type and content for the "upcoming" key; "web" and "default" need
     * non-empty content, and any other type, including null, goes to the Facebook path in
     * addAdsList.
     */
    private void getCustomAdsTypeList() {
        if (isVisible) {
            String listadsType = sharedPreferenceManager.getadsTypefrWise(getContext(), "upcoming");
            content = sharedPreferenceManager.getadsContentfewise(getContext(), "upcoming");

            if (listadsType != null && listadsType.equals("web")) {

                if (content != null && !content.isEmpty()) {


                    // Reuse the list when non-empty, else create it, leaving only the current
                    // content.
                    if (webadsarraylist != null && webadsarraylist.size() > 0) {
                        webadsarraylist.clear();
                    } else {
                        webadsarraylist = new ArrayList<>();
                    }

                    if (content != null && !content.isEmpty())
                        webadsarraylist.add(new CustomadsTypeWebModel(content));
                    if (webadsarraylist != null && webadsarraylist.size() > 0) {

                        if (arrlstUpcoming != null && arrlstUpcoming.size() > 0) {
                            if (arrlstUpcoming.size() > ITEMS_PER_AD) {
                                // For 12 matches, i=5 inserts (13 items), i=10 inserts (14), i=15
                                // stops, so ads sit at 5 and 10; the growing size keeps moving the
                                // loop bound.
                                for (int i = 0; i < arrlstUpcoming.size(); i += ITEMS_PER_AD) {
                                    if (i != 0) {
                                        arrlstUpcoming.add(i, webadsarraylist.get(0));
                                    }
                                }
                            } else if (arrlstUpcoming.size() <= ITEMS_PER_AD) {
                                // Five or fewer matches get one ad at the end.
                                arrlstUpcoming.add(arrlstUpcoming.size(), webadsarraylist.get(0));
                            }

                        } else {
                            // With no matches the list holds just the ad.
                            arrlstUpcoming.add(webadsarraylist.get(0));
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
                    // The anonymous TypeToken keeps the generic collection type for Gson.
                    java.lang.reflect.Type type = new TypeToken<Collection<CutomadsTypeJsonModel>>() {
                    }.getType();
                    Collection<CutomadsTypeJsonModel> parsedAds = gson.fromJson(content, type);
                    if (parsedAds != null && !parsedAds.isEmpty()) {
                        adsarraylist.addAll(parsedAds);
                    }
                    if (adsarraylist != null && adsarraylist.size() > 0) {
                        // Shuffling chooses which JSON ad is element 0, the one inserted at every
                        // slot.
                        Collections.shuffle(adsarraylist);

                        if (arrlstUpcoming != null && arrlstUpcoming.size() > 0) {
                            if (arrlstUpcoming.size() > ITEMS_PER_AD) {
                                for (int i = 0; i < arrlstUpcoming.size(); i += ITEMS_PER_AD) {
                                    if (i != 0) {
                                        arrlstUpcoming.add(i, adsarraylist.get(0));
                                    }
                                }
                            } else if (arrlstUpcoming.size() <= ITEMS_PER_AD) {
                                arrlstUpcoming.add(arrlstUpcoming.size(), adsarraylist.get(0));
                            }

                        } else {
                            arrlstUpcoming.add(adsarraylist.get(0));
                        }
                        setAdapter();
                    }
                }
            } else {

                addAdsList();
            }
        }
    }

    /**
     * Creates the adapter once per list view and only notifies it afterwards. adsarraylist is only
     * cleared and refilled, so the adapter always sees the current JSON ads.
     */
    private void setAdapter() {
        // The second check rebinds when onCreateView has produced a new RecyclerView that has no
        // adapter yet.
        if (cricketScoreAdapter == null || lvUpcoming.getAdapter() == null) {
            cricketScoreAdapter = new UpcomingCricketScoreAdapter(getActivity(), arrlstUpcoming,adsarraylist);
            lvUpcoming.setAdapter(cricketScoreAdapter);
        } else {
            cricketScoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Steps by 6 because each earlier slot already holds an ad. Cached ads go in order from slot
     * 6; index advances for every slot after 0, so slots beyond the cache size stay without an ad.
     * With nothing cached, one request per slot is made when the network is available.
     */
    private void addAdsList() {
        if (isVisible) {
            // The previous ad's view is unregistered before placing or requesting more.
            if (nativeAd != null)
                nativeAd.unregisterView();

            if (adList != null && adList.size() > 0) {

                for (int i = 0, index = 0; i < arrlstUpcoming.size(); i = i + 6) {
                    if (i != 0) {
                        if (index < adList.size()) {
                            arrlstUpcoming.add(i, adList.get(index));
                            setAdapter();
                        }
                        index++;
                    }
                }
            } else {

                for (int i = 0; i < arrlstUpcoming.size(); i = i + 6) {
                    if (i != 0) {
                        if (Constant.isNetworkAvailable(getActivity())) {
                            loadNativeAds(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests one Facebook native ad for slot i, storing it in nativeAd; on load it is inserted
     * at i, cached in adList and the adapter refreshed.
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
                if (arrlstUpcoming != null && arrlstUpcoming.size() > 0) {
                    // The list can change while the request is pending, so an ad is only inserted
                    // at a slot still inside the list.
                    if (i < arrlstUpcoming.size()) {
                        arrlstUpcoming.add(i, ad);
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

}
