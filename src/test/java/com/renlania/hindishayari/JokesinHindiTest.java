package com.renlania.hindishayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Runs the feed screen against the feed server stand-in, with a Hindi feed of 32 items (3 pages). */
@RunWith(RobolectricTestRunner.class)
public class JokesinHindiTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.renlania.hindishayari";
    HttpServer server;
    JokesinHindi activity;
    ListView list;

    @Before
    public void startServer() throws Exception {
        Path data = Files.createTempDirectory("feeds");
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 32; i++) {
            items.add("item " + i + "\tuser " + i + "\t2026-01-" + i);
        }
        Files.write(data.resolve("shayariinhindi1.txt"), items);
        server = FeedServer.start(0, data);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    ActivityController<JokesinHindi> controller(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JokesinHindi.class);
        return Robolectric.buildActivity(JokesinHindi.class, intent.putExtra("position", position));
    }

    void open(int position) {
        activity = controller(position).setup().get();
        list = (ListView) activity.findViewById(R.id.list_comment);
        await(() -> list.getAdapter() != null);
    }

    void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(20000000);
        }
    }

    void fetch(Runnable action) {
        ListAdapter before = list.getAdapter();
        action.run();
        await(() -> list.getAdapter() != before);
    }

    String label() {
        return ((TextView) activity.findViewById(R.id.sq_tv_question_number)).getText().toString();
    }

    User row(int position) {
        return (User) list.getItemAtPosition(position);
    }

    @Test
    public void showsTheFirstPageOfTheCategory() {
        open(0);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.my_awesome_toolbar);
        assertEquals(ContextCompat.getColor(activity, R.color.md_deep_orange_400),
                ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals("Shayari in Hindi", ((TextView) activity.findViewById(R.id.title_header)).getText());
        assertEquals(15, list.getCount());
        assertEquals("item 1", row(0).content);
        assertEquals("item 15", row(14).content);
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_added_by);
        assertEquals("user 1", first.getText().toString());
        assertEquals("Page No. :: 1/3", label());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.sq_seekbar)).getMax());
    }

    @Test
    public void pagesWrapAtBothEndsAndTheSeekBarJumps() {
        open(0);
        Button next = (Button) activity.findViewById(R.id.sq_b_Next);
        Button previous = (Button) activity.findViewById(R.id.sq_b_Previous);
        int threads = Thread.activeCount();
        fetch(previous::performClick);
        assertEquals("Page No. :: 3/3", label());
        assertEquals(2, list.getCount());
        assertEquals("item 31", row(0).content);
        fetch(next::performClick);
        assertEquals("Page No. :: 1/3", label());
        assertEquals("item 1", row(0).content);

        SeekBar seekbar = (SeekBar) activity.findViewById(R.id.sq_seekbar);
        seekbar.setProgress(1);
        fetch(() -> shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar));
        assertEquals("Page No. :: 2/3", label());
        assertEquals("item 16", row(0).content);

        // Two quick taps: only the last page is listed, and the fetches share one queue's threads.
        fetch(() -> { next.performClick(); next.performClick(); });
        LockSupport.parkNanos(500000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Page No. :: 1/3", label());
        assertEquals(15, list.getCount());
        assertEquals("item 1", row(0).content);
        assertTrue(Thread.activeCount() < threads + 5);
    }

    @Test
    public void aTapOnARowSharesItsContent() {
        open(0);
        list.performItemClick(null, 2, 2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("item 3\n" + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theMenuSharesTheAppAndShowsMoreApps() {
        open(0);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.my_awesome_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_three, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I recommend you to download this amazing app from google play ::  \n" + STORE,
                share.getStringExtra(Intent.EXTRA_TEXT));
        toolbar.getMenu().performIdentifierAction(R.id.action_four, 0);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", more.getDataString());
    }

    @Test
    public void backOpensTheLauncherAndFinishes() {
        open(0);
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheToastAndWiresNoListener() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = controller(0).setup().get();
        assertEquals("Not Connected to Internet!!!", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.list_comment)).getOnItemClickListener());
        assertFalse(activity.findViewById(R.id.sq_b_Next).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.sq_b_Previous).hasOnClickListeners());
    }

    @Test
    public void theInterstitialLoadsAndShows() throws Exception {
        List<String> calls = new ArrayList<>();
        ActivityController<JokesinHindi> controller = controller(0);
        Field field = JokesinHindi.class.getDeclaredField("startAppAd");
        field.setAccessible(true);
        field.set(controller.get(), new StartAppAd(controller.get()) {
            @Override
            public void loadAd(AdEventListener listener) {
                calls.add("load");
                super.loadAd(listener);
            }

            @Override
            public void showAd(AdDisplayListener listener) {
                calls.add("show");
                super.showAd(listener);
            }
        });
        controller.create();
        assertEquals(List.of("load", "show"), calls);
    }

    @Test
    public void aPageWithNothingOnItIsLogged() {
        open(1);
        assertTrue(ShadowLog.getLogsForTag("JokesinHindi").stream().anyMatch(l -> l.msg.equals("Error ... is there")));
        assertEquals(0, list.getCount());
    }

    @Test
    public void aServerErrorIsLoggedAndTheListKeepsItsPage() {
        open(0);
        server.stop(0);
        activity.findViewById(R.id.sq_b_Next).performClick();
        await(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
        assertEquals(15, list.getCount());
        assertEquals("item 1", row(0).content);
    }
}
