// Stand-in for the Apache HTTP client interface of Android's org.apache.http.legacy library (not
// the real library), which the host's class path lacks. Volley.newRequestQueue names it on its
// pre-Gingerbread path, so the JVM's verifier loads it; the app and Volley's HurlStack path never call it.
package org.apache.http.client;

public interface HttpClient {
}
