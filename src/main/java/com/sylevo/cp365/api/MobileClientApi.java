package com.sylevo.cp365.api;

import io.reactivex.i_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MobileClientApi {

  /**
   * Both calls send the same accessSecretData value, once as a form field and once as a query
   * parameter.
   */
  @FormUrlEncoded @POST("mobileClientApi.action")
  i_2<String> postSecretData(@Field("accessSecretData") String secretData);

  @GET("mobileClientApi.action") i_2<String> getSecretData(@Query("accessSecretData") String secretData);
}
