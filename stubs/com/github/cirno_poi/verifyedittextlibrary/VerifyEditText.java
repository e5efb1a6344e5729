/*
 * Small stand-in for VerifyEditText (cirno-poi), which no Maven registry serves: only the members
 * this app uses, written from its callers. A row of six one-character cells for a verification code;
 * typing or pasting fills them left to right, backspace on an empty cell steps back.
 */
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerifyEditText extends LinearLayout {
    private static final int CELLS = 6;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELLS; i++) {
            final int index = i;
            final EditText cell = new EditText(context);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine();
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    spread(index, s);
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                            || cell.length() > 0 || index == 0) {
                        return false;
                    }
                    EditText previous = (EditText) getChildAt(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
            });
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Keeps one character in a cell and moves the rest on to the following cells; focus follows. */
    private void spread(int index, Editable s) {
        EditText next = index + 1 < CELLS ? (EditText) getChildAt(index + 1) : null;
        if (s.length() > 1) {
            String rest = s.subSequence(1, s.length()).toString();
            s.delete(1, s.length());
            if (next != null) next.setText(rest);
        } else if (s.length() == 1 && next != null) {
            next.requestFocus();
        }
    }

    /** The characters typed so far, left to right. */
    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) content.append(((EditText) getChildAt(i)).getText());
        return content.toString();
    }
}
