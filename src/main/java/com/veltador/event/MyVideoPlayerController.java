/*
 * A MediaController subclass that adds nothing and only passes the context on.
 */
package com.veltador.event;

import android.content.Context;
import android.widget.MediaController;

public class MyVideoPlayerController extends MediaController{

	public MyVideoPlayerController(Context context) {
		super(context);
	}
}
