/*
 * Fetches a video feed on a background thread, parses its entries into title, link and date maps,
 * and lists them. onCreate wires up the action bar, the pull-to-refresh view, the list and the ad,
 * then calls refresh(false). refresh starts the thread, which runs loadFeed and hands the result
 * to showVideos on the UI thread. The videos list is shared by the adapter, the click handlers and
 * showItemMenu, and only showVideos changes it, on the UI thread, followed by
 * notifyDataSetChanged. onLoadingChanged(false) marks the start of a load and
 * onLoadingChanged(true) its end, whether the load succeeded or failed.
 */
package com.mivorio.dev35743.app36724;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the videos of the channel's feed, newest first as the feed gives them. A pull, the
 * refresh item or a failed start can load the feed again; a tap plays a video and a long press
 * offers to play or share it.
 */
public class Youtube4793 extends Activity {
	/**
	 * -1 means not yet looked up; onCreate fills it from ActivityHelper, and onStart hands it to
	 * the action bar.
	 */
	int activityIndex = -1;
	com.markupartist.android.widget.e refreshItem;
	private boolean showAds = true;
	PullToRefreshBase pullToRefreshView;
	/**
	 * Backing list of the adapter, with one map per entry keyed "title", "date" and "link"; list
	 * positions index straight into it.
	 */
	private final List<Map<String, String>> videos = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube4793);

		if(activityIndex == -1) {
			activityIndex = ActivityHelper.getActivityIndex(this);
		}
		ActivityHelper.setupActionBar(this, activityIndex, MivorioDashboardActivity.createIntent(this));

		// Add the refresh item to the action bar
		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		if(actionBar != null) {
			refreshItem = actionBar.c(R.id.item_refresh)
				.a(R.drawable.ic_title_refresh_default);
			if(refreshItem != null) {
				refreshItem.a(new YoutubeMenuItemListener(Youtube4793.this));
				actionBar.a(refreshItem);
			}
		}

		pullToRefreshView = (PullToRefreshBase)findViewById(R.id.youtube_list);
		pullToRefreshView.setOnRefreshListener(new YoutubeRefreshListener(Youtube4793.this));

		// Each two-line row shows the map's "title" in text1 and its "date" in text2; "link" is
		// kept but not shown.
		adapter = new SimpleAdapter(this, videos, android.R.layout.simple_list_item_2,
			new String[] { "title", "date" }, new int[] { android.R.id.text1, android.R.id.text2 });
		ListView listView = (ListView)findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new YoutubeItemLongClickListener(Youtube4793.this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openVideo(videos.get(position).get("link"));
			}
		});

		if(showAds) {
			View adView = AdHelper.createAdView(getLayoutInflater());
			if(adView != null) {
				AdView ad = (AdView)adView.findViewById(R.id.adView);
				if(ad != null) {
					ad.setVisibility(View.VISIBLE);
					com.google.ads.c adRequest = AdHelper.createAdRequest();
					if(adRequest != null) {
						ad.a(adRequest);
					}
				}
				// The ad view is appended as the last child of contentLayout; on small screens
				// AdHelper slides it out after its timeout.
				LinearLayout mainLayout = (LinearLayout)findViewById(R.id.contentLayout);
				if(mainLayout != null) {
					mainLayout.addView(adView);
					if(AdHelper.isSmallScreen(this)) {
						AdHelper.slideOut(adView, AdHelper.getAdTimeout());
					}
				}
			}
		}

		// videos is empty on a fresh activity, so this first, unforced call always fetches the
		// feed.
		refresh(false);
	}

	/**
	 * Loads the feed off the UI thread and then shows its videos. Unless forced, a list that
	 * already has videos is kept as it is.
	 */
	void refresh(boolean force) {
		// An unforced call while videos are already listed does nothing, so neither the refresh
		// item nor the pull view is touched.
		if(!force && !videos.isEmpty()) {
			return;
		}
		if(refreshItem != null) {
			refreshItem.onLoadingChanged(false);
		}

		final String feedUrl = getString(R.string.Youtube4793_feed_url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, String>> loaded = null;
				try {
					loaded = loadFeed(feedUrl);
				} catch (IOException e) {
					// Shown as a failed load
				} catch (XmlPullParserException e) {
					// Shown as a failed load
				}
				// loaded stays null when either exception is thrown, and showVideos reports null
				// as a failed load.
				final List<Map<String, String>> result = loaded;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showVideos(result);
					}
				});
			}
		}).start();
	}

	/** Shows the loaded videos, or a toast when the load failed (null). */
	private void showVideos(List<Map<String, String>> loaded) {
		// On failure the current list is left as it was, so the videos from an earlier load stay
		// visible behind the toast.
		if(loaded == null) {
			Toast.makeText(this, R.string.feed_error, Toast.LENGTH_SHORT).show();
		}
		else {
			videos.clear();
			videos.addAll(loaded);
			adapter.notifyDataSetChanged();
		}

		// Runs after success and failure alike: it ends the pull-to-refresh state and undoes the
		// onLoadingChanged(false) call made in refresh.
		pullToRefreshView.onRefreshComplete();
		if(refreshItem != null) {
			refreshItem.onLoadingChanged(true);
		}
	}

	/**
	 * Reads the Atom feed: each entry's title, its alternate link and its published date.
	 */
	static List<Map<String, String>> loadFeed(String feedUrl) throws IOException, XmlPullParserException {
		// The timeouts are in milliseconds, so a stalled connect or read fails after 15 seconds
		// with an IOException, which is reported as a failed load.
		HttpURLConnection connection = (HttpURLConnection)new URL(feedUrl).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream in = connection.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser detect the encoding from the XML declaration or use
			// its default.
			parser.setInput(in, null);

			List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
			Map<String, String> entry = null;
			// Depth of the current entry's start tag; an element counts only when it sits exactly
			// one level deeper than this.
			int entryDepth = 0;
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if(event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// A new entry start replaces any map in progress; a map is only added to the
					// result at the matching end tag.
					if("entry".equals(name)) {
						entry = new HashMap<String, String>();
						entryDepth = parser.getDepth();
					}
					// Only the entry's own elements count, not those nested in media groups.
					else if(entry != null && parser.getDepth() == entryDepth + 1) {
						String rel = parser.getAttributeValue(null, "rel");
						if("title".equals(name)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, which the loop's next call then moves past.
							entry.put("title", parser.nextText());
						}
						else if("link".equals(name) && (rel == null || "alternate".equals(rel))) {
							entry.put("link", parser.getAttributeValue(null, "href"));
						}
						else if("published".equals(name)) {
							entry.put("date", formatDate(parser.nextText()));
						}
					}
				}
				else if(event == XmlPullParser.END_TAG && "entry".equals(parser.getName()) && entry != null) {
					entries.add(entry);
					entry = null;
				}
			}
			return entries;
		}
		finally {
			connection.disconnect();
		}
	}

	/** Formats an Atom date (such as 2024-03-05T17:00:01+00:00) for the list; unparsable text is kept. */
	static String formatDate(String published) {
		// The input pattern needs seconds and an ISO offset, since XXX matches Z or +hh:mm; text
		// such as a bare date throws ParseException and is shown as given.
		try {
			return DateFormatCache.getDateFormat("MMM d, yyyy", true)
				.format(DateFormatCache.getDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", false).parse(published.trim()));
		} catch (ParseException e) {
			return published;
		}
	}

	/** Shows the video's menu: play it or share its link. */
	void showItemMenu(int position) {
		// The dialog holds this map itself rather than the position, so it keeps the pressed video
		// even if a reload replaces the list while the dialog is open.
		final Map<String, String> video = videos.get(position);
		CharSequence[] items = { getString(R.string.play), getString(R.string.share) };
		new AlertDialog.Builder(this)
			.setTitle(video.get("title"))
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0) {
						openVideo(video.get("link"));
					}
					else {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_SUBJECT, video.get("title"));
						share.putExtra(Intent.EXTRA_TEXT, video.get("link"));
						startActivity(Intent.createChooser(share, getString(R.string.share)));
					}
				}
			})
			.show();
	}

	private void openVideo(String link) {
		try {
			// Only a missing handler is caught; it shows a toast instead of leaving the screen.
			BrowserHelper.openUrl(this, link);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		if(actionBar != null) {
			// Runs on every start, so the index is passed again whenever the user comes back to
			// this screen.
			actionBar.b(activityIndex);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
			// Dialog id 0 is the about dialog that onOptionsItemSelected opens; if the package
			// info lookup fails, null is returned.
			case 0:
				try {
					return VersionDialogFactory.create(this);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}

			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.default_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.about:
			showDialog(0);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
}
