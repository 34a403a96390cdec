/*
 * Exercises the games screens: the games tab of the home screen, the played and suggested game
 * lists, a game's detail with its comments, and paying for a game from a web page. Game state is
 * set up by calling the APIs directly. nextLink checks where a tap leads by the link of the screen
 * it starts.
 */
package com.garvavik.datapandora;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;

import com.garvavik.datapandora.activity.GameChargeActivity;
import com.garvavik.datapandora.activity.GameDetailActivity;
import com.garvavik.datapandora.activity.GameSuggestListActivity;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.activity.MyGamesActivity;
import com.garvavik.datapandora.activity.WebActivity;
import com.garvavik.datapandora.fragment.GameChargeListFragment;
import com.garvavik.datapandora.fragment.GamePlayedListFragment;
import com.garvavik.datapandora.fragment.GameSuggestListFragment;
import com.garvavik.datapandora.fragment.WebFragment;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.request.AppDefaultApi;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.request.OrderApi;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamesJobsTest extends AppTestBase {

    /** The link of the next screen the app starts, after those started so far. */
    private static String nextLink(View tapped) {
        while (nextStarted() != null) ;
        // Draining every intent started so far means the link returned belongs to this tap, not to
        // one left over from opening the screen.
        click(tapped);
        return nextStarted().getDataString();
    }

    private static void assertShows(Object screen, String text) {
        // Takes an activity or a view, and the failure message lists everything shown so the
        // missing text is easy to find.
        String shown = screen instanceof Activity ? texts((Activity) screen) : texts((View) screen);
        assertTrue(text + " not in\n" + shown, shown.contains(text));
    }

    @Test
    public void gamesTabShowsBannerAndGamesAndOpensDetailAndMyGames() {
        login();
        MainActivity main = open("garvavik://home");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        // The games tab is index 1, and its fragment is found by the tag "1".
        View tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        assertShows(tab, "星际消除");
        // The banner's first child is its ViewPager, which holds two pages; the first page leads
        // to game 1.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("garvavik://game/detail?id=1", nextLink(banner.getChildAt(0)));
        RecyclerView games = tab.findViewById(R.id.rv_games);
        assertEquals("garvavik://game/detail?id=2", nextLink(games.getChildAt(1)));
        assertEquals("garvavik://game/list", nextLink(tab.findViewById(R.id.ry_my_games)));
    }

    @Test
    public void myGamesOpensAPlayedGameAndReportsThePlayAndListsGameOrders() throws Exception {
        login();
        // Playing game 2 and creating an order for game 1 through the APIs give the screen a
        // played game and a game order to list.
        GameApi.play("2").blockingFirst();
        AppDefaultApi.ajax("{\"action\":\"createGameOrder\",\"gameId\":\"1\"}").blockingFirst();
        MyGamesActivity games = open("garvavik://game/list");
        assertShows(games, "疯狂赛车");

        String link = nextLink(games.findViewById(R.id.btn_enter));
        // The entry button opens the web screen with the game page URL-encoded after "url=";
        // decoding and splitting at the first "url=" recovers the page link.
        assertEquals(server.baseUrl() + "h5/game?id=2", URLDecoder.decode(link, "UTF-8").split("url=", 2)[1]);
        // The played value reads "2": one play from the API call above and one reported by the tap
        // on the entry button.
        assertEquals("2", GameApi.getGameDetail("2").blockingFirst().body().data.gameInfo.played);

        ((ViewPager) games.findViewById(R.id.viewpager_content)).setCurrentItem(1);
        // The second page lists game orders, where the game 1 order shows as awaiting payment.
        idle();
        assertShows(games, "星际消除礼包");
        assertShows(games, "待支付");
    }

    @Test
    public void playedGamesPageOnWithoutRepeatingAndListsFilledBeforeTheirViewShowOnceItIs() {
        login();
        // Six games played, from id 6 down to 1, must all show in the list.
        for (int id = 6; id >= 1; id--) GameApi.play(String.valueOf(id)).blockingFirst();
        MyGamesActivity games = open("garvavik://game/list");
        RecyclerView played = games.findViewById(R.id.recyclerview_content);
        assertEquals(6, played.getAdapter().getItemCount());
        // Scrolling to the end may ask for more; the count staying 6 means no page is appended
        // twice.
        played.scrollBy(0, 10000);
        idle();
        assertEquals(6, played.getAdapter().getItemCount());

        // The fragment is created and idle() runs before it has any view, and attaching it
        // afterwards must still show all six games.
        GameSuggestListFragment suggest = new GameSuggestListFragment();
        new GamePlayedListFragment();
        new GameChargeListFragment();
        idle();
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it at once so its
        // view exists for the check.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, suggest).commitNow();
        assertEquals(6, ((RecyclerView) suggest.getView().findViewById(R.id.recyclerview_content)).getAdapter().getItemCount());
    }

    @Test
    public void gameSuggestionsPageOnAndOpenTheDetail() {
        // No login here: suggestions list six games, and paging to the end adds none.
        GameSuggestListActivity list = open("garvavik://game/played");
        RecyclerView games = list.findViewById(R.id.recyclerview_content);
        assertEquals(6, games.getAdapter().getItemCount());
        games.scrollBy(0, 10000);
        idle();
        assertEquals(6, games.getAdapter().getItemCount());
        games.scrollToPosition(0);
        idle();
        // Back at the top, the first row opens game 1.
        assertEquals("garvavik://game/detail?id=1", nextLink(games.getChildAt(0)));
    }

    @Test
    public void gamePayLeavesWeChatUnpaidAndPaysWithStarCoinsAnsweringThePageThatAsked() {
        login();
        // A paid coin order gives the account star coins. A game order for game 1 supplies the pay
        // info that choosePay receives as JSON, with "onPay" as the callback name.
        ChargeInfoModel coins = OrderApi.createCoinOrder(1, 1).blockingFirst().body().data;
        server.markPaid(coins.order_no);
        Object payInfo = AppDefaultApi.ajax("{\"action\":\"createGameOrder\",\"gameId\":\"1\"}").blockingFirst().body().data;

        WebActivity page = open("garvavik://web?url=" + server.baseUrl() + "h5/game?id=1");
        WebFragment web = (WebFragment) page.getSupportFragmentManager().findFragmentById(R.id.fy_web_content);
        web.choosePay(new Gson().toJson(payInfo), "onPay");
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        // choosePay starts the pay screen for a result with request code 3001.
        assertEquals(3001, asked.requestCode);
        GameChargeActivity pay = open(new Intent(asked.intent));
        click(pay.findViewById(R.id.rb_charge_wechat));
        click(pay.findViewById(R.id.btn_confirm));
        // Paying with WeChat leaves the screen open and the game order unpaid.
        assertFalse(pay.isFinishing());
        assertEquals("待支付", GameApi.payList(1).blockingFirst().body().data.payList.get(0).order_status_text);
        click(pay.findViewById(R.id.rb_charge_coin));
        click(pay.findViewById(R.id.btn_confirm));
        // Star coins pay at once: the toast, the finishing screen and the order's status all
        // follow.
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("充值成功", GameApi.payList(1).blockingFirst().body().data.payList.get(0).order_status_text);

        // Handing the pay screen's result back to the page must reload its web view exactly once.
        int reloads = shadowOf((WebView) web.mWebView.getView()).getReloadInvocations();
        shadowOf(page).receiveResult(asked.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(reloads + 1, shadowOf((WebView) web.mWebView.getView()).getReloadInvocations());
    }

    @Test
    public void gameDetailShowsTheGameAndTakesAComment() {
        login();
        GameDetailActivity detail = open("garvavik://game/detail?id=1");
        assertShows(detail, "星际消除");
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview_screenshot)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.tv_write_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(4);
        // With a rating but no text, confirm is refused with a toast asking for 1 to 200
        // characters, and the dialog stays open.
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("评论须为1到200个字", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("很好玩");
        // With text the comment is accepted and the dialog closes; after idling, the comment and a
        // count of one appear on the detail.
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("评论成功", toast());
        assertFalse(dialog.isShowing());
        idle();
        assertShows(detail, "很好玩");
        assertShows(detail, "1条评论");
    }
}
