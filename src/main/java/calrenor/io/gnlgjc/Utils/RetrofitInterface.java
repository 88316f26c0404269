/*
 * Declares a Retrofit GET to a URL given at call time, with the response body streamed rather than
 * buffered in memory.
 */
package calrenor.io.gnlgjc.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit interface
 */
public interface RetrofitInterface {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
