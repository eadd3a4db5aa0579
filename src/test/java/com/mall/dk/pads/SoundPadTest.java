/*
 * Robolectric tests drive the home screen's pad tabs, their sound libraries, playback and the
 * music volume against the test server, plus the keyword search screen. Each test runs after
 * Pads.freshProcess(). Preferences a test seeds are written before Pads.home() builds the
 * activity, so the tabs find them when they load. Tab fragments are looked up by class name
 * through Pads.tab and awaited after each tab click, because a fragment only appears once the
 * click has been processed. Asynchronous results are polled with Pads.waitFor rather than asserted
 * at once.
 */
package com.mall.dk.pads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.DK.DKSearchKeywordAct;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sound pads from the home screen: the pads, the library, playing, searching and the volume. */
public class SoundPadTest extends ServerTest {

    @Before
    public void freshStart() throws Exception {
        // Runs before every test, so each test starts from whatever state Pads.freshProcess sets
        // up, not from the previous test's.
        Pads.freshProcess();
    }

    @Test
    public void defaultPadComesFromTheServerAndTheOtherTabsShowTheirKeptPads() {
        // The second and third tabs keep their pads under MySong0 and MyHome0. Each value is JSON
        // whose acousticsItem array holds Name/Link entries, and it must be stored before the
        // screen is built.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "MySong0",
                "{\"acousticsItem\":[{\"Name\":\"我的开场\",\"Link\":\"/Uploads/item/gangqin.wav\"}]}");
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "MyHome0",
                "{\"acousticsItem\":[{\"Name\":\"回家\",\"Link\":\"/Uploads/item/dingdong.wav\"}]}");
        HomePageActivity home = Pads.home().get();
        // The first tab ignores kept pads: its eight buttons come from the server, in the server's
        // order.
        assertEquals(Arrays.asList("热烈掌声", "欢呼声", "哈哈大笑", "尴尬", "叮咚", "金币到账", "胜利", "钢琴开场"),
                Pads.padButtons(home.findViewById(R.id.ViewforButtons)));
        // Once loaded, the server's default pads are saved under the key spelled "defalut0".
        // Finding one of their names in the saved value proves the save happened.
        assertTrue(PreferenceUtils.getPrefString(home, "defalut0", "").contains("钢琴开场"));

        home.findViewById(R.id.tv_tab_all_products).performClick();
        // The fragment exists only after the tab click is handled, hence the wait before it is
        // read.
        Pads.waitFor(() -> Pads.tab(home, "DKMain2Fragment") != null);
        // Exactly the one stored entry shows, so this tab lists its kept pads and nothing from the
        // server.
        assertEquals(Collections.singletonList("我的开场"),
                Pads.padButtons(Pads.tab(home, "DKMain2Fragment").findViewById(R.id.ViewforButtons)));
        home.findViewById(R.id.tv_tab_cart).performClick();
        Pads.waitFor(() -> Pads.tab(home, "DKMain3Fragment") != null);
        assertEquals(Collections.singletonList("回家"),
                Pads.padButtons(Pads.tab(home, "DKMain3Fragment").findViewById(R.id.ViewforButtons)));
    }

    @Test
    public void libraryBrowsesByServerCategoryAndByScene() {
        HomePageActivity home = Pads.home().get();
        View list = home.findViewById(R.id.DKAcousticList1);
        // Each library first shows its default category's sounds. The wait is needed because the
        // list fills asynchronously.
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list)).equals(Arrays.asList("热烈掌声", "欢呼声", "口哨声")));
        Pads.category(list, "笑声").performClick();
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list)).equals(Arrays.asList("哈哈大笑", "偷笑", "尴尬")));

        home.findViewById(R.id.tv_tab_all_products).performClick();
        Pads.waitFor(() -> Pads.tab(home, "DKMain2Fragment") != null);
        View list2 = Pads.tab(home, "DKMain2Fragment").findViewById(R.id.DKAcousticList1);
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list2)).equals(Arrays.asList("热烈掌声", "欢呼声", "口哨声")));
        Pads.category(list2, "乐器").performClick();
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list2)).equals(Arrays.asList("钢琴开场", "吉他伴奏", "小提琴", "鼓点")));

        home.findViewById(R.id.tv_tab_cart).performClick();
        Pads.waitFor(() -> Pads.tab(home, "DKMain3Fragment") != null);
        View list3 = Pads.tab(home, "DKMain3Fragment").findViewById(R.id.DKAcousticList1);
        // The third tab's library browses by scene. Its first scene mixes sounds from several
        // server categories, and the 搞笑 scene below also draws on more than one.
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list3)).equals(Arrays.asList("热烈掌声", "欢呼声", "叮咚", "钢琴开场")));
        Pads.category(list3, "搞笑").performClick();
        Pads.waitFor(() -> Pads.names(Pads.libraryButtons(list3)).equals(Arrays.asList("口哨声", "哈哈大笑", "偷笑", "尴尬", "失败")));
    }

    @Test
    public void padButtonPlaysAndThePlayButtonPausesResumesAndReplays() {
        HomePageActivity home = Pads.home().get();
        Pads.padButton(home.findViewById(R.id.ViewforButtons), "欢呼声").performClick();
        // A pad click shows the control bar at once and names the sound playing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ControlBar).getVisibility());
        assertEquals("欢呼声", ((TextView) home.findViewById(R.id.ActName)).getText().toString());
        ProgressBar bar = home.findViewById(R.id.progressBarid);
        // 500 is the progress the bar reaches at the end of the sound, the same value awaited
        // after resuming below.
        Pads.waitForPlaying(bar, 500);

        View play = home.findViewById(R.id.tv_play);
        // The first click on tv_play while playing pauses.
        play.performClick();
        int paused = bar.getProgress();
        // Advancing the main looper 200 ms with no change in progress shows that playback really
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(paused, bar.getProgress());
        // The second click resumes: progress must pass the paused value and then reach 500, the
        // end.
        play.performClick();
        Pads.waitFor(() -> bar.getProgress() > paused);
        Pads.waitFor(() -> bar.getProgress() == 500);
        // A click after the sound has ended replays it from the start.
        play.performClick();
        Pads.waitForPlaying(bar, 500);
    }

    @Test
    public void searchFromTheSearchBoxFindsSoundsThatPlayThere() {
        ActivityController<HomePageActivity> home = Pads.home();
        home.get().findViewById(R.id.SearchLine).performClick();
        ((EditText) home.get().findViewById(R.id.SearchEdit)).setText("笑");
        home.get().findViewById(R.id.SearchImg).performClick();
        // Robolectric does not launch started activities, so the intent the home screen sent is
        // taken and built into a new activity.
        Intent intent = Pads.started(home, DKSearchKeywordAct.class);
        DKSearchKeywordAct search = Robolectric.buildActivity(DKSearchKeywordAct.class, intent).setup().get();
        ViewGroup results = search.findViewById(R.id.DKAcousticSearch1);
        // The matches sit in the first child of DKAcousticSearch1; only two sounds match the
        // keyword.
        Pads.waitFor(() -> Pads.names(Pads.buttons((ViewGroup) results.getChildAt(0))).equals(Arrays.asList("哈哈大笑", "偷笑")));

        Pads.button(Pads.buttons((ViewGroup) results.getChildAt(0)), "偷笑").performClick();
        // Playing from the results shows this screen's own BottomBar, not the home ControlBar.
        assertEquals(View.VISIBLE, search.findViewById(R.id.BottomBar).getVisibility());
        Pads.waitForPlaying(search.findViewById(R.id.progressBarid), 500);
    }

    @Test
    public void musicVolumeIsSetOnTheHomeTabAndFromThePlayerBar() {
        HomePageActivity home = Pads.home().get();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read from AudioManager so the percentage check holds for any stream
        // range.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ViewGroup setup = home.findViewById(R.id.DKAcousticSetup1);
        ((SeekBar) setup.getChildAt(1)).setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The label is the integer percent followed by "%" and two spaces. For example, with max
        // 15 it reads 3*100/15 = "20%  ".
        assertEquals(3 * 100 / max + "%  ", ((TextView) setup.getChildAt(2)).getText().toString());

        Pads.padButton(home.findViewById(R.id.ViewforButtons), "叮咚").performClick();
        home.findViewById(R.id.ActSetup).performClick();
        // The player bar's settings popup starts at 3, the volume set on the home tab, because
        // both controls read the same stream.
        SeekBar bar = Pads.popup().findViewById(R.id.seekBar1);
        assertEquals(3, bar.getProgress());
        bar.setProgress(max);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At the maximum the popup label reads "100%", with no trailing spaces, unlike the home
        // tab label.
        assertEquals("100%", ((TextView) Pads.popup().findViewById(R.id.actValue)).getText().toString());
    }
}
