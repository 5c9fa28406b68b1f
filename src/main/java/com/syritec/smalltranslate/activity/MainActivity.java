/*
 * Switches four tab fragments inside one container. Clicking a tab label calls showTab with that
 * label's index. On its first use, showTab adds that tab's fragment under the tag "tab" plus the
 * index, then shows it, hides any other tab fragment already added, and recolours the labels.
 * newFragment creates fragments lazily, so a tab that is never opened never gets a fragment.
 */
package com.syritec.smalltranslate.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;
import com.syritec.smalltranslate.fragment.DiaryFragment;
import com.syritec.smalltranslate.fragment.HomeFragment;
import com.syritec.smalltranslate.fragment.MineFragment;
import com.syritec.smalltranslate.fragment.TranFragment;

/**
 * The main window: 首页, 翻译, 日记 and 我的 behind a bottom tab bar. Each fragment is added once
 * and then only shown or hidden, so its view and EventBus registration are made once.
 */
public class MainActivity extends BaseActivity {
    /**
     * Order matters: a label's position here is both its tab index and the number in its fragment
     * tag, and it must match the cases in newFragment.
     */
    private static final int[] TAB_IDS = {R.id.tv_home, R.id.tv_tran, R.id.tv_diary, R.id.tv_mine};

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setStatusFont();
        // Only tab 0 is created at start-up; the others wait for their first click.
        showTab(0);
    }

    @Override
    public void bindView() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied to a final local so each listener captures its own index, not the loop
            // counter.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
    }

    private static Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new TranFragment();
            case 2:
                return new DiaryFragment();
            default:
                // Index 3, and any other index outside 0 to 2, gives MineFragment.
                return new MineFragment();
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index && fragment == null) {
                ft.add(R.id.fl_content, newFragment(i), "tab" + i);
            } else if (fragment != null) {
                if (i == index) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? 0xFF1E88E5 : 0xFF757575);
        }
        // commitNow applies the transaction at once, so a quick second click finds the tag just
        // added and shows it instead of adding a duplicate.
        ft.commitNow();
    }
}
