/*
 * Each public method builds a parameter map and hands it to one private post method. That method
 * resolves the server address by link number, blanks null values and queues a Volley POST on the
 * shared VolleySingleton queue. Responses and errors are only logged. Only sendTrackingMessage
 * passes a failure callback, which runs on Volley's error path after the caller has already
 * received true.
 */
package com.privatix.appsghor.railinfo.sms;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.privatix.appsghor.railinfo.database.TrainDatabase;
import com.privatix.appsghor.railinfo.model.TrackingMessage;
import com.privatix.appsghor.railinfo.network.VolleySingleton;
import com.privatix.appsghor.railinfo.util.LinkStore;
import com.privatix.appsghor.railinfo.util.Logger;
import com.privatix.appsghor.railinfo.util.PrefKeys;
import com.privatix.appsghor.railinfo.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts delay reports (LINK 1) and the saved user's data (LINK 2) to the rail server as form
 * fields named by PrefKeys. "Sent" means the request was handed to the Volley queue. A delay
 * report that the server does not take is kept in the tracking table, as an offline one is.
 */
public class RailServerClient {
    private static final String TAG = RailServerClient.class.getName();
    private final Context context;

    public RailServerClient(Context context) {
        this.context = context;
    }

    /**
     * Returns false only when the link cannot be resolved. In that case nothing is queued and the
     * callback never runs, so the message is neither sent nor stored.
     */
    public boolean sendTrackingMessage(final TrackingMessage message) {
        Map<String, String> params = new HashMap<>();
        params.put(PrefKeys.userKey, message.getUserName());
        params.put(PrefKeys.fullMessageKey, message.getFullMessage());
        params.put(PrefKeys.trackingMessageTypeKey, message.getMessageType());
        params.put(PrefKeys.trackingKey, message.getTrackComment());
        return post(1, params, new Runnable() {
            @Override
            public void run() {
                // Marks that stored tracking data exists, then writes the whole message to the
                // tracking table.
                PrefsStore.setHaveUserTrackData(true);
                new TrainDatabase(context).insertTrackingMessage(message);
            }
        });
    }

    public boolean sendUpdate() {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.getAccountPrefsNameKey(), Context.MODE_PRIVATE);
        Map<String, String> params = new HashMap<>();
        params.put(PrefKeys.userKey, PrefsStore.getSavedUserName());
        // The other name and the mobile are joined by a newline into one field, and a missing
        // preference becomes an empty string. For example, an other name with no mobile sends
        // "Name\n".
        params.put(PrefKeys.dataKey, prefs.getString(PrefKeys.getOtherNameKey(), "")
                + "\n" + prefs.getString(PrefKeys.getMobileKey(), ""));
        // The start count is sent as decimal text.
        params.put(PrefKeys.accessTimeKey, String.valueOf(PrefsStore.getStartCount()));
        return post(2, params, null);
    }

    private boolean post(int link, final Map<String, String> params, final Runnable onFailure) {
        final String url;
        try {
            url = LinkStore.getLink(link);
        } catch (RuntimeException e) { // keys not loaded yet
            return false;
        }
        // This runs before the request is built because getParams returns this same map, whose
        // values Volley then encodes.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) e.setValue(""); // Volley refuses null values
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.logMessage(TAG, "sent to " + url + ": " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.logMessage(TAG, "not sent to " + url + ": " + error);
                // For sendUpdate, whose callback is null, a failure is dropped after logging.
                if (onFailure != null) onFailure.run();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        return true;
    }
}
