/*
 * Retrofit POST to LotteryService that inserts the session id as a jsessionid path segment and
 * returns the undecoded response body.
 */
package com.sylevo.cp365.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LotteryApi {
    @POST("LotteryService;jsessionid={sessionid}")
    Observable<ResponseBody> postLottery(@Path("sessionid") String sessionId, @Body RequestBody body);
}
