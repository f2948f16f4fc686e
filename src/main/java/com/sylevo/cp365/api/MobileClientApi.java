/*
 * Sends the same accessSecretData value to mobileClientApi.action, either as a form field by POST
 * or as a query parameter by GET. Both expect String responses, which TextConverterFactory can
 * produce.
 */
package com.sylevo.cp365.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MobileClientApi {

  @FormUrlEncoded @POST("mobileClientApi.action")
  Observable<String> postSecretData(@Field("accessSecretData") String secretData);

  @GET("mobileClientApi.action") Observable<String> getSecretData(@Query("accessSecretData") String secretData);
}
