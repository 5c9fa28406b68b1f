/*
 * Looks up each of MineFragment's ten annotated views by ID in the inflated layout and stores it
 * in the matching fragment field; unbind later nulls those same fields so the fragment no longer
 * holds the views.
 */
package com.syritec.smalltranslate.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Throws if the ID is absent from the layout or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivVipImg = Utils.findRequiredViewAsType(source, R.id.iv_vip_img, "field 'ivVipImg'", ImageView.class);
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    target.tvWriteOff = Utils.findRequiredViewAsType(source, R.id.tv_write_off, "field 'tvWriteOff'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call fails fast here, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llAgreement = null;
    target.llPrivacy = null;
    target.llUser = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivVipImg = null;
    target.tvQuit = null;
    target.llAd = null;
    target.tvWriteOff = null;
  }
}
