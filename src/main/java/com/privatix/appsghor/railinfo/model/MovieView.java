package com.privatix.appsghor.railinfo.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.privatix.appsghor.railinfo.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the app's GIF (R.raw.rail_gif) with android.graphics.Movie. The movie is null when the
 * GIF cannot be decoded; the view then draws nothing and reports 0 for its duration and size.
 */
public class MovieView extends View {
    private Movie movie;
    private long movieStart;

    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws through a software canvas only.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        InputStream is = context.getResources().openRawResource(R.raw.rail_gif);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public int getMovieDuration() {
        return movie == null ? 0 : movie.duration();
    }

    public int getMovieWidth() {
        return movie == null ? 0 : movie.width();
    }

    public int getMovieHeight() {
        return movie == null ? 0 : movie.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A single-frame GIF reports a duration of 0; it is then held on its first frame.
        int duration = movie.duration();
        int time = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
        movie.setTime(time);
        movie.draw(canvas, 0, 0);
        // Keep drawing so the next frame follows.
        invalidate();
    }
}
