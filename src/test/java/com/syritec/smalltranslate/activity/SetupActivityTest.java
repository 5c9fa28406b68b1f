/*
 * Robolectric tests drive the settings screen through sign-in, quit, account write-off, the VIP
 * icon, the agreement page and the personalised-ads switch. Each test sets up a SetupActivity
 * through the shared controller and clicks a view. follow() then checks which screen was started
 * and brings that screen up with the same intent. Sign-in state is read and set through
 * SharedPUtils, and onMessage collects EventBus messages once a test registers.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.start.SplashNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own message list and a
     * controller not yet set up.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> messages = new ArrayList<>();
    private final ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class);

    @Subscribe
    public void onMessage(MessageEvent event) {
        messages.add(event.getMessage());
    }

    @After
    public void tearDown() {
        controller.destroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Robolectric removes the intent it returns, so a later call sees only newer starts. Building
     * with that intent gives the new screen the same extras. If nothing was started, next is null
     * and the test fails there.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void signInFromSettingsThenQuitAndWriteOff() {
        SetupActivity setup = controller.setup().get();
        assertEquals("点击登录", setup.tvNickname.getText().toString());
        assertEquals(View.GONE, setup.tvQuit.getVisibility());
        assertEquals(View.GONE, setup.tvWriteOff.getVisibility());
        // Registering only after setup leaves out anything posted while the screen was created, so
        // the list must hold exactly the sign-in message.
        EventBus.getDefault().register(this);

        setup.llUser.performClick();
        UserLoginActivity login = follow(setup, UserLoginActivity.class);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(login.isFinishing());
        assertTrue(SharedPUtils.getUserSuccess(app));
        assertNotNull(SharedPUtils.getUserLogin(app));
        assertEquals("[登录成功]", messages.toString());
        assertEquals("注册用户", setup.tvNickname.getText().toString());
        assertEquals(View.VISIBLE, setup.tvQuit.getVisibility());
        assertEquals(View.VISIBLE, setup.tvWriteOff.getVisibility());

        // The signed-in and VIP flags are set again before each button, so write-off starts from
        // the same state that quit cleared. Both buttons must post the same quit message.
        for (View button : new View[]{setup.tvQuit, setup.tvWriteOff}) {
            SharedPUtils.setUserSuccess(app, true);
            SharedPUtils.setIsVip(app, true);
            button.performClick();
            assertFalse(SharedPUtils.getUserSuccess(app));
            assertFalse(SharedPUtils.getIsVip(app));
            assertEquals("退出登录", messages.get(messages.size() - 1));
            assertEquals("点击登录", setup.tvNickname.getText().toString());
        }
    }

    @Test
    public void vipIconNeedsSignIn() {
        SetupActivity setup = controller.setup().get();
        setup.ivVipImg.performClick();
        follow(setup, UserLoginActivity.class);
        // Setting the flag directly, without the login screen, must be enough to switch the icon's
        // target to the VIP screen.
        SharedPUtils.setUserSuccess(app, true);
        setup.ivVipImg.performClick();
        follow(setup, MemberVipActivity.class);
    }

    @Test
    public void agreementPageFromTheLauncherLoadsTheStoredAddress() throws Exception {
        StandInServer.start();
        // The splash screen runs first because the test expects it to have stored the address
        // under AppUserUrl before settings opens the page.
        Robolectric.buildActivity(SplashNewActivity.class).setup();
        SetupActivity setup = controller.setup().get();
        setup.llAgreement.performClick();
        LinkActivity link = follow(setup, LinkActivity.class);
        String url = shadowOf((WebView) link.findViewById(R.id.web_view)).getLastLoadedUrl();
        // This rules out an empty URL, so the equality below can't pass with both values empty.
        assertFalse(url.isEmpty());
        assertEquals(SPStaticUtils.getString("AppUserUrl"), url);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<title>用户协议</title>"));
        }
    }

    @Test
    public void personalisedAdsSwitchIsKept() {
        SetupActivity setup = controller.setup().get();
        setup.llAd.performClick();
        IndividuationActivity screen = follow(setup, IndividuationActivity.class);
        Switch ads = screen.findViewById(R.id.sw_individuation);
        boolean before = ads.isChecked();
        ads.performClick();
        // A fresh screen built without the first one's intent must show the flipped state, so the
        // choice outlives the screen instance.
        IndividuationActivity reopened = Robolectric.buildActivity(IndividuationActivity.class).setup().get();
        assertEquals(!before, ((Switch) reopened.findViewById(R.id.sw_individuation)).isChecked());
    }
}
