/*
 * Tests the Youtube4793 activity under Robolectric against a loopback FeedServer, reached by
 * pointing the JVM's http.proxyHost and http.proxyPort at it. Before each test a two-video feed is
 * written to a temp file and the server started. Since the server rereads the file on every
 * request, a test changes what the next load returns by rewriting the file. Loads finish off the
 * main thread, so results are polled by sleeping and idling the main looper. After each test the
 * proxy properties are cleared, the server stopped and the file deleted.
 */
package com.mivorio.dev35743.app36724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class YoutubeTest
{
	private Path feed;
	private FeedServer server;

	@Before
	public void startFeedServer() throws IOException
	{
		// A new temp file per test, deleted in stopFeedServer, so feeds written by one test never
		// reach the next.
		feed = Files.createTempFile("feed", ".xml");
		writeFeed(2);
		server = new FeedServer(feed);
		useProxy(server.port());
	}

	@After
	public void stopFeedServer() throws IOException
	{
		// System properties are JVM-wide and outlive the test, including the closed port set by
		// the unreachable-feed test, so they must be cleared here.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.close();
		Files.delete(feed);
	}

	private static void useProxy(int port)
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port));
	}

	/** A feed of the given number of videos, the newest first, as the channel's feed lists them. */
	private void writeFeed(int videos) throws IOException
	{
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n"
			+ "<title>Mivorio</title><link rel=\"alternate\" href=\"http://www.youtube.com/channel/mivorio\"/>\n");
		// Counting down puts the highest number first: writeFeed(3) gives v3, v2, v1, published on
		// the 3rd, 2nd and 1st. The day is written as 0 followed by i, so the dates stay
		// well-formed only for up to nine videos.
		for(int i = videos; i >= 1; i--)
		{
			xml.append("<entry><id>yt:video:v").append(i).append("</id><title>Video ").append(i).append("</title>")
				.append("<link rel=\"alternate\" href=\"http://www.youtube.com/watch?v=v").append(i).append("\"/>")
				.append("<published>2024-03-0").append(i).append("T17:00:01+00:00</published>")
				.append("<media:group><media:title>Media ").append(i).append("</media:title></media:group></entry>\n");
		}
		Files.write(feed, xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static ListView awaitVideos(Youtube4793 youtube, int count) throws InterruptedException
	{
		ListView list = (ListView)youtube.findViewById(android.R.id.list);
		// Up to 500 rounds of 20 ms, about ten seconds. Sleeping lets the background load finish,
		// and idling runs what it posted to the main thread. The assert below then reports the
		// actual count if it never arrived.
		for(int i = 0; i < 500 && list.getCount() != count; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, list.getCount());
		return list;
	}

	private static String text(ListView list, int position, int id)
	{
		// A fresh row is built from the adapter with no view to reuse, so any position can be read
		// whether or not it is laid out on screen.
		return ((TextView)list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void touch(View view, int action, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down and event time are both now and x is fixed at 100, since only y moves the pull.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void listsTheFeedAndTheRefreshItemAndAPullLoadItAgain() throws Exception
	{
		Youtube4793 youtube = Robolectric.setupActivity(Youtube4793.class);
		ListView list = awaitVideos(youtube, 2);
		assertEquals("Video 2", text(list, 0, android.R.id.text1));
		// Row 0 is Video 2, the newest entry, and its second line shows its published day.
		assertEquals("Mar 2, 2024", text(list, 0, android.R.id.text2));
		assertEquals("Mar 1, 2024", text(list, 1, android.R.id.text2));

		writeFeed(3);
		youtube.refreshItem.performClick();
		awaitVideos(youtube, 3);
		assertEquals("Video 3", text(list, 0, android.R.id.text1));
		// Once the refresh is done, the header is scrolled back out of sight.
		assertEquals(0, youtube.pullToRefreshView.getScrollY());

		// A short pull is let go; a pull past the header refreshes.
		writeFeed(4);
		// Pending main-thread work is run first, so the pull starts from a settled view.
		shadowOf(Looper.getMainLooper()).idle();
		View pull = youtube.pullToRefreshView;
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 40);
		touch(pull, MotionEvent.ACTION_UP, 40);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// 200 ms after letting go of a 30-pixel pull, the list still has three videos, so no load
		// was started.
		assertEquals(3, list.getCount());

		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 30);
		// Travel of 390 pixels from the down at 10.
		touch(pull, MotionEvent.ACTION_MOVE, 400);
		touch(pull, MotionEvent.ACTION_UP, 400);
		// Checked right after release, before the load ends: a negative scroll keeps the header in
		// view while loading.
		assertTrue(pull.getScrollY() < 0);
		awaitVideos(youtube, 4);
		assertEquals(0, pull.getScrollY());
	}

	@Test
	public void longPressOffersPlayAndATapOpensTheVideo() throws Exception
	{
		Youtube4793 youtube = Robolectric.setupActivity(Youtube4793.class);
		ListView list = awaitVideos(youtube, 2);

		// The listener is called directly. Row 1 is Video 1, because the feed lists the newest
		// first.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Video 1", shadowOf(menu).getTitle().toString());
		// Menu item 0 is the play entry, which starts ACTION_VIEW on the video's watch link.
		shadowOf(menu).clickOnItem(0);
		Intent play = shadowOf(youtube).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://www.youtube.com/watch?v=v1", play.getDataString());

		// A plain tap opens the video at once, with no menu.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("http://www.youtube.com/watch?v=v2", shadowOf(youtube).getNextStartedActivity().getDataString());
	}

	@Test
	public void anUnreachableFeedShowsAToastAndLeavesTheListEmpty() throws Exception
	{
		int closedPort;
		// Port 0 binds a free ephemeral port, which is closed right away, so nothing is likely to
		// listen there and connections to it are refused.
		try(ServerSocket socket = new ServerSocket(0))
		{
			closedPort = socket.getLocalPort();
		}
		// Overrides the proxy set in startFeedServer; stopFeedServer still clears it and stops the
		// server.
		useProxy(closedPort);

		Youtube4793 youtube = Robolectric.setupActivity(Youtube4793.class);
		// The same ten-second bound as awaitVideos, waiting for a toast instead of rows.
		for(int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(youtube.getString(R.string.feed_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView)youtube.findViewById(android.R.id.list)).getCount());

		// A second empty view takes the place of the first.
		PullToRefreshListView pull = (PullToRefreshListView)youtube.pullToRefreshView;
		TextView first = new TextView(youtube);
		TextView second = new TextView(youtube);
		pull.setEmptyView(first);
		pull.setEmptyView(second);
		// Setting a new empty view takes the old one out of the layout and puts the new one in the
		// list's parent.
		assertEquals(null, first.getParent());
		assertEquals(second.getParent(), ((View)youtube.findViewById(android.R.id.list)).getParent());
	}
}
