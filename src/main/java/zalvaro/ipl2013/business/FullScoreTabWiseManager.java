/*
 * Fetches the scorecard of a single innings of one match and maps the body directly onto a
 * FullScoreTabWiseResponse with Gson. The series and match ids are fixed at construction, while
 * the innings number is passed on each call. Offline the code is 0; otherwise
 * parseGetFullScoreTabWise sets 1 on success, 3 for an empty body and 2 when parsing fails.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import zalvaro.ipl2013.model.FullScoreTabWiseResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class FullScoreTabWiseManager {

	private Context moContext;
	private String seriesId;
	private String matchId;
	

	public FullScoreTabWiseManager(Context context, String seriesId, String matchId) {
		this.moContext = context;
		this.seriesId = seriesId;
		this.matchId = matchId;
	}

	/**
	 * inningNo is written into "#innno#" in decimal form, so 2 gives "2". No range check is made,
	 * and any int is sent as it is.
	 */
	public FullScoreTabWiseResponse getFullScoreTabWise(int inningNo) {
		FullScoreTabWiseResponse response = new FullScoreTabWiseResponse();
		ConnectionDetector connectionDetector = new ConnectionDetector(moContext);
		if (connectionDetector.isNetworkAvailable()) {
			String url = Common.cds(WebService.twufs());
			url = url.replace("#innno#", String.valueOf(inningNo));
			url = url.replace("#series_id#", seriesId);
			url = url.replace("#match_id#", matchId);
			url = url + "?_" + System.currentTimeMillis();
			String response_str = "";
			Map<String, String> params = new HashMap<String, String>();
			response_str = HttpConnection.makeHttpRequest(url, params, WebService.CallMethod);
			response = parseGetFullScoreTabWise(response_str);
		} else {
			response.setResponseCode(0);
		}
		return response;
	}

	public FullScoreTabWiseResponse parseGetFullScoreTabWise(String responseStr) {
		Gson gson = new Gson();
		FullScoreTabWiseResponse response = new FullScoreTabWiseResponse();
		try {
			if (!TextUtils.isEmpty(responseStr)) {
				// Gson returns a new object that replaces the one created above, so the code must
				// be set after this call. The empty-body path keeps the first object.
				response = gson.fromJson(responseStr, FullScoreTabWiseResponse.class);
				response.setResponseCode(1);
			} else {
				response.setResponseCode(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A body holding no JSON value (blank or a literal null) leaves Gson's result null.
			response = new FullScoreTabWiseResponse();
			response.setResponseCode(2);
		}
		return response;
	}

}
