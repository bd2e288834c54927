/*
 * Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer), which is not served.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
