package com.privatix.appsghor.railinfo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.g.f;

import com.a.a.a.h;
import com.a.a.l;
import com.a.a.m;

public class VolleySingleton {
	
	private static VolleySingleton instance;
	private m requestQueue;
	private static Context appContext;
	private h imageLoader;
	
	
	private VolleySingleton(final Context context){
		appContext=context;
		requestQueue=getRequestQueue();
		imageLoader=new h(requestQueue, new h.a() {
			private final f<String, Bitmap> cache=new f<String, Bitmap>(20);
		});
	}
	
	/**
	 * Synchronized, so concurrent first calls create only one instance. The context from the first
	 * call is kept, and later contexts are ignored.
	 */
	public synchronized static VolleySingleton getInstance(Context context) {
		if (instance == null) {
			instance = new VolleySingleton(context);
		}
		return instance;
	}
	
	public m getRequestQueue() {
		if (requestQueue == null) {
			// Created lazily, from the application context of the stored context.
			requestQueue= com.a.a.a.m.a(appContext.getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(l<T> req) {
		getRequestQueue().a(req);
	}
	
}
