/*
 * Exercises filling and editing the sound pads on HomePageActivity. Sounds come from the library,
 * through the add popup or by drag, or from a local audio file found through a media store
 * provider and the file picker. Existing pad buttons are renamed, deleted and reordered. Each
 * pad's buttons are kept as JSON under a preference key (defalut0, defalut1, MySong0 here), which
 * kept reads back as names, so most tests check both the visible pad and that stored list. The
 * own-pad tests also check that a guest and a member who is not VIP are refused.
 */
package com.mall.dk.pads;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.DK.BecomeVipActivity;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.utils.PreferenceUtils;
import com.study.fileselectlibrary.AllFileActivity;

import dkserver.Media;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Filling the pads: from the library (popup or drag), from a local file, and editing their buttons. */
public class PadEditTest extends ServerTest {

    @Before
    public void freshStart() throws Exception {
        // Clears the static user, the session and the pad list that DKDefaultControl keeps across
        // activities, so each test starts like a new process.
        Pads.freshProcess();
    }

    /** Plays a sound of the library shown under a tab's DKAcousticList (the player bar's add mode). */
    private static void playLibrarySound(View list, String name) {
        // The library loads asynchronously, so the test waits for the named button. Clicking it
        // plays the sound, which puts the player bar in the add mode that ActAddProg acts on.
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list)).contains(name));
        Pads.button(Pads.libraryButtons(list), name).performClick();
    }

    /** The names the preference Key+index holds, in order. */
    private static List<String> kept(String key) throws Exception {
        List<String> out = new ArrayList<>();
        // A missing preference yields an empty list rather than an error; the refusal tests rely
        // on this to show that nothing was stored.
        String json = PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, null);
        if (json != null) {
            JSONArray items = new JSONObject(json).getJSONArray("acousticsItem");
            for (int i = 0; i < items.length(); i++) {
                out.add(items.getJSONObject(i).getString("Name"));
            }
        }
        return out;
    }

    private static View mySongTab(HomePageActivity home) {
        // The DKMain2Fragment holding the user's own pad is added only after the tab click, hence
        // the wait.
        home.findViewById(R.id.tv_tab_all_products).performClick();
        Pads.waitFor(() -> Pads.tab(home, "DKMain2Fragment") != null);
        return Pads.tab(home, "DKMain2Fragment");
    }

    @Test
    public void librarySoundGoesOnTheChosenPadThroughThePopup() throws Exception {
        HomePageActivity home = Pads.home().get();
        playLibrarySound(home.findViewById(R.id.DKAcousticList1), "口哨声");
        // ActAddProg opens the pad choice popup. Confirming its default choice puts the sound on
        // pad 0 after its 8 stored buttons, at index 8.
        home.findViewById(R.id.ActAddProg).performClick();
        Pads.popup().findViewById(R.id.buttonOK).performClick();

        Pads.waitFor(() -> Pads.popup() == null);
        assertEquals("口哨声", Pads.padButtons(home.findViewById(R.id.ViewforButtons)).get(8));
        assertEquals("口哨声", kept("defalut0").get(8));
    }

    @Test
    public void addingToAPadNotShownYetKeepsItsButtonsNumbered() throws Exception {
        // Stores pad 1 with two items that carry no index field, before the home screen reads it.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "defalut1",
                "{\"acousticsItem\":[{\"Name\":\"胜利\",\"Link\":\"/Uploads/item/shengli.wav\"},"
                        + "{\"Name\":\"失败\",\"Link\":\"/Uploads/item/shibai.wav\"}]}");
        HomePageActivity home = Pads.home().get();
        playLibrarySound(home.findViewById(R.id.DKAcousticList1), "热烈掌声");
        home.findViewById(R.id.ActAddProg).performClick();
        ((RadioButton) Pads.popup().findViewById(R.id.ActradioButton2)).setChecked(true);
        Pads.popup().findViewById(R.id.buttonOK).performClick();

        // The new item lands third, and every item now has an index equal to its position (0, 1,
        // 2), including the two stored without one.
        JSONArray items = new JSONObject(PreferenceUtils.getPrefString(home, "defalut1", null)).getJSONArray("acousticsItem");
        assertEquals(3, items.length());
        for (int i = 0; i < items.length(); i++) {
            assertEquals(i, items.getJSONObject(i).getInt("index"));
        }
        assertEquals("热烈掌声", items.getJSONObject(2).getString("Name"));
    }

    @Test
    public void vipDragsALibrarySoundOntoHisOwnPad() throws Exception {
        // Makes the seed user VIP on the server before login, since login copies the server's user
        // record into App.user.
        Pads.setUserField(server, Pads.SEED_USER, "is_invite", "是");
        Pads.login(server, Pads.SEED_USER);
        HomePageActivity home = Pads.home().get();
        View tab = mySongTab(home);
        View list = tab.findViewById(R.id.DKAcousticList1);
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list)).contains("欢呼声"));

        // Long-presses the library button and drops it on the visible own pad with ClipData label
        // "2". The empty own pad then holds just that sound, and MySong0 stores it too.
        Pads.drag(Pads.button(Pads.libraryButtons(list), "欢呼声"), "2", Pads.pad(tab.findViewById(R.id.ViewforButtons)));
        assertEquals(Arrays.asList("欢呼声"), Pads.padButtons(tab.findViewById(R.id.ViewforButtons)));
        assertEquals(Arrays.asList("欢呼声"), kept("MySong0"));
    }

    @Test
    public void ownPadRefusesAGuestWithTheLoginScreen() throws Exception {
        ActivityController<HomePageActivity> home = Pads.home();
        View tab = mySongTab(home.get());
        // As a guest, the sound is played from the own-pad tab's library, and the popup's third
        // choice then targets the own pad.
        playLibrarySound(tab.findViewById(R.id.DKAcousticList1), "口哨声");
        home.get().findViewById(R.id.ActAddProg).performClick();
        ((RadioButton) Pads.popup().findViewById(R.id.ActradioButton3)).setChecked(true);
        Pads.popup().findViewById(R.id.buttonOK).performClick();

        // The login screen opens while the choice popup stays shown, and neither the pad nor
        // MySong0 gains a sound.
        Pads.started(home, LoginActivity.class);
        assertNotNull(Pads.popup());
        assertEquals(new ArrayList<String>(), Pads.padButtons(tab.findViewById(R.id.ViewforButtons)));
        assertEquals(new ArrayList<String>(), kept("MySong0"));
    }

    @Test
    public void ownPadRefusesAMemberWhoIsNotVipWithBecomeVip() throws Exception {
        // The user logs in but is_invite is not set to 是, so the drag below opens
        // BecomeVipActivity with a toast instead of adding.
        Pads.login(server, Pads.SEED_USER);
        ActivityController<HomePageActivity> home = Pads.home();
        View tab = mySongTab(home.get());
        View list = tab.findViewById(R.id.DKAcousticList1);
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list)).contains("欢呼声"));

        Pads.drag(Pads.button(Pads.libraryButtons(list), "欢呼声"), "2", Pads.pad(tab.findViewById(R.id.ViewforButtons)));
        Pads.started(home, BecomeVipActivity.class);
        assertEquals("只有成为VIP才能增加", ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), Pads.padButtons(tab.findViewById(R.id.ViewforButtons)));
        assertEquals(new ArrayList<String>(), kept("MySong0"));
    }

    @Test
    public void padButtonsAreEditedDeletedAndReorderedAndKept() throws Exception {
        HomePageActivity home = Pads.home().get();
        View pad = home.findViewById(R.id.ViewforButtons);
        // Clicking a pad button selects it for ActEdit, whose popup is prefilled with its name and
        // file link.
        Pads.padButton(pad, "尴尬").performClick();
        home.findViewById(R.id.ActEdit).performClick();
        EditText name = Pads.popup().findViewById(R.id.editText_Name);
        assertEquals("尴尬", name.getText().toString());
        assertEquals("/Uploads/item/ganga.wav", ((EditText) Pads.popup().findViewById(R.id.editText_File)).getText().toString());
        name.setText("好尴尬");
        Pads.popup().findViewById(R.id.buttonOK).performClick();

        Pads.padButton(pad, "叮咚").performClick();
        // Deleting the selected 叮咚 button also hides the control bar.
        home.findViewById(R.id.ActDelete).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ControlBar).getVisibility());

        // After dragging 热烈掌声 onto 欢呼声 with label "1", the stored order starts 欢呼声, 热烈掌声. It also
        // shows the rename, and seven of the eight names remain after the delete.
        Pads.drag(Pads.padButton(pad, "热烈掌声"), "1", Pads.padButton(pad, "欢呼声"));
        List<String> expected = Arrays.asList("欢呼声", "热烈掌声", "哈哈大笑", "好尴尬", "金币到账", "胜利", "钢琴开场");
        assertEquals(expected, kept("defalut0"));

        // A second freshProcess drops the in-memory pads, so the reopened home screen must rebuild
        // the pad from the preference, which proves the edits were kept.
        Pads.freshProcess();
        HomePageActivity again = Pads.home().get();
        assertEquals(expected, Pads.padButtons(again.findViewById(R.id.ViewforButtons)));
    }

    /** The device's media store, holding one audio file. */
    public static class OneSongMediaStore extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; the test sets the file first
         * and query reads it.
         */
        static File song;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri and the selection and returns one row whose values fill the
            // projection's columns in order: name, path, size in bytes, modified time in seconds.
            // MatrixCursor.addRow throws unless the projection has exactly four columns.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{song.getName(), song.getPath(), song.length(), song.lastModified() / 1000});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void localAudioFileBecomesAPadButtonThatPlays() throws Exception {
        // The length that Pads.wavInfo reads from this file's header must come to 800 ms, the
        // maximum that waitForPlaying later expects on the progress bar.
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "my_song.wav");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(Media.wav(440, 800));
        }
        OneSongMediaStore.song = song;
        // Registers the provider under the "media" authority, so the picker's media store queries
        // reach it.
        Robolectric.setupContentProvider(OneSongMediaStore.class, "media");
        // Grants the storage permission up front, so the picker can list files without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HomePageActivity> home = Pads.home();
        View pad = home.get().findViewById(R.id.ViewforButtons);
        // The "＋" button opens the local file form; padButtons leaves that button out of its list.
        Pads.padButton(pad, "＋").performClick();
        View form = Pads.popup();
        form.findViewById(R.id.buttonSelectFile).performClick();

        Intent intent = Pads.started(home, AllFileActivity.class);
        // The picker is started for at most one file ("max" is 1).
        assertEquals(1, intent.getIntExtra("max", 0));
        // The started Intent does not run on its own, so the test builds AllFileActivity from it.
        ActivityController<AllFileActivity> picker = Robolectric.buildActivity(AllFileActivity.class, intent).setup();
        ListView songs = picker.get().findViewById(R.id.fs_list_view);
        Pads.waitFor(() -> songs.getAdapter().getCount() == 1);
        // Selects the only listed file; fs_confirm then returns it to the home screen.
        songs.performItemClick(null, 0, 0);
        picker.get().findViewById(R.id.fs_confirm).performClick();
        // Pads.started paused the home screen, so it is resumed to take the picked file, which
        // puts the file's path into editText_File.
        home.resume();
        Pads.waitFor(() -> ((EditText) form.findViewById(R.id.editText_File)).getText().toString().equals(song.getPath()));
        ((EditText) form.findViewById(R.id.editText_Name)).setText("我的歌");
        form.findViewById(R.id.buttonOK).performClick();

        // The new button is the ninth on pad 0 (index 8); clicking it plays the file and moves the
        // progress bar.
        Button mine = Pads.padButton(pad, "我的歌");
        assertEquals("我的歌", kept("defalut0").get(8));
        mine.performClick();
        Pads.waitForPlaying(home.get().findViewById(R.id.progressBarid), 800);
    }

    @Test
    public void localFileFormNeedsBothFields() throws Exception {
        HomePageActivity home = Pads.home().get();
        View pad = home.findViewById(R.id.ViewforButtons);
        Pads.padButton(pad, "＋").performClick();
        View form = Pads.popup();
        // With both fields empty the name is checked first; with only the name filled, the file is
        // checked next.
        form.findViewById(R.id.buttonOK).performClick();
        assertEquals("音效名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editText_Name)).setText("我的歌");
        form.findViewById(R.id.buttonOK).performClick();
        assertEquals("音效文件不能为空", ShadowToast.getTextOfLatestToast());

        // The form stays open after the refusals, and defalut0 still holds its 8 items.
        assertNotNull(Pads.popup());
        assertFalse(Pads.padButtons(pad).contains("我的歌"));
        assertEquals(8, kept("defalut0").size());
    }
}
