/*
 * Drives MainActivity the way a user reaches it from the launcher, one scenario per test: the tab
 * bar, the language picker, the history list, voice and photo for a VIP, background account calls,
 * and sign-in changes on the profile and home tabs. Most tests start StandInServer before the
 * screen exists. One test instead points the app's HTTP at a MockWebServer that answers with
 * errors. start, tab, next and click are the steps the tests share.
 */
package com.syritec.smalltranslate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.translate.asr.TransAsrClient;
import com.baidu.translate.asr.data.RecognitionResult;
import com.snmi.login.ui.SignIn;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.Support;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.db.DBManager;
import com.syritec.smalltranslate.dialog.RecordDialog;
import com.syritec.smalltranslate.start.SplashNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void tearDown() {
        // The controller is null when a test failed before start() built it. The system property
        // is JVM-wide, so clearing it keeps the login flag out of later tests.
        if (controller != null) controller.destroy();
        System.clearProperty("standin.isLogin");
    }

    /** From the launcher: the splash leads into MainActivity and finishes. */
    private void start() {
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class).setup().get();
        // After setup the splash is already finishing and has queued the start of MainActivity.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so any extras it set arrive as in a
        // real launch.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
    }

    private Fragment tab(int index) {
        // Tabs are found by the tags tab0 to tab3. A tab never opened has no fragment yet, so this
        // returns null.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private Intent next(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void startShowsHomeAndTabsKeepTheirFragments() throws Exception {
        StandInServer.start();
        start();
        assertTrue(tab(0).isVisible());
        View homeView = tab(0).getView();
        // Visits home, translate, diary, profile and then home again; t % 4 maps the fifth click
        // back to tab 0.
        int[] tabs = {R.id.tv_home, R.id.tv_tran, R.id.tv_diary, R.id.tv_mine, R.id.tv_home};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t]);
            for (int i = 0; i < 4; i++) {
                // Exactly one tab may be visible after each click; a tab whose fragment is still
                // null counts as hidden.
                assertEquals(i == t % 4, tab(i) != null && tab(i).isVisible());
            }
        }
        // Getting the same view object after leaving and returning means the home fragment was
        // hidden and shown, not rebuilt.
        assertSame(homeView, tab(0).getView());

        click(R.id.iv_ry);
        Intent shortcut = next(TranslateActivity.class);
        // The Japanese shortcut fills the same extras as the picker path: display name 日语, source
        // code zh and target code jp, the pair LanguageUtils maps.
        assertEquals("日语", shortcut.getStringExtra("tvTarget"));
        assertEquals("zh", shortcut.getStringExtra("initialLanguage"));
        assertEquals("jp", shortcut.getStringExtra("targetLanguage"));
    }

    @Test
    public void pickedLanguageGoesToTheTranslateScreen() throws Exception {
        StandInServer.start();
        start();
        click(R.id.tv_target);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // LanguageUtils keeps its insertion order 中文, 英语, 日语, so item 2 is Japanese.
        shadowOf(picker).clickOnItem(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the dialog's button posted before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("日语", ((TextView) main.findViewById(R.id.tv_target)).getText().toString());

        click(R.id.tv_translate);
        Intent intent = next(TranslateActivity.class);
        assertEquals("中文", intent.getStringExtra("tvInitial"));
        assertEquals("日语", intent.getStringExtra("tvTarget"));
        assertEquals("zh", intent.getStringExtra("initialLanguage"));
        assertEquals("jp", intent.getStringExtra("targetLanguage"));
    }

    @Test
    public void historyRefreshesOnResultsAndCollectsFromTheList() throws Exception {
        StandInServer.start();
        start();
        ListView list = main.findViewById(R.id.lv_result);
        assertEquals(0, list.getAdapter().getCount());
        TranslationResult row = new TranslationResult();
        row.setId(1L);
        row.setToContent("hello");
        DBManager.getInstance(app).insertTranslate(row);
        // Posting the saved row is what refreshes the list. The count is checked straight after
        // post, so the subscriber must run within the post call.
        EventBus.getDefault().post(row);
        assertEquals(1, list.getAdapter().getCount());

        View item = list.getAdapter().getView(0, null, list);
        // The row's star writes through to the stored row, setting isCollect to 1.
        item.findViewById(R.id.iv_collect).performClick();
        assertEquals(1, DBManager.getInstance(app).queryResultList().get(0).getIsCollect());
    }

    @Test
    public void voiceAndPhotoForVipWithRecognitionResults() throws Exception {
        StandInServer.start();
        // Both the VIP flag and the record permission are set before start, so photo and voice
        // open directly instead of leading to the purchase screen.
        SharedPUtils.setIsVip(app, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        start();
        click(R.id.ll_photograph);
        // The photo screen receives the current target code, English unless changed.
        assertEquals("en", next(PhotographActivity.class).getStringExtra("targetLanguage"));

        click(R.id.ll_record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RecordDialog && dialog.isShowing());
        // The recognition client the dialog started follows the main screen's zh to en direction.
        TransAsrClient client = TransAsrClient.current();
        assertEquals("zh", client.getFrom());
        assertEquals("en", client.getTo());

        // A result with a non-zero code and no text brings up the retry control and leaves the
        // dialog open.
        client.deliver(0, new RecognitionResult(null, null, 3001, "no speech"));
        Support.waitFor(() -> dialog.findViewById(R.id.tv_retry).getVisibility() == View.VISIBLE);
        // Stopping first means isRecognizing below can only be true if the retry click started
        // recognition again.
        client.stopRecognize();
        dialog.findViewById(R.id.tv_retry).performClick();
        assertTrue(client.isRecognizing());

        // A code 0 result carries the recognized 你好 and its translation hello. The dialog closes
        // and both strings go on to TranslateActivity.
        client.deliver(0, new RecognitionResult("你好", "hello", 0, null));
        Support.waitFor(() -> !dialog.isShowing());
        Intent result = next(TranslateActivity.class);
        assertEquals("你好", result.getStringExtra("asrResult"));
        assertEquals("hello", result.getStringExtra("transResult"));
        // Building TranslateActivity from that intent is what saves the pair to history, which is
        // read back as the first row.
        Robolectric.buildActivity(TranslateActivity.class, result).setup();
        assertEquals("hello", DBManager.getInstance(app).queryResultList().get(0).getToContent());
    }

    @Test
    public void backgroundCallsRegisterTheDeviceAndReadTheLoginFlag() throws Exception {
        // Set before StandInServer.start; tearDown clears it.
        System.setProperty("standin.isLogin", "true");
        StandInServer.start();
        start();
        // Registration finishes asynchronously, so the test waits for the member id and then
        // expects the offline token to be stored alongside it.
        Support.waitFor(() -> !SharedPUtils.getString(app, "userMemberId").isEmpty());
        assertFalse(SharedPUtils.getString(app, "userOfflinetoken").isEmpty());
        // With the flag on, a signed-out user is sent to sign in first.
        Support.waitFor(() -> {
            // Clicked again on every round because the login flag arrives asynchronously, and an
            // earlier click can still lead to another screen.
            click(R.id.ll_record);
            return shadowOf(main).getNextStartedActivity().getComponent().getClassName()
                    .equals(UserLoginActivity.class.getName());
        });
    }

    @Test
    public void userFlagErrorLeavesVoiceBehindThePurchase() throws Exception {
        MockWebServer server = Support.proxyServer();
        // Two 500 answers, one for each of the background requests counted below.
        for (int i = 0; i < 2; i++) server.enqueue(new MockResponse().setResponseCode(500));
        start();
        Support.waitFor(() -> server.getRequestCount() == 2);
        Thread.sleep(100);
        click(R.id.ll_record);
        // With both calls failed the user is not VIP, so voice leads to the purchase screen.
        next(MemberVipActivity.class);
        server.shutdown();
    }

    @Test
    public void profileTabFollowsSignInAndOut() throws Exception {
        StandInServer.start();
        start();
        click(R.id.tv_mine);
        View mine = tab(3).getView();
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        // Signed out, the profile shows the tap-to-sign-in prompt.
        assertEquals("点击登录", nickname.getText().toString());

        SignIn.signIn(app);
        SharedPUtils.setUserSuccess(app, true);
        // The sign-in state is stored before the event is posted. After the event the nickname
        // shows the registered-user label.
        EventBus.getDefault().post(new MessageEvent("登录成功"));
        assertEquals("注册用户", nickname.getText().toString());

        // Quitting restores the prompt, and the home tab's avatar returns to the setup icon.
        mine.findViewById(R.id.tv_quit).performClick();
        assertEquals("点击登录", nickname.getText().toString());
        ImageView avatar = tab(0).getView().findViewById(R.id.iv_avatar);
        assertEquals(R.mipmap.setup, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertNotNull(tab(0));
    }

    @Test
    public void recreatedHomeAndProfileViewsStillFollowSignIn() throws Exception {
        StandInServer.start();
        start();
        click(R.id.tv_mine);
        for (int i : new int[]{0, 3}) {
            // Detach then attach, each with commitNow, rebuilds the home and profile views at
            // once, so the sign-in check below runs against views created after the first start.
            main.getSupportFragmentManager().beginTransaction().detach(tab(i)).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(tab(i)).commitNow();
        }
        SignIn.signIn(app);
        SharedPUtils.setUserSuccess(app, true);
        EventBus.getDefault().post(new MessageEvent("登录成功"));
        assertEquals("注册用户", ((TextView) tab(3).getView().findViewById(R.id.tv_nickname)).getText().toString());
    }
}
