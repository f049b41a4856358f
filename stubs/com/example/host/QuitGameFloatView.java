package com.example.host;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in of the game platform host's floating quit-game window.
 */
public class QuitGameFloatView extends FrameLayout {

    public QuitGameFloatView(Context context) {
        super(context);
    }
}
