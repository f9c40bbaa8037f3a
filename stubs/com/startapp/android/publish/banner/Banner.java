/*
 * Stand-in for the StartApp banner (an ad service, not rebuilt): a plain empty View that holds the
 * banner's place in a layout and loads no ad.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideBanner() {
		setVisibility(GONE);
	}
}
