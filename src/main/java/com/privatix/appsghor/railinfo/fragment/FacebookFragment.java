/*
 * Shows one web page in a WebView inside a swipe-to-refresh container, or an offline panel when
 * NetworkUtil reports no network. onCreateView binds the views, reads the language code and calls
 * showConnectionState. When online, showConnectionState hides the panel and calls loadPage; when
 * offline, it shows the panel with language-specific text and wires its buttons. A swipe waits 600
 * ms and then reruns showConnectionState, so each refresh repeats the network check and loads the
 * page again when online. loadPage sets up JavaScript, progress display, in-view link handling and
 * Back-key history before it starts the load.
 */
package com.privatix.appsghor.railinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.network.NetworkUtil;

public class FacebookFragment extends Fragment {
    private WebView webView;
    ProgressBar progressBar;
   String pageUrl;
    int languageCode;
    private SwipeRefreshLayout refreshLayout;
    TextView offlineMessage;
    Button wifiButton,retryButton,cancelButton;

    /**
     * One-shot flag. It is cleared the first time a partial progress value is written while the
     * bar is GONE. Nothing in this class sets it back to true, so later loads skip that write.
     */
    boolean progressPending=true;

    /**
     * Stores the page under "position" in the arguments. This class never reads that value back.
     */
    public static FacebookFragment newInstance(int page) {
        FacebookFragment fragmentFirst = new FacebookFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Runs on every online check, including each refresh. Each call installs new clients and
     * listeners and loads pageUrl from the start, rather than reloading whatever page is currently
     * shown.
     */
    private void loadPage(){
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(progressPending){
                    if (newProgress <100 && progressBar.getVisibility() == ProgressBar.GONE) {
                        progressBar.setProgress(newProgress);
                        progressPending=false;
                    }
                }
                // Hides the bar whenever a load reports 100, whatever the state of
                // progressPending.
                if(newProgress==100) progressBar.setVisibility(View.GONE);

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps tapped links inside this WebView
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(pageUrl);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one press moves back one page. On the first
                // page, or for any other key, false is returned and the host handles the event.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch(keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if(webView.canGoBack()) {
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
    /**
     * The two branches are exclusive: online loads the page with the panel hidden, offline shows
     * the panel and skips loading. The WebView keeps whatever it last displayed.
     */
    private void showConnectionState(){
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            offlineMessage.setVisibility(View.GONE);
            wifiButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            loadPage();
        }else {
            offlineMessage.setVisibility(View.VISIBLE);
            wifiButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Code 1 selects the English text. Any other value, including an unset one, selects
            // the escaped string.
            if (languageCode == 1) {
                offlineMessage.setText("You're Offline!\nPlease Check Your Internet Connectivity.");
            }else {
                offlineMessage.setText("\u0986\u09aa\u09a8\u09bf \u0985\u09ab\u09b2\u09be\u0987\u09a8\u09c7 \u0986\u099b\u09c7\u09a8 !\n \u0986\u09aa\u09a8\u09be\u09b0 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u099a\u09c7\u0995 \u0995\u09b0\u09c1\u09a8\u0964");
            }
            // These listeners are attached only on the offline path. Retry reruns the whole
            // network check rather than only reloading the page.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConnectionState();
                }
            });
            // Cancel only hides the offline panel. It does not load anything, so the WebView stays
            // as it was.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offlineMessage.setVisibility(View.GONE);
                    wifiButton.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
            });
            wifiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coming back from the system wireless settings does not trigger a check on
                    // its own. The user has to swipe to refresh for the page to load.
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }


    }
    private void bindViews(View view) {
        refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
        webView=(WebView)view.findViewById(R.id.buy_ticket_wv);
        progressBar=(ProgressBar)view.findViewById(R.id.pB1);
        offlineMessage=(TextView)view.findViewById(R.id.message_noInternet_tv);
        wifiButton=(Button)view.findViewById(R.id.wifi_bt);
        retryButton=(Button)view.findViewById(R.id.re_try);
        cancelButton=(Button)view.findViewById(R.id.cancle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.xyz_l_31, container, false);
        bindViews(view);
        // pageUrl must be set before showConnectionState, because the online path loads it
        // immediately.
        pageUrl = "https://www.facebook.com/example.page/";
        languageCode=LanguageReader.getLanguage(getActivity());
        showConnectionState();
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // The spinner stays on during the 600 ms delay. The check then runs on the main
                // thread, and only afterwards is the spinner cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        showConnectionState();
                        refreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
        return view;

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

    }
}
