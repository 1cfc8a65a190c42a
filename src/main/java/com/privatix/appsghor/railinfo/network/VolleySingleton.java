/*
 * Keeps one process-wide Volley RequestQueue and an ImageLoader backed by an in-memory cache of up
 * to 20 bitmaps. getInstance builds it lazily under the class lock, and later calls return the
 * same object whatever context they pass.
 */
package com.privatix.appsghor.railinfo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class VolleySingleton {
	
	private static VolleySingleton instance;
	private RequestQueue requestQueue;
	/**
	 * Only the first context passed in is kept, and the queue is built from its application
	 * context.
	 */
	private static Context appContext;
	private ImageLoader imageLoader;
	
	
	private VolleySingleton(final Context context){
		appContext=context;
		requestQueue=getRequestQueue();
		imageLoader=new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
			// The LruCache limit of 20 counts entries, since sizeOf is not overridden, so it holds
			// at most 20 bitmaps whatever their byte size.
			private final LruCache<String, Bitmap> cache=new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}
	
	public synchronized static VolleySingleton getInstance(Context context) {
		if (instance == null) {
			instance = new VolleySingleton(context);
		}
		return instance;
	}
	
	public RequestQueue getRequestQueue() {
		// The constructor already fills requestQueue, so this branch runs only during that first
		// call from the constructor.
		if (requestQueue == null) {
			requestQueue= com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
		}
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}
	
}
