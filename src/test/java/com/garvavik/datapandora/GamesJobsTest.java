package com.garvavik.datapandora;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavik.datapandora.activity.GameDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GamesJobsTest extends AppTestBase {

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    @Test
    public void gameDetailShowsTheGameAndTakesAComment() {
        login();
        GameDetailActivity detail = open("garvavik://game/detail?id=1");
        assertTrue(texts(detail), texts(detail).contains("星际消除"));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview_screenshot)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.tv_write_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(4);
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("评论须为1到200个字", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_comment_content)).setText("很好玩");
        click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("评论成功", toast());
        assertFalse(dialog.isShowing());
        idle();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("很好玩") && shown.contains("1条评论"));
    }
}
