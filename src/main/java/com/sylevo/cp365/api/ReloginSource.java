/*
 * Sends a binary request and, when the server answers with response code 3000 and a return code of
 * 1, logs in again and resends the cached request before emitting. Each body is read as a
 * DataInputStream whose first short is the response code. Any other code is emitted as a
 * ResponsePacket, and the request's cache entry is dropped. A relogin refreshes the session id in
 * CaiboApp, then sendRealRequest replays the request stored under requestCode, and another 3000
 * loops back into retryOnError. The reloginCount field is shared by every pass of one instance and
 * caps the loop at three relogins.
 */
package com.sylevo.cp365.api;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.api.error.SessionExpiredException;
import com.windo.common.io.DataStreamUtil;
import com.youle.corelib.util.LogUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public class ReloginSource implements ObservableOnSubscribe<ResponsePacket> {

    public static final String TAG = LogUtil.makeLogTag(ReloginSource.class);
    /**
     * Counts relogins across the whole retry loop. It is reset to 0 only when the limit is hit,
     * not after a success.
     */
    int reloginCount = 0;
    CaiboApi serviceHolder;
    Observable<ResponseBody> requestSource;
    /**
     * Key of this request in the service's request cache; it is used both to replay the request
     * and to drop it once answered.
     */
    short requestCode;


    public ReloginSource(Observable<ResponseBody> requestSource,
                         CaiboApi serviceHolder, short requestCode) {
        this.requestSource = requestSource;
        this.serviceHolder = serviceHolder;
        this.requestCode = requestCode;
    }

    @Override
    public void subscribe(final ObservableEmitter<ResponsePacket> emitter) throws Exception {

        // Parsing and the relogin calls below run on an io thread, so emitter events arrive there.
        requestSource.observeOn(Schedulers.io()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                try {
                    // The whole body is buffered, so the stream can be handed on after the code
                    // has been read.
                    DataInputStream dataInputStream = new DataInputStream(
                            new ByteArrayInputStream(responseBody.bytes()));
                    short responseCode = dataInputStream.readShort();

                    if(responseCode == 3000) {
                        retryOnError(dataInputStream, emitter, requestCode);
                    }else{
                        //判断取消请求逻辑
                        if (serviceHolder.getRequestCache().indexOfKey(requestCode) != -1) {
                            serviceHolder.getRequestCache().remove(requestCode);
                        }
                        // The packet's stream sits just past the response code, so its reader
                        // starts at the payload.
                        emitter.onNext(new ResponsePacket(dataInputStream, responseCode));
                        emitter.onComplete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed or too-short read ends the chain with a ParseError.
                    emitter.onError(new ParseError(e.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Exceptions thrown by onError itself are swallowed here.
                try {
                    emitter.onError(throwable);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads the error payload in this order: a skipped string, a return byte, then a message
     * string. Only return code 1 with a non-empty current user name leads to a relogin. Trace:
     * counts 0, 1 and 2 each trigger a relogin; the fourth 3000 finds the count at 3, resets it to
     * 0 and fails with the server message.
     */
    private void retryOnError(DataInputStream dataInputStream, final ObservableEmitter<ResponsePacket> emitter, final short requestCode) {
        try {
            DataStreamUtil.readString(dataInputStream);
            final byte returnCode = dataInputStream.readByte();
            final String errorString = DataStreamUtil.readString(dataInputStream);
            // Any exception while reading the account or the stream, not only IOException, is
            // reported as ParseError.
            final String userName = CaiboApp.getInstance().getCurrentAccount().userName;
            // 如果只是身份失效问题，客户端对服务器重新登陆，如果重新登陆成功的话，执行实际的请求
            if (returnCode == 1 && !TextUtils.isEmpty(userName)) {
                if (reloginCount < 3) {
                    LogUtil.log(TAG, "mReloginTime = " + reloginCount);
                    reloginCount++;
                    relogin(requestCode,userName, emitter);
                } else {
                    //重连3次之后返回错误
                    reloginCount = 0;
                    emitter.onError(new Throwable(errorString));
                }
            } else {
                // Other return codes, or no logged-in user, fail at once with the server's message
                // as a plain Throwable.
                emitter.onError(new Throwable(errorString));
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(new ParseError(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(new ParseError(e.getMessage()));
        }
    }

    //重连机制
    public void relogin(final short requestCode, final String userName, final ObservableEmitter<ResponsePacket> emitter) {

        // Asks the service for a fresh session for userName. On a non-3000 reply, the second
        // string read becomes the new session id and the original request is replayed. A 3000
        // reply fails the chain with SessionExpiredException, which the error toast classes turn
        // into opening CrazyLiveHomeActivity.
        LogUtil.log(TAG, "doRelogin");

        //1、发送重新登陆请求
        serviceHolder.sendSocketCheckOrder(userName)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        DataInputStream dataInputStream = null;
                        try {
                            dataInputStream = new DataInputStream(new ByteArrayInputStream(responseBody.bytes()));

                            short responseCode = dataInputStream.readShort();

                            if (responseCode != 3000) {
                                DataStreamUtil.readString(dataInputStream);
                                String sessinId = DataStreamUtil.readString(dataInputStream);
                                CaiboApp.getInstance().setSessionId(sessinId);
                                //2、发送真正的请求
                                sendRealRequest(requestCode,emitter);
                            } else {
                                // The failure layout matches retryOnError: a skipped string, a
                                // skipped return byte, then the error string. A refused relogin
                                // means the session is over.
                                DataStreamUtil.readString(dataInputStream);
                                dataInputStream.readByte();
                                String errorStr = DataStreamUtil.readString(dataInputStream);
                                emitter.onError(new SessionExpiredException(errorStr));
                            }

                            // Runs after either outcome, but is skipped when a read above throws,
                            // which leaves entry 1560 in the cache.
                            if (serviceHolder.getRequestCache().indexOfKey(1560) != -1) {
                                serviceHolder.getRequestCache().remove(1560);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new ParseError(e.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        emitter.onError(e);
                    }
                });
    }

    //3、发送真正的请求
    private void sendRealRequest(final short requestCode, final ObservableEmitter<ResponsePacket> emitter) {
        // Replays the request stored in the cache under requestCode; its reply gets the same
        // treatment as the first response.
        serviceHolder.sendCachedRequest(serviceHolder.getRequestCache().get(requestCode))
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            DataInputStream dataInputStream = new DataInputStream(
                                    new ByteArrayInputStream(responseBody.bytes()));
                            short responseCode = dataInputStream.readShort();

                            if(responseCode == 3000) {
                                // Another 3000 re-enters retryOnError with the instance's own
                                // request code, so the loop continues until the count limit in
                                // retryOnError is reached.
                                retryOnError(dataInputStream, emitter, ReloginSource.this.requestCode);
                            }else {
                                //判断取消请求逻辑
                                if (serviceHolder.getRequestCache().indexOfKey(ReloginSource.this.requestCode) != -1) {
                                    // A successful reply removes the request from the cache,
                                    // matching the first-response path in subscribe.
                                    serviceHolder.getRequestCache().remove(ReloginSource.this.requestCode);
                                }
                                emitter.onNext(new ResponsePacket(dataInputStream, responseCode));
                                emitter.onComplete();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitter.onError(new ParseError(e.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        try {
                            emitter.onError(e);
                        } catch (Exception e1) {

                        }
                    }
                });
    }

}
