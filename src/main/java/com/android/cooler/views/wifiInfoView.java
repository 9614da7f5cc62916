/*
 * Reports Wi-Fi status once at construction. It hides the detail rows, and shows them only when
 * the Wi-Fi network is connected and connection info is available, filling in the IP, SSID and MAC
 * and marking the state on. In every other case only the not-connected text is set.
 */
package com.android.cooler.views;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybertech.cooler.R;

public class wifiInfoView extends RelativeLayout {
	private LayoutInflater inflater;
	private TextView ipText;
	private TextView macText;
	private TextView connectText;
	private TextView ssidText;
	private LinearLayout infoLayout;
	Context context;
	View inflatedView;

	public wifiInfoView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(null);
	}

	public wifiInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public wifiInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init(attrs);
	}

	public void init(AttributeSet attrs) {
		inflatedView = inflater.inflate(R.layout.layout_wifiinfo,
				wifiInfoView.this, true);

		ipText = inflatedView.findViewById(R.id.tvIP);
		macText = inflatedView.findViewById(R.id.tvMac);
		ssidText = inflatedView.findViewById(R.id.tvNetworkSsid);
		connectText = inflatedView.findViewById(R.id.tvIsConnect);
		infoLayout = inflatedView.findViewById(R.id.layout_info);

		// Hidden by default so the detail rows stay out of view on each not-connected path.
		infoLayout.setVisibility(View.GONE);
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Queries the Wi-Fi network type directly, so its state is read whatever network is
		// active.
		if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.isConnected()) {
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (wifiInfo != null) {
				infoLayout.setVisibility(View.VISIBLE);
				// getIpAddress packs the IPv4 address into an int, shown here in dotted form.
				ipText.setText(Formatter.formatIpAddress(wifiInfo.getIpAddress()));
				// String.valueOf turns a null SSID or MAC into the text "null" instead of
				// throwing.
				ssidText.setText(String.valueOf(wifiInfo.getSSID()));
				macText.setText(String.valueOf(wifiInfo.getMacAddress()));
				connectText.setText(R.string.on);

			} else {
				connectText.setText(R.string.noconect);
			}
		} else {
			// The same text covers Wi-Fi that is off or not connected.
			connectText.setText(R.string.noconect);
		}
	}
}
