/*
 * Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer), which is not served.
 * What a parse yields here: an animation with no frames (nothing is decoded).
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final int frames = 0;
    final int fps = 20;

    SVGAVideoEntity() {
    }
}
