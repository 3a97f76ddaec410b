/*
 * Drives HomeActivity and RecommendedAppsActivity under Robolectric, taps views by id and inspects
 * the next intent each activity started. Each tap goes through tap, which clicks and takes the
 * recorded intent, and assertOpens checks that intent's action and address. The tests cover the
 * visible controls and the tile zoom, the scanner and store buttons, and back navigation. They
 * also cover the fallback from market addresses to web store addresses when no installed activity
 * handles market links.
 */
package com.evrivik.wifihacker.fun.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.animation.ScaleAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * TILES, RECOMMENDED_ROWS and TILE_PAGES are parallel arrays: index i of each refers to the
     * same app, so all three must keep the same order and length.
     */
    private static final int[] TILES = {R.id.layot_s1, R.id.layot_s2, R.id.layot_s3};
    private static final int[] RECOMMENDED_ROWS = {R.id.recommended_app1, R.id.recommended_app2, R.id.recommended_app3};
    private static final String[] TILE_PAGES = {"market://details?id=com.evrivik.mobileprices",
            "market://details?id=com.evrivik.mathtricks", "market://details?id=com.evrivik.weightlosstips.guide"};

    /**
     * setup runs create, start and resume, so views and click listeners exist before any test
     * taps; JUnit builds a new instance per test, so each test gets its own home.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    /**
     * getNextStartedActivity hands back and removes the oldest recorded intent, so consecutive
     * taps each see their own; if the click started nothing it returns null and the caller fails
     * with a NullPointerException.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only the action and data string are compared; package, component and flags may be anything.
     */
    private static void assertOpens(String page, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
    }

    @Test
    public void startShowsButtonsZoomingTilesAndBanner() {
        for (int id : new int[] {R.id.button_wifi_id, R.id.button_rateapp_id, R.id.button_recapps_id,
                R.id.layot_s1, R.id.layot_s2, R.id.layot_s3, R.id.am_1_wifi_rfa}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // The tiles' shared zoom-in plays as they are first drawn.
        assertTrue(home.zoomin instanceof ScaleAnimation);
        // hasStarted shows the animation actually ran during setup's layout, not merely that it
        // was created.
        assertTrue(home.zoomin.hasStarted());
    }

    @Test
    public void wifiButtonOpensScannerAndClosesHome() {
        Intent intent = tap(home, R.id.button_wifi_id);
        assertEquals(WifiScanner.class.getName(), intent.getComponent().getClassName());
        // isFinishing shows the tap also called finish on home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateAndMoreAppsOpenStorePages() {
        assertOpens("https://play.google.com/store/apps/details?id=com.evrivik.wifihacker.fun.prank",
                tap(home, R.id.button_rateapp_id));
        assertOpens("https://play.google.com/store/apps/developer?id=Example+Developer",
                tap(home, R.id.button_recapps_id));
    }

    @Test
    public void eachTileOpensItsMarketPage() {
        for (int i = 0; i < TILES.length; i++) {
            assertOpens(TILE_PAGES[i], tap(home, TILES[i]));
        }
    }

    @Test
    public void withNoStoreAppTilesAndRecommendedAppsOpenTheirWebPages() {
        // Only a browser is installed, and starting an intent that nothing handles throws.
        shadowOf(home.getApplication()).checkActivities(true);
        // The only registered handler accepts VIEW intents with https data, so market addresses
        // resolve to nothing while web addresses resolve.
        ShadowPackageManager packageManager = shadowOf(home.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so without it this filter would
        // match nothing.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);

        Activity recommended = Robolectric.buildActivity(RecommendedAppsActivity.class).setup().get();
        for (int i = 0; i < TILES.length; i++) {
            // Swapping the scheme prefix keeps the details path and package id, so the expected
            // web page differs from TILE_PAGES[i] only in its prefix.
            String page = TILE_PAGES[i].replace("market://", "https://play.google.com/store/apps/");
            assertOpens(page, tap(home, TILES[i]));
            // Recommended rows open pages through HomeActivity.openStorePage and must reach the
            // same web page as the tile at the same index.
            assertOpens(page, tap(recommended, RECOMMENDED_ROWS[i]));
        }
    }

    @Test
    public void backOpensRecommendedAppsAndClosesHome() {
        // onBackPressed is called directly, not through a key event.
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendedAppsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void recommendedAppsOpenTheirMarketPages() {
        Activity recommended = Robolectric.buildActivity(RecommendedAppsActivity.class).setup().get();
        for (int i = 0; i < RECOMMENDED_ROWS.length; i++) {
            // Rows reuse TILE_PAGES because the recommended rows and tiles list the same apps in
            // the same order.
            assertOpens(TILE_PAGES[i], tap(recommended, RECOMMENDED_ROWS[i]));
        }
    }
}
