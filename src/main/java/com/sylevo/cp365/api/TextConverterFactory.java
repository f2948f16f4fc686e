/*
 * Retrofit converter factory that turns String request parameters into text/plain bodies and
 * response bodies into String, leaving every other type to later factories.
 */
package com.sylevo.cp365.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class TextConverterFactory extends Converter.Factory {

    /**
     * Parsed once and shared by every request body this factory builds.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    public static TextConverterFactory create() {
        return new TextConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                     Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returning null for a non-String type tells Retrofit to try the next registered converter
        // factory.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(TEXT_PLAIN, value);
                }
            };
        }

        

        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it, decoding with the
                    // body's declared charset or UTF-8.
                    return value.string();
                }
            };
        }

        return null;
    }
}
