/*
 * Loads the list of selectable series and parses the plain-text reply into a SelectSeriesResponse.
 * With a network, getSelectSeries fetches the reply and saves it in "select_series.txt"; without
 * one, it parses that saved text. The reply must contain "_success__". Records are separated by
 * "|", and each holds three ";"-separated fields: an encrypted series id, a title and a numeric
 * category. Records that fail to parse are dropped one by one, while an unexpected failure outside
 * the loop yields code 2.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import zalvaro.ipl2013.model.SelectSeriesResponse;
import zalvaro.ipl2013.model.SelectSeriesResponse.SelectSeries;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.Constant;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

public class SelectSeriesManager {

	 /**
	  * Used for the network check and as the context for the cache file read and write.
	  */
	 private Context moContext;

	    public SelectSeriesManager(Context moContext) {
	        super();
	        this.moContext = moContext;
	    }

	    public SelectSeriesResponse getSelectSeries() {

	        SelectSeriesResponse oSelectSeriesResponse = new SelectSeriesResponse();
	        if (new ConnectionDetector(moContext).isNetworkAvailable()) {
	            String responseText = HttpConnection.makeHttpRequest(Common.cds(WebService.ssu()), new HashMap<String, String>(),
	                    WebService.CallMethod);
	            oSelectSeriesResponse = parseGetSelectSeries(responseText);
	            // Each online call hands the text just fetched to Common.writeToFile under one
	            // fixed name, which the offline branch reads back.
	            Common.writeToFile(moContext, "select_series.txt", responseText);
	        } else {
	            oSelectSeriesResponse.setResponseCode(0);
	            // Offline, the saved text goes through the same parser, so a cached reply yields
	            // the same list as the original fetch.
	            String responseText = Common.readFromFile(moContext, "select_series.txt");
	            oSelectSeriesResponse = parseGetSelectSeries(responseText);
	        }
	        return oSelectSeriesResponse;

	    }

	    public SelectSeriesResponse parseGetSelectSeries(String responseText) {

	        SelectSeriesResponse oSelectSeriesResponse = new SelectSeriesResponse();
	        try {
	            if (!TextUtils.isEmpty(responseText) ) {

	                ArrayList<SelectSeries> arrlstSelectSeries = null;
	                if (responseText.contains("_success__")) {
	                    // For example, "_success__X;Title;2|Y;Other;1" becomes two records, each
	                    // split into id, title and category.
	                    String[] arrRecordsWithSuccess = responseText.replace("_success__", "").split("\\|");
	                    arrlstSelectSeries = new ArrayList<SelectSeries>();
	                    for (int i = 0; i < arrRecordsWithSuccess.length; i++) {
	                        String[] arrSubRecords = arrRecordsWithSuccess[i].split(";");
	                        SelectSeries oSelectSeries = oSelectSeriesResponse.new SelectSeries();
	                        try {
	                                // Series ids are decrypted with the DK.SI key, the same key
	                                // used for the "s_id" field of the mini scorecard.
	                                oSelectSeries.setSeries_id(Common.decrypt(arrSubRecords[0], Constant.DK.SI));

	                            oSelectSeries.setSeries_title(arrSubRecords[1]);

	                            // A non-numeric category throws NumberFormatException; that record
	                            // is skipped without stopping the others.
	                            oSelectSeries.setCategory(Integer.parseInt(arrSubRecords[2]));
	                            arrlstSelectSeries.add(oSelectSeries);
	                        } catch (Exception ex) {
	                            ex.printStackTrace();
	                        }
	                    }
	                    oSelectSeriesResponse.setArrlstSelectSeries(arrlstSelectSeries);
	                    oSelectSeriesResponse.setResponseCode(1);
	                } else {
	                    // Without the marker the network is checked again, giving code 0 when it
	                    // is now unavailable and 3 otherwise.
	                    if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
	                        oSelectSeriesResponse.setResponseCode(0);
	                    } else
	                        oSelectSeriesResponse.setResponseCode(3);
	                }
	            } else {
	                if (!new ConnectionDetector(moContext).isNetworkAvailable()) {
	                    oSelectSeriesResponse.setResponseCode(0);
	                } else
	                    oSelectSeriesResponse.setResponseCode(3);
	            }
	        } catch (Exception e) {

	            // Reached only by failures outside the record loop, since errors in a single
	            // record are caught inside it; the response then carries code 2.
	            e.printStackTrace();
	            oSelectSeriesResponse.setResponseCode(2);

	        }
	        return oSelectSeriesResponse;

	    }

}
