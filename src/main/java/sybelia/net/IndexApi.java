/*
 * Declares a streamed GET to "index" that takes token and package query parameters.
 */
package sybelia.net;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface IndexApi {
    @GET("index")
    @Streaming
    retrofit2.Call<Object> fetchIndex(
            @Query("token") String token,
            @Query("package") String pack
    );
}
