// Stand-in for the interface of Android's org.apache.http.legacy library (not the real library),
// which the host's class path lacks. Volley's BaseHttpStack names it in its deprecated
// performRequest, so the JVM's verifier loads it; Volley's HurlStack path never calls it.
package org.apache.http;

public interface HttpEntity {
}
