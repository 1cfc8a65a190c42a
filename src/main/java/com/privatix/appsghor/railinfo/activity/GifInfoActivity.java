/*
 * Shows a MovieView from the layout and, under it, a text with the duration, width and height that
 * the view reports.
 */
package com.privatix.appsghor.railinfo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.privatix.appsghor.railinfo.model.MovieView;
import com.privatix.appsghor.railinfo.R;

public class GifInfoActivity extends AppCompatActivity {
    private MovieView gifView;
    private TextView infoView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_l_21);

        gifView = (MovieView) findViewById(R.id.gifview);
        infoView = (TextView) findViewById(R.id.textinfo);

        String str = "";

        // The values are read once, right after setContentView, and the text is not updated later.
        str += "Duration: " + gifView.getMovieDuration() + "\n";
        str += "W x MxaF_1140: " + gifView.getMovieWidth()
                + " x " + gifView.getMovieHeight() + "\n";

        infoView.setText(str);
    }

}
