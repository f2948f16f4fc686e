package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horse of the live horse race, paired with its selection in SelectionHorseHolder. Nothing in the
 * app tells how a horse is drawn or moves, so it stays a plain view as small as that caller needs.
 */
public class LiveHorseView extends View {

    public LiveHorseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
