// Stand-in for the football game module, a whole game that the app only names (OverlapFragment's
// cover "1013" opens it with the match's play id). It would outgrow all its callers, so this plain
// screen only says which game and match it stands for.
package com.sylevo.cp365.footballgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class FootballGameActivity extends Activity {

    public static Intent createIntent(Context context, String playId) {
        return new Intent(context, FootballGameActivity.class).putExtra("playId", playId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("足球游戏 " + getIntent().getStringExtra("playId"));
        setContentView(text);
    }
}
