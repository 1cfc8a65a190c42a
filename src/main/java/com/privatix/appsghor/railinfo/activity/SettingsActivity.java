/*
 * Lets the user pick the app language, 1 for English or 2 for Bangla. onCreate loads a banner ad,
 * binds the views, reads the current setting through LanguageReader, relabels the screen with
 * applyLanguage and checks the matching radio button before it attaches the group listener. A
 * change in the language group stores the new value through TrainDatabase2.setEngOrBang and
 * relabels the screen at once. onPause finishes the activity, so leaving the screen in any way
 * closes it.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;
import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;

public class SettingsActivity extends AppCompatActivity {
    private static final String TAG = SettingsActivity.class.getName();
    /**
     * The two keyboard buttons are only relabeled here and unchecked in radioButtonClicked; this
     * class stores no value for them.
     */
    private RadioButton englishButton, banglaButton, defaultKeyboardButton, railKeyboardButton;
    private RadioGroup languageGroup;
    private TextView languageLabel, keyboardLabel;
    /**
     * 1 = English, 2 = Bangla, the same values applyLanguage and the group listener use.
     */
    private int language;
    private Toolbar toolbar;


    /**
     * Must run before applyLanguage, which writes text to every field set here.
     */
    private void bindViews() {
        languageGroup = (RadioGroup) findViewById(R.id.language_rg);
        banglaButton = (RadioButton) findViewById(R.id.ban_rbtn);
        englishButton = (RadioButton) findViewById(R.id.eng_rbtn);
        railKeyboardButton = (RadioButton) findViewById(R.id.rail_kb_rbtn);
        defaultKeyboardButton = (RadioButton) findViewById(R.id.defult_kb_rbtn);
        languageLabel = (TextView) findViewById(R.id.language_tv);
        keyboardLabel = (TextView) findViewById(R.id.kb_tv);
    }

    private void applyLanguage() {
        // Any value other than 1 or 2 leaves the layout's own texts and the toolbar title
        // unchanged.
        switch (language) {
            case 1:
                toolbar.setTitle("Setting");
                languageLabel.setText("Language");
                keyboardLabel.setText("keyboard");
                banglaButton.setText("Bangla");
                englishButton.setText("English");
                railKeyboardButton.setText("Rail Info");
                defaultKeyboardButton.setText("Default");
                break;
            case 2:
                toolbar.setTitle("সেটিংস");
                languageLabel.setText("ভাষা");
                keyboardLabel.setText("কীবোর্ড");
                banglaButton.setText("বাংলা");
                englishButton.setText("ইংরেজি");
                railKeyboardButton.setText("রেল তথ্য");
                defaultKeyboardButton.setText("ডিফল্ট");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_8);

        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdManager.onPageViewed(SettingsActivity.this ,"xyz_7");



        // bindViews and the toolbar lookup must come before applyLanguage below, which sets texts
        // on all of them.
        bindViews();
        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);



        language = LanguageReader.getLanguage(SettingsActivity.this);
        applyLanguage();
        // The button is checked before the listener is attached, so this first check does not
        // write the setting back to the database.
        switch (language) {
            case 1:
                englishButton.setChecked(true);
                break;
            case 2:
                banglaButton.setChecked(true);
                break;
        }

        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice stores the value first and then relabels, so the screen matches the
                // stored setting; a new TrainDatabase2 is created for each change.
                switch (checkedId) {
                    case R.id.eng_rbtn:
                        new TrainDatabase2(SettingsActivity.this).setEngOrBang(1);
                        language = 1;
                        applyLanguage();
                        break;
                    case R.id.ban_rbtn:
                        new TrainDatabase2(SettingsActivity.this).setEngOrBang(2);
                        language = 2;
                        applyLanguage();
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

            // Because the activity finishes on pause it never resumes; opening settings again
            // creates it fresh and reads the stored language again.
            finish();
    }

    /**
     * Unchecks the English button when Bangla is checked and
     * the rail info keyboard button when the default keyboard is checked.
     *
     * @param view the clicked radio button
     */
    public void radioButtonClicked(View view) {
        // The cast requires the clicked view to be a RadioButton.
        final boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.eng_rbtn:
                if (checked) {
                }

                break;

            case R.id.ban_rbtn:
                if (checked) {
                    englishButton.setChecked(false);
                }
                break;
            case R.id.rail_kb_rbtn:
                if (checked) {
                   }
                break;
            case R.id.defult_kb_rbtn:
                if (checked) {
                    railKeyboardButton.setChecked(false);
                }
                break;
        }
    }
}
