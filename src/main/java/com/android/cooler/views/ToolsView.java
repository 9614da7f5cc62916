/*
 * Inflates a title-and-icon layout into this view and styles it from the ToolsView XML attributes.
 * Every constructor funnels into init, and each call to init attaches another copy of the layout
 * as a child.
 */
package com.android.cooler.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

/**
 * Compound view of a title and an icon, set from XML attributes. Built in code without attributes,
 * it shows the layout's own title and no icon.
 */
public class ToolsView extends RelativeLayout {
	private LayoutInflater inflater;
	private TextView titleView;
	private ImageView iconView;
	Context context;
	View inflatedView;

	public ToolsView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(null);
	}

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public ToolsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ToolsView);
		String title = typedArray.getString(R.styleable.ToolsView_toolsTitle);
		// The colour is a string passed to Color.parseColor, so it must be a form that method
		// accepts, such as #RRGGBB or a colour name it knows, or it throws
		// IllegalArgumentException.
		String textColor = typedArray.getString(R.styleable.ToolsView_toolsTextColor);
		int textSize = typedArray.getInt(R.styleable.ToolsView_toolsTextSize, 0);
		Drawable icon = typedArray.getDrawable(R.styleable.ToolsView_toolsIcon);
		float iconSize = typedArray.getFloat(R.styleable.ToolsView_toolsIconSize, 0);
		typedArray.recycle();

		inflatedView = inflater.inflate(R.layout.layout_toolsview,
				ToolsView.this, true);
		titleView = inflatedView.findViewById(R.id.tvTitle);
		iconView = inflatedView.findViewById(R.id.imgIcon);
		// A missing title keeps the text from the inflated layout.
		if (title != null) {
			titleView.setText(title);
		}

		if (textColor != null) {
			titleView.setTextColor(Color.parseColor(textColor));
		}
		// Zero or a negative value keeps the layout's text size; a positive value is taken in sp,
		// the unit setTextSize(float) uses.
		if (textSize > 0) {
			titleView.setTextSize(textSize);
		}
		// Set even when null, which clears any image the layout gave.
		iconView.setImageDrawable(icon);

		// With no toolsIconSize the size is 0, so the icon gets a zero width and height.
		LinearLayout.LayoutParams imgIconParams = new LinearLayout.LayoutParams(
				(int) DisplayUtils.convertDpToPixel(iconSize, context),
				(int) DisplayUtils.convertDpToPixel(iconSize, context));
		iconView.setLayoutParams(imgIconParams);
	}
}
