/*
 * Callback for a click that carries the clicked view and an extra object.
 */
package com.ixvora.xzy.listener;

import android.view.View;

public interface ClickListener {
	/**
	 * 被点击时的处理
	 */
	void onClick2(View view,Object o);
}
