/*
 * Lists areas under letter headers, with a wave side bar for jumping between letters, and returns
 * the chosen area to the caller. initData builds one header row per letter A–Z and appends areas
 * loaded from resources. It sorts them all by the first letter of the Chinese or English name,
 * depending on the device language, using pinyin for Chinese characters. The adapter shows this
 * same list, so a tapped position indexes straight into it. Side bar letters scroll the list to
 * the matching row.
 */
package com.ralrelix.smart.ui.account.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AreaAdapter;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AreaSelectActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.waveSideBar)
    WaveSideBar waveSideBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Serves both as the side bar index and as the text of the header rows.
     */
    private final String[] DEFAULT_INDEX_ITEMS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };

    private String language;
    private List<Area> areas;
    private AreaAdapter areaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_select;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initTitleBar(title_bar, getString(R.string.area_select));
    }

    @Override
    protected void initData() {
        super.initData();
        waveSideBar.setIndexItems(DEFAULT_INDEX_ITEMS);
        areas = new ArrayList<>();
        // Headers are added before the loaded areas. Collections.sort is stable and the comparator
        // looks only at first letters, so header "B" ties with an area such as "Brazil" and stays
        // ahead of it.
        for (int i = 0; i < DEFAULT_INDEX_ITEMS.length; i++) {
            Area area = new Area();
            area.setZh(DEFAULT_INDEX_ITEMS[i]);
            area.setEn(DEFAULT_INDEX_ITEMS[i]);
            area.setType(1);
            areas.add(area);
        }
        areas.addAll(ResourceUtil.loadAreaData(getApplicationContext()));
        // 排序依赖当前语言
        language = Locale.getDefault().getLanguage();
        Collections.sort(areas, new LetterComparator());
        LogUtil.e(language);
        areaAdapter = new AreaAdapter(mContext, R.layout.item_area_value, areas, language);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Area area = areas.get(position);
                // Type 1 marks header rows, so taps on them are ignored.
                if (area.getType() != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("area", area);
                    // The caller receives result code 1, with the area in the "area" extra.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(areaAdapter);
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // -1 means the adapter has no row for that letter, so nothing scrolls.
                int pos = areaAdapter.getLetterPosition(letter);
                if (pos != -1) {
                    recyclerView.scrollToPosition(pos);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 puts the matching row at the top of the list, not just
                    // somewhere in view.
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
    }

    @Override
    public void back() {
        super.back();
        finish();
    }

    /**
     * Compares only the uppercased first-letter keys; if either entry is null, the pair compares
     * as equal.
     */
    public class LetterComparator implements Comparator<Area> {
        @Override
        public int compare(Area entity1, Area entity2) {
            if (entity1 != null && entity2 != null) {
                String sortStr1, sortStr2;
                // In a Chinese locale the Chinese name is the key, e.g. 中国 gives Z; every other
                // language sorts by the English name.
                if (language != null && language.equals(Constant.LANGUAGE_ZH)) {
                    sortStr1 = getPinYinFirstHeadChar(entity1.getZh()).toUpperCase();
                    sortStr2 = getPinYinFirstHeadChar(entity2.getZh()).toUpperCase();
                } else {
                    sortStr1 = getPinYinFirstHeadChar(entity1.getEn()).toUpperCase();
                    sortStr2 = getPinYinFirstHeadChar(entity2.getEn()).toUpperCase();
                }

                if (sortStr1 != null && sortStr2 != null) {
                    return sortStr1.compareTo(sortStr2);
                }
            }
            return 0;
        }

    }

    // 取首字的拼音首字母，非汉字则取该字符本身
    public static String getPinYinFirstHeadChar(String chinese) {
        String pinyinName = "";
        // Needs a non-null string; an empty one yields "", which sorts before any letter.
        if (chinese.length() >= 1) {
            char firstChar = chinese.charAt(0);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(firstChar);
            // For a Han character the first pinyin reading is used, e.g. 中 gives "zhong1" and then
            // "z". A non-Han character gets null and is kept as it is, e.g. "France" gives "F".
            // Case is left unchanged here; the comparator uppercases the result.
            pinyinName = pinyins != null ? "" + pinyins[0].charAt(0) : "" + firstChar;
        }
        return pinyinName;
    }
}
