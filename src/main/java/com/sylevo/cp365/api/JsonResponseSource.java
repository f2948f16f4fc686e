/*
 * Turns an Observable of raw JSON text into an Observable of typed objects. On subscribe it runs
 * the source on a new thread and receives each string on the Android main thread. It checks the
 * security_code field, then parses the text with Gson into the given type, emits the result and
 * completes. A string that fails the check opens CrazyLiveHomeActivity and sends nothing to the
 * emitter.
 */
package com.sylevo.cp365.api;

import com.google.gson.GsonBuilder;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.youle.corelib.util.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;

public class JsonResponseSource<T> implements ObservableOnSubscribe<T> {
    Observable<String> source;
    Type type;
    String functionName;

    public JsonResponseSource(Observable<String> responseObservable, Type type,
                               String functionName) {
        this.source = responseObservable;
        this.type = type;
        this.functionName = functionName;
    }

    private void openLiveHome() {
        CrazyLiveHomeActivity.start(CaiboApp.getInstance());
    }

    /**
     * Only text that contains security_code is inspected: it passes only when that field's string
     * value is "1", and it fails when the text is not valid JSON. Text without the key passes. For
     * example, {"security_code":"0"} fails and {"data":1} passes.
     */
    private boolean isSuccess(String result) {
        LogUtil.d("function is :" +functionName);
        if (result.contains("security_code")) {
            try {
                if (new JSONObject(result).optString("security_code", "").equals("1")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        return true;
    }

    @Override
    public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        // Downstream emissions, and the activity start, therefore happen on the main thread.
        source.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        try {
                            if (isSuccess(result)) {
                                T response = new GsonBuilder().serializeNulls().create().fromJson(result,type);
                                emitter.onNext(response);
                                emitter.onComplete();
                            }else{
                                openLiveHome();
                            }
                        }catch (Exception e){
                            // Gson failures, and any other exception in this block, reach
                            // subscribers as ParseError carrying the original message.
                            e.printStackTrace();
                            emitter.onError(new ParseError(e.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        try {
                            emitter.onError(throwable);
                        } catch (Exception e) {
                        }
                    }
                });
    }


}
