/*
 * Fetches the app version string from a web service and wraps it in a VersionCheckResponse with a
 * numeric code. The code is 0 with no network, 1 when the body is non-empty and stored as the
 * version, 3 when the body is empty, and 2 when an exception occurs while the body is handled.
 * getVersion checks connectivity, builds the request URL, sends the request and hands the body to
 * parseGetVersion.
 */
package zalvaro.ipl2013.business;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import zalvaro.ipl2013.model.VersionCheckResponse;
import zalvaro.ipl2013.utils.Common;
import zalvaro.ipl2013.utils.ConnectionDetector;
import zalvaro.ipl2013.utils.HttpConnection;
import zalvaro.ipl2013.utils.WebService;

//
// --------------------------------------------------------------------------------
// Class Version Check 
// --------------------------------------------------------------------------------
//
public class VersionCheckManager {

	private Context moContext;
	
	public VersionCheckManager(Context poContext) {
		this.moContext = poContext;
	}
	
	
	// ****** To get version ******
	public VersionCheckResponse getVersion(){
		
		// Starts as an empty response; with no network it is returned carrying only code 0.
		VersionCheckResponse response = new VersionCheckResponse();
		
		ConnectionDetector cd = new ConnectionDetector(moContext);
		if (cd.isNetworkAvailable()) {
			String sRequestURL = Common.cds(WebService.vuc());
			// The request is sent with an empty parameter map, using the call method named by
			// WebService.CallMethod.
			response =  parseGetVersion(HttpConnection.makeHttpRequest(sRequestURL, new HashMap<String, String>(), WebService.CallMethod));
		}else{
			// no internet connection
			response.setResponseCode(0);
		}
		
		return response;
	}
		
	// ****** To parse version ******		
	public VersionCheckResponse parseGetVersion(String sJSON){
		VersionCheckResponse response = new VersionCheckResponse();
		try{

			// TextUtils.isEmpty is true for null or "", so a null body and an empty body both
			// yield code 3. Any other body is stored whole as the version, with no JSON parsing.
			if (!TextUtils.isEmpty(sJSON)) {
				response.setVersion(sJSON);
				response.setResponseCode(1);
			}else{
				response.setResponseCode(3);
			}
			
		 }catch(Exception ex){
			ex.printStackTrace();
			response.setResponseCode(2);
		 }

		return response;
	}

	
}
