/*
 * Robolectric tests that drive the SDK's dialogs inside a plain activity and check what the player
 * and the game see: view text, toasts, started services and activities, stored preferences and the
 * codes the game's listener receives. Each test starts with a logged-in user, the xinxin channel
 * flag on, and a local HTTP server that BASE_URL points at; setting the server's failure field
 * makes every request fail with that message. Server replies come back on a worker thread, so some
 * tests poll the main looper until the expected state appears.
 */
package com.zennolio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.utils.*;
import com.zennolio.gamesdk.versionupdate.service.XxDownLoadService;
import com.zennolio.gameserver.GameServer;
import com.zennolio.mobile.eventbus.*;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.mr.dialog.XxUserCenterDialog_mr;
import com.zennolio.slg.dialog.VersionUpdateDialog_slg;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static final String APK = "http://localhost/game.apk";
    /**
     * Each listener call is recorded as "code msg", so the assertions compare whole lists.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * JUnit builds a new test object for each test, so each test gets a fresh activity and every
     * dialog is shown on that activity's fragment manager.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private HttpServer server;
    private DialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        // Gson fills the private fields from lenient JSON, so a user exists without a login round
        // trip.
        XXSDK.getInstance().setUser(new Gson().fromJson("{username:'lily',userID:'1001'}", LoginReturn.class));
        XXSDK.getInstance().setResultListener((code, msg) -> results.add(code + " " + msg));
        XxConnectSDK.getInstance().setXinxin(true);
        server = GameServer.start();
        // failure is static and would carry over from an earlier test, so it is cleared here.
        GameServer.failure = null;
        // The server binds port 0, which picks a free port; reading that port back here makes
        // requests reach this test's server.
        XxHttpUtils.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down at once instead of waiting for open exchanges.
        server.stop(0);
    }

    private void show(DialogFragment fragment) {
        dialog = fragment;
        fragment.show(game.getFragmentManager(), "dialog");
        // Showing a fragment only queues a transaction; idling the main looper commits it and
        // creates the dialog's view.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The arguments carry the tip, the update type and the download URL; the tests use types 1, 2
     * and 3.
     */
    private void showUpdate(String type) {
        Bundle args = new Bundle();
        args.putString(VersionUpdateDialog_slg.UPDATETIP, "发现新版本");
        args.putString(VersionUpdateDialog_slg.UPDATETYPE, type);
        args.putString(VersionUpdateDialog_slg.DOWNLOADPATH, APK);
        VersionUpdateDialog_slg update = new VersionUpdateDialog_slg();
        update.setArguments(args);
        show(update);
    }

    private View view(String id) {
        // Looks ids up by name, the same way the SDK's dialogs do.
        return dialog.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(String id) {
        view(id).performClick();
        // Idles after the click so that posted work, such as a dismissal, has run before the
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, which is about 5 seconds; on timeout it returns
        // quietly and leaves the next assertion to fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The reply callback is posted to the main looper, which runs only when idled here.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void centerShowsTheUserAndCloses() {
        show(new XxUserCenterDialog_mr());
        assertEquals("lily UID:1001 版本:3.3.2", text("mr_xinxin_user_name") + " " + text("mr_xinxin_user_id") + " " + text("mr_xinxin_tv_version"));
        // With no user, the name view is empty and the id view shows only its label, so the joined
        // text is " UID:".
        XXSDK.getInstance().setUser(null);
        show(new XxUserCenterDialog_mr());
        assertEquals(" UID:", text("mr_xinxin_user_name") + " " + text("mr_xinxin_user_id"));
        click("xinxin_iv_close_dia");
        assertFalse(dialog.isAdded());
    }

    @Test
    public void centerOpensItsDialogsAndLogoutThereClosesIt() {
        show(new XxUserCenterDialog_mr());
        DialogFragment center = dialog;
        click("mr_xinxin_kefu");
        click("mr_xinxin_gift");
        click("mr_xinxin_account");
        FragmentManager fragments = game.getFragmentManager();
        assertNotNull(fragments.findFragmentByTag("XxContactCustomerServicesDialog"));
        assertNotNull(fragments.findFragmentByTag("xxGiftBagDialog"));
        // The account dialog is added under this tag, so view lookups now go to its layout.
        dialog = (DialogFragment) fragments.findFragmentByTag("XxUserCenterDialog");
        click("xinxin_account_logout");
        // Logging out in the account dialog must close both that dialog and the center that opened
        // it.
        assertFalse(dialog.isAdded() || center.isAdded());
        assertNull(XXSDK.getInstance().getUser());
        // Exactly one result is expected: code 8 from XinxinUser.logout.
        assertEquals(List.of("8 logout success"), results);
    }

    @Test
    public void logoutAsksTheServerAndClosesTheCenter() throws Exception {
        show(new XxUserCenterDialog_mr());
        click("mr_xinxin_logout");
        // The loading dialog's message is shown while the server request is in flight.
        assertEquals("正在注销", ((TextView) ShadowDialog.getLatestDialog().findViewById(XxUtils.addRInfo("id", "tv_loadview_msg"))).getText());
        // Finishes when the center has been dismissed, which happens on the main thread after the
        // server's success reply.
        idleUntil(() -> !dialog.isAdded());
        assertEquals(List.of("8 logout success"), results);
        SharedPreferences prefs = game.getSharedPreferences(SPUtils.FILE_NAME, 0);
        // One combined check: auto-login is stored as off, the logout flag as set, the center is
        // gone and the latest dialog is no longer showing.
        assertFalse(prefs.getBoolean("isautologin", true) || !prefs.getBoolean("islogout", false) || dialog.isAdded() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutFailuresToastAndKeepTheCenterOpen() throws Exception {
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes isNetWorkAvailable false, so logout only shows a toast; the
        // latest dialog is still the center's own, so no loading dialog appeared.
        shadowOf(network).setActiveNetworkInfo(null);
        show(new XxUserCenterDialog_mr());
        click("mr_xinxin_logout");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertSame(dialog.getDialog(), ShadowDialog.getLatestDialog());
        // Restores the saved network so the second click gets past the check.
        shadowOf(network).setActiveNetworkInfo(online);
        // From now on every request gets code 2 with this message, and the toast must show that
        // message.
        GameServer.failure = "服务器维护中";
        click("mr_xinxin_logout");
        // Waits until the toast text differs from the earlier offline message.
        idleUntil(() -> !"网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GameServer.failure, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On failure the center stays open and the game receives no result.
        assertTrue(dialog.isAdded() && results.isEmpty());
    }

    @Test
    public void logoutOnAnotherChannelGoesToItsSdk() {
        // Off the xinxin channel, the user is cleared and code 8 is reported by the time the
        // click's main-thread work has run, without waiting for any server reply.
        XxConnectSDK.getInstance().setXinxin(false);
        show(new XxUserCenterDialog_mr());
        click("mr_xinxin_logout");
        assertNull(XXSDK.getInstance().getUser());
        assertEquals(List.of("8 logout success"), results);
    }

    @Test
    public void passwordChangeOrAccountUpgradeClosesTheCenter() {
        // Each event is posted to a freshly shown center, and the center must dismiss itself on
        // either event.
        for (Object event : new Object[] {new ChangePasswordEvent(), new AccountUpgradeEvent()}) {
            show(new XxUserCenterDialog_mr());
            EventBus.getDefault().post(event);
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
        }
    }

    @Test
    public void updateShowsTipLinkAndCloses() {
        showUpdate("1");
        assertEquals("发现新版本", text("xinxin_tv_version_upgrade"));
        // Even type 1 must not be cancelable.
        assertFalse(dialog.isCancelable());
        Spanned note = (Spanned) ((TextView) view("xinxin_tv_version_note")).getText();
        // The note holds a clickable span over a fixed link text; clicking the span must start an
        // ACTION_VIEW activity for APK.
        ClickableSpan link = note.getSpans(0, note.length(), ClickableSpan.class)[0];
        assertEquals("此链接", note.subSequence(note.getSpanStart(link), note.getSpanEnd(link)).toString());
        link.onClick(view("xinxin_tv_version_note"));
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + APK, browser.getAction() + " " + browser.getDataString());
        // For type 1, both cancel and close dismiss the dialog; for type 3, both are hidden.
        for (String id : new String[] {"xinxin_tv_cancel", "xinxin_iv_close_dia"}) {
            showUpdate("1");
            click(id);
            assertFalse(dialog.isAdded());
        }
        showUpdate("3");
        assertEquals(View.GONE, view("xinxin_iv_close_dia").getVisibility());
        assertEquals(View.GONE, view("xinxin_tv_cancel").getVisibility());
    }

    @Test
    public void updateConfirmShowsTipStartsDownloadAndCloses() {
        showUpdate("2");
        click("xinxin_tv_confirm");
        // Confirming type 2 shows an alert with a fixed title, starts XxDownLoadService and closes
        // the update dialog.
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Intent service = shadowOf(game).getNextStartedService();
        assertEquals(XxDownLoadService.class.getName(), service.getComponent().getClassName());
        // The expected text is APK followed by " 2", because the type is passed through unchanged
        // as downloadTaskType.
        assertEquals(APK + " 2", service.getStringExtra("downloadTaskId") + " " + service.getStringExtra("downloadTaskType"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void forcedUpdateShowsLoadingThatCannotBeCancelled() {
        showUpdate("3");
        click("xinxin_tv_confirm");
        Dialog loading = ShadowDialog.getLatestDialog();
        // Type 3 instead shows a loading dialog that the back key cannot cancel, and the download
        // service is still started.
        assertTrue(loading.isShowing() && !shadowOf(loading).isCancelable());
        assertNotNull(shadowOf(game).getNextStartedService());
    }

    @Test
    public void downloadServiceEnqueuesThePackage() {
        // Builds the service with only the downloadTaskId extra and runs one start command with
        // startId 1.
        Robolectric.buildService(XxDownLoadService.class, new Intent().putExtra("downloadTaskId", APK)).create().startCommand(0, 1);
        ShadowDownloadManager manager = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
        // The shadow download manager records each enqueued request; the first one must carry the
        // APK URL.
        assertEquals(APK, shadowOf(manager.getRequest(0)).getUri().toString());
    }
}
