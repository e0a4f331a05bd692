/*
 * Links AreaChooseActivity's three ListView fields to the views with ids one_listView,
 * two_listView and three_listView. The views are found under the activity's decor view or under a
 * root passed in. unbind sets those fields back to null and works once; a second call throws
 * IllegalStateException.
 */
package com.bh.babyhouse.module.activity.mine;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;

public class AreaChooseActivity_ViewBinding implements Unbinder {
  private AreaChooseActivity target;

  @UiThread
  public AreaChooseActivity_ViewBinding(AreaChooseActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaChooseActivity_ViewBinding(AreaChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a ListView, and the
    // quoted text names the field in that error.
    target.oneListView = Utils.findRequiredViewAsType(source, R.id.one_listView, "field 'oneListView'", ListView.class);
    target.twoListView = Utils.findRequiredViewAsType(source, R.id.two_listView, "field 'twoListView'", ListView.class);
    target.threeListView = Utils.findRequiredViewAsType(source, R.id.three_listView, "field 'threeListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaChooseActivity target = this.target;
    // The target reference, cleared on the next line, records whether unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneListView = null;
    target.twoListView = null;
    target.threeListView = null;
  }
}
