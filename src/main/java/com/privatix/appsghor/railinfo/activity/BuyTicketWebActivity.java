/*
 * Shows a web page whose title and address come in the launching intent, in a WebView that keeps
 * clicked links inside itself and sits in a swipe-to-refresh container. onCreate reads the
 * two-item string array, binds the views and calls refreshConnectionState. That method either
 * loads the page through loadWebPage or shows an offline panel with a wireless-settings shortcut.
 * A swipe runs the same check again after a 600 ms delay. Back walks the WebView history before
 * leaving the activity.
 */
package com.privatix.appsghor.railinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.network.NetworkUtil;

public class BuyTicketWebActivity extends AppCompatActivity {
    private static final String className = BuyTicketWebActivity.class.getName();
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private WebView webView;
    private SwipeRefreshLayout swipeRefresh;
    private String[] webArgs;
    private String pageTitle;
    private String pageUrl;
    /**
     * Cleared the first time any load reports 100% progress. After that, later loads no longer
     * move the progress bar, which stays hidden.
     */
    private boolean firstLoad = true;
    private int language ;
    private RelativeLayout noInternetLayout;
    Button wifiButton;
    TextView noInternetText;
    Button retryButton;
    Button cancelButton;
    /**
     * Runs on every online check, so each call sets new chrome and view clients on the WebView
     * before loading pageUrl again.
     */
    private void loadWebPage() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress below 100 moves the bar only during the first load. For example, 40
                // sets it to 40, but once firstLoad is false nothing is drawn.
                if (firstLoad && progress < 100) {
                    progressBar.setProgress(progress);
                }
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    firstLoad = false;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Loading the clicked address into this same view and returning true keeps navigation
            // inside the WebView instead of handing the link on.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        webView.loadUrl(pageUrl);
    }
    /**
     * Online, this hides the offline panel and loads pageUrl again. Offline, it shows the message
     * with the wifi and cancel buttons while retry stays hidden, and the language follows
     * language (1 is English, anything else Bangla).
     */
    private void refreshConnectionState() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            wifiButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            loadWebPage();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            noInternetText.setVisibility(View.VISIBLE);
            wifiButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (language == 1) {
                noInternetText.setText("You're Offline!\nPlease Check Your Internet Connectivity.");
            } else {
                noInternetText.setText("আপনি অফলাইনে আছেন !\n আপনার ইন্টারনেট সংযোগ চেক করুন।");
            }
            // The offline branch sets these listeners again on each run, replacing the ones set on
            // the same buttons before.
            retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    refreshConnectionState();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Cancel only hides the offline panel and loads nothing, so the WebView keeps
                    // its state until the next swipe refresh.
                    noInternetLayout.setVisibility(View.GONE);
                    noInternetText.setVisibility(View.GONE);
                    wifiButton.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                }
            });
            wifiButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the system wireless settings. Nothing here reloads the page on return,
                    // so a swipe is needed afterwards.
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
    }


    private void bindViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        webView = (WebView) findViewById(R.id.buy_ticket_wv);
        noInternetLayout = (RelativeLayout) findViewById(R.id.message_relativeLayout);
        noInternetText = (TextView) findViewById(R.id.message_noInternet_tv);
        wifiButton = (Button) findViewById(R.id.wifi_bt);
        retryButton = (Button) findViewById(R.id.re_try);
        cancelButton = (Button) findViewById(R.id.cancle);

    }
    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView. The activity closes only when
        // that history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_6);
        bindViews();
        AdManager.showAds(this, "xyz_2");
        AdManager.onPageViewed(this, "xyz_6");
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The intent must carry a String array under WEB_A_ARRAY with at least two items: index 0
        // is the toolbar title and index 1 the URL. Missing extras or a shorter array throw here.
        webArgs = getIntent().getExtras().getStringArray("WEB_A_ARRAY");
        pageTitle = webArgs[0];
        pageUrl = webArgs[1];
        toolbar.setTitle(pageTitle);
        // Holds the language mode from LanguageReader and is used only for the offline message
        // text.
        language = LanguageReader.getLanguage(this);
        progressBar = (ProgressBar) findViewById(R.id.pB1);
        // Shown before the connection check. The offline branch hides it again, and online it is
        // hidden once loading reaches 100.
        progressBar.setVisibility(View.VISIBLE);
        refreshConnectionState();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned on at once, and the 600 ms delayed task reruns the
                // connection check and then turns the spinner off.
                swipeRefresh.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshConnectionState();
                        swipeRefresh.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }
}
