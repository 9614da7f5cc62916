package com.android.cooler.styles;

import com.cybertech.cooler.R;

public class ViewStyleables {
	/**
	 * ToolsView's attributes in the order ToolsView.init reads them: title, text colour, text
	 * size, icon and icon size.
	 */
	public static final int[] toolsView = R.styleable.ToolsView;
}
