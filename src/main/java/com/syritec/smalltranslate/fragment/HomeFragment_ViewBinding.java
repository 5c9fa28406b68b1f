/*
 * Connects HomeFragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in the source view and assigns the result to the matching field;
 * findRequiredViewAsType throws IllegalStateException, naming the field, when a view is missing or
 * has another type. unbind sets all nine fields back to null.
 */
package com.syritec.smalltranslate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // All nine assignments must finish before HomeFragment's initView and bindView run, because
    // both read these fields.
    target.tvInitial = Utils.findRequiredViewAsType(source, R.id.tv_initial, "field 'tvInitial'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.llPhotograph = Utils.findRequiredViewAsType(source, R.id.ll_photograph, "field 'llPhotograph'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivVipBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_bg, "field 'ivVipBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here. target is cleared before the fields, so this binding no longer
    // holds a reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInitial = null;
    target.tvTarget = null;
    target.tvTranslate = null;
    target.llRecord = null;
    target.llPhotograph = null;
    target.llCollect = null;
    target.lvResult = null;
    target.ivAvatar = null;
    target.ivVipBg = null;
  }
}
