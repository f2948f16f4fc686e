/*
 * Lets the host set up a live room over a running camera preview. Clicks go through onViewClicked,
 * which picks a cover (uploaded at once), a room kind via selectType, a start time, one of the
 * server's matches, or a room game. That choice is kept in type, startTime, match and gameCode,
 * and goLive reads all four. goLive checks the form and asks the server for a room with
 * getLiveRoomId. From the reply and the form it fills LiveRoomState in the host's role, then opens
 * LiveActivity. The camera runs only between onResume and onPause.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.android.cameraview.CameraView;
import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.util.ImageLoader;
import com.sylevo.cp365.util.ImageSelectorLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.ImageSelectorActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The host's "go live" screen over the camera preview: a cover, a title and the kind of room
 * (recreation, a game of the room, or one of the server's matches at a chosen time, which waits as
 * a forecast), then
 * the room on the server (getLiveRoomId) and the live room in the host's role.
 */
public class ReleaseLiveActivity extends BaseActivity {

    /** Room games the app knows (LiveGameHorseRaceFragment, LiveActivity's rewards): 12 horse race, 13 three cards, 16 bull. */
    private static final List<String> GAME_CODES = Arrays.asList("12", "13", "16");
    /**
     * Parallel to GAME_CODES by index: a picker option i means code GAME_CODES.get(i) and label
     * GAME_NAMES.get(i).
     */
    private static final List<String> GAME_NAMES = Arrays.asList("赛马", "拼三张", "牛牛");

    ImageView ivAddCover;
    Button btnLive;
    ImageView ivClose;
    CameraView mCameraView;
    Button btnRace;
    Button btnRecreation;
    Button btnGame;
    ImageView btnCamera;
    EditText etLiveTitle;
    TextView tvLiveTime;
    TextView tvLiveRace;
    TextView tvLiveGame;
    CheckBox btnFriends;
    CheckBox btnWechat;
    CheckBox btnWeibo;
    CheckBox btnQQ;
    LinearLayout llShare;

    /**
     * One of "entertainment", "match" or "game"; selectType sets it, and goLive reads it.
     */
    private String type = "entertainment";
    /**
     * Starts at "12" and is always one of GAME_CODES, so indexOf in the game picker finds it.
     */
    private String gameCode = GAME_CODES.get(0);
    /**
     * "now" means live at once; the time picker replaces it with a "yyyy-MM-dd HH:mm:ss" string,
     * and selectType puts "now" back when the room is not a race.
     */
    private String startTime = "now";
    /**
     * Empty until a picked cover has uploaded; it then holds the URL the server returned.
     */
    private String coverUrl = "";
    private int facing = CameraView.FACING_FRONT;
    /**
     * Null until a match is picked; goLive refuses a match room while it is null.
     */
    private SockerBallMatchData.MatchData match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_live);
        // The screen opens as a recreation room, which hides the time, race and game rows.
        selectType(btnRecreation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause, so it is released whenever the screen leaves
        // the foreground, for example while the image selector is open.
        mCameraView.stop();
        super.onPause();
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_add_cover:
                // Only one image can be chosen; the result comes back in onActivityResult.
                ImageSelector.open(this, new ImageConfig.Builder(new ImageSelectorLoader()).mutiSelectMaxSize(1).build());
                break;
            case R.id.btn_live:
                goLive();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_race:
            case R.id.tv_recreation:
            case R.id.tv_game:
                selectType(v);
                break;
            case R.id.btn_camera:
                // Flips between front and back and applies the new facing to the preview at once.
                facing = facing == CameraView.FACING_FRONT ? CameraView.FACING_BACK : CameraView.FACING_FRONT;
                mCameraView.setFacing(facing);
                break;
            case R.id.tv_live_time:
                Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                // The picker allows dates from now up to 30 days ahead, and it starts at now.
                last.add(Calendar.DAY_OF_MONTH, 30);
                new TimePickerView.Builder(this, (date, view) -> {
                    startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
                    // Shows the first 16 characters, that is the time down to the minute without
                    // seconds; the full string stays in startTime for the request.
                    tvLiveTime.setText(startTime.substring(0, 16));
                }).setType(new boolean[]{true, true, true, true, true, false}).setRangDate(now, last).setDate(now).build().show(v);
                break;
            case R.id.tv_live_race:
                // The match list is fetched on the io scheduler and handed to pickMatch on the
                // main thread; a failure shows a toast.
                apiService.getSockerBallMatchList("", 20, 1, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle()).subscribe(this::pickMatch, new ErrorToastConsumer(this));
                break;
            case R.id.tv_live_game:
                // The wheel opens on the current game; choosing an option updates both the stored
                // code and the label.
                pick("选择游戏", GAME_NAMES, GAME_CODES.indexOf(gameCode), (option, o2, o3, view) -> {
                    gameCode = GAME_CODES.get(option);
                    tvLiveGame.setText(GAME_NAMES.get(option));
                });
                break;
            default:
                break;
        }
    }

    /** The matches of the server to talk over; the chosen one is the room's match. */
    private void pickMatch(SockerBallMatchData data) {
        final List<SockerBallMatchData.MatchData> matches = data.getData();
        List<String> names = new ArrayList<>();
        for (SockerBallMatchData.MatchData m : matches) {
            names.add(m.getHomeTeamName() + " VS " + m.getAwayTeamName());
        }
        pick("选择赛事", names, 0, (option, o2, o3, view) -> {
            match = matches.get(option);
            tvLiveRace.setText(names.get(option));
            if (TextUtils.isEmpty(etLiveTitle.getText())) {
                etLiveTitle.setText(names.get(option));
            }
        });
    }

    /** One option of a list, in the app's picker dialog: OK takes the option on the wheel. */
    private void pick(String title, List<String> options, int selected, OptionsPickerView.OnOptionsSelectListener listener) {
        final OptionsPickerView[] picker = new OptionsPickerView[1];
        picker[0] = new OptionsPickerView.Builder(this, listener).setLayoutRes(R.layout.sel_money_dialog, v -> {
            ((TextView) v.findViewById(R.id.tv_game)).setText(title);
            ((TextView) v.findViewById(R.id.tv_voiceorvideolable)).setText(R.string.common_cancle);
            // On this layout tv_voiceorvideolable serves as the cancel button.
            v.findViewById(R.id.tv_voiceorvideolable).setOnClickListener(b -> picker[0].dismiss());
            v.findViewById(R.id.btn_ok).setOnClickListener(b -> {
                picker[0].returnData();
                picker[0].dismiss();
            });
        }).build();
        picker[0].setPicker(options);
        // The selection is set after setPicker, so the index refers to the options just given.
        picker[0].setSelectOptions(selected);
        picker[0].show();
    }

    /** race: a match at a chosen time; recreation: live now; game: live now with a room game. */
    private void selectType(View button) {
        btnRace.setSelected(button == btnRace);
        btnRecreation.setSelected(button == btnRecreation);
        btnGame.setSelected(button == btnGame);
        type = button == btnRace ? "match" : button == btnGame ? "game" : "entertainment";
        tvLiveTime.setVisibility(button == btnRace ? View.VISIBLE : View.GONE);
        tvLiveRace.setVisibility(button == btnRace ? View.VISIBLE : View.GONE);
        tvLiveGame.setVisibility(button == btnGame ? View.VISIBLE : View.GONE);
        if (button != btnRace) {
            startTime = "now";
            tvLiveTime.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the selector returned OK with data; only the first path is
        // uploaded. On success coverUrl is replaced and shown; on failure the earlier cover stays.
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                apiService.uploadPic(paths.get(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle()).subscribe(pic -> {
                            coverUrl = pic.getUrl();
                            ImageLoader.loadImage(this, coverUrl, ivAddCover, -1, -1);
                        }, new ErrorToastConsumer(this));
            }
        }
    }

    /**
     * Runs the checks before anything is sent: a non-empty trimmed title, and for a match room
     * both a picked match and a picked time. Then it asks for the room with the button disabled
     * until a reply or error arrives.
     */
    private void goLive() {
        String title = etLiveTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入直播标题");
            return;
        }
        if ("match".equals(type) && (match == null || "now".equals(startTime))) {
            // When both are missing, the match is asked for first.
            showToast(match == null ? "请选择赛事" : "请选择开播时间");
            return;
        }
        // Rooms that are not races send the getters of a blank MatchData for the match fields.
        SockerBallMatchData.MatchData race = "match".equals(type) ? match : new SockerBallMatchData.MatchData();
        // A game room's type carries its code; for example "13" gives "game_live_13". The other
        // two kinds send type as it is.
        String roomType = "game".equals(type) ? "game_live_" + gameCode : type;
        btnLive.setEnabled(false);
        apiService.getLiveRoomId(getUserId2(), getUserName2(), startTime, roomType, title, "", coverUrl, race.getEventId(),
                race.getRadarId(), race.getPlayId(), race.getHomeTeamName(), race.getAwayTeamName(), race.getHomeTeamLogo(),
                race.getAwayTeamLogo(), "match".equals(type) ? race.getEventTime() : "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(room -> {
                    btnLive.setEnabled(true);
                    // "0000" is the success code; any other code shows the server's message and
                    // leaves the form as it is.
                    if (!"0000".equals(room.getCode())) {
                        showToast(room.getMessage());
                        return;
                    }
                    // The room's fields go where the room lists put them (see LiveRoomState).
                    LiveRoomState.reset();
                    // The user enters the live room as host, role 1.
                    LiveUserManager.getInstance().setRole(1);
                    LiveUserManager.getInstance().setHost(true);
                    // The room id arrives as a string and must parse as an int. If it throws here,
                    // the error handler gets the exception, shows a toast and turns the button
                    // back on.
                    LiveRoomState.setRoomId(Integer.parseInt(room.getData().getRoomID()));
                    LiveRoomState.setAvatarUrl(getNickName2());
                    LiveRoomState.setCoverUrl(getNickName2());
                    LiveRoomState.setTitle(getMidImage());
                    LiveRoomState.setAnchorId(getUserName2());
                    LiveRoomState.setNickname(TextUtils.isEmpty(coverUrl) ? getMidImage() : coverUrl);
                    LiveRoomState.setRoomType(roomType);
                    // "0" for a room that goes live now, "1" for one with a chosen start time.
                    LiveRoomState.setPayStatus("now".equals(startTime) ? "0" : "1");
                    LiveRoomState.setEndTime(title);
                    LiveRoomState.setStartTime(startTime);
                    LiveRoomState.setEventId(race.getEventId());
                    LiveRoomState.setRadarId(race.getRadarId());
                    LiveRoomState.setPlayId(race.getPlayId());
                    LiveRoomState.setHomeTeamName(race.getHomeTeamName());
                    LiveRoomState.setHomeTeamImage(race.getHomeTeamLogo());
                    LiveRoomState.setVisitingTeamName(race.getAwayTeamName());
                    LiveRoomState.setVisitingTeamImage(race.getAwayTeamLogo());
                    LiveRoomState.setPlayStartTime("match".equals(type) ? race.getEventTime() : "");
                    // The live room is opened by the place id from the reply, and this screen
                    // closes, so Back does not return to it.
                    startActivity(LiveActivity.getIntentByPlaceId(this, room.getData().getPlaceID()));
                    finish();
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        btnLive.setEnabled(true);
                    }
                });
    }
}
