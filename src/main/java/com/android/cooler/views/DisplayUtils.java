/*
 * Converts density-independent pixels to screen pixels using the context's display density.
 */
package com.android.cooler.views;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	/**
	 * Scales relative to 160 dpi. For example, 50 dp at 480 dpi gives 150 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The float cast keeps ratios such as 240 / 160 = 1.5, which integer division would cut
		// down to 1.
		return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}
}
