/* Small stand-in for SimpleText (jaychang), which no Maven registry serves:
 * only the members this app uses. */
package com.jaychang.st;

public interface OnTextClickListener {
    /** text: the clicked piece; tag: the tag given to it by SimpleText.tags, or null. */
    void onClicked(CharSequence text, Range range, Object tag);
}
