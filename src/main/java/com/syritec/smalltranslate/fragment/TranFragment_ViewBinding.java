/*
 * Looks up TranFragment's seven language shortcut images by ID in the inflated layout and stores
 * each in the matching fragment field; unbind nulls them again.
 */
package com.syritec.smalltranslate.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class TranFragment_ViewBinding implements Unbinder {
  private TranFragment target;

  public TranFragment_ViewBinding(TranFragment target, View source) {
    this.target = target;

    // Throws if the ID is missing from the layout or is not an ImageView, so a layout change shows
    // up when the view is bound.
    target.ivYy = Utils.findRequiredViewAsType(source, R.id.iv_yy, "field 'ivYy'", ImageView.class);
    target.ivRy = Utils.findRequiredViewAsType(source, R.id.iv_ry, "field 'ivRy'", ImageView.class);
    target.ivBly = Utils.findRequiredViewAsType(source, R.id.iv_bly, "field 'ivBly'", ImageView.class);
    target.ivFy = Utils.findRequiredViewAsType(source, R.id.iv_fy, "field 'ivFy'", ImageView.class);
    target.ivHy = Utils.findRequiredViewAsType(source, R.id.iv_hy, "field 'ivHy'", ImageView.class);
    target.ivAlby = Utils.findRequiredViewAsType(source, R.id.iv_alby, "field 'ivAlby'", ImageView.class);
    target.ivEy = Utils.findRequiredViewAsType(source, R.id.iv_ey, "field 'ivEy'", ImageView.class);
  }

  @Override
  public void unbind() {
    TranFragment target = this.target;
    // Clearing the target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivYy = null;
    target.ivRy = null;
    target.ivBly = null;
    target.ivFy = null;
    target.ivHy = null;
    target.ivAlby = null;
    target.ivEy = null;
  }
}
