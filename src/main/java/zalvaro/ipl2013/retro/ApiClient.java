/*
 * Lazily builds one Retrofit instance per base URL and caches it; the methods are synchronized, so
 * concurrent first calls still create only one of each.
 */
package zalvaro.ipl2013.retro;

import retrofit2.Retrofit;

/**
 * Two cached Retrofit clients without converters: bodies are read as raw ResponseBody.
 * getClient() serves the score requests (callers pass absolute URLs), getAdsClient() the ad
 * settings requests (callers pass paths relative to its base).
 */
public class ApiClient {

    public static final String BASE_URL = "http://127.0.0.1:18080/";
    public static final String ADS_BASE_URL = "http://127.0.0.1:18080/ads/";

    private static Retrofit retrofit;
    private static Retrofit adsRetrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).build();
        }
        return retrofit;
    }

    public static synchronized Retrofit getAdsClient() {
        if (adsRetrofit == null) {
            adsRetrofit = new Retrofit.Builder().baseUrl(ADS_BASE_URL).build();
        }
        return adsRetrofit;
    }
}
