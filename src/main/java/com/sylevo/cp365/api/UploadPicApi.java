/*
 * Multipart POST to upPicService with one file part and key, userId and version string parts,
 * returning the reply converted into UploadPicData.
 */
package com.sylevo.cp365.api;

import okhttp3.MultipartBody;

import com.sylevo.cp365.caibodata.UploadPicData;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadPicApi {

    @Multipart
    @POST("upPicService")
    Observable<UploadPicData> uploadPic(@Part MultipartBody.Part file,
                                          @Part("key") String key,
                                          @Part("userId") String userId,
                                          @Part("version") String version);

}
