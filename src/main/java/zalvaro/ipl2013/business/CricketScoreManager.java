/*
 * Loads the match list and turns its JSON into a CricketScoreResponse holding live, past and
 * upcoming matches. getCricketScore asks the server only when a network is reported, has no
 * offline fallback, and sets 0 when offline. Otherwise it hands the body to parseGetCricketScore.
 * The parser fills each section it finds and decodes match and series ids through Common.decrypt.
 * It reports 1 on success, 3 for an empty body or an empty object, and 2 when any step throws.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zalvaro.ipl2013.model.CricketScoreResponse;
import zalvaro.ipl2013.model.CricketScoreResponse.Live;
import zalvaro.ipl2013.model.CricketScoreResponse.Live.Inning1;
import zalvaro.ipl2013.model.CricketScoreResponse.Live.Inning2;
import zalvaro.ipl2013.model.CricketScoreResponse.Past;
import zalvaro.ipl2013.model.CricketScoreResponse.Upcoming;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.Constant;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class CricketScoreManager {

	private Context moContext;

	public CricketScoreManager(Context context) {
		this.moContext = context;
	}

	public CricketScoreResponse getCricketScore() {
		CricketScoreResponse response = new CricketScoreResponse();
		ConnectionDetector connectionDetector = new ConnectionDetector(moContext);
		if (connectionDetector.isNetworkAvailable()) {
			String url = Common.cds(WebService.usl());
			// The millisecond suffix gives each call a distinct URL, e.g. the template plus
			// "?_12345".
			url = url + "?_" + System.currentTimeMillis();
			String response_str = "";
			Map<String, String> params = new HashMap<String, String>();
			response_str = HttpConnection.makeHttpRequest(url, params, WebService.CallMethod);
			response = parseGetCricketScore(response_str);
		} else {
			response.setResponseCode(0);
		}
		return response;
	}

	/**
	 * Needs a JSON object; an array or any other text makes the JSONObject constructor throw,
	 * which gives code 2.
	 */
	public CricketScoreResponse parseGetCricketScore(String responseStr) {
		CricketScoreResponse response = new CricketScoreResponse();
		try {
			if (!TextUtils.isEmpty(responseStr)) {
				JSONObject jsonResponse = new JSONObject(responseStr);
				// An empty object {} gives 3, but an object with none of the three keys gives 1
				// with no list set.
				if (jsonResponse.length() > 0) {
					ArrayList<Live> live_list = new ArrayList<Live>();
					// isNull is true both for a missing key and for an explicit null, so a section
					// is skipped in either case. setLive runs only after the loop completes, so a
					// section is either absent or fully built.
					if (!jsonResponse.isNull("live")) {
						JSONArray jsonLive = jsonResponse.getJSONArray("live");
						for (int i = 0; i < jsonLive.length(); i++) {
							JSONObject jsonLiveObject = jsonLive.getJSONObject(i);
							// Live and its innings are inner classes, so each must be created
							// through an enclosing instance: response here, live for the innings.
							Live live = response.new Live();
							// Only the ids go through Common.decrypt, match id and series id each
							// with their own Constant.DK value; the display fields are stored as
							// read.
							live.setMatch_id(Common.decrypt(Common.setStringValue(jsonLiveObject, "match_id"), Constant.DK.MI));
							live.setStadium(Common.setStringValue(jsonLiveObject, "stadium"));
							live.setDate(Common.setStringValue(jsonLiveObject, "date"));
							live.setResult(Common.setStringValue(jsonLiveObject, "result"));
							live.setTeam1_sname(Common.setStringValue(jsonLiveObject, "team1_sname"));
							live.setTeam2_sname(Common.setStringValue(jsonLiveObject, "team2_sname"));
							live.setMatch_type(Common.setStringValue(jsonLiveObject, "match_type"));
							live.setS_id(Common.decrypt(Common.setStringValue(jsonLiveObject, "s_id"), Constant.DK.SI));
							// getJSONObject throws when "inning1" or "inning2" is missing or not
							// an object. That ends the whole parse with code 2 and discards every
							// live entry built so far.
							JSONObject inning1Object = jsonLiveObject.getJSONObject("inning1");
							Inning1 inning1 = live.new Inning1();
							inning1.setTeam(Common.setStringValue(inning1Object, "team"));
							inning1.setR(Common.setStringValue(inning1Object, "r"));
							inning1.setW(Common.setStringValue(inning1Object, "w"));
							inning1.setO(Common.setStringValue(inning1Object, "o"));
							live.setInning1(inning1);
							JSONObject inning2Object = jsonLiveObject.getJSONObject("inning2");
							Inning2 inning2 = live.new Inning2();
							inning2.setTeam(Common.setStringValue(inning2Object, "team"));
							inning2.setR(Common.setStringValue(inning2Object, "r"));
							inning2.setW(Common.setStringValue(inning2Object, "w"));
							inning2.setO(Common.setStringValue(inning2Object, "o"));
							live.setInning2(inning2);
							live_list.add(live);
						}
						response.setLive(live_list);
					}

					ArrayList<Past> past_list = new ArrayList<Past>();
					if (!jsonResponse.isNull("past")) {
						JSONArray jsonPast = jsonResponse.getJSONArray("past");
						for (int i = 0; i < jsonPast.length(); i++) {
							JSONObject jsonPastObject = jsonPast.getJSONObject(i);
							Past past = response.new Past();
							past.setMatch_id(Common.decrypt(Common.setStringValue(jsonPastObject, "match_id"), Constant.DK.MI));
							past.setStadium(Common.setStringValue(jsonPastObject, "stadium"));
							past.setDate(Common.setStringValue(jsonPastObject, "date"));
							past.setDay(Common.setStringValue(jsonPastObject, "day"));
							past.setTime(Common.setStringValue(jsonPastObject, "time"));
							past.setResult(Common.setStringValue(jsonPastObject, "result"));
							past.setTeam1_sname(Common.setStringValue(jsonPastObject, "team1_sname"));
							past.setTeam2_sname(Common.setStringValue(jsonPastObject, "team2_sname"));
							past.setMatch_type(Common.setStringValue(jsonPastObject, "match_type"));
							past.setS_id(Common.decrypt(Common.setStringValue(jsonPastObject, "s_id"), Constant.DK.SI));
							past_list.add(past);
						}
						response.setPast(past_list);
					}

					ArrayList<Upcoming> upcoming_list = new ArrayList<Upcoming>();
					if (!jsonResponse.isNull("upcoming")) {
						JSONArray jsonUpcoming = jsonResponse.getJSONArray("upcoming");
						for (int i = 0; i < jsonUpcoming.length(); i++) {
							JSONObject jsonUpcomingObject = jsonUpcoming.getJSONObject(i);
							// Upcoming entries carry no match id, only the decrypted series id.
							Upcoming upcoming = response.new Upcoming();
							upcoming.setStadium(Common.setStringValue(jsonUpcomingObject, "stadium"));
							upcoming.setDate(Common.setStringValue(jsonUpcomingObject, "date"));
							upcoming.setDay(Common.setStringValue(jsonUpcomingObject, "day"));
							upcoming.setTime(Common.setStringValue(jsonUpcomingObject, "time"));
							upcoming.setResult(Common.setStringValue(jsonUpcomingObject, "result"));
							upcoming.setTeam1_sname(Common.setStringValue(jsonUpcomingObject, "team1_sname"));
							upcoming.setTeam2_sname(Common.setStringValue(jsonUpcomingObject, "team2_sname"));
							upcoming.setMatch_type(Common.setStringValue(jsonUpcomingObject, "match_type"));
							upcoming.setS_id(Common.decrypt(Common.setStringValue(jsonUpcomingObject, "s_id"), Constant.DK.SI));
							upcoming_list.add(upcoming);
						}
						response.setUpcoming(upcoming_list);
					}
					// Set only after all three sections parse. If past or upcoming throws, a live
					// list already attached stays on the returned object under code 2.
					response.setResponseCode(1);
				} else {
					response.setResponseCode(3);
				}
			} else {
				response.setResponseCode(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.setResponseCode(2);
		}
		return response;
	}

}
