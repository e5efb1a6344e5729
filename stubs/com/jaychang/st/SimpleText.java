/*
 * Small stand-in for SimpleText (jaychang), which no Maven registry serves: only the members this
 * app uses, written from its callers. It marks pieces of a text (such as each 《…》 title), colours
 * them, and makes them clickable in a TextView, with a pressed colour and background while touched.
 */
package com.jaychang.st;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableString {
    private static final String OPEN = "《「【（([", CLOSE = "》」】）)]";
    private final List<Range> ranges = new ArrayList<>();
    private final List<Object> tags = new ArrayList<>();
    /** Colour resource ids; 0 when not given. */
    private int textColor, pressedTextColor, pressedBackground;

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /**
     * Marks every piece that starts with one of the prefixes, in text order. A piece whose prefix ends
     * with an opening bracket runs to the matching closing one (《用户协议》); any other runs to the end
     * of its word.
     */
    public SimpleText allStartWith(String... prefixes) {
        String text = toString();
        for (String prefix : prefixes) {
            int close = OPEN.indexOf(prefix.charAt(prefix.length() - 1));
            for (int from = text.indexOf(prefix); from >= 0; from = text.indexOf(prefix, from + 1)) {
                int to = from + prefix.length();
                int closing = close < 0 ? -1 : text.indexOf(CLOSE.charAt(close), to);
                if (closing >= 0) {
                    to = closing + 1;
                } else {
                    while (to < text.length() && (Character.isLetterOrDigit(text.charAt(to)) || text.charAt(to) == '_')) to++;
                }
                ranges.add(new Range(from, to));
            }
        }
        ranges.sort((a, b) -> Integer.compare(a.from, b.from));
        return this;
    }

    /** Tags for the marked pieces, in order; the click listener receives a piece's tag. */
    public SimpleText tags(Object... tags) {
        for (Object tag : tags) this.tags.add(tag);
        return this;
    }

    /** The colour (a colour resource id) of the marked pieces. */
    public SimpleText textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SimpleText pressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
        return this;
    }

    /** The background colour (resource id) of a piece while touched; radius is not drawn. */
    public SimpleText pressedBackground(int pressedBackgroundColor, int radius) {
        this.pressedBackground = pressedBackgroundColor;
        return this;
    }

    /** The marked pieces keep the normal typeface. */
    public SimpleText normal() {
        return this;
    }

    /** Colours the marked pieces and makes them clickable in textView; the caller then sets this text on it. */
    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        Context context = textView.getContext();
        int color = textColor == 0 ? textView.getCurrentTextColor() : context.getColor(textColor);
        int pressed = pressedTextColor == 0 ? color : context.getColor(pressedTextColor);
        int background = pressedBackground == 0 ? Color.TRANSPARENT : context.getColor(pressedBackground);
        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            Object tag = i < tags.size() ? tags.get(i) : null;
            setSpan(new Link(range, tag, listener, color, pressed, background), range.from, range.to, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(new PressMovement());
        return this;
    }

    private class Link extends ClickableSpan {
        private final Range range;
        private final Object tag;
        private final OnTextClickListener listener;
        private final int color, pressedColor, pressedBackground;
        boolean pressed;

        Link(Range range, Object tag, OnTextClickListener listener, int color, int pressedColor, int pressedBackground) {
            this.range = range;
            this.tag = tag;
            this.listener = listener;
            this.color = color;
            this.pressedColor = pressedColor;
            this.pressedBackground = pressedBackground;
        }

        @Override
        public void onClick(View widget) {
            listener.onClicked(subSequence(range.from, range.to), range, tag);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(pressed ? pressedColor : color);
            ds.bgColor = pressed ? pressedBackground : Color.TRANSPARENT;
            ds.setUnderlineText(false);
        }
    }

    /** Clicks links as LinkMovementMethod does, and marks the touched one pressed until the finger lifts. */
    private static class PressMovement extends LinkMovementMethod {
        private Link touched;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && widget.getLayout() != null) {
                Layout layout = widget.getLayout();
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                Link[] links = buffer.getSpans(offset, offset, Link.class);
                touched = links.length > 0 ? links[0] : null;
                if (touched != null) touched.pressed = true;
            }
            boolean handled = super.onTouchEvent(widget, buffer, event);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touched != null) {
                touched.pressed = false;
                touched = null;
            }
            widget.invalidate();
            return handled;
        }
    }
}
