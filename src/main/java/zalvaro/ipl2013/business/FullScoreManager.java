/*
 * Fetches the full scorecard of one match and stores it as a map from the JSON object's keys to
 * FullScoreTabWiseResponse values. getFullScore builds the URL from the series and match ids fixed
 * at construction and requests it only when a network is reported; offline the code is 0.
 * Otherwise parseGetFullScore handles the body, setting 1 on success, 3 for an empty body and 2
 * when Gson throws.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import zalvaro.ipl2013.model.FullScoreResponse;
import zalvaro.ipl2013.model.FullScoreTabWiseResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class FullScoreManager {

	private Context moContext;
	private String seriesId;
	private String matchId;

	public FullScoreManager(Context context, String seriesId, String matchId) {
		this.moContext = context;
		this.seriesId = seriesId;
		this.matchId = matchId;
	}

	public FullScoreResponse getFullScore() {
		FullScoreResponse response = new FullScoreResponse();
		ConnectionDetector connectionDetector = new ConnectionDetector(moContext);
		if (connectionDetector.isNetworkAvailable()) {
			String url = Common.cds(WebService.fus());
			url = url.replace("#series_id#", seriesId);
			url = url.replace("#match_id#", matchId);
			// Both placeholders are filled before the time suffix is added; series "12" and match
			// "5" replace "#series_id#" and "#match_id#" with those strings.
			url = url + "?_" + System.currentTimeMillis();
			String response_str = "";
			Map<String, String> params = new HashMap<String, String>();
			response_str = HttpConnection.makeHttpRequest(url, params, WebService.CallMethod);
			response = parseGetFullScore(response_str);
		} else {
			response.setResponseCode(0);
		}
		return response;
	}

	public FullScoreResponse parseGetFullScore(String responseStr) {
		FullScoreResponse response = new FullScoreResponse();
		try {
			if (!TextUtils.isEmpty(responseStr)) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic map type at run time, so Gson
				// builds FullScoreTabWiseResponse values instead of plain nested maps.
				Type type = new TypeToken<Map<String, FullScoreTabWiseResponse>>() {
				}.getType();
				Map<String, FullScoreTabWiseResponse> map_full_score_tabwise = gson.fromJson(responseStr, type);
				for (String key : map_full_score_tabwise.keySet()) {
					FullScoreTabWiseResponse value = map_full_score_tabwise.get(key);
				}
				// This method sets no code on the map values, only the code 1 on the outer
				// response.
				response.setMapFullScoreResponse(map_full_score_tabwise);
				response.setResponseCode(1);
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
