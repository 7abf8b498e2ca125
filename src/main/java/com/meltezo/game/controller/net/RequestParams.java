package com.meltezo.game.controller.net;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The form parameters of one request to the game server.
 */
public class RequestParams {
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public String get(String name) {
		for (NameValuePair p : params) {
			if (p.getName().equals(name)) {
				return p.getValue();
			}
		}
		return null;
	}
}
