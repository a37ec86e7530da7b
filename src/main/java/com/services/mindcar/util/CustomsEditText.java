package com.services.mindcar.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports keys seen before the soft keyboard handles them (such as back closing the
 * keyboard) to its KeyImeChange listener.
 */
public class CustomsEditText extends EditText{

	private KeyImeChange keyImeChangeListener;

	public interface KeyImeChange{
		void onKeyIme(int keyCode, KeyEvent event);
	}

	public CustomsEditText(Context context) {
		super(context);
	}

	public CustomsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setKeyImeChangeListener(KeyImeChange listener){
		keyImeChangeListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if(keyImeChangeListener != null){
			keyImeChangeListener.onKeyIme(keyCode, event);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
