package com.talrevio.changsha;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import changsha.server.StandInServer;
import com.talrevio.changsha.api.ServerConfig;
import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server once and points the app at it; reads what a screen shows. */
public final class StandIn {
	private static StandInServer server;

	public static synchronized StandInServer start() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		ServerConfig.setBaseUrl(server.baseUrl());
		return server;
	}

	/** The texts of the shown text views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		if (root.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}
}
