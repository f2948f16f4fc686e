// Stand-in for the basketball game module, a whole game that the app only names (OverlapFragment's
// cover "2031" opens it). It would outgrow all its callers, so this plain screen only says which
// game it stands for.
package com.sylevo.cp365.basketballgame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BasketballGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("篮球游戏");
        setContentView(text);
    }
}
