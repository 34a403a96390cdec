/*
 * Routes URI strings either to handling in-process or to an ACTION_VIEW intent for whichever
 * activity matches. route parses the host: hosts listed in SchemeConts.allowedHosts are switched
 * on here, and any other host goes to startView. startView and startViewNewTask differ only in
 * whether the existing task is cleared. openForResult launches without new-task flags so that a
 * result can come back. Launch failures, such as no matching activity, are caught and printed, and
 * null or empty URIs do nothing.
 */
package com.prirovio.lib.base.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SchemeManager {
	private static SchemeManager instance;

	public SchemeManager() {
	}

	public synchronized static SchemeManager getInstance() {
		if (instance == null) {
			instance = new SchemeManager();
		}
		return instance;
	}

	public static String buildUrl(String host, String name, String value) {
		return new StringBuilder().append(host).append("?").append(name).append("=").append(value).toString();
	}
    public static String buildIdUrl(String host, String id) {
        return new StringBuilder().append(host).append("?id=").append(id).toString();
    }
	public void open(Context context, String uri, Bundle bundle) {
		route(context, uri, bundle);
	}

	public void route(Context context, String uri, Bundle bundle) {
		if (uri != null && uri.length() != 0 && !uri.equals("")) {
			Uri _uri = Uri.parse(uri);
			String host = _uri.getHost();

			// A URI with no host gives a null host here. HashSet accepts null lookups, so such a
			// URI falls through to startView.
			if (SchemeConts.allowedHosts.contains(host)) {
				switch (host){
					case "dialog":{
						// The parameter is read but no dialog is opened.
						_uri.getQueryParameter("p");
						break;
					}
				default:
					break;
				}
			} else {
				startView(context, uri, bundle);
			}
		}
	}

	public void startView(Context context, String strUri, Bundle bundle) {
		if (strUri != null && strUri.length() != 0 && !strUri.equals("")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(strUri);
				intent.setData(uri);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				// NEW_TASK lets a context that is not an activity, such as the application, start
				// the activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void startViewNewTask(Context context, String strUri, Bundle bundle) {
		if (strUri != null && strUri.length() != 0 && !strUri.equals("")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(strUri);
				intent.setData(uri);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				// CLEAR_TASK combined with NEW_TASK removes every activity already in the target
				// task before this one starts.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void openForResult(Activity context, String uri, Bundle bundle, int requestCode) {
		if (uri != null && uri.length() != 0 && !uri.equals("")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri _uri = Uri.parse(uri);
				intent.setData(_uri);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				// No NEW_TASK flag is set here, because with it the caller would get a cancelled
				// result immediately.
				context.startActivityForResult(intent, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
