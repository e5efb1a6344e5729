// Stands in for the vendor's SDK UI kit: the style dialog, one titled list of choices per tab bean;
// OK reports each tab's choice keyed by its ContentTypeEnum's ordinal.
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one scrolling dialog with a title and radio list for each bean whose content is a
 * ContentTypeChooseBean; other beans are skipped. Palette options show a colour swatch, grey when
 * unparsable, and other options show their URI's last path segment. Choices start from each
 * current object and reach the listener only on OK, keyed by type ordinal.
 */
public class FamilyDialogUtils {
    public interface SimpleChooseReturnListener {
        void onChange(Map<Integer, String> selectData);
    }

    public static void showBottomColorfulTabDialog(Context context, List<ContentViewPagerBean> beans, SimpleChooseReturnListener listener) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        Map<Integer, String> choice = new HashMap<>();
        for (ContentViewPagerBean bean : beans) {
            if (!(bean.getContentTypeViewBean() instanceof ContentTypeChooseBean)) continue;
            ContentTypeChooseBean content = (ContentTypeChooseBean) bean.getContentTypeViewBean();
            int key = bean.getContentType().ordinal();
            Object current = content.getCurrentObject();
            if (current != null) choice.put(key, String.valueOf(current));
            TextView title = new TextView(context);
            title.setText(bean.getTitle());
            column.addView(title);
            RadioGroup group = new RadioGroup(context);
            for (String option : content.getOptions()) {
                RadioButton button = new RadioButton(context);
                if (bean.getContentType() == ContentTypeEnum.TYPE_PALETTE) {
                    button.setText(option);
                    ColorDrawable swatch = new ColorDrawable(parseColor(option));
                    swatch.setBounds(0, 0, 48, 48);
                    button.setCompoundDrawables(null, null, swatch, null);
                } else {
                    button.setText(Uri.parse(option).getLastPathSegment());
                }
                group.addView(button);
                button.setChecked(option.equals(choice.get(key)));
                button.setOnCheckedChangeListener((v, checked) -> {
                    if (checked) choice.put(key, option);
                });
            }
            column.addView(group);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        new AlertDialog.Builder(context).setView(scroll)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onChange(choice))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }
}
