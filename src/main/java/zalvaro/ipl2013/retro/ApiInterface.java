/*
 * Each method returns a Retrofit Call that must be executed or enqueued; creating the Call sends
 * nothing.
 */
package zalvaro.ipl2013.retro;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Both calls fetch the given URL (absolute, or relative to the client's base) as raw text.
 */
public interface ApiInterface {

    @GET
    Call<ResponseBody> getData(@Url String url);

    @GET
    Call<ResponseBody> getAdsData(@Url String url);
}
