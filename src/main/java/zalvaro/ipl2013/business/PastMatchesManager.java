/*
 * Loads the past matches of one series and parses the JSON array reply into a PastMatchesResponse.
 * With a network, getPastMatches fetches the reply and writes it to
 * "<seriesId>/<seriesId>_past_matches.txt"; without one, it parses that stored text instead.
 * parseGetPastMatches first reads a success flag from the first array element. It then turns each
 * element into a PastMatches entry holding a heading, a result, a decrypted match id and a list of
 * score strings.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalvaro.ipl2013.model.PastMatchesResponse;
import zalvaro.ipl2013.model.PastMatchesResponse.PastMatches;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.Constant;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class PastMatchesManager {

	public static final String TAG = "PastMatchesManager";

	/**
	 * Used for the network check and as the context for the cache file read and write.
	 */
	private Context moContext;

	private String seriesId;

	public PastMatchesManager(Context moContext, String seriesId) {
		super();
		this.moContext = moContext;
		this.seriesId = seriesId;
	}

	public PastMatchesResponse getPastMatches() {

		PastMatchesResponse oPastMatchesResponse = new PastMatchesResponse();
		if (new ConnectionDetector(moContext).isNetworkAvailable()) {

			String responseText = HttpConnection.makeHttpRequest(
					Common.cds(WebService.pmu()).replace("#series_id#", seriesId), new HashMap<String, String>(), WebService.CallMethod);
			oPastMatchesResponse = parseGetPastMatches(responseText);
			// The cache is written after parsing, with whatever text the request returned, so a
			// later offline call parses the last fetched reply.
			Common.writeToFile(moContext, "#series_id#/#series_id#_past_matches.txt".replace("#series_id#", seriesId), responseText);
		} else {

			oPastMatchesResponse.setResponseCode(0);
			// Offline, the reply saved by the last online call is read back and parsed the same
			// way.
			String responseText = Common.readFromFile(moContext, "#series_id#/#series_id#_past_matches.txt".replace("#series_id#", seriesId));
			oPastMatchesResponse = parseGetPastMatches(responseText);
		}
		return oPastMatchesResponse;

	}

	public PastMatchesResponse parseGetPastMatches(String responseText) {

		PastMatchesResponse oPastMatchesResponse = new PastMatchesResponse();
		try {
			if (!TextUtils.isEmpty(responseText)) {
				JSONArray jaPastMatches = null;
				// Stays false in three cases, each ending with code 3: the text is not a JSON
				// array, the array is empty, or its first element has no boolean "_success__" key.
				// The exceptions these raise are caught just below.
				Boolean _success__ = false;
				try {
					jaPastMatches = new JSONArray(responseText);
					_success__ = jaPastMatches.getJSONObject(0).getBoolean("_success__");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				}

				if (_success__) {
					if (jaPastMatches.length() > 0) {

						ArrayList<PastMatches> arrlstPastMatches = new ArrayList<PastMatchesResponse.PastMatches>();
						for (int i = 0; i < jaPastMatches.length(); i++) {

							JSONObject jObj = jaPastMatches.getJSONObject(i);
							
							PastMatches oPastMatches = oPastMatchesResponse.new PastMatches();
							oPastMatches.setHeading(Common.setStringValue(jObj, "h"));
							oPastMatches.setResult(Common.setStringValue(jObj, "w"));
							// Match ids arrive encrypted and are decrypted with the DK.MI key, the
							// same key used for match ids in the scorecard and schedule parsers.
							oPastMatches.setMatch_id(Common.decrypt(Common.setStringValue(jObj, "m"), Constant.DK.MI));

							ArrayList<String> arrlstScores = new ArrayList<String>();
							// getJSONArray throws when an element has no "i" array. That aborts
							// the whole parse with code 2 rather than skipping that one match.
							JSONArray jaScores = jObj.getJSONArray("i");

							for (int s = 0; s < jaScores.length(); s++) {
								String score = jaScores.getString(s);
								arrlstScores.add(score);
							}
							oPastMatches.setScores(arrlstScores);
							arrlstPastMatches.add(oPastMatches);
							
						}
						
						oPastMatchesResponse.setArrlstPastMatches(arrlstPastMatches);
						oPastMatchesResponse.setResponseCode(1);

					} else {
						oPastMatchesResponse.setResponseCode(3);
					}
				} else {
					oPastMatchesResponse.setResponseCode(3);
				}
			} else {
				oPastMatchesResponse.setResponseCode(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			oPastMatchesResponse.setResponseCode(2);
		}
		return oPastMatchesResponse;

	}

}
