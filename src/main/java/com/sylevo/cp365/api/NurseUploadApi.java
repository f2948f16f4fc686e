/*
 * Multipart POST to nurseUpload that carries one file part plus data, sign and encryption parts,
 * with the reply converted into NurseUploadData.
 */
package com.sylevo.cp365.api;

import okhttp3.MultipartBody;

import com.sylevo.cp365.caibodata.NurseUploadData;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface NurseUploadApi {

  @Multipart @POST("nurseUpload") Observable<NurseUploadData> uploadNurseData(
          @Part MultipartBody.Part file,
          @Part("data") String data,
          @Part("sign") String sign,
          @Part("encryption") boolean encryption
    );
}
