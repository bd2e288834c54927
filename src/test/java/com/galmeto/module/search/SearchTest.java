/*
 * Exercises the search screen end to end against the in-process live server. Rooms and users are
 * seeded into the shared server state, then the app logs in and opens search from the Home tab. A
 * query is typed and the results are read back as the screen's texts. openRoom seeds the data,
 * openSearch reaches the screen and search submits a query, so each test calls them in that order.
 * Waits check which adapter the results list holds, so a test can tell recommendations from search
 * results.
 */
package com.galmeto.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.module.search.adapter.SearchAdapter;
import com.galmeto.module.search.adapter.SearchRecommendAdapter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import live.server.LiveServer;
import live.server.State;

@RunWith(LiveTestRunner.class)
public class SearchTest {

    /**
     * Creates the anchor's account and opens a room for it. Holding the state's lock keeps both
     * steps together while the server may be reading the same state.
     */
    private static void openRoom(String anchor, String title) {
        State state = LiveServer.shared().state;
        synchronized (state) {
            state.openRoom(state.createUser(anchor, "password1"), title);
        }
    }

    /** Logs in, taps the search icon of the Home tab and returns the search screen. */
    private static SearchActivity openSearch(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        // The search icon is tapped only once the logged-in user's info is held, so the search
        // screen starts with a known user.
        Await.until(() -> com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserInfo() != null);
        AppHost.tap(main.findViewById(R.id.ivSearch));
        return AppHost.runUntil(main, SearchActivity.class);
    }

    private static void search(SearchActivity page, String words) {
        EditText edit = page.findViewById(R.id.et_search_edit);
        edit.setText(words);
        // Fires the keyboard's search action, the path a user's enter key takes. Setting the text
        // is not followed by any button tap.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFromTheHomeTabFindsUsersByNameAndByTheirRoomsTitle() {
        // With the query "moon", moon_singer matches by name and sun_dancer only by its room title
        // "moonlight party". star_chatter has no room and no matching name.
        openRoom("moon_singer", "夜曲");
        openRoom("sun_dancer", "moonlight party");
        State state = LiveServer.shared().state;
        synchronized (state) {
            state.createUser("star_chatter", "password1");
        }
        SearchActivity page = openSearch("searcher");
        RecyclerView list = page.findViewById(R.id.search_recycler_view);

        search(page, "moon");
        // Waits for the SearchAdapter and for sun_dancer, the title-only match. The recommendation
        // adapter is the one shown before any search.
        Await.untilDrawn(() -> list.getAdapter() instanceof SearchAdapter && AppHost.texts(page).contains("sun_dancer"));
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.contains("moon_singer"));
        assertTrue(texts.contains("sun_dancer"));
        assertFalse(texts.contains("star_chatter"));
    }

    @Test
    public void theSearchScreenFirstRecommendsTheAnchorsWhoAreLive() {
        openRoom("recommended_anchor", "早安");
        SearchActivity page = openSearch("recommend_viewer");
        RecyclerView list = page.findViewById(R.id.search_recycler_view);
        // Before any search, the list holds the SearchRecommendAdapter, which shows live anchors
        // such as recommended_anchor.
        Await.untilDrawn(() -> list.getAdapter() instanceof SearchRecommendAdapter
                && AppHost.texts(page).contains("recommended_anchor"));

        // a search with no result, cleared, brings the recommendations back
        search(page, "nobody_by_this_name");
        Await.untilDrawn(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        AppHost.tap(page.findViewById(R.id.ivClear));
        Await.untilDrawn(() -> list.getAdapter() instanceof SearchRecommendAdapter
                && AppHost.texts(page).contains("recommended_anchor"));
        // After the clear, the empty view must be hidden again, not just covered by the
        // recommendations.
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void anEmptySearchShowsNoResult() {
        SearchActivity page = openSearch("empty_searcher");
        search(page, "");
        // An empty query shows the empty view and hides the results list entirely rather than
        // showing the recommendations.
        Await.untilDrawn(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.search_recycler_view).getVisibility());
    }
}
