/*
 * Lists live cricket matches in a RecyclerView and mixes ads into the same list. setData parses
 * the cached score JSON from SharedPreferenceManager with Gson into CricketScoreResponse and fills
 * arrlstLive. setAdapter then hands the list to a new LiveCricketScoreAdapter. From the second
 * setData call on, and only while the fragment is visible, getCustomAdsTypeList reads the "live"
 * tab's ad settings. It inserts a web ad or a JSON-parsed ad into arrlstLive, or else falls back
 * to addAdsList, which may request Facebook native ads that arrive later. A tapped row comes back
 * through changeActivity, which opens FullScoreActivity for that match.
 */
package zalvaro.ipl2013.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import zalvaro.ipl2013.CricketScoreActivity;
import zalvaro.ipl2013.FullScoreActivity;
import zalvaro.ipl2013.R;
import zalvaro.ipl2013.adapter.LiveCricketScoreAdapter;
import zalvaro.ipl2013.business.SharedPreferenceManager;
import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CustomadsTypeWebModel;
import zalvaro.ipl2013.model.CutomadsTypeJsonModel;

//
//	--------------------------------------------------------------------------------
//	Fragment Class Live Fragment
//	--------------------------------------------------------------------------------
//
public class LiveFragment extends Fragment {

    /**
     * Built in onCreateView with the app's default preferences, so the cached score response and
     * the per-tab ad settings are both read through it.
     */
    SharedPreferenceManager sharedPreferenceManager;
    TextView tvDisplayMessageLive;
    RecyclerView lvLive;
    LiveCricketScoreAdapter cricketScoreAdapter;
    Gson gson = new Gson();
    ArrayList<CutomadsTypeJsonModel> adsarraylist;
    /**
     * Holds both CricketScoreResponse.Live items and ad objects, so any position may hold an ad
     * rather than a match.
     */
    ArrayList<Object> arrlstLive;
    /**
     * Number of live matches in the last parsed response. setAdapter uses it to choose the empty
     * layout, because arrlstLive may also contain ads.
     */
    int cricketlistsize = 0;

    ArrayList<CustomadsTypeWebModel> webadsarraylist;

    /**
     * Replaced by a new empty list each time the fragment becomes visible, so it records only
     * native ads loaded since then.
     */
    ArrayList<Ad> adList;

    /**
     * Set only by setUserVisibleHint; no ads are inserted while it is false.
     */
    boolean isVisible=false;

    /**
     * Gates ads in setData. The first call sees 2 and skips them, then raises count to 3. Every
     * later call sees a value above 2 and inserts ads.
     */
    int count=2;

    /**
     * Holds only the most recent request, so with several requests in flight the earlier ads are
     * no longer referenced here.
     */
    private NativeAd nativeAd;

    String content;


    /**
     * Set in onAttach and cleared in onDetach; changeActivity starts the score screen through it.
     */
    Context mContext=null;



    public LiveFragment() {
    }

    //
    //	--------------------------------------------------------------------------------
    //	On Create
    //	--------------------------------------------------------------------------------
    //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_live, container, false);

        tvDisplayMessageLive = (TextView) view.findViewById(R.id.tvDisplayMessageLive);
        lvLive = (RecyclerView) view.findViewById(R.id.lvLive);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        lvLive.setLayoutManager(linearLayoutManager);
        lvLive.setHasFixedSize(true);
        lvLive.setNestedScrollingEnabled(false);
        sharedPreferenceManager = new SharedPreferenceManager(getContext());

        adsarraylist = new ArrayList<>();
        arrlstLive = new ArrayList<>();
        webadsarraylist = new ArrayList<>();
        setData();

        try {
            // Any exception while hiding the activity's ad layout is ignored, so the list still
            // shows.
            CricketScoreActivity.layoutAd.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
        return view;
    }

    //
    //	--------------------------------------------------------------------------------
    //	On Resume
    //	--------------------------------------------------------------------------------
    //
    @Override
    public void onResume() {
        super.onResume();

    }

    //
    //	--------------------------------------------------------------------------------
    //	On Pause
    //	--------------------------------------------------------------------------------
    //
    @Override
    public void onPause() {
        super.onPause();
    }

    //
    //	--------------------------------------------------------------------------------
    //	Change Activity
    //	--------------------------------------------------------------------------------
    //
    public void changeActivity(int nPosition) {
        // An ad at nPosition fails the cast; that exception, like any other here, is caught and
        // printed, and no activity starts. The series and match ids are added only when both are
        // present.
        try {
            Intent intent = new Intent(mContext, FullScoreActivity.class);
            intent.putExtra("innno", 0);
            CricketScoreResponse.Live scoreResponse = (CricketScoreResponse.Live) arrlstLive
                    .get(nPosition);
            if (scoreResponse != null && scoreResponse.getS_id() != null
                    && scoreResponse.getMatch_id() != null) {
                intent.putExtra("SeriesId", scoreResponse.getS_id());
                intent.putExtra("matchId", scoreResponse.getMatch_id());
            }
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each time the fragment becomes visible, isVisible turns on and adList starts empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible=true;
            adList = new ArrayList<>();
        } else {
            isVisible=false;
        }
    }


    //
    //	--------------------------------------------------------------------------------
    //	Set Data
    //	--------------------------------------------------------------------------------
    //
    public void setData() {
        // The list is rebuilt from the cache on every call, which drops any ads inserted before.
        if (arrlstLive != null && arrlstLive.size() > 0) {
            arrlstLive.clear();
        }
        try {
            // If no response is cached, Gson returns null and the next line throws. The exception
            // is caught, cricketlistsize keeps its earlier value and the list stays empty.
            CricketScoreResponse cricketResponse = gson.fromJson(sharedPreferenceManager.getCricketScoreResponse(), CricketScoreResponse.class);
            cricketlistsize=cricketResponse.getLive().size();
            lvLive.setVisibility(View.VISIBLE);
            if (cricketResponse != null && cricketResponse.getLive() != null
                    && cricketResponse.getLive().size() > 0) {
                lvLive.setVisibility(View.VISIBLE);
                tvDisplayMessageLive.setVisibility(View.GONE);
                arrlstLive.clear();
                arrlstLive.addAll(cricketResponse.getLive());
                setAdapter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        setAdapter();

        if(count==0 || count>2)
            getCustomAdsTypeList();
        count++;
    }


    /**
     * Reads the "live" tab's ad type and content. "web" wraps the content in one web ad model,
     * "json" parses it into a list of ads, and any other type falls back to addAdsList. A web or
     * JSON ad is placed at every fifth index of a list longer than five, appended to a shorter
     * one, or added alone to an empty list.
     */
    private void getCustomAdsTypeList()
    {

        if(isVisible)
        {
            String type=sharedPreferenceManager.getadsTypefrWise(getContext(),"live");
            content=sharedPreferenceManager.getadsContentfewise(getContext(),"live");

            if(type != null && type.equals("web"))
            {
                if(content != null && !content.isEmpty())
                {
                    // Both paths leave webadsarraylist empty before the one web ad is added.
                    if(webadsarraylist != null && webadsarraylist.size()>0)
                    {
                        webadsarraylist.clear();
                    }else
                    {
                        webadsarraylist = new ArrayList<>();
                    }

                    CustomadsTypeWebModel adsWebModel = new CustomadsTypeWebModel(content);
                    webadsarraylist.add(adsWebModel);

                    if(webadsarraylist != null && webadsarraylist.size()>0)
                    {
                        if(arrlstLive != null && arrlstLive.size()>0)
                        {
                            // The list grows during the loop, so positions shift. For 12 matches,
                            // ads go in at 5 and then 10, giving 14 items. For 7 matches, one ad
                            // goes in at 5 and the loop ends at 10.
                            if(arrlstLive.size()>5)
                            {
                                for (int i=0; i<arrlstLive.size(); i=i+5)
                                {
                                    if(i!= 0)
                                        arrlstLive.add(i,webadsarraylist.get(0));
                                }
                            }else  if(arrlstLive.size() == 5 || arrlstLive.size()<5)
                            {
                                arrlstLive.add(arrlstLive.size(),webadsarraylist.get(0));
                            }
                        }else
                        {
                            arrlstLive.add(webadsarraylist.get(0));
                        }
                        setAdapter();
                    }
                }
            }else if(type != null && type.equals("json"))
            {
                if(content != null && !content.isEmpty())
                {
                    if(adsarraylist != null && adsarraylist.size()>0)
                    {
                        adsarraylist.clear();
                    }else
                    {
                        adsarraylist = new ArrayList<>();
                    }
                // The TypeToken keeps the element type, so Gson builds CutomadsTypeJsonModel
                // objects rather than generic maps.
                Type adsListType = new TypeToken<Collection<CutomadsTypeJsonModel>>(){}.getType();

                Collection<CutomadsTypeJsonModel> parsedAds = gson.fromJson(content, adsListType);

                if(parsedAds != null && !parsedAds.isEmpty())
                    adsarraylist.addAll(parsedAds);

                    if(adsarraylist != null && adsarraylist.size()>0)
                    {
                        // Shuffling changes which parsed ad sits at index 0. That one ad is used
                        // at every insert point.
                        Collections.shuffle(adsarraylist);
                            if(arrlstLive != null && arrlstLive.size()>0)
                            {
                                if(arrlstLive.size()>5)
                                {
                                    for (int i=0; i<arrlstLive.size(); i=i+5)
                                    {
                                        if(i!= 0)
                                            arrlstLive.add(i,adsarraylist.get(0));
                                    }
                                }else if(arrlstLive.size() == 5 || arrlstLive.size()<5)
                                {
                                    arrlstLive.add(arrlstLive.size(),adsarraylist.get(0));
                                }
                            }else
                            {
                                arrlstLive.add(adsarraylist.get(0));
                            }
                            setAdapter();
                    }
                }
            }else
            {
                addAdsList();
            }
        }
    }


    //
    //	--------------------------------------------------------------------------------
    //	Set Adapter
    //	--------------------------------------------------------------------------------
    //
    private void setAdapter() {

        // The test uses the match count, not the list size, so a list holding only ads still gets
        // the empty layout, with the list pushed to the bottom and the message shown.
        if (cricketlistsize == 0) {
            FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) lvLive.getLayoutParams();
            p1.gravity = Gravity.BOTTOM;
            lvLive.setLayoutParams(p1);
            tvDisplayMessageLive.setVisibility(View.VISIBLE);
        } else {
            if (arrlstLive.size() == 0) {
                lvLive.setVisibility(View.GONE);
                tvDisplayMessageLive.setVisibility(View.VISIBLE);
            }
        }
        tvDisplayMessageLive.setText(getResources().getString(R.string.no_record_found));
        // A new adapter is made on every call and gets the whole mixed list plus the JSON ad list.
        cricketScoreAdapter = new LiveCricketScoreAdapter(getActivity(), arrlstLive, this,adsarraylist);
        lvLive.setAdapter(cricketScoreAdapter);

    }



    /**
     * Runs only while the activity reports this fragment as visible. Stored custom ads are used if
     * any exist; otherwise native ads are requested.
     */
    private void addAdsList()
    {

        if(CricketScoreActivity.isvisibleLiveFragment)
        {

            // Releases the views tied to the previous native ad before new ads go into the list.
            if (nativeAd != null)
            {
                nativeAd.unregisterView();
            }
            if(adsarraylist != null && adsarraylist.size()>0)
            {

                // A list of exactly 6, or fewer than 3, gets one ad appended at the end.
                if(arrlstLive.size() == 6 || arrlstLive.size() < 3)
                {
                    arrlstLive.add(arrlstLive.size(),adsarraylist.get(0));
                    setAdapter();
                }else if(arrlstLive.size()<3)
                {
                    arrlstLive.add(arrlstLive.size(),adsarraylist.get(0));
                    setAdapter();
                }
                else{
                    // Each insert at every sixth index uses the next ad, until the ads run out.
                    // For 14 items and 2 ads, ad 0 goes in at 6 (15 items) and ad 1 at 12 (16
                    // items).
                    int j = 0;
                    for (int i=0; i<arrlstLive.size(); i=i+6)
                    {
                        if(i!= 0)
                        {
                            if(j<adsarraylist.size()) {
                                arrlstLive.add(i,adsarraylist.get(j));
                                setAdapter();
                            }
                            j++;
                        }
                    }

                }
            }else
            {
                // With no custom ads, a list under 5 or of exactly 6 gets one native ad appended
                // when it loads.
                if (arrlstLive.size()<5)
                {
                    loadNativeAds(arrlstLive.size(),true);
                }else
                {
                    if(arrlstLive.size() == 6)
                    {
                        loadNativeAds(arrlstLive.size(),true);
                    }else {
                        // Positions are taken from the list size at request time. For 13 items,
                        // requests go out for positions 6 and 12.
                        for (int i = 0; i < arrlstLive.size(); i = i + 6) {
                            if (i != 0) {
                                loadNativeAds(i, false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The ad arrives asynchronously, and the list changes only in onAdLoaded. When appendAtEnd is
     * true, position is the list size at request time, and the ad goes at the end of a list that
     * has since shrunk. When it is false, the insert happens only
     * if position is still inside the list. Errors are ignored, and cricketScoreAdapter must
     * already have been set by setAdapter.
     */
    private void loadNativeAds(final int position, final boolean appendAtEnd)
    {
        // Each call makes a new ad request and keeps it in nativeAd, replacing the earlier one.
        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                if(appendAtEnd)
                {

                    if(arrlstLive != null && arrlstLive.size()>0 )
                    {
                        arrlstLive.add(Math.min(position, arrlstLive.size()), ad);
                        if(adList != null)
                        {
                            // adList is null until the fragment first becomes visible, so ads
                            // loaded before that are not recorded.
                            adList.add(ad);
                        }

                        cricketScoreAdapter.notifyDataSetChanged();
                    }


                }else
                {
                    if(arrlstLive != null && arrlstLive.size()>0 && position<arrlstLive.size())
                    {
                        arrlstLive.add(position, ad);
                        if(adList != null)
                        {
                            adList.add(ad);
                        }

                        cricketScoreAdapter.notifyDataSetChanged();
                    }


                }



            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Takes the ad at the same index in adsarraylist as the target position, so adsarraylist needs
     * more than position items. The JSON case also requires position to be at most the list size.
     */
    private void LoadCustomAdsWebview(int position, boolean isJsonList)
    {
        if(isJsonList)
        {
            if(adsarraylist != null && adsarraylist.size()>0) {

                arrlstLive.add(position, adsarraylist.get(position));

                setAdapter();
            }
        }else {

            if(arrlstLive != null && arrlstLive.size()>0 && position<arrlstLive.size())
            {
                arrlstLive.add(position, adsarraylist.get(position));

                setAdapter();
            }

        }

    }


    /**
     * Keeps the host context for changeActivity; it is valid only between attach and detach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
