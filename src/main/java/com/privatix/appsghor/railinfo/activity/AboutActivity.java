/*
 * Shows an about screen with three visible links and two hidden ones, labelled in Bengali when the
 * stored language value is 2 and in English otherwise. onCreate sets up the toolbar, calls
 * AdManager with fixed keys, binds the five TextViews and attaches one shared click listener to
 * all of them. That listener chooses by view id: a1, a4 and a5 open BuyTicketWebActivity with a
 * title and address, while a2 and a3 open MainTabActivity.
 */
package com.privatix.appsghor.railinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.R;
import com.privatix.appsghor.railinfo.util.AdManager;
import com.privatix.appsghor.railinfo.util.LanguageReader;

public class AboutActivity extends AppCompatActivity {

    private static final String TAG = AboutActivity.class.getName();
    private Toolbar toolbar;
    private TextView websiteLink, facebookPageLink, facebookGroupLink,hiddenLink1,hiddenLink2;
    private int language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_1);

        toolbar = (Toolbar) findViewById(R.id.app_bar_tool_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow and hides the action bar's own title; the toolbar title is set below
        // from the language value.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read once for the labels; only 2 selects Bengali, so 1 or any other value falls to the
        // English branch.
        language = LanguageReader.getLanguage(this);


        AdManager.showAds(this,"xyz_2");
        AdManager.onPageViewed(this,"xyz_7");
        websiteLink = (TextView) findViewById(R.id.a1);
        facebookPageLink = (TextView) findViewById(R.id.a2);
        facebookGroupLink = (TextView) findViewById(R.id.a3);
        hiddenLink1 = (TextView) findViewById(R.id.a4);
        hiddenLink2 = (TextView) findViewById(R.id.a5);

        websiteLink.setVisibility(View.VISIBLE);
        facebookPageLink.setVisibility(View.VISIBLE);
        facebookGroupLink.setVisibility(View.VISIBLE);
        // a4 and a5 are GONE and get empty text, so they take no space and cannot be tapped, even
        // though the shared listener is attached to them below.
        hiddenLink1.setVisibility(View.GONE);
        hiddenLink2.setVisibility(View.GONE);

        if (language == 2) {
            toolbar.setTitle("আমাদের সম্পর্কে");
            websiteLink.setText("আমাদের ওয়েবসাইট");
            facebookPageLink.setText("আমাদের ফেসবুক পেজ");
            facebookGroupLink.setText("আমাদের ফেসবুক গ্রুপ");
            hiddenLink1.setText("");
            hiddenLink2.setText("");
        }
        else{
            toolbar.setTitle("About Us");
            websiteLink.setText("Our Website");
            facebookPageLink.setText("Our facebook Page");
            facebookGroupLink.setText("Our Facebook Group");
            hiddenLink1.setText("");
            hiddenLink2.setText("");
        }


        websiteLink.setOnClickListener(linkClickListener);
        facebookPageLink.setOnClickListener(linkClickListener);
        facebookGroupLink.setOnClickListener(linkClickListener);
        hiddenLink1.setOnClickListener(linkClickListener);
        hiddenLink2.setOnClickListener(linkClickListener);
    }
    String label="";
    /**
     * Shared by all five links; it switches on the clicked view's id, and an id outside a1 to a5
     * does nothing.
     */
    View.OnClickListener linkClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.a1:
                    String titleToolbar="Rail Tottho";
                    // Language is read again at click time instead of from the field set in
                    // onCreate; 2 gives the Bengali title.
                    if(LanguageReader.getLanguage(AboutActivity.this)==2)
                        titleToolbar="রেল তথ্য";
                    // Sent as one String[] extra under "WEB_A_ARRAY", with the toolbar title at
                    // index 0 and the page address at index 1.
                    String websitePage[] = {titleToolbar, "http://www.transit-info.example/"};

                    startActivity(new Intent(AboutActivity.this, BuyTicketWebActivity.class)
                            .putExtra("WEB_A_ARRAY", websitePage));
                break;
                case R.id.a2:
                    // a2 and a3 both start MainTabActivity with no extras.
                    startActivity(new Intent(AboutActivity.this,MainTabActivity.class));
                    break;
                case R.id.a3:

                    startActivity(new Intent(AboutActivity.this,MainTabActivity.class));
                    break;
                case R.id.a4:
                    // Builds the same kind of two-element array as a1, but with the "About Us"
                    // title; a5 below repeats this.
                    String titleToolbar2="About Us";
                    if(LanguageReader.getLanguage(AboutActivity.this)==2)
                        titleToolbar2="আমাদের সম্পর্কে";
                    String websitePage2[] = {titleToolbar2, "http://www.transit-info.example/"};

                    startActivity(new Intent(AboutActivity.this, BuyTicketWebActivity.class)
                            .putExtra("WEB_A_ARRAY", websitePage2));
                    break;
                case R.id.a5:
                    String titleToolbar3="About Us";
                    if(LanguageReader.getLanguage(AboutActivity.this)==2)
                        titleToolbar3="আমাদের সম্পর্কে";
                    String websitePage3[] = {titleToolbar3, "http://www.transit-info.example/"};

                    startActivity(new Intent(AboutActivity.this, BuyTicketWebActivity.class)
                            .putExtra("WEB_A_ARRAY", websitePage3));
                    break;
            }
        }
    };
}
