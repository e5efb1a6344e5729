/*
 * Small stand-in for SVGAPlayer-Android (yyued), which no Maven registry serves: only the members
 * this app uses, written from its callers. It reads and unpacks an .svga file but plays nothing.
 */
package com.opensource.svgaplayer;

/** A parsed .svga file: its unpacked movie data. */
public class SVGAVideoEntity {
    final byte[] movie;

    SVGAVideoEntity(byte[] movie) {
        this.movie = movie;
    }
}
