/*
 * Wires AboutActivity's ButterKnife bindings. The constructor looks up the title bar and version
 * text in the given root view and attaches click listeners to the three rows, and every listener
 * forwards to the activity's onClick. unbind reverses all of this. The row views are kept in
 * fields only so that unbind can remove their listeners.
 */
package com.ralrelix.smart.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View llAboutGalaxyLightingView;

  private View llPrivateAgreemenetView;

  private View llUserAgreemenetView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about_galaxy_lighting, "method 'onClick'");
    llAboutGalaxyLightingView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // let through, which keeps a quick double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_agreemenet, "method 'onClick'");
    llPrivateAgreemenetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreemenet, "method 'onClick'");
    llUserAgreemenetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound marker, so a second unbind call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_current_version = null;

    // Listeners are detached before the references are dropped, so the row views no longer hold
    // inner classes that capture the activity.
    llAboutGalaxyLightingView.setOnClickListener(null);
    llAboutGalaxyLightingView = null;
    llPrivateAgreemenetView.setOnClickListener(null);
    llPrivateAgreemenetView = null;
    llUserAgreemenetView.setOnClickListener(null);
    llUserAgreemenetView = null;
  }
}
