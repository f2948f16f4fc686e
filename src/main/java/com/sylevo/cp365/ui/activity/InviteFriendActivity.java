package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.switter.fk.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.ui.fragment.ReceiveRewardFragment;

/**
 * Hosts the invite draw (ReceiveRewardFragment); inviting friends opens the shareable invite page.
 */
public class InviteFriendActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, InviteFriendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        setTitle(getString(R.string.invite_friend_title));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ReceiveRewardFragment.newInstance()).commit();
        }
    }

    /**
     * Opens the invite page, which the user shares with friends.
     */
    public void inviteFriends() {
        startActivity(CustomWebActivity.createInviteIntent(this, ""));
    }
}
