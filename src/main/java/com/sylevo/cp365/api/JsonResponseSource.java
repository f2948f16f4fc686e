package com.sylevo.cp365.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.GsonBuilder;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.youle.corelib.util.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.i_2;
import io.reactivex.j_2;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Turns a String source into typed results parsed by Gson into the given type; functionName is
 * only used for logging.
 */
public class JsonResponseSource<T> implements io.reactivex.k<T> {
    i_2<String> source;
    Type type;
    String functionName;

    public JsonResponseSource(i_2<String> responseObservable, Type type,
                               String functionName) {
        this.source = responseObservable;
        this.type = type;
        this.functionName = functionName;
    }

    private void openLiveHome() {
        CrazyLiveHomeActivity.start(CaiboApp.getInstance());
    }

    /**
     * A response without the text security_code always counts as success. With it, only a JSON
     * value of "1" passes, and JSON that cannot be parsed fails.
     */
    private boolean isSuccess(String result) {
        LogUtil.print("function is :" +functionName);
        if (result.contains("security_code")) {
            try {
                if (new JSONObject(result).optString("security_code", "").equals("1")) {
                    return true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            return false;
        }

        return true;
    }

    @Override
    public void a(final j_2<T> emitter) throws Exception {
        source.b(io.reactivex.h.a_2.c())
                .a(io.reactivex.a.b.a_2.a())
                .a(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        try {
                            if (isSuccess(result)) {
                                T response = new GsonBuilder().serializeNulls().create().fromJson(result,type);
                                emitter.a(response);
                                emitter.c();
                            }else{
                                // A failed check opens the live home screen and makes no emitter
                                // call, so neither a result nor an error follows.
                                openLiveHome();
                            }
                        }catch (Exception e){
                            ThrowableExtension.printStackTrace(e);
                            emitter.a(new ParseError(e.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        try {
                            emitter.a(throwable);
                        } catch (Exception e) {
                        }
                    }
                });
    }


}
