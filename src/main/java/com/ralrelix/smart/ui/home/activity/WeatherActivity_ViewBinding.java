/*
 * Fills WeatherActivity's title bar, weather icon, condition text, address text and weather list
 * fields from the layout. Clicks on the address text go to the activity's onClick. unbind nulls
 * every field and removes that click listener, and it may run only once.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  /**
   * The address view is held separately so its listener can be removed after the target field is
   * nulled.
   */
  private View viewSource;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    View view;
    // The address view is found once, cast for the field and given the listener, so field and
    // listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewSource = view;
    // Repeat taps in quick succession are dropped; each accepted tap reaches onClick, which opens
    // the map flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_weather = Utils.findRequiredViewAsType(source, R.id.rv_weather, "field 'rv_weather'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_icon = null;
    target.tv_weather = null;
    target.tv_address = null;
    target.rv_weather = null;

    // Dropping the listener stops the view from holding the activity through the anonymous class.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
