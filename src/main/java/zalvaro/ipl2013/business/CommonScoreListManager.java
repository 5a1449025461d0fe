/*
 * Fetches one of eight named series statistics lists, such as "Most Runs", and wraps the raw JSON
 * in a CommonScoreListResponse with a status code. When a network is reported, getCommonScoreList
 * picks an endpoint by list name, sends the request through HttpConnection, parses the body with
 * parseGetCommonScoreList and saves good bodies to a per-series file. Offline, it reads that file
 * back and parses it the same way. The codes set here are 0 when offline with nothing read, 1 for
 * a body whose first element reports success, 2 for an unexpected exception and 3 for an empty or
 * unsuccessful body. The series id is fixed at construction and fills every "#series_id#"
 * placeholder in both URLs and file names.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import zalvaro.ipl2013.model.CommonScoreListResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class CommonScoreListManager {

	/**
	 * Used for the connectivity check and for every cache file read and write.
	 */
	private Context moContext;
	/**
	 * Substituted for "#series_id#" in URLs and cache paths; a null value would make
	 * String.replace throw a NullPointerException.
	 */
	private String seriesId;

	public CommonScoreListManager(Context context, String seriesId) {
		this.moContext = context;
		this.seriesId = seriesId;
	}

	/**
	 * commonList must match a case label exactly, including letter case, and a null name makes the
	 * String switch throw NullPointerException. An unknown name sends no request when online and
	 * returns the freshly built response untouched; offline it returns code 0.
	 */
	public CommonScoreListResponse getCommonScoreList(String commonList) {
		CommonScoreListResponse response = new CommonScoreListResponse();
		ConnectionDetector connectionDetector = new ConnectionDetector(moContext);
		// A new ConnectionDetector is built on each call, and its answer alone chooses between a
		// live request and the file cache.
		if (connectionDetector.isNetworkAvailable()) {
			String response_str = "";
			String url = "";
			switch (commonList) {
			case "Super Six":
				// Each case repeats the same steps: pass the WebService value through Common.cds,
				// put the series id into the result, send an empty parameter map with
				// WebService.CallMethod, then parse the body. A failed parse returns code 2 or 3
				// and leaves the cache file as it was.
				url = Common.cds(WebService.uss());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsSuperSix = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsSuperSix, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				// The raw body is cached only when it parses as a list, so a bad answer keeps the
				// last good copy. The path is
				// "<seriesId>/<seriesId>_super_six.txt", so series 12 gives "12/12_super_six.txt".
				// The offline branch must build the same name.
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_super_six.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "Most MoMs":
				url = Common.cds(WebService.mum());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsMostMoms = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsMostMoms, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_most_moms.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "Most Runs":
				url = Common.cds(WebService.mru());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsMostRuns = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsMostRuns, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_most_runs.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "Most Wickets":
				url = Common.cds(WebService.wum());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsMostWickets = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsMostWickets, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_most_wickets.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "In Highest Runs":
				url = Common.cds(WebService.hrui());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsInHighestRuns = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsInHighestRuns, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_in_highest_runs.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "In Best Wickets":
				url = Common.cds(WebService.wuib());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsBestBickets = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsBestBickets, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_in_best_wickets.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "Most Hundreds":
				url = Common.cds(WebService.muh());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsHundreds = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsHundreds, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_most_hundreads.txt".replace("#series_id#", seriesId), response_str);
				break;
			case "Most Fifties":
				url = Common.cds(WebService.fum());
				url = url.replace("#series_id#", seriesId);
				Map<String, String> paramsFifties = new HashMap<String, String>();
				response_str = HttpConnection.makeHttpRequest(url, paramsFifties, WebService.CallMethod);
				response = parseGetCommonScoreList(response_str);
				if (response.getResponseCode() == 1)
					Common.writeToFile(moContext,
						"#series_id#/#series_id#_most_fifties.txt".replace("#series_id#", seriesId), response_str);
				break;
			}
		} else {
			// This 0 is overwritten by the parse result whenever a case matches, so it lasts only
			// for an unknown list name.
			response.setResponseCode(0);
			String response_str = "";
			String fileName = "";
			switch (commonList) {
			case "Super Six":
				// A cached body that parses gives code 1 even offline, so callers cannot tell
				// cached data from live data by the code alone.
				fileName = "#series_id#/#series_id#_super_six.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "Most MoMs":
				fileName = "#series_id#/#series_id#_most_moms.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "Most Runs":
				fileName = "#series_id#/#series_id#_most_runs.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "Most Wickets":
				fileName = "#series_id#/#series_id#_most_wickets.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "In Highest Runs":
				fileName = "#series_id#/#series_id#_in_highest_runs.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "In Best Wickets":
				fileName = "#series_id#/#series_id#_in_best_wickets.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "Most Hundreds":
				fileName = "#series_id#/#series_id#_most_hundreads.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			case "Most Fifties":
				fileName = "#series_id#/#series_id#_most_fifties.txt";
				fileName = fileName.replace("#series_id#", seriesId);
				response_str = Common.readFromFile(moContext, fileName);
				response = parseGetCommonScoreList(response_str);
				break;
			}
			// No cached copy: the caller still learns that there is no network.
			if (TextUtils.isEmpty(response_str))
				response.setResponseCode(0);
		}
		return response;
	}

	/**
	 * Accepts only a JSON array whose first element is an object with a true "_success__" field,
	 * and then stores the whole raw string unchanged for the caller to read. For example,
	 * [{"_success__":true}] gives 1, while [] or {"a":1} gives 3, because the JSON error is caught
	 * inside and the flag stays false.
	 */
	public CommonScoreListResponse parseGetCommonScoreList(String responseStr) {
		CommonScoreListResponse response = new CommonScoreListResponse();
		try {
			if (!TextUtils.isEmpty(responseStr)) {
				Boolean _success__ = false;
				try {
					JSONArray jsonResponse = new JSONArray(responseStr);
					// getJSONObject(0) throws on an empty array or a first element that is not an
					// object, and getBoolean throws when the key is missing or not a boolean. In
					// every such case the flag stays false.
					_success__ = jsonResponse.getJSONObject(0).getBoolean("_success__");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (_success__) {
					response.setResponseJson(responseStr);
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
