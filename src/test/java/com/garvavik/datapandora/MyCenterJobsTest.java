package com.garvavik.datapandora;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.activity.MessageListActivity;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My centre, settings, profile, about, messages and customer service (issue 12). On a phone of
 * density 3.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCenterJobsTest extends AppTestBase {

    /**
     * Reads the profile from the server through UserApi.getMyIndex instead of the local cache, so
     * a saved value can be checked at its source.
     */
    private static UserInfoBean serverUser() {
        return UserApi.getMyIndex().blockingFirst().body().data.userInfo;
    }

    /** Taps a settings row and opens the screen its link names. */
    private static <T extends Activity> T fromSettings(int row) {
        // Opens a fresh settings screen on every call, taps the row, and opens whatever that tap
        // started. T is taken from the caller's assignment.
        click(open("garvavik://setting").findViewById(row));
        return open(nextStarted());
    }

    @Test
    public void myCentreTabShowsTheUserMenuAndLatestOrder() throws Exception {
        login();
        // An order is created first, so the tab has a latest order to show and to link to.
        String orderNo = OrderApi.createNewOrder("101", MOBILE, 1, "").blockingFirst().body().data.order_no;
        MainActivity main = open("garvavik://home");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("2");
        String shown = texts(tab.getView());
        assertTrue(shown, shown.contains(MOBILE) && shown.contains("星币明细") && shown.contains("(移动全国100M)"));
        ImageView bg = tab.getView().findViewById(R.id.iv_bg);
        // The background image loads asynchronously, so await keeps polling until the view has a
        // drawable.
        await(() -> bg.getDrawable() != null);

        RecyclerView menu = tab.getView().findViewById(R.id.rv_menu);
        // The first menu row opens the coin list. The order row opens the detail, carrying the
        // model under the "Serializable" extra, whose order_no must match the order created above.
        click(menu.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("garvavik://coin/list", nextStarted().getDataString());
        click(tab.getView().findViewById(R.id.ry_order));
        Intent detail = nextStarted();
        assertEquals("garvavik://order/detail", detail.getDataString());
        assertEquals(orderNo, ((OrderInfoModel) detail.getSerializableExtra("Serializable")).order_no);
    }

    @Test
    public void settingsAvatarIsPickedCroppedAndUploaded() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity setting = open("garvavik://setting");
        click(setting.findViewById(R.id.ry_head_img));
        // Choosing the gallery starts an activity for result, which the test answers itself
        // through the shadow.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_check_from_gallery));
        ShadowActivity shadow = shadowOf(setting);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File photo = new File(setting.getCacheDir(), "photo.jpg");
        jpeg(photo);
        // The pick is answered with the photo's file URI, which makes the screen start a crop
        // request.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // No crop app runs, so the test writes an image where the crop intent's EXTRA_OUTPUT
        // points and then reports success.
        jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // idle lets the upload finish before the toast is read.
        idle();

        assertEquals("修改成功", toast());
        String head = serverUser().head_img;
        // The server stores the avatar under /static/avatar/, and the cached user must hold the
        // same URL.
        assertTrue(head, head.contains("/static/avatar/"));
        assertEquals(head, SharePrefUtils.getUserInfo().head_img);
    }

    private static void jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 40x40 bitmap as a JPEG at quality 90. try-with-resources closes the
            // stream even if compress throws.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void nicknameRefusesEmptyAndEmojiThenSaves() {
        login();
        Activity nick = fromSettings(R.id.ry_nick_name);
        TextView field = nick.findViewById(R.id.et_user_nickname);
        // An empty name puts an error on the field and saves nothing.
        field.setText("");
        click(nick.findViewById(R.id.btn_tv_right));
        assertEquals("请起个霸气的昵称", field.getError().toString());
        // The escape is one surrogate pair, that is, a single emoji. It is refused with a field
        // error, and the screen stays open.
        field.setText("星星\uD83D\uDE00");
        click(nick.findViewById(R.id.btn_tv_right));
        assertEquals("不可包含Emoji", field.getError().toString());
        assertFalse(nick.isFinishing());
        field.setText("星星");
        click(nick.findViewById(R.id.btn_tv_right));
        assertTrue(nick.isFinishing());
        assertEquals("星星", serverUser().nick_name);
        assertEquals("星星", SharePrefUtils.getUserInfo().nick_name);
    }

    @Test
    public void birthdayIsPickedAndSaved() {
        login();
        Activity birthday = fromSettings(R.id.ry_birthday);
        click(birthday.findViewById(R.id.ly_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1990, 2, 5) shows as 1990-03-05 and is saved that
        // way on the server.
        datePicker(picker.getWindow().getDecorView()).updateDate(1990, 2, 5);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("1990-03-05", ((TextView) birthday.findViewById(R.id.tv_birthday)).getText().toString());
        click(birthday.findViewById(R.id.btn_tv_right));
        assertTrue(birthday.isFinishing());
        assertEquals("1990-03-05", serverUser().birthday);

        // Second pass with no cached user: the screen must still save, and (1991, 3, 6) comes out
        // as 1991-04-06.
        SharePrefUtils.setUserInfoJson(""); // no user cached, which the screen allows
        birthday = open("garvavik://user/birthday");
        click(birthday.findViewById(R.id.ly_birthday));
        picker = ShadowDialog.getLatestDialog();
        datePicker(picker.getWindow().getDecorView()).updateDate(1991, 3, 6);
        click(picker.findViewById(R.id.tv_finish));
        click(birthday.findViewById(R.id.btn_tv_right));
        assertTrue(birthday.isFinishing());
        assertEquals("1991-04-06", serverUser().birthday);
    }

    private static DatePicker datePicker(View view) {
        // Depth-first search for the first DatePicker in a view tree. A leaf that is not a
        // ViewGroup ends the loop at once, and a tree without one yields null.
        if (view instanceof DatePicker) return (DatePicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void sexIsChosenAndShownInSettings() {
        login();
        Activity sex = fromSettings(R.id.ry_sex);
        click(sex.findViewById(R.id.btn_tv_right));
        // Saving with nothing chosen only shows a prompt. Choosing female stores sex 1 on the
        // server, and the settings row shows it.
        assertEquals("请选择您的性别", toast());
        click(sex.findViewById(R.id.rb_female));
        click(sex.findViewById(R.id.btn_tv_right));
        assertTrue(sex.isFinishing());
        assertEquals(1, serverUser().sex.intValue());
        assertEquals("女", ((TextView) open("garvavik://setting").findViewById(R.id.tv_user_sex)).getText().toString());
    }

    @Test
    public void aboutShowsTheServersInfoAndOpensItsLinks() {
        login();
        Activity about = fromSettings(R.id.tv_about_us);
        String shown = texts(about);
        // The about page shows the app name and the customer service phone line.
        assertTrue(shown, shown.contains("流量魔盒") && shown.contains("客服电话：400-000-0000"));
        click(about.findViewById(R.id.tv_protocol));
        // The protocol link opens server.baseUrl() followed by "h5/protocol".
        assertEquals(server.baseUrl() + "h5/protocol", nextStarted().getDataString());
    }

    @Test
    public void settingsRowsClearTheImageCacheRateTheAppAndFindNoVerification() throws Exception {
        login();
        // Glide keeps its instance and disk cache in statics, which outlive the cache dir
        // Robolectric gives each test; both start afresh here, as in a new process.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is not public, so it is reached by reflection. Nulling the static wrapper field
        // makes the next Glide use build a new disk cache.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 4096-byte file in Glide's disk cache folder makes the shown size non-zero before the
        // clear.
        Files.write(new File(cache, "img.0").toPath(), new byte[4096]);
        Activity setting = open("garvavik://setting");
        TextView size = setting.findViewById(R.id.tv_clear_cache);
        assertNotEquals("0Byte", size.getText().toString());
        // Tapping the size label clears the cache, shows a success toast and resets the label to
        // "0Byte".
        click(size);
        assertEquals("清除成功", toast());
        assertEquals("0Byte", size.getText().toString());
        click(setting.findViewById(R.id.tv_app_rate));
        // The rate row opens the market page for the app's own package.
        assertEquals("market://details?id=com.garvavik.datapandora", nextStarted().getDataString());
        // The replacement backend offers no verification type, so the row opens nothing.
        click(setting.findViewById(R.id.ry_auth));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void messageCentreListsNoticesAfterTheServiceRowAndOpensThem() {
        Unicorn.logout(); // the stand-in's messages are static: forget earlier tests' chats
        login();
        Activity messages = open("garvavik://message");
        RecyclerView list = messages.findViewById(R.id.list_message);
        // Three rows in order: the service row with its placeholder, then two notices. Row 2 opens
        // the activity with id 1.
        assertEquals("暂无消息\n欢迎使用流量魔盒\n充值送流量活动进行中", titles(list));
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("garvavik://act/detail?id=1", nextStarted().getDataString());
        // Tapping the service row shows the service's reply as a toast. Reopening the list must
        // show that reply as the service row's title.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("流量钱包客服：暂无客服在线", ShadowToast.getTextOfLatestToast());
        RecyclerView again = open("garvavik://message").findViewById(R.id.list_message);
        assertTrue(titles(again).startsWith("流量钱包客服：暂无客服在线\n"));
    }

    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Joins each row's tv_service_message text with newlines. findViewHolderForAdapterPosition
        // returns null for rows that are not laid out, so this needs all rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_service_message);
            out.append(i > 0 ? "\n" : "").append(title.getText());
        }
        return out.toString();
    }

    @Test
    public void customerServiceOpensFromAnOrder() {
        login();
        String orderNo = OrderApi.createNewOrder("101", MOBILE, 1, "").blockingFirst().body().data.order_no;
        Activity order = open("garvavik://order/detail?orderNo=" + orderNo);
        // The help link on an order detail shows the service reply, and the same text becomes
        // Unicorn's last message.
        click(order.findViewById(R.id.tv_call_help));
        assertEquals("流量钱包客服：暂无客服在线", ShadowToast.getTextOfLatestToast());
        assertEquals("流量钱包客服：暂无客服在线", Unicorn.queryLastMessage().getContent());
    }

    @Test
    public void messageListKeepsItsRowsInPlaceAcrossResumes() {
        login();
        ActivityController<MessageListActivity> messages = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("garvavik://message"))).setup();
        idle();
        RecyclerView list = messages.get().findViewById(R.id.list_message);
        // Row 2's top is recorded, and after pause, resume and reload it must sit at the same
        // position.
        int top = ChargeJobsTest.row(list, 2).getTop();
        messages.pause().resume();
        idle();
        assertEquals(top, ChargeJobsTest.row(list, 2).getTop());
    }
}
