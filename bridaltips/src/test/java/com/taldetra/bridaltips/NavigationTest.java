/*
 * Drives a freshly set up Navigation activity under Robolectric and checks what it shows. The
 * checks cover the first tip of list zero with its image and page counter, one tab per page, the
 * switch between the three raw JSON tip lists, tab marking on a tap or a page change, the theme
 * toggle, the share chooser and Back. Helpers read the expected tips straight from the raw
 * resources and find pages by their counter text rather than by child index. Taps that post work
 * idle the main looper before anything is checked.
 */
package com.taldetra.bridaltips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Scanner;

/** What Navigation shows and does. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Raw lists in the order of the navigation items, so index n is the list that item n shows, as
     * eachNavigationItemShowsItsOwnList relies on. ReceiversTest reads this array too.
     */
    static final int[] LISTS = {R.raw.ttips, R.raw.marryme, R.raw.tips_hindi};

    /**
     * JUnit creates a new instance for each test, so every test starts from its own created,
     * started and resumed activity.
     */
    private final ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
    private final Navigation activity = controller.get();

    static JSONArray list(int list) throws Exception {
        // The \A delimiter makes the whole resource a single token, so next() returns the full
        // JSON text. An empty resource makes next() throw.
        return new JSONArray(new Scanner(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(LISTS[list]), "UTF-8").useDelimiter("\\A").next());
    }

    private static JSONObject entry(int list, int index) throws Exception {
        return list(list).getJSONObject(index);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.viewpager);
    }

    /** The page built for position, found by its counter. */
    private View page(int position) {
        // The pager holds only the pages it has built, in no guaranteed order, so each page is
        // matched by its counter, which reads position + 1. For example, position 2 matches the
        // page showing "3".
        for (int i = 0; i < pager().getChildCount(); i++) {
            View page = pager().getChildAt(i);
            if (text(page, R.id.current_pg).equals(String.valueOf(position + 1))) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private View shown() {
        return page(pager().getCurrentItem());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ViewGroup tabs() {
        // Child 0 of the tab layout is the strip that holds the tab TextViews.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    private void tapNavigation(int item) {
        ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(item).performClick();
        // Runs whatever the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background() {
        // Fails with a ClassCastException unless the page background is a plain colour drawable.
        return ((ColorDrawable) shown().findViewById(R.id.main_layout).getBackground()).getColor();
    }

    private void tapTheme() {
        activity.findViewById(R.id.theme).performClick();
        // Advances the main looper clock two seconds so delayed theme work finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void startShowsTheFirstTipOfListZeroWithItsImageCounterAndTabs() throws Exception {
        JSONObject first = entry(0, 0);
        int size = pager().getAdapter().getCount();
        assertEquals(first.getString("name"), text(shown(), R.id.item_title));
        assertEquals(first.getString("description"), text(shown(), R.id.item_subtitle));
        assertEquals("1", text(shown(), R.id.current_pg));
        assertEquals(String.valueOf(size), text(shown(), R.id.total_pg));
        int image = activity.getResources().getIdentifier(first.getString("photo"), "drawable", activity.getPackageName());
        assertEquals(image, shadowOf(((ImageView) shown().findViewById(R.id.img_main)).getDrawable()).getCreatedFromResId());
        assertEquals(size, tabs().getChildCount());
        assertEquals("Item 1", ((TextView) tabs().getChildAt(0)).getText().toString());
        // Tab titles count from 1, so with five pages the last tab reads "Item 5".
        assertEquals("Item " + size, ((TextView) tabs().getChildAt(size - 1)).getText().toString());
        assertTrue(tabs().getChildAt(0).isSelected());
    }

    @Test
    public void eachNavigationItemShowsItsOwnList() throws Exception {
        for (int item : new int[]{1, 2, 0}) {
            tapNavigation(item);
            assertEquals(entry(item, 0).getString("name"), text(shown(), R.id.item_title));
        }
    }

    @Test
    public void aTabOrASwipeShowsItsPageAndMarksItsTab() throws Exception {
        tabs().getChildAt(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(entry(0, 1).getString("name"), text(shown(), R.id.item_title));
        assertTrue(tabs().getChildAt(1).isSelected());
        assertFalse(tabs().getChildAt(0).isSelected());

        // This sets the page without a tab tap, so only the pager's page-change listener can mark
        // tab 2.
        pager().setCurrentItem(2);
        assertTrue(tabs().getChildAt(2).isSelected());
        assertFalse(tabs().getChildAt(1).isSelected());
    }

    @Test
    public void theThemeButtonFlipsThePagesAndAListSwitchKeepsTheTheme() throws Exception {
        assertEquals(Color.BLACK, background());
        tapTheme();
        assertEquals(Color.WHITE, background());
        tapNavigation(1);
        assertEquals(Color.WHITE, background());
        assertEquals(entry(1, 0).getString("name"), text(shown(), R.id.item_title));
        tapTheme();
        assertEquals(Color.BLACK, background());
        assertEquals(entry(1, 0).getString("name"), text(shown(), R.id.item_title));

        // The user leaves before the shake ends; the flip shows on return.
        activity.findViewById(R.id.theme).performClick();
        // The delay passes while the activity is stopped with its state saved. On resume the page
        // must show white, the opposite of the black set just before.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().resume();
        assertEquals(Color.WHITE, background());
    }

    @Test
    public void shareShakesTheTappedButtonAndOffersTheTip() throws Exception {
        View share = shown().findViewById(R.id.share);
        share.performClick();
        assertNotNull(share.getAnimation());
        // Page 1 is built next to the shown page, and its share button must stay still, so only
        // the tapped button shakes.
        assertNull(page(1).findViewById(R.id.share).getAnimation());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // startsWith leaves room for text appended after the description.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(entry(0, 0).getString("description")));
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void backLeavesTheApp() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
