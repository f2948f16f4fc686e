// Stand-in for SVGAPlayer (not served): reads an animation file through the FileDownloader and
// answers on the main looper. There is no renderer here, so the file's content is not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void parse(URL url, final ParseCompletion callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream in) {
                try {
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                    }
                    in.close();
                    main.post(() -> callback.onComplete(new SVGAVideoEntity()));
                } catch (IOException e) {
                    main.post(callback::onError);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                main.post(callback::onError);
                return Unit.INSTANCE;
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Fetches the file at url and hands its content to complete, or the failure to failure. */
    public static class FileDownloader {
        public void resume(final URL url, final Function1<? super InputStream, Unit> complete, final Function1<? super Exception, Unit> failure) {
            new Thread(() -> {
                try {
                    complete.invoke(url.openStream());
                } catch (IOException e) {
                    failure.invoke(e);
                }
            }).start();
        }
    }
}
