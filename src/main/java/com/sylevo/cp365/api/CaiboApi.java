/*
 * Turns each endpoint method into one request and returns it as an RxJava Observable, or
 * subscribes it for an activity. JSON endpoints pass through json(), which nests the pairs from
 * params() under the function name, adds the account, token, session id, version and channel,
 * serialises with the shared Gson and hands the call to JsonResponseSource with the reply type.
 * Binary endpoints pass through binary(), which builds bytes with packet(), stores them in
 * requestCache under their code and wraps the call in ReloginSource. Credentials and session id
 * are read when a method is called, not when its Observable is subscribed.
 */
package com.sylevo.cp365.api;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.db.UpdateVersonInfo;
import com.sylevo.cp365.caibodata.AccessRoomData;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.AgentState;
import com.sylevo.cp365.caibodata.AnswerSetData;
import com.sylevo.cp365.caibodata.ApatchData;
import com.sylevo.cp365.caibodata.AuthenticationData;
import com.sylevo.cp365.caibodata.BaseResultData;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.caibodata.BindMobileData;
import com.sylevo.cp365.caibodata.BindOrUnbindData;
import com.sylevo.cp365.caibodata.BlankCardInfoBean;
import com.sylevo.cp365.caibodata.BrickFlowData;
import com.sylevo.cp365.caibodata.CallBackData;
import com.sylevo.cp365.caibodata.CeritifyData;
import com.sylevo.cp365.caibodata.CheckAccountBindData;
import com.sylevo.cp365.caibodata.CheckNewData;
import com.sylevo.cp365.caibodata.CheckNicknameData;
import com.sylevo.cp365.caibodata.CircleChannelList;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.CompleteInfoData;
import com.sylevo.cp365.caibodata.ConcernLiveListData;
import com.sylevo.cp365.caibodata.CrazyComment;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.DeleteInfoByPostId;
import com.sylevo.cp365.caibodata.DoSaveLeavePhoneData;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.EverydayLoginBean;
import com.sylevo.cp365.caibodata.Fans;
import com.sylevo.cp365.caibodata.FansSupportData;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.FeedbackData;
import com.sylevo.cp365.caibodata.ForcastData;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.GiftRecordData;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.GoodsIntroduction;
import com.sylevo.cp365.caibodata.HomeListFilterData;
import com.sylevo.cp365.caibodata.HomepageLabel;
import com.sylevo.cp365.caibodata.HomepagePhoto;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.sylevo.cp365.caibodata.HotCountryListData;
import com.sylevo.cp365.caibodata.IgnoreNewsData;
import com.sylevo.cp365.caibodata.InfoByNicknameBean;
import com.sylevo.cp365.caibodata.LatestNewsData;
import com.sylevo.cp365.caibodata.LiveAnswerListData;
import com.sylevo.cp365.caibodata.LiveBillData;
import com.sylevo.cp365.caibodata.LiveBlackData;
import com.sylevo.cp365.caibodata.LiveCharmBean;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.caibodata.LiveGameBonus;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LiveGuessBallRecordData;
import com.sylevo.cp365.caibodata.LiveGroupId;
import com.sylevo.cp365.caibodata.LiveHeartBeat;
import com.sylevo.cp365.caibodata.LiveHomepageBean;
import com.sylevo.cp365.caibodata.LiveListData;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.LiveNotice;
import com.sylevo.cp365.caibodata.LiveOneToOneListData;
import com.sylevo.cp365.caibodata.LiveOverData;
import com.sylevo.cp365.caibodata.LiveRechargeFirst;
import com.sylevo.cp365.caibodata.LiveRecreationListBannerData;
import com.sylevo.cp365.caibodata.LiveReportList;
import com.sylevo.cp365.caibodata.LiveTaskBean;
import com.sylevo.cp365.caibodata.LiveUserInfo;
import com.sylevo.cp365.caibodata.LivingRewardDialogData;
import com.sylevo.cp365.caibodata.LoginCheckNickNameData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.caibodata.LoginUserLevel;
import com.sylevo.cp365.caibodata.LuckyMost;
import com.sylevo.cp365.caibodata.MatchPoolData;
import com.sylevo.cp365.caibodata.MatchScheduleData;
import com.sylevo.cp365.caibodata.MatchingUserData;
import com.sylevo.cp365.caibodata.Mine;
import com.sylevo.cp365.caibodata.MoneyChangeRatioData;
import com.sylevo.cp365.caibodata.MyConcernListData;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.caibodata.MyTopicData;
import com.sylevo.cp365.caibodata.NetBackSuccessData;
import com.sylevo.cp365.caibodata.NewsListData;
import com.sylevo.cp365.caibodata.NickNameForUnionData;
import com.sylevo.cp365.caibodata.NurseUploadData;
import com.sylevo.cp365.caibodata.PageVisitorBean;
import com.sylevo.cp365.caibodata.PersonalInformation;
import com.sylevo.cp365.caibodata.PopularItemBean;
import com.sylevo.cp365.caibodata.PopularState;
import com.sylevo.cp365.caibodata.PreviewEntity;
import com.sylevo.cp365.caibodata.PubMsgData;
import com.sylevo.cp365.caibodata.PushSyncData;
import com.sylevo.cp365.caibodata.PublicAttenData;
import com.sylevo.cp365.caibodata.PublicAttentionData;
import com.sylevo.cp365.caibodata.RankListData;
import com.sylevo.cp365.caibodata.ReceiveHome;
import com.sylevo.cp365.caibodata.RechargeValueBean;
import com.sylevo.cp365.caibodata.RedPackage;
import com.sylevo.cp365.caibodata.RepairStatusData;
import com.sylevo.cp365.caibodata.RewardDetail;
import com.sylevo.cp365.caibodata.RoomHeartBeatData;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.caibodata.SSOUnionLoginData;
import com.sylevo.cp365.caibodata.ScoreRankData;
import com.sylevo.cp365.caibodata.SearchPeopleListData;
import com.sylevo.cp365.caibodata.ShieldMerchantListData;
import com.sylevo.cp365.caibodata.StartDraw;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.caibodata.SportGuessInfoData;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.caibodata.SportsWinRankItem;
import com.sylevo.cp365.caibodata.StartRoomData;
import com.sylevo.cp365.caibodata.TreasureAddress;
import com.sylevo.cp365.caibodata.TreasureItem;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.caibodata.UnLoginData;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.VerifyCodeBean;
import com.sylevo.cp365.caibodata.WithDrawalInfoData;
import com.sylevo.cp365.caibodata.WithdrawBankBean;
import com.sylevo.cp365.caibodata.WithdrawData;
import com.sylevo.cp365.caibodata.WithdrawalRecord;
import com.sylevo.cp365.caipiaodata.LiveDetailsData;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The one gateway to the server. JSON calls go to mobileClientApi.action as one accessSecretData
 * field: a JSON object naming the function, its params (the argument names of the method below,
 * values as strings) and the current credentials. Binary calls go to LotteryService with the
 * session id in the path; the body is a big-endian short request code followed by the fields as
 * modified UTF-8 strings, and it is cached under its code so ReloginSource can replay it after a
 * relogin. Uploads are multipart. The server address is the system property caibo.server.
 * <p>
 * Methods that take the activity first subscribe at once, bound to the activity's lifecycle, and
 * report to the two callbacks; the others return the Observable for the caller to subscribe.
 */
public class CaiboApi {

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    /** Binary request codes. 1560 is the check-order (relogin) request that returns a session id. */
    public static final short CODE_CHECK_ORDER = 1560;
    /**
     * Each code is both the first two bytes of its packet, big-endian, and its requestCache key,
     * so two requests must not share a code; 1561 is written as the bytes 0x06 0x19.
     */
    public static final short CODE_ACCOUNT_SKIM = 1561;
    public static final short CODE_RECHARGE_CONTROL = 1562;
    public static final short CODE_WEIXIN_PAY = 1563;
    public static final short CODE_ALIPAY = 1564;
    public static final short CODE_CHAMPION = 1565;

    /**
     * BINARY labels every packet body; IMAGE labels every uploaded file part, whatever the file's
     * real format.
     */
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * One Gson instance serves json(), uploadNurse and JsonConverterFactory, so request text and
     * parsed replies follow the same settings.
     */
    private final Gson gson = new Gson();
    /**
     * Each service interface is created once in the constructor and reused for every call.
     */
    private final MobileClientApi mobileClientApi;
    private final LotteryApi lotteryApi;
    private final UploadPicApi uploadPicApi;
    private final NurseUploadApi nurseUploadApi;
    /** The last body sent under each binary request code. */
    private final SparseArray<RequestBody> requestCache = new SparseArray<>();

    public CaiboApi() {
        // Retrofit asks converter factories in the order they were added and takes the first that
        // returns a converter. JsonConverterFactory returns one for every request and response
        // type, so TextConverterFactory must stay ahead of it, and a factory added after it would
        // never be reached for bodies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server())
                .client(new OkHttpClient())
                .addConverterFactory(TextConverterFactory.create())
                .addConverterFactory(new JsonConverterFactory(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The four services share this Retrofit, and with it its OkHttpClient, base URL and
        // converters; server() is read only once, here.
        mobileClientApi = retrofit.create(MobileClientApi.class);
        lotteryApi = retrofit.create(LotteryApi.class);
        uploadPicApi = retrofit.create(UploadPicApi.class);
        nurseUploadApi = retrofit.create(NurseUploadApi.class);
    }

    /**
     * The app's one server address (the system property caibo.server). The WeChat web API that the
     * code calls (sns/oauth2/access_token, sns/userinfo) is asked there too, of the server's
     * stand-in for it.
     */
    public static String server() {
        // Read from the system properties on every call, so a changed property affects later
        // CaiboApi objects and other callers of server(), but not an instance already built.
        return System.getProperty("caibo.server", DEFAULT_SERVER);
    }

    // ---------------------------------------------------------------- plumbing

    public SparseArray<RequestBody> getRequestCache() {
        // Returns the field itself, not a copy, so removing or replacing an entry through it
        // changes what later replays send.
        return requestCache;
    }

    /**
     * Request 1560 with [userName, accesstoken]; the reply holds [short code][UTF][UTF sessionId].
     */
    public Observable<ResponseBody> sendSocketCheckOrder(String userName) {
        // The user name and access token are written into the body now, so a replay of this cached
        // body carries the token current at this moment.
        RequestBody body = packet(CODE_CHECK_ORDER, userName, accessToken());
        requestCache.put(CODE_CHECK_ORDER, body);
        // Posted directly, without the ReloginSource wrapper that binary() adds, so the caller
        // receives the raw ResponseBody and must read the short code and the two UTF strings
        // itself.
        return lotteryApi.postLottery(text(CaiboApp.getSessionId()), body);
    }

    /** Sends a cached binary body again, with the session id current now. */
    public Observable<ResponseBody> sendCachedRequest(RequestBody body) {
        // Only the session id is current; every field inside the body, token included, is as it
        // was when the body was cached. A byte-array RequestBody writes the same bytes each time,
        // so one cached body can be sent any number of times.
        return lotteryApi.postLottery(text(CaiboApp.getSessionId()), body);
    }

    private static String text(String value) {
        // Null becomes "" so that DataOutputStream.writeUTF, which throws NullPointerException on
        // null, as well as Gson and the path parameter, all receive text.
        return value == null ? "" : value;
    }

    private String userName() {
        // With no current account the user name is "" rather than null, so every JSON request
        // still carries the userName key.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        return account == null ? "" : text(account.userName);
    }

    private String userId() {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        // Used only by uploadPic; when logged out, the upload goes with an empty user id instead
        // of failing here.
        return account == null ? "" : text(account.userId);
    }

    private String accessToken() {
        // Read fresh for each request, so a token renewed after login reaches the next call
        // without rebuilding CaiboApi.
        return text(CaiboApp.getInstance().getAccessToken());
    }

    /** namesAndValues: name1, value1, name2, value2 ...; a null value is sent as "". */
    private static Map<String, String> params(Object... namesAndValues) {
        // A LinkedHashMap keeps names in argument order in the JSON; a name given twice keeps its
        // first position and takes the later value.
        Map<String, String> params = new LinkedHashMap<>();
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException at the
        // last name, and a name that is not a String throws ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // String.valueOf renders numbers and booleans as text, e.g. page 2 as "2" and false as
            // "false", while a null value becomes "".
            params.put((String) namesAndValues[i], value == null ? "" : String.valueOf(value));
        }
        return params;
    }

    private <T> Observable<T> json(String function, Type type, Object... namesAndValues) {
        // The varargs form used by most endpoints; getLiveOneToOneList and the two room-id calls
        // build their map first and call the Map form directly.
        return json(function, type, params(namesAndValues));
    }

    private <T> Observable<T> json(String function, Type type, Map<String, String> params) {
        // Keys reach the server in this order: function, params, userName, accesstoken, sessionId,
        // version, channel. The top-level userName is the logged-in account's, independent of any
        // userName an endpoint puts in params.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("function", function);
        data.put("params", params);
        data.put("userName", userName());
        data.put("accesstoken", accessToken());
        // Here the session id sits in the JSON body, whereas binary calls pass it as a path
        // argument to postLottery.
        data.put("sessionId", text(CaiboApp.getSessionId()));
        data.put("version", text(CaiboApp.getInstance().getVersionName()));
        data.put("channel", text(CaiboApp.getInstance().getChannelId()));
        // gson.toJson runs now, at call time, so the request text, credentials included, is fixed
        // even if the Observable is subscribed much later or more than once. Example:
        // getNewsList("u", 1, 20, 3) sends
        // "params":{"userName":"u","page":"1","pageSize":"20","romType":"3"}.
        return Observable.create(new JsonResponseSource<T>(
                mobileClientApi.postSecretData(gson.toJson(data)), type, function));
    }

    private static RequestBody packet(short requestCode, String... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Layout: two big-endian bytes of code, then for each field a two-byte length and its
            // modified UTF-8 bytes. Example: packet(1561, "ab") gives 06 19 00 02 61 62, six
            // bytes, and a null field adds just 00 00.
            out.writeShort(requestCode);
            // Fields are written in argument order and carry no names, so the receiver tells them
            // apart by position alone.
            for (String field : fields) {
                out.writeUTF(text(field));
            }
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail; only an over-long field (64 KB) gets here.
            throw new IllegalArgumentException(e);
        }
        // The bytes are complete before the body exists, so its length is known and it can be
        // written repeatedly.
        return RequestBody.create(BINARY, bytes.toByteArray());
    }

    private Observable<ResponsePacket> binary(short requestCode, String... fields) {
        RequestBody body = packet(requestCode, fields);
        // Cached before anything subscribes; each call replaces the earlier entry for its code.
        requestCache.put(requestCode, body);
        // Hands this CaiboApi and the request code to ReloginSource along with the call; it is the
        // same code used as the cache key just above.
        return Observable.create(new ReloginSource(
                lotteryApi.postLottery(text(CaiboApp.getSessionId()), body), this, requestCode));
    }

    private static MultipartBody.Part filePart(String localPath) {
        // File existence is not checked here: OkHttp reads the file when it writes the request, so
        // a bad path fails the call itself.
        File file = new File(localPath);
        // The form field is named "file" and the filename is the last path segment, e.g.
        // "/sdcard/a/b.jpg" is sent as "b.jpg".
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(IMAGE, file));
    }

    private static <T> void subscribe(RxAppCompatActivity activity, Observable<T> source,
                                      Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // bindToLifecycle ends the stream at the event opposite to the one in which it was
        // subscribed, e.g. onDestroy for a subscription made in onCreate; once it ends, neither
        // callback runs. Nothing is returned, so the caller cannot dispose the call early.
        source.compose(activity.<T>bindToLifecycle()).subscribe(onNext, onError);
    }

    /** Gson for the upload replies and the non-String multipart parts. */
    private static final class JsonConverterFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
        /**
         * The Gson passed in from CaiboApi, so uploads and multipart parts parse and serialise
         * like the JSON calls.
         */
        private final Gson gson;

        JsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Built for any type, so a reply type that Gson cannot map fails only when a reply is
            // converted, not when the service is created.
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        // Reads the character stream directly rather than a full string; the
                        // finally block releases the body and its connection even when Gson throws
                        // on malformed JSON.
                        return gson.fromJson(value.charStream(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // Serialises with the declared parameter type rather than the runtime class,
                    // so a value declared as a supertype keeps the declared shape; the body is
                    // UTF-8 JSON per the media type above.
                    return RequestBody.create(JSON, gson.toJson(value, type));
                }
            };
        }
    }

    // ---------------------------------------------------------------- login, register, session

    public Observable<GetVerifiCodeData> getVerifyCode(String phone, String areaCode) {
        // Two getVerifyCode overloads call the same server function: this one sends phone and
        // areaCode and reads GetVerifiCodeData, while the other adds nickName and reads
        // VerifyCodeBean.
        return json("getVerifyCode", GetVerifiCodeData.class, "phone", phone, "areaCode", areaCode);
    }

    public Observable<VerifyCodeBean> getVerifyCode(String phone, String nickName, String areaCode) {
        return json("getVerifyCode", VerifyCodeBean.class, "phone", phone, "nickName", nickName, "areaCode", areaCode);
    }

    public Observable<VerifyCodeBean> sendVerifyCode(String phone, String nickName, String areaCode) {
        // Same three params as the longer getVerifyCode, but under the function name
        // sendVerifyCode.
        return json("sendVerifyCode", VerifyCodeBean.class, "phone", phone, "nickName", nickName, "areaCode", areaCode);
    }

    public Observable<FastLoginData> fastLogin(String phone, String smsCode, String areaCode) {
        // The top-level userName is the current account's, or "" when there is none, whatever
        // phone is sent in params.
        return json("fastLogin", FastLoginData.class, "phone", phone, "smsCode", smsCode, "areaCode", areaCode);
    }

    public Observable<LoginData> login(String loginName, String password, String areaCode) {
        // loginName, password and areaCode are sent as given, in this order, inside params; login
        // reads LoginData, while fastLogin and register read FastLoginData.
        return json("login", LoginData.class, "loginName", loginName, "password", password, "areaCode", areaCode);
    }

    public Observable<FastLoginData> register(String phone, String smsCode, String password, String areaCode) {
        // Four params in this order; forgetPassword below sends newPassword in place of password.
        return json("register", FastLoginData.class,
                "phone", phone, "smsCode", smsCode, "password", password, "areaCode", areaCode);
    }

    public Observable<FastLoginData> forgetPassword(String phone, String smsCode, String newPassword, String areaCode) {
        return json("forgetPassword", FastLoginData.class,
                "phone", phone, "smsCode", smsCode, "newPassword", newPassword, "areaCode", areaCode);
    }

    public Observable<BaseStatus> changePassword(String userName, String oldPassword, String newPassword) {
        // The userName param is the caller's argument and may name a different user than the
        // top-level userName that json() takes from the current account.
        return json("changePassword", BaseStatus.class, "userName", userName, "oldPassword", oldPassword,
                "newPassword", newPassword);
    }

    public Observable<SSOUnionLoginData> ssoUnionLogin(String loginSource, String openId, String accessToken) {
        // This accessToken argument lands in params and is separate from the app token that json()
        // adds at top level under accesstoken.
        return json("ssoUnionLogin", SSOUnionLoginData.class,
                "loginSource", loginSource, "openId", openId, "accessToken", accessToken);
    }

    public Observable<LoginCheckNickNameData> checkNickName(String loginName) {
        return json("checkNickName", LoginCheckNickNameData.class, "loginName", loginName);
    }

    public Observable<CheckNicknameData> checkNickname(String nick) {
        // checkNickName and checkNickname differ only in case, yet they call separate server
        // functions with different params (loginName vs nick) and reply types, so the spelling
        // must be kept exactly.
        return json("checkNickname", CheckNicknameData.class, "nick", nick);
    }

    public Observable<NickNameForUnionData> completeUserInfo(String userName, String userId, String nickName,
                                                             String sex, String birthday, String inviteCode) {
        // Six params in this order; a null birthday or inviteCode is sent as an empty string, like
        // any other null.
        return json("completeUserInfo", NickNameForUnionData.class, "userName", userName, "userId", userId,
                "nickName", nickName, "sex", sex, "birthday", birthday, "inviteCode", inviteCode);
    }

    public Observable<LoginSaveData> getLoginInfo(String userName) {
        return json("getLoginInfo", LoginSaveData.class, "userName", userName);
    }

    public Observable<LoginSaveData> getLoginSaveData(String userName) {
        // Same param and reply type as getLoginInfo, but a separate server function.
        return json("getLoginSaveData", LoginSaveData.class, "userName", userName);
    }

    public Observable<LoginUserLevel> getUserLevel(String userName) {
        return json("getUserLevel", LoginUserLevel.class, "userName", userName);
    }

    public Observable<LoginUserLevel> getFLUserLevelInfo(String userName) {
        // Same param and reply type as getUserLevel, under another function name.
        return json("getFLUserLevelInfo", LoginUserLevel.class, "userName", userName);
    }

    public Observable<UnLoginData> unLogin(String deviceId) {
        return json("unLogin", UnLoginData.class, "deviceId", deviceId);
    }

    public Observable<UnLoginData> getUnLoginData(String deviceId) {
        // unLogin and getUnLoginData both send only deviceId and read UnLoginData.
        return json("getUnLoginData", UnLoginData.class, "deviceId", deviceId);
    }

    public Observable<GetAuthenticationData> getAuthenticationData(String password, String type) {
        return json("getAuthenticationData", GetAuthenticationData.class, "password", password, "type", type);
    }

    public Observable<CheckAccountBindData> checkAccountBind(String userName, String userId) {
        return json("checkAccountBind", CheckAccountBindData.class, "userName", userName, "userId", userId);
    }

    public Observable<BindOrUnbindData> bindOrUnbindAccount(String userName, String userId, String loginsource,
                                                            String unionid, String bindstatus) {
        // Five params in this order; bindstatus is a string passed through unchanged.
        return json("bindOrUnbindAccount", BindOrUnbindData.class, "userName", userName, "userId", userId,
                "loginsource", loginsource, "unionid", unionid, "bindstatus", bindstatus);
    }

    public Observable<BindMobileData> bindMobile(String smsCode, String nickName, String password) {
        return json("bindMobile", BindMobileData.class, "smsCode", smsCode, "nickName", nickName, "password", password);
    }

    public void getCertificateTypes(RxAppCompatActivity activity, Consumer<CeritifyData> success,
                                    Consumer<Throwable> error) {
        // With no name/value pairs, params() returns an empty map and the request carries
        // "params":{}. It is subscribed at once under the activity's lifecycle; success and error
        // are RxJava Consumers here, not ThrowingConsumers.
        subscribe(activity, this.<CeritifyData>json("getCertificateTypes", CeritifyData.class), success, error);
    }

    public Observable<AuthenticationData> authenticate(String idNumber, String userId, String trueName,
                                                       String phone, String areaCode, String docTypeId) {
        // The six values go out in this order; none is checked or trimmed here.
        return json("authenticate", AuthenticationData.class, "idNumber", idNumber, "userId", userId,
                "trueName", trueName, "phone", phone, "areaCode", areaCode, "docTypeId", docTypeId);
    }

    // ---------------------------------------------------------------- housekeeping, notices

    public void getRepairStatus(RxAppCompatActivity activity, ThrowingConsumer<RepairStatusData> success,
                                ThrowingConsumer<Throwable> error) {
        // The method references turn each ThrowingConsumer into the RxJava Consumer that
        // subscribe() takes; the result reaches the caller only through them.
        subscribe(activity, this.<RepairStatusData>json("getRepairStatus", RepairStatusData.class),
                success::handle, error::handle);
    }

    public void getVideoUrl(RxAppCompatActivity activity, ThrowingConsumer<BaseResultData<String>> success,
                            ThrowingConsumer<Throwable> error) {
        // The anonymous TypeToken subclass records BaseResultData<String> at run time, which a
        // Class literal cannot do because of erasure; the other generic replies below do the same.
        subscribe(activity, this.<BaseResultData<String>>json("getVideoUrl",
                new TypeToken<BaseResultData<String>>() {
                }.getType()), success::handle, error::handle);
    }

    public Observable<UpdateVersonInfo> checkUpdate(String version, String channel) {
        // version and channel travel as params here and again at top level from json(), where they
        // are the app's own values; the two may differ.
        return json("checkUpdate", UpdateVersonInfo.class, "version", version, "channel", channel);
    }

    public Observable<BaseStatus> submitJmsId(String userName, String jmsId) {
        return json("submitJmsId", BaseStatus.class, "userName", userName, "jmsId", jmsId);
    }

    public Observable<BaseStatus> getJmsMessage(String userName, String jmsId) {
        return json("getJmsMessage", BaseStatus.class, "userName", userName, "jmsId", jmsId);
    }

    public Observable<BaseStatus> reportJmsMessage(String userName, String jmsId) {
        // submitJmsId, getJmsMessage and reportJmsMessage send the same two params and read
        // BaseStatus; only the function name differs.
        return json("reportJmsMessage", BaseStatus.class, "userName", userName, "jmsId", jmsId);
    }

    /** The hot-fix patch of this app version: its version and download address ("" = none). */
    public Observable<ApatchData> repairPatch() {
        // There are no params; the app version reaches the server through the top-level version
        // field that json() adds.
        return json("repairPatch", ApatchData.class);
    }

    public Observable<CheckNewData> checkNewMsg() {
        return json("checkNewMsg", CheckNewData.class);
    }

    public Observable<LiveHeartBeat> saveOrUpdateLiveHeartbeat(String userName) {
        // Each call serialises a fresh request, so a repeating heartbeat must call this method
        // each time; an Observable kept from an earlier call carries the JSON text fixed when it
        // was made.
        return json("saveOrUpdateLiveHeartbeat", LiveHeartBeat.class, "userName", userName);
    }

    public Observable<PushSyncData> getPushStatus(String userId) {
        return json("getPushStatus", PushSyncData.class, "userId", userId);
    }

    public Observable<LatestNewsData> getLatestNews(String userName) {
        return json("getLatestNews", LatestNewsData.class, "userName", userName);
    }

    public Observable<IgnoreNewsData> ignoreUnreadNews(String userName) {
        return json("ignoreUnreadNews", IgnoreNewsData.class, "userName", userName);
    }

    public Observable<IgnoreNewsData> ignoreNews(String userName) {
        // ignoreUnreadNews and ignoreNews share param and reply type but are separate server
        // functions.
        return json("ignoreNews", IgnoreNewsData.class, "userName", userName);
    }

    /** romType: the phone's ROM family (NewsListActivity), so notices can name its settings. */
    public Observable<NewsListData> getNewsList(String userName, int page, int pageSize, int romType) {
        // page, pageSize and romType go out as decimal text, e.g. romType 3 as "3".
        return json("getNewsList", NewsListData.class, "userName", userName, "page", page, "pageSize", pageSize,
                "romType", romType);
    }

    // ---------------------------------------------------------------- profile, uploads

    public Observable<LiveUserInfo> getLiveUserInfo(String viewerUserName, String targetNick) {
        // The viewer is named by user name and the target by nick name; both go in params, next to
        // the top-level account.
        return json("getLiveUserInfo", LiveUserInfo.class, "viewerUserName", viewerUserName, "targetNick", targetNick);
    }

    public Observable<InfoByNicknameBean> getInfoByNickname(String nick) {
        return json("getInfoByNickname", InfoByNicknameBean.class, "nick", nick);
    }

    public Observable<PersonalInformation> getPersonalInfo(String userName) {
        return json("getPersonalInfo", PersonalInformation.class, "userName", userName);
    }

    /** An empty argument leaves that item unchanged. */
    public Observable<CompleteInfoData> completeInfo(String userName, String signature, String province, String city,
                                                     String area, String birthday) {
        // params() turns a null argument into "", so passing null and passing an empty string
        // reach the server identically.
        return json("completeInfo", CompleteInfoData.class, "userName", userName, "signature", signature,
                "province", province, "city", city, "area", area, "birthday", birthday);
    }

    public Observable<UploadPicData> uploadPic(String localPath) {
        // A multipart upload that bypasses json(), so no function name or credentials object is
        // sent. The user id is the current account's, or "" when logged out, and the version name
        // is the app's, or "" when null.
        return uploadPicApi.uploadPic(filePart(localPath), "", userId(), text(CaiboApp.getInstance().getVersionName()));
    }

    public Observable<UploadPicData> uploadImage(String localPath, String userId) {
        // The same upload, with the caller's userId instead of the current account's.
        return uploadPicApi.uploadPic(filePart(localPath), "", userId, text(CaiboApp.getInstance().getVersionName()));
    }

    /** The data part carries the other three arguments as a JSON object. */
    public Observable<NurseUploadData> uploadNurse(String localPath, String source, String category, String type) {
        // Example: source "a", category "b" and type null give the data part
        // {"source":"a","category":"b","type":""}, with keys in argument order.
        return nurseUploadApi.uploadNurseData(filePart(localPath),
                gson.toJson(params("source", source, "category", category, "type", type)), "", false);
    }

    public Observable<UpdateUserData> updateUserImage(String imageUrl, String userId) {
        return json("updateUserImage", UpdateUserData.class, "imageUrl", imageUrl, "userId", userId);
    }

    public Observable<UpdateUserData> updateHeadUrl(String url, String userId) {
        return json("updateHeadUrl", UpdateUserData.class, "url", url, "userId", userId);
    }

    public Observable<UpdateUserData> updateUserHeadImage(String url, String userId) {
        // updateUserImage sends imageUrl, while updateHeadUrl and updateUserHeadImage send url;
        // all three read UpdateUserData yet call separate server functions.
        return json("updateUserHeadImage", UpdateUserData.class, "url", url, "userId", userId);
    }

    public Observable<PreviewEntity> updatePhotos(String userName, String urls, String photoId) {
        // urls travels as one string value, unchanged.
        return json("updatePhotos", PreviewEntity.class, "userName", userName, "urls", urls, "photoId", photoId);
    }

    public Observable<LiveHomepageBean> getLiveHomepage(String viewerUserId, String viewerUserName, String targetNick) {
        // getLiveHomepage, getUserLabels, getUserPhotos and getVisitors send the same three params
        // (viewer id, viewer name and target nick) and differ in function name and reply type.
        return json("getLiveHomepage", LiveHomepageBean.class,
                "viewerUserId", viewerUserId, "viewerUserName", viewerUserName, "targetNick", targetNick);
    }

    public Observable<HomepageLabel> getUserLabels(String viewerUserId, String viewerUserName, String targetNick) {
        return json("getUserLabels", HomepageLabel.class,
                "viewerUserId", viewerUserId, "viewerUserName", viewerUserName, "targetNick", targetNick);
    }

    public Observable<HomepagePhoto> getUserPhotos(String viewerUserId, String viewerUserName, String targetNick) {
        return json("getUserPhotos", HomepagePhoto.class,
                "viewerUserId", viewerUserId, "viewerUserName", viewerUserName, "targetNick", targetNick);
    }

    public Observable<HomepagePhoto> getVisitors(String viewerUserId, String viewerUserName, String targetNick) {
        // Reads HomepagePhoto like getUserPhotos; getPageVisitors below pages through visitors
        // with PageVisitorBean instead.
        return json("getVisitors", HomepagePhoto.class,
                "viewerUserId", viewerUserId, "viewerUserName", viewerUserName, "targetNick", targetNick);
    }

    public Observable<PageVisitorBean> getPageVisitors(String userName, int pageSize, int page) {
        // pageSize precedes page here, the reverse of getNewsList, and the JSON keeps that order.
        return json("getPageVisitors", PageVisitorBean.class, "userName", userName, "pageSize", pageSize, "page", page);
    }

    public Observable<SearchPeopleListData> searchPeople(String keyword, int pageSize, int page) {
        // keyword goes into params as typed; paging works as in getPageVisitors.
        return json("searchPeople", SearchPeopleListData.class, "keyword", keyword, "pageSize", pageSize, "page", page);
    }

    public Observable<LiveReportList> getReportList() {
        return json("getReportList", LiveReportList.class);
    }

    public Observable<LiveReportList> getLiveReportList() {
        // getReportList and getLiveReportList send no params, and both read LiveReportList.
        return json("getLiveReportList", LiveReportList.class);
    }

    public Observable<BaseStatus> reportUser(String userName, String targetNick, String content) {
        return json("reportUser", BaseStatus.class, "userName", userName, "targetNick", targetNick, "content", content);
    }

    public Observable<BaseStatus> reportLiveRoom(String userName, String targetId, String content) {
        // reportUser names its target by nick and reportLiveRoom by targetId; both send content as
        // the third param.
        return json("reportLiveRoom", BaseStatus.class, "userName", userName, "targetId", targetId, "content", content);
    }

    public Observable<LiveBlackData> blockUser(String userName, String targetNick) {
        return json("blockUser", LiveBlackData.class, "userName", userName, "targetNick", targetNick);
    }

    public Observable<LiveBlackData> setLiveBlacklist(String userName, String targetId) {
        // blockUser and setLiveBlacklist both read LiveBlackData but name the target differently,
        // by nick and by id.
        return json("setLiveBlacklist", LiveBlackData.class, "userName", userName, "targetId", targetId);
    }

    public Observable<MyConcernListData> getBlacklist(String userName, int pageSize, int page) {
        // Read as MyConcernListData, the same type as the follow lists below.
        return json("getBlacklist", MyConcernListData.class, "userName", userName, "pageSize", pageSize, "page", page);
    }

    /** The users this account has shielded. */
    public Observable<ShieldMerchantListData> getShieldMerchantList(String userName, int pageSize, int page) {
        // Paged like getBlacklist; its MerchantData entries are the rows that
        // ShieldMerchantAdapter lists.
        return json("getShieldMerchantList", ShieldMerchantListData.class,
                "userName", userName, "pageSize", pageSize, "page", page);
    }

    public Observable<PopularState> getPopularState(String userName, String userId) {
        return json("getPopularState", PopularState.class, "userName", userName, "userId", userId);
    }

    public Observable<BaseStatus> submitPopularInfo(String userName, String userId, String country, String nativeLang,
                                                    String masterLangs, String education, String school,
                                                    String areaCode) {
        // Eight params in this order; masterLangs is one string value, so the caller must join it
        // if it holds several.
        return json("submitPopularInfo", BaseStatus.class, "userName", userName, "userId", userId,
                "country", country, "nativeLang", nativeLang, "masterLangs", masterLangs,
                "education", education, "school", school, "areaCode", areaCode);
    }

    public Observable<PopularItemBean> getEducationItems(String userName, String userId) {
        return json("getEducationItems", PopularItemBean.class, "userName", userName, "userId", userId);
    }

    public Observable<PopularItemBean> getNativeLanguageItems(String userName, String userId) {
        return json("getNativeLanguageItems", PopularItemBean.class, "userName", userName, "userId", userId);
    }

    public Observable<PopularItemBean> getPopularLanguages(String userId, String userName) {
        // getPopularLanguages takes userId before userName, the reverse of the two item getters
        // above, and sends them in that order.
        return json("getPopularLanguages", PopularItemBean.class, "userId", userId, "userName", userName);
    }

    public Observable<HotCountryListData> getHotCountryList() {
        return json("getHotCountryList", HotCountryListData.class);
    }

    public Observable<HomeListFilterData> getHomeListFilter() {
        // getHotCountryList and getHomeListFilter send no params; the top-level account data is
        // all the server receives about the user.
        return json("getHomeListFilter", HomeListFilterData.class);
    }

    public Observable<FeedbackData> commitFeedback(String userId, String userName, String description, String contact,
                                                   String images) {
        // Five params in this order; images is a single string supplied by the caller.
        return json("commitFeedback", FeedbackData.class, "userId", userId, "userName", userName,
                "description", description, "contact", contact, "images", images);
    }

    public Observable<BaseResultData<AgentState>> getAgentState(String userName) {
        // The TypeToken makes Gson build an AgentState for the reply's data rather than a generic
        // map.
        return json("getAgentState", new TypeToken<BaseResultData<AgentState>>() {
        }.getType(), "userName", userName);
    }

    public Observable<BaseStatus> applyAgent(String userName, String name, String contact) {
        return json("applyAgent", BaseStatus.class, "userName", userName, "name", name, "contact", contact);
    }

    // ---------------------------------------------------------------- follow, fans, rank

    public Observable<BaseStatus> addFollow(String userName, String nickCsv) {
        return json("addFollow", BaseStatus.class, "userName", userName, "nickCsv", nickCsv);
    }

    public Observable<BaseStatus> addConcernAnchors(String userName, String nickCsv) {
        // addFollow and addConcernAnchors send the same nickCsv string and read BaseStatus; only
        // the function name differs.
        return json("addConcernAnchors", BaseStatus.class, "userName", userName, "nickCsv", nickCsv);
    }

    public Observable<BaseStatus> follow(String userName, String targetNick) {
        return json("follow", BaseStatus.class, "userName", userName, "targetNick", targetNick);
    }

    public Observable<BaseStatus> toggleFollow(String userName, String targetNick) {
        // follow and toggleFollow send identical params; the resulting state depends on which
        // function is named.
        return json("toggleFollow", BaseStatus.class, "userName", userName, "targetNick", targetNick);
    }

    public Observable<BaseStatus> getAttentionStatus(String userId, String anchorNick) {
        // Names the anchor by nick and the viewer by userId, where most calls here send userName
        // instead.
        return json("getAttentionStatus", BaseStatus.class, "userId", userId, "anchorNick", anchorNick);
    }

    public Observable<MyConcernListData> getMyConcernList(String userName, String nick, int pageSize, int page) {
        return json("getMyConcernList", MyConcernListData.class,
                "userName", userName, "nick", nick, "pageSize", pageSize, "page", page);
    }

    public Observable<MyConcernListData> getMyFansList(String userName, String nick, int pageSize, int page) {
        // getMyConcernList and getMyFansList send the same four params, nick included, and read
        // MyConcernListData.
        return json("getMyFansList", MyConcernListData.class,
                "userName", userName, "nick", nick, "pageSize", pageSize, "page", page);
    }

    public Observable<Fans> getFansList(String userName, int page, int pageSize) {
        // page precedes pageSize here; this call reads Fans, unlike getMyFansList above.
        return json("getFansList", Fans.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    public Observable<ConcernLiveListData> getConcernLiveList(int pageSize, int page) {
        return json("getConcernLiveList", ConcernLiveListData.class, "pageSize", pageSize, "page", page);
    }

    public Observable<ConcernLiveListData> getRecommendConcernList(int pageSize, int page) {
        // No user param is passed; the only user data in these two requests is what json() adds at
        // top level.
        return json("getRecommendConcernList", ConcernLiveListData.class, "pageSize", pageSize, "page", page);
    }

    /** type "0" day, "1" total, "2" shares, "3" watch time. */
    public Observable<FansSupportData> getFansSupportList(String userName, String type) {
        return json("getFansSupportList", FansSupportData.class, "userName", userName, "type", type);
    }

    public Observable<RankListData> getRankList(String userName, String type, String period) {
        return json("getRankList", RankListData.class, "userName", userName, "type", type, "period", period);
    }

    // ---------------------------------------------------------------- live rooms

    /** The filter entries (condition -> chosen key) are sent as params of their own. */
    public Observable<LiveOneToOneListData> getLiveOneToOneList(String userId, String type, String sex, String age,
                                                                String country, int pageSize, int page,
                                                                Hashtable<String, String> filter) {
        // putAll runs after the named params, so a filter key such as "sex" replaces that param's
        // value. A null filter throws NullPointerException, and a Hashtable holds no null keys or
        // values.
        Map<String, String> params = params("userId", userId, "type", type, "sex", sex, "age", age,
                "country", country, "pageSize", pageSize, "page", page);
        // Filter entries follow the Hashtable's iteration order, not insertion order, so their
        // order in the JSON may vary.
        params.putAll(filter);
        // Uses the Map form of json() because the params are built in two steps.
        return json("getLiveOneToOneList", LiveOneToOneListData.class, params);
    }

    /** pageStatus "attention" (rooms of followed hosts) or "popular". */
    public Observable<LiveListData> getLiveList(int pageSize, int page, String userKey, String userName,
                                                String pageStatus) {
        // Five params in this order; the caller passes the pageStatus text itself.
        return json("getLiveList", LiveListData.class, "pageSize", pageSize, "page", page, "userKey", userKey,
                "userName", userName, "pageStatus", pageStatus);
    }

    public Observable<LiveRecreationListBannerData> getLiveBannerList(String position, String type) {
        return json("getLiveBannerList", LiveRecreationListBannerData.class, "position", position, "type", type);
    }

    public Observable<LiveRecreationListBannerData> getBannerList(String position, String type) {
        // getLiveBannerList and getBannerList share params and reply type but call different
        // functions.
        return json("getBannerList", LiveRecreationListBannerData.class, "position", position, "type", type);
    }

    public Observable<RoomIdData> getLiveRoomId(String userId, String userName, String startTime, String type,
                                                String title, String content, String imageURL, String eventId,
                                                String radarId, String playId, String homeTeamName,
                                                String visitingTeamName, String homeTeamImage,
                                                String visitingTeamImage, String playStartTime) {
        // getLiveRoomId and getRoomId send the same fifteen params from roomParams and differ only
        // in the function name.
        return json("getLiveRoomId", RoomIdData.class, roomParams(userId, userName, startTime, type, title, content,
                imageURL, eventId, radarId, playId, homeTeamName, visitingTeamName, homeTeamImage,
                visitingTeamImage, playStartTime));
    }

    public Observable<RoomIdData> getRoomId(String userId, String userName, String startTime, String type,
                                            String title, String content, String imageURL, String eventId,
                                            String radarId, String playId, String homeTeamName,
                                            String visitingTeamName, String homeTeamImage,
                                            String visitingTeamImage, String playStartTime) {
        return json("getRoomId", RoomIdData.class, roomParams(userId, userName, startTime, type, title, content,
                imageURL, eventId, radarId, playId, homeTeamName, visitingTeamName, homeTeamImage,
                visitingTeamImage, playStartTime));
    }

    private static Map<String, String> roomParams(String userId, String userName, String startTime, String type,
                                                  String title, String content, String imageURL, String eventId,
                                                  String radarId, String playId, String homeTeamName,
                                                  String visitingTeamName, String homeTeamImage,
                                                  String visitingTeamImage, String playStartTime) {
        // Shared so the two room-id calls cannot drift apart; the order here is the JSON order,
        // and each null field becomes "".
        return params("userId", userId, "userName", userName, "startTime", startTime, "type", type,
                "title", title, "content", content, "imageURL", imageURL, "eventId", eventId,
                "radarId", radarId, "playId", playId, "homeTeamName", homeTeamName,
                "visitingTeamName", visitingTeamName, "homeTeamImage", homeTeamImage,
                "visitingTeamImage", visitingTeamImage, "playStartTime", playStartTime);
    }

    public Observable<LiveDetailsData> getLiveDetails(String roomID, String placeID) {
        return json("getLiveDetails", LiveDetailsData.class, "roomID", roomID, "placeID", placeID);
    }

    public Observable<StartRoomData> startLiveRoom(String userId, String userName, int roomID, String placeID,
                                                   String hostName) {
        // roomID is an int here and goes out as decimal text, so startLiveRoom with 15 and
        // closeLiveRoom with "15" send the same value.
        return json("startLiveRoom", StartRoomData.class, "userId", userId, "userName", userName,
                "roomID", roomID, "placeID", placeID, "hostName", hostName);
    }

    public Observable<AccessRoomData> accessRoom(String userId, String userName, String anchorUserName, int roomID,
                                                 String placeID, String state, String anchorAvatar, String isbind) {
        // Eight params in this order, with roomID converted from int; anchorAvatar and isbind are
        // sent as given.
        return json("accessRoom", AccessRoomData.class, "userId", userId, "userName", userName,
                "anchorUserName", anchorUserName, "roomID", roomID, "placeID", placeID, "state", state,
                "anchorAvatar", anchorAvatar, "isbind", isbind);
    }

    public Observable<RoomHeartBeatData> roomHeartBeat(String userName, String userId, int roomID, String placeID) {
        // roomHeartBeat and sendLiveHeartbeat below are separate server functions: this one names
        // the user by name and id, while the other also names the anchor and takes roomID as a
        // string.
        return json("roomHeartBeat", RoomHeartBeatData.class, "userName", userName, "userId", userId,
                "roomID", roomID, "placeID", placeID);
    }

    public Observable<BaseStatus> sendLiveHeartbeat(String roomID, String placeID, String anchorUserName,
                                                    String userName) {
        return json("sendLiveHeartbeat", BaseStatus.class, "roomID", roomID, "placeID", placeID,
                "anchorUserName", anchorUserName, "userName", userName);
    }

    public Observable<DropOutRoomData> dropOutRoom(String userId, String userName, int roomID, String placeID,
                                                   String isbind, String dropOutType) {
        // dropOutType and isbind are plain strings passed through; roomID is converted from int.
        return json("dropOutRoom", DropOutRoomData.class, "userId", userId, "userName", userName,
                "roomID", roomID, "placeID", placeID, "isbind", isbind, "dropOutType", dropOutType);
    }

    public Observable<LiveCloseMember> getLiveCloseMember(int roomID, String placeID) {
        return json("getLiveCloseMember", LiveCloseMember.class, "roomID", roomID, "placeID", placeID);
    }

    public Observable<BaseStatus> closeLiveRoom(String userId, String userName, String roomID, String placeID) {
        return json("closeLiveRoom", BaseStatus.class, "userId", userId, "userName", userName,
                "roomID", roomID, "placeID", placeID);
    }

    public Observable<BaseStatus> startLiveRecord(String userId, String userName, String roomID, String placeID) {
        // closeLiveRoom and startLiveRecord send the same four params, with roomID as a string,
        // under different functions.
        return json("startLiveRecord", BaseStatus.class, "userId", userId, "userName", userName,
                "roomID", roomID, "placeID", placeID);
    }

    public Observable<BaseStatus> setLiveReminder(String roomID, String anchorUserName, String hostName,
                                                  String userName, String anchorNick, String startTime,
                                                  String placeID) {
        // Seven params in this order; cancelLiveReminder below sends only roomID, hostName,
        // userName and placeID.
        return json("setLiveReminder", BaseStatus.class, "roomID", roomID, "anchorUserName", anchorUserName,
                "hostName", hostName, "userName", userName, "anchorNick", anchorNick, "startTime", startTime,
                "placeID", placeID);
    }

    public Observable<BaseStatus> cancelLiveReminder(String roomID, String hostName, String userName,
                                                     String placeID) {
        return json("cancelLiveReminder", BaseStatus.class, "roomID", roomID, "hostName", hostName,
                "userName", userName, "placeID", placeID);
    }

    public Observable<LiveNotice> getLiveNotice(String userName) {
        return json("getLiveNotice", LiveNotice.class, "userName", userName);
    }

    public Observable<BaseStatus> recordLiveEvent(String userName, String eventType) {
        return json("recordLiveEvent", BaseStatus.class, "userName", userName, "eventType", eventType);
    }

    /** nickNames: up to ten nick names joined with ';'. */
    public Observable<LiveMemberBean> getRoomMembers(String nickNames) {
        return json("getRoomMembers", LiveMemberBean.class, "nickNames", nickNames);
    }

    public Observable<LiveCharmBean> getCharm(String anchorUserName) {
        return json("getCharm", LiveCharmBean.class, "anchorUserName", anchorUserName);
    }

    /** state "true" asks for the countdown, "false" opens the packet. */
    public Observable<RedPackage> getRedPackage(String userName, String state) {
        return json("getRedPackage", RedPackage.class, "userName", userName, "state", state);
    }

    public Observable<RedPackage> getRedPacket(String userId, String pkgId) {
        // A separate function from getRedPackage, keyed by userId and pkgId, that reads the same
        // RedPackage reply.
        return json("getRedPacket", RedPackage.class, "userId", userId, "pkgId", pkgId);
    }

    public Observable<CommonGame> getCommonGame(String userId, String userName, String code) {
        // Both getCommonGame overloads call one server function: this one sends a code, while the
        // other sends a game type with room and place ids.
        return json("getCommonGame", CommonGame.class, "userId", userId, "userName", userName, "code", code);
    }

    public Observable<CommonGame> getCommonGame(String userId, String userName, String gameType, String roomID,
                                                String placeID) {
        return json("getCommonGame", CommonGame.class, "userId", userId, "userName", userName,
                "gameType", gameType, "roomID", roomID, "placeID", placeID);
    }

    public Observable<CommonGame> getGameUrl(String userId, String userName, String lotteryId) {
        // Reads CommonGame like the two getCommonGame calls, under its own function name.
        return json("getGameUrl", CommonGame.class, "userId", userId, "userName", userName, "lotteryId", lotteryId);
    }

    public Observable<LiveGroupId> getLiveGroupId(String playId) {
        return json("getLiveGroupId", LiveGroupId.class, "playId", playId);
    }

    public Observable<LiveGameBonus> getGameBonus(String roomID, String placeID, String gameType, String lastIssue) {
        // All four values are strings; lastIssue is sent unchanged.
        return json("getGameBonus", LiveGameBonus.class, "roomID", roomID, "placeID", placeID,
                "gameType", gameType, "lastIssue", lastIssue);
    }

    /** gameType "0001" horse race, "0002" guessing the ball: the user's bets, newest first. */
    public Observable<HorseMyBet> getHorseBetRecord(String userName, String gameType, int pageSize, int page) {
        return json("getHorseBetRecord", HorseMyBet.class, "userName", userName, "gameType", gameType,
                "pageSize", pageSize, "page", page);
    }

    public Observable<LiveGuessBallRecordData> getGuessBallRecord(String userName, String gameType, int pageSize,
                                                                  int page) {
        // Same params as getHorseBetRecord; the reply is read as LiveGuessBallRecordData.
        return json("getGuessBallRecord", LiveGuessBallRecordData.class, "userName", userName,
                "gameType", gameType, "pageSize", pageSize, "page", page);
    }

    public Observable<LivingRewardDialogData> getLivingReward(String userName, String orderId, String gameId) {
        return json("getLivingReward", LivingRewardDialogData.class, "userName", userName, "orderId", orderId,
                "gameId", gameId);
    }

    public Observable<LuckyMost> getLuckyMost(String giftId) {
        return json("getLuckyMost", LuckyMost.class, "giftId", giftId);
    }

    // ---------------------------------------------------------------- gifts, beans, recharge, wallet

    /** scene "2" live room, "3" call and chat. */
    public Observable<LiveGiftBean> getGiftList(String scene) {
        return json("getGiftList", LiveGiftBean.class, "scene", scene);
    }

    public Observable<LiveGiftBean> getLiveGiftList(String scene) {
        // getGiftList and getLiveGiftList send the same scene param under different function
        // names.
        return json("getLiveGiftList", LiveGiftBean.class, "scene", scene);
    }

    /** type "1" the gifts the user received, "2" those sent; newest first. */
    public Observable<GiftRecordData> getGiftRecordList(String userName, String type, int pageSize, int page) {
        return json("getGiftRecordList", GiftRecordData.class, "userName", userName, "type", type,
                "pageSize", pageSize, "page", page);
    }

    public Observable<LiveGiftGiveBean> giveGift(String giftId, int roomID, String placeID, String userName,
                                                 String anchorUserName, String count) {
        // The gift calls differ in params: this overload sends no callType and an int roomID, the
        // next adds callType with a String roomID, and sendGift names the receiver peerUserName
        // instead of anchorUserName.
        return json("giveGift", LiveGiftGiveBean.class, "giftId", giftId, "roomID", roomID, "placeID", placeID,
                "userName", userName, "anchorUserName", anchorUserName, "count", count);
    }

    public Observable<LiveGiftGiveBean> giveGift(String giftId, String roomID, String placeID, String userName,
                                                 String anchorUserName, String callType, String count) {
        return json("giveGift", LiveGiftGiveBean.class, "giftId", giftId, "roomID", roomID, "placeID", placeID,
                "userName", userName, "anchorUserName", anchorUserName, "callType", callType, "count", count);
    }

    public Observable<LiveGiftGiveBean> sendGift(String giftId, String roomID, String placeID, String userName,
                                                 String peerUserName, String callType, String count) {
        return json("sendGift", LiveGiftGiveBean.class, "giftId", giftId, "roomID", roomID, "placeID", placeID,
                "userName", userName, "peerUserName", peerUserName, "callType", callType, "count", count);
    }

    public Observable<LiveGiftGiveBean> sendGiftState(String roleType, int roomID, String placeID) {
        // roleType and placeID are strings; roomID is converted from int.
        return json("sendGiftState", LiveGiftGiveBean.class, "roleType", roleType, "roomID", roomID,
                "placeID", placeID);
    }

    public Observable<GoldenMoney> getGoldenMoney(String userName) {
        return json("getGoldenMoney", GoldenMoney.class, "userName", userName);
    }

    public Observable<GoldenMoney> getUserGoldAmount(String userName) {
        // getGoldenMoney and getUserGoldAmount share param and reply type but call different
        // functions.
        return json("getUserGoldAmount", GoldenMoney.class, "userName", userName);
    }

    /** A host's received gifts (count and gold) and the gold bet in the room games. */
    public Observable<LiveBillData> getLiveBill(String userName) {
        return json("getLiveBill", LiveBillData.class, "userName", userName);
    }

    public Observable<LiveRechargeFirst> getLiveRechargeFirst(String userName) {
        return json("getLiveRechargeFirst", LiveRechargeFirst.class, "userName", userName);
    }

    public Observable<RechargeValueBean> getRechargeValues() {
        return json("getRechargeValues", RechargeValueBean.class);
    }

    public Observable<PubMsgData> sendChannelEvent(String userName) {
        return json("sendChannelEvent", PubMsgData.class, "userName", userName);
    }

    public Observable<Mine> getMine(String userName) {
        return json("getMine", Mine.class, "userName", userName);
    }

    public Observable<DoSaveLeavePhoneData> saveLeavePhone(String userName, String phone) {
        return json("saveLeavePhone", DoSaveLeavePhoneData.class, "userName", userName, "phone", phone);
    }

    /** Binary: [userName, type] -> RechargeControl.parse. */
    public Observable<ResponsePacket> getRechargeControl(String userName, String type) {
        // The packet carries no field names, so swapping userName and type here would make the
        // receiver read each as the other.
        return binary(CODE_RECHARGE_CONTROL, userName, type);
    }

    /** Binary: [rmb, userName, payType, couponId, activityId] -> WeixinPayData.parse. */
    public Observable<ResponsePacket> getWeixinPayInfo(String rmb, String userName, String payType, String couponId,
                                                       String activityId) {
        // rmb comes before userName here, while the next binary call puts userName first; a null
        // couponId or activityId is written as an empty string.
        return binary(CODE_WEIXIN_PAY, rmb, userName, payType, couponId, activityId);
    }

    /** Binary: [userName, rmb, couponId] -> AlipayOrderData.parse. */
    public Observable<ResponsePacket> getAlipayInfo(String userName, String rmb, String couponId) {
        // Each call overwrites this code's cache entry, so after two calls only the second body
        // can be replayed.
        return binary(CODE_ALIPAY, userName, rmb, couponId);
    }

    /** Binary: [userName] -> NewAccountSkimInfo.parse. */
    public Observable<ResponsePacket> getAccountSkimInfo(String userName) {
        // A single-field packet: code 1561 followed by the user name.
        return binary(CODE_ACCOUNT_SKIM, userName);
    }

    public void getMoneyChangeRatio(RxAppCompatActivity activity, ThrowingConsumer<MoneyChangeRatioData> success,
                                    ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<MoneyChangeRatioData>json("getMoneyChangeRatio", MoneyChangeRatioData.class),
                success::handle, error::handle);
    }

    public void exchangeBean(RxAppCompatActivity activity, String userName, String rmbAmount, String ratio,
                             ThrowingConsumer<BaseStatus> success, ThrowingConsumer<Throwable> error) {
        // rmbAmount and ratio are the caller's strings; no conversion or arithmetic happens here.
        subscribe(activity, this.<BaseStatus>json("exchangeBean", BaseStatus.class,
                "userName", userName, "rmbAmount", rmbAmount, "ratio", ratio), success::handle, error::handle);
    }

    public Observable<BaseResultData<String>> getIsFLAuthentication(String userName, String scene) {
        return json("getIsFLAuthentication", new TypeToken<BaseResultData<String>>() {
        }.getType(), "userName", userName, "scene", scene);
    }

    public Observable<BaseResultData<String>> queryRealNameStatus(String userName, String scene) {
        // getIsFLAuthentication and queryRealNameStatus send the same params and reply type under
        // different function names.
        return json("queryRealNameStatus", new TypeToken<BaseResultData<String>>() {
        }.getType(), "userName", userName, "scene", scene);
    }

    public void querySecretStatus(RxAppCompatActivity activity, String userName,
                                  ThrowingConsumer<BaseResultData<String>> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<BaseResultData<String>>json("querySecretStatus",
                new TypeToken<BaseResultData<String>>() {
                }.getType(), "userName", userName), success::handle, error::handle);
    }

    public void queryWithdrawalSwitch(RxAppCompatActivity activity, String userName,
                                      ThrowingConsumer<BaseResultData<String>> success,
                                      ThrowingConsumer<Throwable> error) {
        // Subscribed like querySecretStatus, with the same reply type and params.
        subscribe(activity, this.<BaseResultData<String>>json("queryWithdrawalSwitch",
                new TypeToken<BaseResultData<String>>() {
                }.getType(), "userName", userName), success::handle, error::handle);
    }

    /** Checks the SMS code sent to the user's bound phone before a forgotten pay password is set again. */
    public Observable<BaseStatus> checkVerifyCode(String userName, String phone, String smsCode) {
        return json("checkVerifyCode", BaseStatus.class, "userName", userName, "phone", phone, "smsCode", smsCode);
    }

    public void setPayPassword(RxAppCompatActivity activity, String userName, String userId, String password,
                               ThrowingConsumer<BaseStatus> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<BaseStatus>json("setPayPassword", BaseStatus.class,
                "userName", userName, "userId", userId, "password", password), success::handle, error::handle);
    }

    public void getWithdrawalInfo(RxAppCompatActivity activity, String userName, String userId,
                                  ThrowingConsumer<WithDrawalInfoData> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<WithDrawalInfoData>json("getWithdrawalInfo", WithDrawalInfoData.class,
                "userName", userName, "userId", userId), success::handle, error::handle);
    }

    public void withdraw(RxAppCompatActivity activity, String userName, String userId, String amount,
                         String payPassword, ThrowingConsumer<WithdrawData> success,
                         ThrowingConsumer<Throwable> error) {
        // Four params in this order; amount is the caller's string.
        subscribe(activity, this.<WithdrawData>json("withdraw", WithdrawData.class, "userName", userName,
                "userId", userId, "amount", amount, "payPassword", payPassword), success::handle, error::handle);
    }

    public void getWithdrawBankList(RxAppCompatActivity activity, Consumer<WithdrawBankBean> success,
                                    Consumer<Throwable> error) {
        // success and error are RxJava Consumers passed straight to subscribe(); getBankCardInfo
        // and bindBankCard take a Consumer for success but adapt a ThrowingConsumer for error.
        subscribe(activity, this.<WithdrawBankBean>json("getWithdrawBankList", WithdrawBankBean.class),
                success, error);
    }

    public void getBankCardInfo(RxAppCompatActivity activity, String userName, String userId,
                                Consumer<BlankCardInfoBean> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<BlankCardInfoBean>json("getBankCardInfo", BlankCardInfoBean.class,
                "userName", userName, "userId", userId), success, error::handle);
    }

    public void bindBankCard(RxAppCompatActivity activity, String userName, String userId, String realName,
                             String cardNo, String bankName, String bankCode, Consumer<CallBackData> success,
                             ThrowingConsumer<Throwable> error) {
        // Six params in this order; cardNo, bankName and bankCode are sent unchanged.
        subscribe(activity, this.<CallBackData>json("bindBankCard", CallBackData.class, "userName", userName,
                "userId", userId, "realName", realName, "cardNo", cardNo, "bankName", bankName,
                "bankCode", bankCode), success, error::handle);
    }

    public Observable<BaseResultData<List<WithdrawalRecord>>> getWithdrawalRecordList(String userId, String userName,
                                                                                      String type, int pageSize, int page) {
        // The TypeToken carries List<WithdrawalRecord>, so Gson builds WithdrawalRecord objects;
        // with a raw List it would build generic maps instead.
        return json("getWithdrawalRecordList", new TypeToken<BaseResultData<List<WithdrawalRecord>>>() {
        }.getType(), "userId", userId, "userName", userName, "type", type, "pageSize", pageSize, "page", page);
    }

    public void getWithdrawalRecordDetail(RxAppCompatActivity activity, String userId, String userName, String recordId,
                                          ThrowingConsumer<BaseResultData<WithdrawalRecord>> success,
                                          ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<BaseResultData<WithdrawalRecord>>json("getWithdrawalRecordDetail",
                new TypeToken<BaseResultData<WithdrawalRecord>>() {
                }.getType(), "userId", userId, "userName", userName, "recordId", recordId), success::handle, error::handle);
    }

    /** opt_type "0": the coin flow; "1": the coin flow with the earnings. */
    public Observable<GoldFlow> getGoldFlow(String userId, String userName, String pageSize, String page, String opt_type) {
        // pageSize and page are Strings here, unlike most paged calls, and are sent unchanged.
        return json("getGoldFlow", GoldFlow.class, "userId", userId, "userName", userName, "pageSize", pageSize,
                "page", page, "opt_type", opt_type);
    }

    /** The earnings flow (RMB). */
    public Observable<BrickFlowData> getBrickFlow(String userId, String userName, String pageSize, String page, String type) {
        // Same five params as getGoldFlow, except that the last one is named type instead of
        // opt_type.
        return json("getBrickFlow", BrickFlowData.class, "userId", userId, "userName", userName, "pageSize", pageSize,
                "page", page, "type", type);
    }

    public Observable<EverydayLoginBean> getEverydayLoginInfo(String userId) {
        return json("getEverydayLoginInfo", EverydayLoginBean.class, "userId", userId);
    }

    public Observable<CrazyState> gainEverydayLoginMoney(String userId, String amount, String days, String type) {
        // Four strings in this order; the reply is read as CrazyState.
        return json("gainEverydayLoginMoney", CrazyState.class, "userId", userId, "amount", amount,
                "days", days, "type", type);
    }

    public Observable<LiveTaskBean> getLiveTasks(String userName) {
        return json("getLiveTasks", LiveTaskBean.class, "userName", userName);
    }

    /** The friends this user invited (a page of pageSize) with the prizes of the draw and the draws left. */
    public Observable<ReceiveHome> getReceiveHome(String userName, String userId, String pageSize, String page) {
        // pageSize and page are Strings, sent as given.
        return json("getReceiveHome", ReceiveHome.class, "userName", userName, "userId", userId,
                "pageSize", pageSize, "page", page);
    }

    public Observable<StartDraw> startDraw(String userName, String userId) {
        return json("startDraw", StartDraw.class, "userName", userName, "userId", userId);
    }

    // ---------------------------------------------------------------- 1-to-1 calls, matching, paid chat

    /** switchType "1" video, "2" voice, "3" message toggles that switch; "" sets price for priceType. */
    public Observable<AnswerSetData> updateAnswerSetting(String userId, String price, String priceType,
                                                         String switchType) {
        // Four strings in this order; price and priceType are sent even when switchType is set.
        return json("updateAnswerSetting", AnswerSetData.class, "userId", userId, "price", price,
                "priceType", priceType, "switchType", switchType);
    }

    public Observable<LiveAnswerListData> getAnswerPriceList() {
        return json("getAnswerPriceList", LiveAnswerListData.class);
    }

    /** type "0" checks before calling, "1" charges one minute of the call. */
    public void checkMoney(RxAppCompatActivity activity, String userName, String peer, String type, String callType,
                           String roomID, String placeID, ThrowingConsumer<NetBackSuccessData> success,
                           ThrowingConsumer<Throwable> error) {
        // Subscribed at once; the six values go in this order, with roomID and placeID as strings.
        subscribe(activity, this.<NetBackSuccessData>json("checkMoney", NetBackSuccessData.class,
                "userName", userName, "peer", peer, "type", type, "callType", callType,
                "roomID", roomID, "placeID", placeID), success::handle, error::handle);
    }

    public void postCall(RxAppCompatActivity activity, String userName, String peer, String callType, String placeID,
                         ThrowingConsumer<CallBackData> success, ThrowingConsumer<Throwable> error) {
        // postCall, createOneToOneRoom, rejectOneToOneCall, checkCallStart and updateOneToOneHeart
        // all read CallBackData; they differ in function name and params.
        subscribe(activity, this.<CallBackData>json("postCall", CallBackData.class, "userName", userName,
                "peer", peer, "callType", callType, "placeID", placeID), success::handle, error::handle);
    }

    public void createOneToOneRoom(RxAppCompatActivity activity, String userName, String peer, String callType,
                                   String roomID, String placeID, String tencentRoomId,
                                   ThrowingConsumer<CallBackData> success, ThrowingConsumer<Throwable> error) {
        // tencentRoomId is sent as a separate value next to roomID and placeID.
        subscribe(activity, this.<CallBackData>json("createOneToOneRoom", CallBackData.class,
                "userName", userName, "peer", peer, "callType", callType, "roomID", roomID, "placeID", placeID,
                "tencentRoomId", tencentRoomId), success::handle, error::handle);
    }

    public void rejectOneToOneCall(RxAppCompatActivity activity, String callerPeer, String userName, String placeID,
                                   ThrowingConsumer<CallBackData> success, ThrowingConsumer<Throwable> error) {
        // The caller is named callerPeer here, and peer in the other call functions.
        subscribe(activity, this.<CallBackData>json("rejectOneToOneCall", CallBackData.class,
                "callerPeer", callerPeer, "userName", userName, "placeID", placeID), success::handle, error::handle);
    }

    public void checkCallStart(RxAppCompatActivity activity, String peer, String userName, String callType,
                               ThrowingConsumer<CallBackData> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<CallBackData>json("checkCallStart", CallBackData.class,
                "peer", peer, "userName", userName, "callType", callType), success::handle, error::handle);
    }

    /** role "1" caller, "2" callee. */
    public void updateOneToOneHeart(RxAppCompatActivity activity, String userName, String role, String roomID,
                                    String placeID, ThrowingConsumer<CallBackData> success,
                                    ThrowingConsumer<Throwable> error) {
        // Subscribed anew on each call; role, roomID and placeID are strings sent as given.
        subscribe(activity, this.<CallBackData>json("updateOneToOneHeart", CallBackData.class,
                "userName", userName, "role", role, "roomID", roomID, "placeID", placeID),
                success::handle, error::handle);
    }

    public void updateOneToOneEndRoom(RxAppCompatActivity activity, String caller, String callee, String callType,
                                      String roomID, String placeID, String tencentRoomId, String endCode,
                                      String endMsg, ThrowingConsumer<CallBackData> success,
                                      ThrowingConsumer<Throwable> error) {
        // Eight params in this order, ending with endCode and endMsg.
        subscribe(activity, this.<CallBackData>json("updateOneToOneEndRoom", CallBackData.class,
                "caller", caller, "callee", callee, "callType", callType, "roomID", roomID, "placeID", placeID,
                "tencentRoomId", tencentRoomId, "endCode", endCode, "endMsg", endMsg),
                success::handle, error::handle);
    }

    public void getLiveOverData(RxAppCompatActivity activity, String userName, String anchorName, String roomID,
                                String placeID, ThrowingConsumer<LiveOverData> success,
                                ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<LiveOverData>json("getLiveOverData", LiveOverData.class,
                "userName", userName, "anchorName", anchorName, "roomID", roomID, "placeID", placeID),
                success::handle, error::handle);
    }

    public void submitComment(RxAppCompatActivity activity, String score, String content, String anchorName,
                              String userName, String roomID, String placeID,
                              ThrowingConsumer<BaseResultData> success, ThrowingConsumer<Throwable> error) {
        // Read as the raw BaseResultData class, so Gson fills its generic part with default maps,
        // lists, strings or doubles rather than a specific type.
        subscribe(activity, this.<BaseResultData>json("submitComment", BaseResultData.class,
                "score", score, "content", content, "anchorName", anchorName, "userName", userName,
                "roomID", roomID, "placeID", placeID), success::handle, error::handle);
    }

    public void enterPool(RxAppCompatActivity activity, String userName, ThrowingConsumer<MatchPoolData> success,
                          ThrowingConsumer<Throwable> error) {
        // enterPool, getMatchingUser and exitMatchPool each send userName alone; each call
        // subscribes anew under the activity's lifecycle.
        subscribe(activity, this.<MatchPoolData>json("enterPool", MatchPoolData.class, "userName", userName),
                success::handle, error::handle);
    }

    public void getMatchingUser(RxAppCompatActivity activity, String userName,
                                ThrowingConsumer<MatchingUserData> success, ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<MatchingUserData>json("getMatchingUser", MatchingUserData.class,
                "userName", userName), success::handle, error::handle);
    }

    public void exitMatchPool(RxAppCompatActivity activity, String userName, ThrowingConsumer<CallBackData> success,
                              ThrowingConsumer<Throwable> error) {
        subscribe(activity, this.<CallBackData>json("exitMatchPool", CallBackData.class, "userName", userName),
                success::handle, error::handle);
    }

    public Observable<NetBackSuccessData> getMessagePrice(String chatId, String userId, String type) {
        // chatId, userId and type in this order; the reply is read as NetBackSuccessData.
        return json("getMessagePrice", NetBackSuccessData.class, "chatId", chatId, "userId", userId, "type", type);
    }

    // ---------------------------------------------------------------- sports news, community, matches, treasure

    /** type "1" news, "3" flash; channelId "" all channels; postId non-empty asks for that one post. */
    public Observable<SportsHomeInfo> getSportsHomeInfo(String type, String channelId, String state, int page,
                                                        int pageSize, String postId) {
        return json("getSportsHomeInfo", SportsHomeInfo.class, "type", type, "channelId", channelId, "state", state,
                "page", page, "pageSize", pageSize, "postId", postId);
    }

    public Observable<SportsHomeInfo> searchCrazyInfo(String keyword, int page, int pageSize) {
        // keyword is sent as typed; page precedes pageSize, and the reply has the same type as
        // getSportsHomeInfo.
        return json("searchCrazyInfo", SportsHomeInfo.class, "keyword", keyword, "page", page, "pageSize", pageSize);
    }

    /** Counts one read of the post. */
    public Observable<CrazyState> getNewsState(String postId) {
        return json("getNewsState", CrazyState.class, "postId", postId);
    }

    public Observable<CrazyState> likeNews(String postId) {
        // likeNews sends only postId; no user param is passed beyond the top-level account from
        // json().
        return json("likeNews", CrazyState.class, "postId", postId);
    }

    public Observable<CrazyInfoIsCollection> getCollectionState(String postId, String userName) {
        return json("getCollectionState", CrazyInfoIsCollection.class, "postId", postId, "userName", userName);
    }

    public Observable<CrazyState> addCollection(String postId, String userName) {
        return json("addCollection", CrazyState.class, "postId", postId, "userName", userName);
    }

    public Observable<CrazyState> cancelCollection(String postId, String userName) {
        // addCollection and cancelCollection read CrazyState, while getCollectionState reads
        // CrazyInfoIsCollection; all three send postId and userName.
        return json("cancelCollection", CrazyState.class, "postId", postId, "userName", userName);
    }

    public Observable<CrazyState> sendCrazyComment(String postId, String content, String userName) {
        return json("sendCrazyComment", CrazyState.class, "postId", postId, "content", content, "userName", userName);
    }

    public Observable<BaseResultData<List<CrazyComment>>> getCommentList(String postId, int page, int pageSize) {
        // The List type argument makes Gson build CrazyComment items.
        return json("getCommentList", new TypeToken<BaseResultData<List<CrazyComment>>>() {
        }.getType(), "postId", postId, "page", page, "pageSize", pageSize);
    }

    /** The posts of an author (his userName). */
    public Observable<MyPostData> getMyPosts(String author, int page, int pageSize) {
        return json("getMyPosts", MyPostData.class, "author", author, "page", page, "pageSize", pageSize);
    }

    public Observable<DeleteInfoByPostId> deleteInfoByPostId(String postId) {
        return json("deleteInfoByPostId", DeleteInfoByPostId.class, "postId", postId);
    }

    public Observable<PublicAttenData> getAttentionState(String userName, String author) {
        return json("getAttentionState", PublicAttenData.class, "userName", userName, "author", author);
    }

    public Observable<PublicAttentionData> addAttention(String userName, String author) {
        return json("addAttention", PublicAttentionData.class, "userName", userName, "author", author);
    }

    public Observable<PublicAttentionData> cancelAttention(String userName, String author) {
        // getAttentionState reads PublicAttenData, while addAttention and cancelAttention read
        // PublicAttentionData.
        return json("cancelAttention", PublicAttentionData.class, "userName", userName, "author", author);
    }

    public Observable<MyTopicData> getMyTopicList(String userName, int page, int pageSize) {
        return json("getMyTopicList", MyTopicData.class, "userName", userName, "page", page, "pageSize", pageSize);
    }

    public Observable<CrazyInfoPostList> getCircleTopicList(String channelId, int page, int pageSize) {
        return json("getCircleTopicList", CrazyInfoPostList.class, "channelId", channelId, "page", page,
                "pageSize", pageSize);
    }

    /** type "1" the channels one may post in, "0" all. */
    public Observable<CircleChannelList> getCircleChannelList(String userName, String type) {
        return json("getCircleChannelList", CircleChannelList.class, "userName", userName, "type", type);
    }

    public Observable<SockerBallMatchData> getSockerBallMatchList(String date, int pageSize, int page, String state) {
        // date is passed as the caller's string; pageSize precedes page here.
        return json("getSockerBallMatchList", SockerBallMatchData.class, "date", date, "pageSize", pageSize,
                "page", page, "state", state);
    }

    /** round 0 asks for the current round. */
    public Observable<MatchScheduleData> getMatchSchedule(String matchId, int round) {
        // round goes out as decimal text, so 0 is sent as "0".
        return json("getMatchSchedule", MatchScheduleData.class, "matchId", matchId, "round", round);
    }

    public Observable<ScoreRankData> getScoreRank(String phase) {
        return json("getScoreRank", ScoreRankData.class, "phase", phase);
    }

    public Observable<ForcastData> getForcastInfo(String playId) {
        return json("getForcastInfo", ForcastData.class, "playId", playId);
    }

    /** Binary: [lotteryType "43" champion | "44" runner-up] -> ChampionMatchData.parse. */
    public Observable<ResponsePacket> getChampionMatchData(String lotteryType) {
        // A one-field packet: for "43" the body is 06 1D 00 02 34 33, that is code 1565, then the
        // two-byte length, then the two characters.
        return binary(CODE_CHAMPION, lotteryType);
    }

    /** selections: "matchId:playId:odds" joined by ";"; the reply's data is the gold left. */
    public Observable<BaseResultData<String>> placeGuess(String userName, String lotteryId, String selections,
                                                         int multiple, int amount) {
        // Example: two picks give selections "m1:p1:1.5;m2:p2:2.1", and multiple 2 with amount 100
        // go out as "2" and "100".
        return json("placeGuess", new TypeToken<BaseResultData<String>>() {
        }.getType(), "userName", userName, "lotteryId", lotteryId, "selections", selections,
                "multiple", multiple, "amount", amount);
    }

    public Observable<SportGuessInfoData> getSportGuessInfo() {
        return json("getSportGuessInfo", SportGuessInfoData.class);
    }

    /** type "1" prize gold, "0" today's steps. */
    public Observable<BaseResultData<List<SportsWinRankItem>>> getSportsWinRank(String type) {
        return json("getSportsWinRank", new TypeToken<BaseResultData<List<SportsWinRankItem>>>() {
        }.getType(), "type", type);
    }

    public Observable<TreasurePersonCenterData> getTreasurePersonCenterData(String userName) {
        return json("getTreasurePersonCenterData", TreasurePersonCenterData.class, "userName", userName);
    }

    public Observable<GoodsIntroduction> getGoodsIntroduction(String productNum) {
        return json("getGoodsIntroduction", GoodsIntroduction.class, "productNum", productNum);
    }

    public Observable<BaseResultData<List<TreasureItem>>> getTreasureList(String userName) {
        return json("getTreasureList", new TypeToken<BaseResultData<List<TreasureItem>>>() {
        }.getType(), "userName", userName);
    }

    public Observable<BaseResultData<TreasureItem>> joinTreasure(String userName, String productNum, String issue,
                                                                 int count) {
        // count is an int and goes out as decimal text; the reply's data is one TreasureItem.
        return json("joinTreasure", new TypeToken<BaseResultData<TreasureItem>>() {
        }.getType(), "userName", userName, "productNum", productNum, "issue", issue, "count", count);
    }

    /** type "0" every draw the user took part in, "1" those he won. */
    public Observable<BaseResultData<List<TreasureItem>>> getTreasureRecord(String userName, String type) {
        // getTreasureList and getTreasureRecord both read a list of TreasureItem; the TypeToken
        // keeps the item type.
        return json("getTreasureRecord", new TypeToken<BaseResultData<List<TreasureItem>>>() {
        }.getType(), "userName", userName, "type", type);
    }

    public Observable<BaseResultData<List<TreasureAddress>>> getAddressList(String userName) {
        // Reads a list of TreasureAddress; addAddress below sends name, phone and address as three
        // separate strings.
        return json("getAddressList", new TypeToken<BaseResultData<List<TreasureAddress>>>() {
        }.getType(), "userName", userName);
    }

    public Observable<BaseStatus> addAddress(String userName, String name, String phone, String address) {
        return json("addAddress", BaseStatus.class, "userName", userName, "name", name, "phone", phone,
                "address", address);
    }

    public Observable<RewardDetail> getRewardDetail(String orderId, String userName) {
        // orderId precedes userName in the JSON; the reply is read as RewardDetail.
        return json("getRewardDetail", RewardDetail.class, "orderId", orderId, "userName", userName);
    }
}
