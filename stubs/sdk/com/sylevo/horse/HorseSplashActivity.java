// Stand-in for the horse-race game module's splash, a whole game that the app only names
// (OverlapFragment's cover "1014" opens it). It would outgrow all its callers, so this plain screen
// only says which game it stands for.
package com.sylevo.horse;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HorseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("赛马游戏");
        setContentView(text);
    }
}
