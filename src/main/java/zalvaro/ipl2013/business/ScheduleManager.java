/*
 * Loads the match schedule of one series and parses the plain-text reply into a ScheduleResponse.
 * With a network, getSchedule fetches the reply and stores it in
 * "<seriesId>/<seriesId>_schedule.txt"; without one, it parses that stored text instead. The reply
 * must contain "_success__". Records are separated by "#" and their eleven fields by "|", and the
 * date field is expanded into date, day and time through Common helpers.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import zalvaro.ipl2013.model.ScheduleResponse;
import zalvaro.ipl2013.model.ScheduleResponse.Schedule;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.Constant;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class ScheduleManager {

	/**
	 * Used for the network check and as the context for the cache file read and write.
	 */
	private Context moContext;

	private String seriesId;

	public ScheduleManager(Context moContext, String seriesId) {
		super();
		this.moContext = moContext;
		this.seriesId = seriesId;
	}

	public ScheduleResponse getSchedule() {

		ScheduleResponse oScheduleResponse = new ScheduleResponse();
		if (new ConnectionDetector(moContext).isNetworkAvailable()) {

			String responseText = HttpConnection.makeHttpRequest(
					Common.cds(WebService.su()).replace("#series_id#", seriesId), new HashMap<String, String>(), WebService.CallMethod);
			oScheduleResponse = parseGetSchedule(responseText);
			// Written after parsing, with whatever text came back, so the offline branch reads the
			// most recent fetched reply.
			Common.writeToFile(moContext, "#series_id#/#series_id#_schedule.txt".replace("#series_id#", seriesId), responseText);
		} else {

			oScheduleResponse.setResponseCode(0);

			// Offline, the text saved by the last online call is parsed the same way as a fresh
			// reply.
			String responseText = Common.readFromFile(moContext, "#series_id#/#series_id#_schedule.txt".replace("#series_id#", seriesId));
			oScheduleResponse = parseGetSchedule(responseText);
		}
		return oScheduleResponse;

	}

	public ScheduleResponse parseGetSchedule(String responseText) {

		ScheduleResponse oScheduleResponse = new ScheduleResponse();
		try {
			if (!TextUtils.isEmpty(responseText)) {

				ArrayList<Schedule> arrlstSchedule = null;
				if (responseText.contains("_success__")) {
					// Here "#" separates records and "|" separates fields, the reverse of the
					// ranking and series replies, which split records on "|".
					String[] arrRecordsWithSuccess = responseText.replace("_success__", "").split("#");
					arrlstSchedule = new ArrayList<ScheduleResponse.Schedule>();
					for (int i = 0; i < arrRecordsWithSuccess.length; i++) {
						String[] arrSubRecords = arrRecordsWithSuccess[i].split("\\|");
						Schedule oSchedule = oScheduleResponse.new Schedule();
						// Each record needs eleven fields, indices 0 to 10. A missing field or a
						// non-numeric value in fields 0 to 2 throws, and only that record is
						// dropped.
						try {
							oSchedule.setSchedule_id(Integer.parseInt(arrSubRecords[0]));
							oSchedule.setCountryId1(Integer.parseInt(arrSubRecords[1]));
							oSchedule.setCountryId2(Integer.parseInt(arrSubRecords[2]));
							oSchedule.setCountryName1(arrSubRecords[3]);
							oSchedule.setCountryName2(arrSubRecords[4]);
							oSchedule.setPlace(arrSubRecords[5]);

							// The same raw string is kept as the full date and passed to all three
							// converters, so a change in its format affects date, day and time
							// together.
							String full = arrSubRecords[6];

							oSchedule.setFullDate(full);
							oSchedule.setDate(Common.convertStringToDate(full));
							oSchedule.setDay(Common.convertStringToDay(full));
							oSchedule.setTime(Common.convertStringToTime(full));

							oSchedule.setScore1(arrSubRecords[7]);
							oSchedule.setScore2(arrSubRecords[8]);
							oSchedule.setInfo(arrSubRecords[9]);
							// The last field is an encrypted match id, decrypted with the DK.MI
							// key like match ids elsewhere.
							oSchedule.setMatch_id(Common.decrypt(arrSubRecords[10], Constant.DK.MI));

							arrlstSchedule.add(oSchedule);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					oScheduleResponse.setArrlstSchedule(arrlstSchedule);
					oScheduleResponse.setResponseCode(1);
				} else {
					// Without the marker the network is checked again, giving code 0 when it is
					// now unavailable and 3 otherwise.
					if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
						oScheduleResponse.setResponseCode(0);
					} else
						oScheduleResponse.setResponseCode(3);
				}
			} else {
				if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
					oScheduleResponse.setResponseCode(0);
				} else
					oScheduleResponse.setResponseCode(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			oScheduleResponse.setResponseCode(2);
		}
		return oScheduleResponse;

	}

}
