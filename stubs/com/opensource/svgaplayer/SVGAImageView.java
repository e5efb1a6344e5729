/*
 * Small stand-in for SVGAPlayer-Android (yyued), which no Maven registry serves: only the members
 * this app uses, written from its callers. It reads and unpacks an .svga file but plays nothing.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows an SVGADrawable; starting and stopping change nothing, as nothing is played. */
public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How often the movie would repeat, 0 for ever; unused here. */
    public void setLoops(int loops) {
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }
}
