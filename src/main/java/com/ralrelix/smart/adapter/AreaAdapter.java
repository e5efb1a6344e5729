/*
 * Shows a list of areas that mixes letter header rows (type 1) with value rows, using Chinese or
 * English text depending on the language passed in. The row type picks the layout in
 * onCreateViewHolder and also drives getLetterPosition, which lets a caller jump to a letter's
 * header.
 */
package com.ralrelix.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.base.BaseViewHolder;
import com.ralrelix.smart.entity.Area;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<Area> {
    private String language;

    public AreaAdapter(Context context, int layoutId, List<Area> data, String language) {
        super(context, layoutId, data);
        this.language = language;
    }

    @Override
    public void convert(BaseViewHolder holder, Area data) {
        // Any language other than the Chinese constant, including null, falls back to the English
        // text.
        if (this.language != null && this.language.equals(Constant.LANGUAGE_ZH)) {
            if (data.getType() == 1) {
                holder.setText(R.id.text, data.getZh());
            } else {
                holder.setText(R.id.text, data.getZh());
            }
        } else {
            if (data.getType() == 1) {
                holder.setText(R.id.text, data.getEn());
            } else {
                holder.setText(R.id.text, data.getEn());
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns the area's own type, so type 1 inflates the key layout and every
        // other type inflates the value layout.
        if (viewType == 1) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area_key, parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area_value, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Scans from the start and returns the first header row whose Chinese text equals the letter.
     * For example, headers "A" at 0 and "B" at 5 make "B" return 5. When no header matches, the
     * result is -1.
     */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getType() == 1 && mData.get(i).getZh().equals(letter)) {
                return i;
            }
        }
        return -1;
    }
}
