/*
 * Lists time zones read from an XML resource, lets the user filter them by name with the
 * keyboard's search action, and returns the picked entry. initView must run before initData,
 * because getData fills the two lists that initView creates and notifies the adapter it builds.
 * timeZoneSourceList keeps every parsed entry, while timeZoneList is the filtered list the adapter
 * shows by reference, so the code changes it in place and then calls notifyDataSetChanged. A tap
 * posts a TimeZoneEvent on the default EventBus carrying the shown entry and closes the screen.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.content.res.XmlResourceParser;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.TimeZoneAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.TimeZone;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

public class TimeZoneActivity extends BaseActivity {

    @BindView(R.id.title_bar)   TitleBar  title_bar;
    @BindView(R.id.rv_time_zone)            RecyclerView        rv_time_zone;
    @BindView(R.id.et_search)               EditText            et_search;

    /**
     * The first list holds the full parse; the second backs the adapter, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<TimeZone>          timeZoneSourceList, timeZoneList;
    private TimeZoneAdapter         timeZoneAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_zone;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.time_zone));

        timeZoneSourceList = new ArrayList<>();
        timeZoneList       = new ArrayList<>();

        rv_time_zone.setLayoutManager(new LinearLayoutManager(mContext));
        timeZoneAdapter = new TimeZoneAdapter(this, R.layout.item_time_zone, timeZoneList);
        timeZoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the filtered list, so the event carries the entry as currently
                // shown, not the one at that index of the full list.
                EventBus.getDefault().post(new Events.TimeZoneEvent(timeZoneList.get(position)));
                finish();
            }
        });
        rv_time_zone.addItemDecoration(new SpacesItemDecoration(3));
        rv_time_zone.setAdapter(timeZoneAdapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Other editor actions return false so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    hideKeyboard();
                    String searchInput = et_search.getText().toString().trim();
                    // The match is a case-sensitive substring test on getName, so an empty search
                    // matches every entry and restores the full list, while "Asia" keeps only
                    // names containing exactly that text.
                    timeZoneList.clear();
                    for (int i = 0; i < timeZoneSourceList.size(); i++) {
                        if (timeZoneSourceList.get(i).getName().contains(searchInput)) {
                            timeZoneList.add(timeZoneSourceList.get(i));
                        }
                    }
                    timeZoneAdapter.notifyDataSetChanged();
                }
                return isSearch;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        timeZoneSourceList.clear();
        timeZoneList.clear();
        // try-with-resources closes the parser on both the normal and the failing path.
        try (XmlResourceParser parser = getResources().getXml(R.xml.time_zone)) {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                // Only start tags named timezone add entries, and each adds two separate TimeZone
                // objects so filtering never touches the full list.
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String elementName = parser.getName();
                    if (elementName.equals("timezone")) {
                        // Attribute values are taken by position, index 1 as the first constructor
                        // argument and index 0 as the second, so the attribute order in the XML
                        // matters.
                        timeZoneSourceList.add(new TimeZone(parser.getAttributeValue(1), parser.getAttributeValue(0)));
                        timeZoneList.add(new TimeZone(parser.getAttributeValue(1), parser.getAttributeValue(0)));
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the list shows whatever was parsed.
            timeZoneAdapter.notifyDataSetChanged();
        }
    }
}
