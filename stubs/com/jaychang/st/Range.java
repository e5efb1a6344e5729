/* Small stand-in for SimpleText (jaychang), which no Maven registry serves:
 * only the members this app uses. */
package com.jaychang.st;

/** The character span [from, to) of a marked piece of text. */
public class Range {
    public final int from, to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
