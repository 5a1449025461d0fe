/*
 * Fetches a ranking list for the team and match values given to the constructor and parses the
 * plain-text reply into a RankingResponse. The reply is not JSON: it must contain the marker
 * "_success__", after which records are separated by "|" and fields by ";". No cache is kept, so
 * offline calls return code 0 with no list.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import zalvaro.ipl2013.model.RankingResponse;
import zalvaro.ipl2013.model.RankingResponse.Ranking;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class RankingManager {

	private Context moContext;
	/**
	 * Substituted into the "#ranking_team#" placeholder of the URL template.
	 */
	private String rankingTeam;
	/**
	 * Substituted into the "#ranking_match#" placeholder of the URL template.
	 */
	private String rankingMatch;

	public RankingManager(Context moContext, String rankingTeam, String rankingMatch) {
		super();
		this.moContext = moContext;
		this.rankingTeam = rankingTeam;
		this.rankingMatch = rankingMatch;
	}

	public RankingResponse getRanking() {
		RankingResponse oRankingResponse = new RankingResponse();
		if (new ConnectionDetector(moContext).isNetworkAvailable()) {

			String responseText = HttpConnection.makeHttpRequest(Common.cds(WebService.ur()).replace("#ranking_team#", rankingTeam).replace("#ranking_match#", rankingMatch),
					new HashMap<String, String>(), WebService.CallMethod);
			oRankingResponse = parseGetRanking(responseText);
		} else {
			oRankingResponse.setResponseCode(0);
		}
		return oRankingResponse;

	}

	public RankingResponse parseGetRanking(String responseText) {

		RankingResponse oRankingResponse = new RankingResponse();
		try {
			if (!TextUtils.isEmpty(responseText)) {

				ArrayList<Ranking> arrlstRankings = null;
				if (responseText.contains("_success__")) {
					// Every occurrence of the marker is removed before splitting. For example,
					// "_success__1;A;a.png|2;B;b.png" yields two records. String.split drops
					// trailing empty strings, so a trailing "|" adds no record.
					String[] arrRecordsWithSuccess = responseText.replace("_success__", "").split("\\|");
					arrlstRankings = new ArrayList<RankingResponse.Ranking>();
					for (int i = 0; i < arrRecordsWithSuccess.length; i++) {
						String[] arrSubRecords = arrRecordsWithSuccess[i].split(";");
						Ranking oRanking = oRankingResponse.new Ranking();
						// A record with fewer than three fields throws
						// ArrayIndexOutOfBoundsException here; that record is skipped and the rest
						// still load.
						try {
							oRanking.setNumber(arrSubRecords[0]);
							oRanking.setName(arrSubRecords[1]);
							oRanking.setImage(arrSubRecords[2]);

							arrlstRankings.add(oRanking);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					oRankingResponse.setArrlstRanking(arrlstRankings);
					oRankingResponse.setResponseCode(1);
				} else {
					// Without the marker the network is checked again, giving code 0 when it is
					// now unavailable and 3 otherwise.
					if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
						oRankingResponse.setResponseCode(0);
					} else
						oRankingResponse.setResponseCode(3);
				}
			} else {
				if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
					oRankingResponse.setResponseCode(0);
				} else
					oRankingResponse.setResponseCode(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			oRankingResponse.setResponseCode(2);
		}
		return oRankingResponse;

	}

}
