/*
 * Shows a fixed url in a WebView, or an offline panel when NetworkUtil reports no connection.
 * onCreateView binds the views and sets the url and language fields, then calls
 * refreshConnectionState. That method either hides the offline controls and lets setupWebView
 * install its clients and load the page, or shows the message with the Wi-Fi and cancel buttons.
 * Pull-to-refresh runs the same check after a 600 ms delay, so a refresh while online reconfigures
 * the WebView and reloads the url from the start.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.network.NetworkUtil;
import com.privatix.appsghor.railinfo.util.LanguageReader;

public class BuyTicketFragment extends Fragment {

  private WebView webView;
  private String url;
  private int language;
  private ProgressBar progressBar;
  private TextView offlineMessage;
  private Button cancelButton, wifiButton, retryButton;
  /**
   * Starts true and is cleared the first time onProgressChanged records a value, so that happens
   * at most once per fragment instance.
   */
  private boolean initialProgress = true;
  private SwipeRefreshLayout swipeRefresh;

  /**
   * Called at startup, from the retry listener and from pull-to-refresh; each call checks
   * connectivity again and sets every control's visibility anew.
   */
  private void refreshConnectionState() {
    if (NetworkUtil.isConnected(getActivity())) {
      offlineMessage.setVisibility(View.GONE);
      wifiButton.setVisibility(View.GONE);
      retryButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.GONE);
      setupWebView();
    } else {
      offlineMessage.setVisibility(View.VISIBLE);
      wifiButton.setVisibility(View.VISIBLE);
      retryButton.setVisibility(View.GONE);
      cancelButton.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);

      // Only language 1 gets English; every other value, including 2, gets the Bengali message.
      if (language == 1) {
        offlineMessage.setText("You're Offline!\nPlease Check Your Internet Connectivity.");
      } else {
        offlineMessage.setText("\u0986\u09aa\u09a8\u09bf \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7 \u0986\u099b\u09c7\u09a8 !" + "\n" + " \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964");
      }
      retryButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          refreshConnectionState();
        }
      });
      // Cancel only hides the offline panel and loads nothing; a page load waits for the next
      // refresh.
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          offlineMessage.setVisibility(View.GONE);
          wifiButton.setVisibility(View.GONE);
          retryButton.setVisibility(View.GONE);
          cancelButton.setVisibility(View.GONE);
        }
      });
      wifiButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
      });
    }
  }

  /**
   * Stores sectionNumber under the "position" key in the fragment arguments.
   */
  public static BuyTicketFragment newInstance(int sectionNumber) {
    BuyTicketFragment fragment = new BuyTicketFragment();
    Bundle args = new Bundle();
    args.putInt("position", sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupWebView() {
    webView.getSettings().setJavaScriptEnabled(true);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        // Acts only while the bar is GONE, and only once. For example, a first report of 40 with
        // the bar hidden stores 40 and clears initialProgress, and later reports below 100 skip
        // this block. The bar is not made visible here.
        if (initialProgress && newProgress < 100 && progressBar.getVisibility() == View.GONE) {
          progressBar.setProgress(newProgress);
          initialProgress = false;
        }
        // A report of 100 hides the bar whatever its state, ending the display set up in
        // onCreateView.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
        }
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
      }

      // Loads every navigated url into this same WebView and returns true, so links stay inside
      // the fragment.
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });

    webView.loadUrl(url);

    // Back key navigates the web history before leaving the page
    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; returning false otherwise, including back with no history,
        // leaves the key to the host.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          WebView webView = (WebView) v;

          switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
              if (webView.canGoBack()) {
                webView.goBack();
                return true;
              }
              break;
          }
        }
        return false;
      }
    });
  }

  private void bindViews(View view) {
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
    webView = (WebView) view.findViewById(R.id.buy_ticket_wv);
    progressBar = (ProgressBar) view.findViewById(R.id.pB1);
    offlineMessage = (TextView) view.findViewById(R.id.message_noInternet_tv);
    wifiButton = (Button) view.findViewById(R.id.wifi_bt);
    retryButton = (Button) view.findViewById(R.id.re_try);
    cancelButton = (Button) view.findViewById(R.id.cancle);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.xyz_l_31, container, false);

    bindViews(rootView);

    // Must be set before refreshConnectionState, because setupWebView loads this field when
    // online.
    url = "https://community.example/groups/trainforum/";

    // Read before the refresh, because the offline branch chooses its message text from it.
    language = LanguageReader.getLanguage(getActivity());

    refreshConnectionState();

    // Runs after refreshConnectionState, so the bar shows during the first load until progress
    // reaches 100.
    progressBar.setVisibility(View.VISIBLE);

    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The Handler is built on the main thread inside this callback, so the delayed check and
        // setRefreshing(false) run on the UI thread 600 ms later.
        swipeRefresh.setRefreshing(true);
        (new Handler()).postDelayed(new Runnable() {
          @Override public void run() {
            refreshConnectionState();
            swipeRefresh.setRefreshing(false);
          }
        }, 600);
      }
    });

    return rootView;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
