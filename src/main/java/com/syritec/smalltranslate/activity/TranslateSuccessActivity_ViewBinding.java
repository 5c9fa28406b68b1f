/*
 * Binds the back icon and the image view of a TranslateSuccessActivity from a root view into its
 * fields. unbind() clears them once, and it throws if it is called a second time.
 */
package com.syritec.smalltranslate.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class TranslateSuccessActivity_ViewBinding implements Unbinder {
  private TranslateSuccessActivity target;

  public TranslateSuccessActivity_ViewBinding(TranslateSuccessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TranslateSuccessActivity_ViewBinding(TranslateSuccessActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTranslateImg = Utils.findRequiredViewAsType(source, R.id.iv_translate_img, "field 'ivTranslateImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TranslateSuccessActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call is rejected instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTranslateImg = null;
  }
}
