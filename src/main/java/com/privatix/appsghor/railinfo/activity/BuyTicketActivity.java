/*
 * Shows a ticket-purchase web page inside a WebView, or an offline notice when there is no
 * network. onCreate sets the layout and calls setupViews, which reads the language setting, sets
 * up the toolbar and picks the online or offline branch. In the offline messages, language 1 gives
 * English text and any other value gives Bengali. Online, the back key walks the WebView's history
 * first and reaches onBackPressed only when there is no earlier page. onBackPressed may preload an
 * interstitial ad before closing the screen.
 */
package com.privatix.appsghor.railinfo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.util.PrefsStore;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.network.NetworkUtil;

public class BuyTicketActivity extends AppCompatActivity {
    private static final String TAG = BuyTicketActivity.class.getName();
    private String adCountKey = "AdCount";
    private boolean showAd;
    private WebView webView;
    private Toolbar toolbar;
    private int language;


    private void setupViews() {
        initWebView();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        language = LanguageReader.getLanguage(this);
        setToolbarTitle();

        if (NetworkUtil.isNetworkAvailable(this)) {
            // JavaScript is enabled, and a plain WebViewClient is set so that links open inside
            // this WebView instead of being handed to another app.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("https://www.esheba.cnsbd.com/");
            webView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is handled, so one press moves back one page and the key-up
                    // is not acted on again. Returning true consumes the back key while history
                    // exists. Returning false lets the activity handle the key, which ends in
                    // onBackPressed.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) v;

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:  //  'back' key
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
        } else {
            // Offline, both the dialog and the inline message appear. The inline text stays
            // visible after the dialog is dismissed through its settings button.
            showOfflineDialog();
            TextView message = (TextView) findViewById(R.id.message_noInternet_tv);

            message.setVisibility(View.VISIBLE);

            if (language == 1) {
                message.setText("You're Offline!\nPlease Check Your Internet Connectivity.");
            } else
                message.setText("আপনি অফলাইনে আছেন !\n " +
                        "আপনার ইন্টারনেট সংযোগ চেক করুন।");
        }
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.buy_ticket_wv);
    }


    /**
     * Both known languages get the same title, and any other value leaves the toolbar title as it
     * was.
     */
    private void setToolbarTitle() {
        switch (language) {
            case 1:
                toolbar.setTitle("Fare Ticket");
                break;
            case 2:
                toolbar.setTitle("Fare Ticket");
                break;
        }
    }

    public void showOfflineDialog() {
        String netErrorMessage = null;

        if (language == 1) {
            netErrorMessage = "You're Offline!\nPlease Check Your Internet Connectivity.";
        } else {
            netErrorMessage = "আপনি অফলাইনে আছেন !\n আপনার ইন্টারনেট সংযোগ চেক করুন।";
        }

        final Dialog dialog = new Dialog(this);
        // Android rejects a window feature request once content has been set, so this has to come
        // before setContentView below.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.xyz_l_56);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A non-cancelable dialog is not dismissed by the back key or by outside taps, so the user
        // must choose one of the two buttons.
        dialog.setCancelable(false);

        final TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.txtLostpassword1);
        Button close = (Button) dialog.findViewById(R.id.close_button);

        title.setText("Connection Error");
        text.setText(netErrorMessage);

        // Set up the buttons
        dialog.findViewById(R.id.back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                dialog.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // The preload happens only when the stored count is a multiple of 5 (for example 10 % 5 ==
        // 0, and also 0) and showAd is set. It then resets the count to 0. The screen closes
        // either way.
        if (PrefsStore.getAdCount() % 5 == 0) {
            if (showAd) {
                AdManager.preloadInterstitial(this, "xyz_5");
                PrefsStore.setAdCount(0);
            }
        }

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_6);
        setupViews();
        AdManager.showAds(this, "xyz_2");
        AdManager.onPageViewed(this, "xyz_6");
    }

}
