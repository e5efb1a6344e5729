/*
 * Lists the seven weekdays as rows the user can toggle, each seeded from the loops mask in the
 * intent. A tap flips a Day's flag in dayList and redraws that row. onDestroy turns the flags back
 * into a mask in the same order and posts it as TimingRepeatEvent.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.DeviceTimingRepeatAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Weekday picker for the timer repeat mask, which it starts from. There is no save button; the
 * mask is posted when the screen is destroyed.
 */
public class DeviceTimingRepeatActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.rv_time)
    RecyclerView rv_time;

    /**
     * One Day per entry of dayNames, in the same order.
     */
    private ArrayList<Day> dayList;

    /**
     * This order fixes the mask for both reading and writing: index 0 is Sunday and index 6 is
     * Saturday.
     */
    private String[] dayNames = {
            ResourceUtil.getString(R.string.sunday),
            ResourceUtil.getString(R.string.monday),
            ResourceUtil.getString(R.string.tuesday),
            ResourceUtil.getString(R.string.wednesday),
            ResourceUtil.getString(R.string.thursday),
            ResourceUtil.getString(R.string.friday),
            ResourceUtil.getString(R.string.saturday)
    };

    private DeviceTimingRepeatAdapter repeatAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_timing_repeat;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.repeat));
        dayList = new ArrayList<>();
        // Each day starts as the "loops" mask the timer screen passed marks it, e.g. "1000001"
        // selects Sunday and Saturday.
        String loops = getIntent().getStringExtra("loops");
        for (int i = 0; i < dayNames.length; i++) {
            Day day = new Day();
            day.setDay(dayNames[i]);
            // A null or shorter mask leaves the missing days unselected; a null mask selects no
            // day.
            day.setSelect(loops != null && loops.length() > i && loops.charAt(i) == '1');
            dayList.add(day);
        }
        rv_time.setLayoutManager(new LinearLayoutManager(mContext));
        repeatAdapter = new DeviceTimingRepeatAdapter(mContext, R.layout.item_device_timing_repeat, dayList);
        rv_time.setAdapter(repeatAdapter);
        // Only the tapped row is refreshed; the mask is not built until onDestroy.
        repeatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Day day = dayList.get(position);
                day.setSelect(!day.isSelect());
                repeatAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One character per row, in list order: with Monday and Friday selected the mask is
        // "0100010". The mask is built even when nothing changed, so the starting mask is posted
        // back unchanged.
        StringBuilder loops = new StringBuilder();
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).isSelect()) {
                loops.append("1");
            } else {
                loops.append("0");
            }
        }
        Events.TimingRepeatEvent event = new Events.TimingRepeatEvent();
        event.setLoops(loops.toString());
        // Kept in the intent too, so the screen recreated on rotation starts from these days.
        getIntent().putExtra("loops", loops.toString());
        EventBus.getDefault().post(event);
    }

    /**
     * Row model shared by reference with the adapter; the click handler changes it in place.
     */
    public static class Day {
        private String day;
        private boolean isSelect;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
