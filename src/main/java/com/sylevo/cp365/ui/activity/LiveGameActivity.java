/*
 * Hosts the horse-race game fragment. createIntent packs seven strings into extras. onCreate reads
 * them back with "" defaults and puts a LiveGameHorseRaceFragment into fl_fragment. System back
 * first asks the fragment to close its game web content, and the default back behavior runs only
 * when closeGameWeb returns false. The on-screen back button finishes the activity directly.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.cp365.ui.fragment.LiveGameHorseRaceFragment;

/***
 * 游戏页面，承载赛马游戏Fragment
 *
 */
public class LiveGameActivity extends BaseActivity {
    /**
     * Created in onCreate and used by onBackPressed to let the fragment handle back first.
     */
    private LiveGameHorseRaceFragment horseRaceFragment;

    /**
     * The keys written here must match those read in onCreate.
     */
    public static Intent createIntent(Context context, String gameCode, String playId,
                                      String roomId, String placeId, String roomBgImg,String titleBgImg,String loadingIcon){
        Intent intent = new Intent(context,LiveGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gamecode",gameCode);
        bundle.putString("playId",playId);
        bundle.putString("roomId",roomId);
        bundle.putString("placeId",placeId);
        bundle.putString("roomBg",roomBgImg);
        bundle.putString("titleBg",titleBgImg);
        bundle.putString("loadingIcon",loadingIcon);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the back press, so the activity stays open.
        if(!horseRaceFragment.closeGameWeb()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_game);
        Bundle bundle = getIntent().getExtras();
        String gameCode = bundle.getString("gamecode", "");
        String playId = bundle.getString("playId", "");
        String roomId = bundle.getString("roomId", "");
        String placeId = bundle.getString("placeId", "");
        String roomBgImg = bundle.getString("roomBg", "");
        String titleBgImg = bundle.getString("titleBg", "");
        String loadingIcon = bundle.getString("loadingIcon", "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // newInstance takes playId before gameCode, the reverse of createIntent's parameter order.
        horseRaceFragment = LiveGameHorseRaceFragment.newInstance(playId,gameCode,roomId,placeId,roomBgImg,titleBgImg,loadingIcon);
        fragmentTransaction.replace(R.id.fl_fragment,horseRaceFragment);
        // commitAllowingStateLoss commits even if the activity state was already saved, accepting
        // that this transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike system back, this button does not consult the fragment and closes the activity
     * immediately.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
