/*
 * Binds fifteen views of a TranslateActivity by looking up each id under a root view and storing
 * the typed view in the matching activity field. The constructors must run after the activity's
 * content exists. unbind() reverses the binding once by nulling every field and releasing the
 * activity.
 */
package com.syritec.smalltranslate.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class TranslateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private TranslateActivity target;

  public TranslateActivity_ViewBinding(TranslateActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent under source or
    // the view has the wrong type, so a layout change that drops one of these ids breaks binding
    // immediately.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvInitial = Utils.findRequiredViewAsType(source, R.id.tv_initial, "field 'tvInitial'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.etTranslate = Utils.findRequiredViewAsType(source, R.id.et_translate, "field 'etTranslate'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivCloseKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_close_keyboard, "field 'ivCloseKeyboard'", ImageView.class);
    target.tvEliminate = Utils.findRequiredViewAsType(source, R.id.tv_eliminate, "field 'tvEliminate'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.llTranslateContent = Utils.findRequiredViewAsType(source, R.id.ll_translate_content, "field 'llTranslateContent'", LinearLayout.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvTranslation = Utils.findRequiredViewAsType(source, R.id.tv_translation, "field 'tvTranslation'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // repeated call hits the null check and throws instead of nulling twice.
    TranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the bound views once binding ends.
    target.ivBack = null;
    target.tvInitial = null;
    target.tvTarget = null;
    target.llFunction = null;
    target.etTranslate = null;
    target.ivDelete = null;
    target.ivCloseKeyboard = null;
    target.tvEliminate = null;
    target.tvTranslate = null;
    target.llTranslateContent = null;
    target.tvOriginal = null;
    target.tvTranslation = null;
    target.ivCollect = null;
    target.ivVoice = null;
    target.ivCopy = null;
  }
}
