package com.services.mindcar.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The project's ScrollView type. Its one caller (EditProfileActivity) only declares a field of it,
 * so it adds nothing to ScrollView.
 */
public class ScrollViewExt extends ScrollView{

	public ScrollViewExt(Context context) {
		super(context);
	}

	public ScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
