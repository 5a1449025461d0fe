/*
 * Fetches one match's mini scorecard from a web service and turns the JSON reply into a
 * MiniScoreCardResponse. getMiniScoreCard checks connectivity, builds the request URL from the
 * stored series and match ids, and hands the raw text to parseGetMiniScoreCard. That method fills
 * the header fields, then the innings, batting, overs, commentary and team lists. The outcome is
 * reported through the response code: 0 when no network is detected, 1 after a full parse, 3 for
 * an empty reply or an empty JSON object, and 2 when any parsing step throws. Nothing is cached to
 * disk here, so offline calls return no data.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zalvaro.ipl2013.model.MiniScoreCardResponse;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Batting;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Com;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Inning;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Overs;
import zalvaro.ipl2013.model.MiniScoreCardResponse.Teams;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.Constant;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class MiniScoreCardManager {

	/**
	 * Only used to build a ConnectionDetector for the network check.
	 */
	private Context moContext;

	/**
	 * Substituted into the "#series_id#" placeholder of both URL templates.
	 */
	private String seriesId;
	/**
	 * Substituted into the "#match_id#" placeholder, which only the live template uses.
	 */
	private String matchId;

	public MiniScoreCardManager(Context moContext, String seriesId, String matchId) {
		super();
		this.moContext = moContext;
		this.seriesId = seriesId;
		this.matchId = matchId;
	}

	/**
	 * isLive picks the URL template: the live one needs both ids, the other only the series id.
	 * Offline, no request is made and the blank response carries code 0.
	 */
	public MiniScoreCardResponse getMiniScoreCard(boolean isLive) {

		MiniScoreCardResponse oMiniScoreCardResponse = new MiniScoreCardResponse();
		if (new ConnectionDetector(moContext).isNetworkAvailable()) {

			String responseText = null;

			// a timestamp is appended so the request is not served from a cache
			if(isLive) {
				responseText = HttpConnection.makeHttpRequest(
						Common.cds(WebService.sus()).replace("#series_id#", seriesId).replace("#match_id#", matchId) + "?_" + System.currentTimeMillis(), new HashMap<String, String>(), WebService.CallMethod);
			} else {
				responseText = HttpConnection.makeHttpRequest(
						Common.cds(WebService.cmus()).replace("#series_id#", seriesId) + "?_" + System.currentTimeMillis(), new HashMap<String, String>(), WebService.CallMethod);
			}
			
			
			// The parser returns a new object, so its response code (1, 2 or 3) is what the caller
			// sees.
			oMiniScoreCardResponse = parseGetMiniScoreCard(responseText);
		} else {
			oMiniScoreCardResponse.setResponseCode(0);

		}
		return oMiniScoreCardResponse;

	}

	/**
	 * Reads no instance state, so it can parse text obtained elsewhere; a null or empty string
	 * gives code 3 without touching the JSON parser.
	 */
	public MiniScoreCardResponse parseGetMiniScoreCard(String responseText) {

		MiniScoreCardResponse oMiniScoreCardResponse = new MiniScoreCardResponse();
		try {
			if (!TextUtils.isEmpty(responseText)) {

				JSONObject jObj = new JSONObject(responseText);
				// An object with no keys at all counts as no data, the same as a null or empty
				// string.
				if (jObj.length() > 0) {
					
					// The two ids are passed through Common.decrypt with different keys from
					// Constant.DK, DK.SI for the series and DK.MI for the match.
					oMiniScoreCardResponse.setS_id(Common.decrypt(Common.setStringValue(jObj, "s_id"), Constant.DK.SI));
					oMiniScoreCardResponse.setM_id(Common.decrypt(Common.setStringValue(jObj, "m_id"), Constant.DK.MI));
					
					oMiniScoreCardResponse.setM_r(Common.setStringValue(jObj, "m_r"));
					oMiniScoreCardResponse.setToss(Common.setStringValue(jObj, "toss"));
					oMiniScoreCardResponse.setBowl_name(Common.setStringValue(jObj, "bowl_name"));
					oMiniScoreCardResponse.setDesc(Common.setStringValue(jObj, "desc"));

					oMiniScoreCardResponse.setM_o_m(Common.setStringValue(jObj, "m_o_m"));

					ArrayList<Inning> arrlstInnings = new ArrayList<MiniScoreCardResponse.Inning>();
					// isNull is true both for a missing key and for an explicit JSON null. In
					// either case the section is skipped and setIn is never called, leaving
					// whatever value the model holds by default.
					if (!jObj.isNull("in")) {
						JSONArray jInnings = jObj.getJSONArray("in");
						for (int inn = 0; inn < jInnings.length(); inn++) {
							JSONObject jInn = jInnings.getJSONObject(inn);

							// Inning, Batting, Overs, Com and Teams are inner classes, so each
							// instance is created through the enclosing response object.
							Inning oInning = oMiniScoreCardResponse.new Inning();
							oInning.setWkt(Common.setStringValue(jInn, "wkt"));
							oInning.setInnno(Common.setStringValue(jInn, "innno"));
							oInning.setOvs(Common.setStringValue(jInn, "ovs"));
							oInning.setRuns(Common.setStringValue(jInn, "runs"));
							oInning.setRr(Common.setStringValue(jInn, "rr"));
							oInning.setBat_team(Common.setStringValue(jInn, "bat_team"));
							oInning.setBatted(Common.setStringValue(jInn, "batted"));
							oInning.setRrr(Common.setStringValue(jInn, "rrr"));
							oInning.setLive(Common.setStringValue(jInn, "live"));

							arrlstInnings.add(oInning);
						}
						oMiniScoreCardResponse.setIn(arrlstInnings);
					}

					ArrayList<Batting> arrlstBat = new ArrayList<MiniScoreCardResponse.Batting>();
					if (!jObj.isNull("bat")) {
						JSONArray jBat = jObj.getJSONArray("bat");
						for (int bat = 0; bat < jBat.length(); bat++) {
							JSONObject jBatO = jBat.getJSONObject(bat);
							Batting oBatting = oMiniScoreCardResponse.new Batting();
							oBatting.setB(Common.setStringValue(jBatO, "b"));
							oBatting.setF(Common.setStringValue(jBatO, "f"));
							oBatting.setLive(Common.setStringValue(jBatO, "live"));
							oBatting.setPlayer_id(Common.setStringValue(jBatO, "player_id"));
							oBatting.setPlayer_name(Common.setStringValue(jBatO, "player_name"));
							oBatting.setR(Common.setStringValue(jBatO, "r"));
							oBatting.setS(Common.setStringValue(jBatO, "s"));
							oBatting.setSr(Common.setStringValue(jBatO, "sr"));

							arrlstBat.add(oBatting);
						}
						oMiniScoreCardResponse.setBat(arrlstBat);
					}

					// "overs" is an array of arrays, and each inner array becomes its own list, so
					// the grouping of the reply is kept. For example, [[b1,b2],[b3]] gives two
					// lists of sizes 2 and 1.
					ArrayList<ArrayList<Overs>> arrlstOvers = new ArrayList<ArrayList<Overs>>();
					if (!jObj.isNull("overs")) {
						JSONArray jOversAll = jObj.getJSONArray("overs");
						for (int i = 0; i < jOversAll.length(); i++) {

							ArrayList<Overs> arrlstChildOvers = new ArrayList<MiniScoreCardResponse.Overs>();
							JSONArray jOvers = jOversAll.getJSONArray(i);
							for (int j = 0; j < jOvers.length(); j++) {
								JSONObject jO = jOvers.getJSONObject(j);

								Overs oOvers = oMiniScoreCardResponse.new Overs();
								oOvers.setBall(Common.setStringValue(jO, "ball"));
								oOvers.setBall_number(Common.setStringValue(jO, "ball_number"));
								oOvers.setExtras(Common.setStringValue(jO, "extras"));
								oOvers.setOver_number(Common.setStringValue(jO, "over_number"));

								arrlstChildOvers.add(oOvers);
							}
							arrlstOvers.add(arrlstChildOvers);
						}
						oMiniScoreCardResponse.setOvers(arrlstOvers);
					}

					ArrayList<Com> arrlstCom = new ArrayList<MiniScoreCardResponse.Com>();
					if (!jObj.isNull("com")) {
						JSONArray jCom = jObj.getJSONArray("com");
						for (int com = 0; com < jCom.length(); com++) {
							JSONObject jComO = jCom.getJSONObject(com);

							Com oCom = oMiniScoreCardResponse.new Com();
							oCom.setOv(Common.setStringValue(jComO, "ov"));
							oCom.setR(Common.setStringValue(jComO, "r"));
							oCom.setE(Common.setStringValue(jComO, "e"));
							oCom.setEv(Common.setStringValue(jComO, "ev"));
							oCom.setTxt(Common.setStringValue(jComO, "txt"));
							oCom.setP(Common.setStringValue(jComO, "p"));

							arrlstCom.add(oCom);
						}
						oMiniScoreCardResponse.setCom(arrlstCom);
					}

					ArrayList<Teams> arrlstTeam = new ArrayList<MiniScoreCardResponse.Teams>();
					if (!jObj.isNull("teams")) {
						JSONArray jTeams = jObj.getJSONArray("teams");
						for (int team = 0; team < jTeams.length(); team++) {
							JSONObject jTeamO = jTeams.getJSONObject(team);

							Teams oTeams = oMiniScoreCardResponse.new Teams();

							oTeams.setName(Common.setStringValue(jTeamO, "name"));
							oTeams.setPlayer(Common.setStringValue(jTeamO, "player"));

							arrlstTeam.add(oTeams);
						}

						oMiniScoreCardResponse.setTeams(arrlstTeam);
					}

					// Code 1 is set only after every present section parsed without throwing.
					oMiniScoreCardResponse.setResponseCode(1);
				} else {
					oMiniScoreCardResponse.setResponseCode(3);
				}
			} else {
				oMiniScoreCardResponse.setResponseCode(3);
			}
		} catch (Exception e) {

			// Any exception lands here, such as a section that is not an array or an element that
			// is not an object. The partly filled object built so far is returned with code 2.
			e.printStackTrace();
			oMiniScoreCardResponse.setResponseCode(2);

		}
		return oMiniScoreCardResponse;

	}

}
