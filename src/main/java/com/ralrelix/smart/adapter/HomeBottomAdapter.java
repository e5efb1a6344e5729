/*
 * Adapter over a list of strings whose convert binds nothing, so every row shows its layout
 * exactly as inflated, whatever the string holds.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;

import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;

import java.util.List;

public class HomeBottomAdapter extends BaseQuickAdapter<String> {

    public HomeBottomAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String s) {
    }
}
