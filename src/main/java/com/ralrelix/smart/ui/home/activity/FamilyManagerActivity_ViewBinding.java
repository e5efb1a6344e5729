/*
 * Binds FamilyManagerActivity's title bar and RecyclerView fields to views found under the given
 * root, which is the decor view by default. A lookup fails, naming the quoted field, if a view is
 * missing or has the wrong type. unbind clears both fields and throws if it is called twice.
 */
package com.ralrelix.smart.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.smart.R;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
  private FamilyManagerActivity target;

  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_family_manager = Utils.findRequiredViewAsType(source, R.id.rv_family_manager, "field 'rv_family_manager'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_family_manager = null;
  }
}
