/*
 * Links SetupActivity's annotated view fields to the views with the matching ids, and clears those
 * fields again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches the given root. findRequiredViewAsType fails if an id is missing or
 * the view has the wrong type. unbind nulls every field and may run only once.
 */
package com.syritec.smalltranslate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritec.smalltranslate.R;

public class SetupActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind nulls it, and that null is how a second call is
     * detected.
     */
    private SetupActivity target;

    public SetupActivity_ViewBinding(SetupActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public SetupActivity_ViewBinding(SetupActivity target, View source) {
        this.target = target;

        // The quoted field description only appears in the error raised when the view is missing
        // or has the wrong type.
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
        SetupActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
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
