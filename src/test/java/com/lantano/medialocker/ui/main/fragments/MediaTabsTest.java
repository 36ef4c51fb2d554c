/*
 * Exercises the three media tabs end to end. Files written to the shared cache folder are shared
 * to MainActivity, unlocked, and copied into the store by LockingService; they are then listed,
 * selected, deleted, moved out or opened. Tab 0 holds images, tab 1 videos and tab 2 audio. Work
 * done off the main thread is awaited by polling the file system or the list, and rows are read
 * from the RecyclerView's laid-out children.
 */
package com.lantano.medialocker.ui.main.fragments;

import static com.lantano.medialocker.Screens.idle;
import static com.lantano.medialocker.Screens.next;
import static com.lantano.medialocker.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lantano.medialocker.R;
import com.lantano.medialocker.Screens;
import com.lantano.medialocker.commons.utils.FileUtils;
import com.lantano.medialocker.services.LockingService;
import com.lantano.medialocker.ui.main.fragments.audio.AudioMainFragment;
import com.lantano.medialocker.ui.main.fragments.image.ImageMainFragment;
import com.lantano.medialocker.ui.main.fragments.video.VideoMainFragment;
import com.lantano.medialocker.ui.main.MainActivity;
import com.lantano.medialocker.ui.passcode.PassCodeActivity;
import com.lantano.medialocker.ui.players.AudioPlayerActivity;
import com.lantano.medialocker.ui.players.VideoPlayerActivity;
import com.lantano.medialocker.ui.viewer.ViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.alexrs.prefs.lib.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTabsTest {

    /**
     * Shared files are created here, and once locking has copied them this folder is expected to
     * be empty.
     */
    private final File shared = RuntimeEnvironment.getApplication().getExternalCacheDir();

    /**
     * Each file holds "content of" followed by its name, so a stored copy can be matched to its
     * original by its bytes.
     */
    private File sharedFile(String name) throws Exception {
        File file = new File(shared, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        return file;
    }

    /** Shares the intent's media to the app, unlocks it, and lets LockingService run. */
    private ActivityController<MainActivity> shareAndUnlock(Intent share) throws Exception {
        // A stored passcode and a viewed tutorial make the launch ask for the PIN. The passcode
        // value never matters, because the unlock result is injected directly.
        Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());
        prefs.save("PREFS_TUTORIAL_VIEWED", true);
        prefs.save("PREFS_PASSCODE", "stored");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share).setup();
        MainActivity main = controller.get();
        ShadowActivity.IntentForResult lock = next(main, PassCodeActivity.class);
        // No service starts before the unlock result arrives.
        assertNull(Screens.nextService(main));
        shadowOf(main).receiveResult(lock.intent, Activity.RESULT_OK, new Intent());
        idle();

        // This is null when the intent carried nothing to lock. Otherwise it must be
        // LockingService, which is run here because the shadow application only records the start.
        Intent locking = Screens.nextService(main);
        if (locking != null) {
            assertEquals(LockingService.class.getName(), locking.getComponent().getClassName());
            Robolectric.buildService(LockingService.class, locking).create().startCommand(0, 1);
            // The service copies on a thread of its own, and each original goes once copied.
            Screens.await(() -> shared.list().length == 0);
        }
        // Pauses and resumes the activity after the copies finish, before any tab is read.
        controller.pause().resume();
        idle();
        return controller;
    }

    /**
     * One file sends ACTION_SEND with a single Uri; any other count, including zero, sends
     * ACTION_SEND_MULTIPLE with a Uri list.
     */
    private static Intent share(String type, File... files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setType(type);
        if (files.length == 1) {
            return intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files[0]));
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        return intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }

    /**
     * Selects the page, idles so that its fragment exists, then returns the first fragment of the
     * type among the activity's fragments; if none is found, the test fails.
     */
    private static <T extends BaseMainFragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(index);
        idle();
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Only laid-out children are counted; an image cell has no name view and reads as cell.
     */
    private static List<String> names(BaseMainFragment tab) {
        List<String> names = new ArrayList<>();
        RecyclerView list = tab.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            names.add(name != null ? name.getText().toString() : "cell");
        }
        return names;
    }

    /**
     * Null when the position is not laid out.
     */
    private static View item(BaseMainFragment tab, int position) {
        return tab.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static void tapItem(BaseMainFragment tab, int position) {
        item(tab, position).performClick();
        idle();
    }

    /**
     * Throws ClassCastException unless the row's background is a ColorDrawable.
     */
    private static int background(BaseMainFragment tab, int position) {
        return ((ColorDrawable) item(tab, position).getBackground()).getColor();
    }

    /**
     * Presses the positive button of the most recent dialog, which is the confirmation shown
     * before a delete or an unlock.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sharedMediaLandInTheStoreAndShowInTheirTab() throws Exception {
        File song = sharedFile("song.mp3");
        MainActivity main = shareAndUnlock(share("audio/mpeg", song)).get();
        // The original file is deleted once it has been copied into the store.
        assertFalse(song.exists());
        assertEquals(Arrays.asList("song.mp3"), names(tab(main, 2, AudioMainFragment.class)));

        File a = sharedFile("a.mp4");
        File b = sharedFile("b.mp4");
        main = shareAndUnlock(share("video/mp4", a, b)).get();
        assertFalse(a.exists() || b.exists());
        // The store lists b second, and its bytes show that the copy kept b's own content.
        List<File> stored = FileUtils.getFiles(main, "video");
        assertEquals(2, stored.size());
        assertEquals("content of b.mp4", new String(Files.readAllBytes(stored.get(1).toPath())));
        assertEquals(Arrays.asList("a.mp4", "b.mp4"),
                names(tab(main, 1, VideoMainFragment.class)));
    }

    @Test
    public void lockingLeavesTheMainThreadFreeWhileAFileIsSlowToRead() throws Exception {
        // mkfifo makes a named pipe. Reading it blocks until the writer thread writes, which
        // happens only after release or after three seconds.
        File slow = new File(shared, "slow.mp3");
        assertEquals(0, new ProcessBuilder("mkfifo", slow.getPath()).start().waitFor());
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean written = new AtomicBoolean();
        // Opening the pipe for writing blocks until the service opens it for reading.
        new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(slow)) {
                release.await(3, TimeUnit.SECONDS);
                written.set(true);
                out.write("slow".getBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        Intent locking = new Intent(RuntimeEnvironment.getApplication(), LockingService.class)
                .putExtra(LockingService.LOCKING_URIS, Uri.fromFile(slow))
                .putExtra(LockingService.LOCKING_TYPE, "audio")
                .putExtra(LockingService.LOCKING_DELETE_AFTER, true);
        Robolectric.buildService(LockingService.class, locking).create().startCommand(0, 1);
        idle();
        // Had the file been read on the main thread, startCommand or idle would have blocked until
        // the writer wrote, at most three seconds later, and written would be true here.
        assertFalse("the main thread waited for the file", written.get());

        release.countDown();
        // Once released, the writer finishes. With LOCKING_DELETE_AFTER the pipe is removed after
        // copying, and the stored copy holds slow.
        Screens.await(() -> !slow.exists());
        File stored = FileUtils.getFiles(RuntimeEnvironment.getApplication(), "audio").get(0);
        assertEquals("slow", new String(Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void longPressSelectsTapsToggleThenDeleteAsksAndDeletes() throws Exception {
        // Rows 0 and 2 get deleted and 2.mp3 is what remains, so 2.mp3 is row 1.
        MainActivity main = shareAndUnlock(share("audio/mpeg",
                sharedFile("1.mp3"), sharedFile("2.mp3"), sharedFile("3.mp3"))).get();
        AudioMainFragment audio = tab(main, 2, AudioMainFragment.class);
        int normal = main.getResources().getColor(R.color.item_normal);
        int selected = main.getResources().getColor(R.color.item_selected);

        // Below the last row there is no item, and no selection starts.
        Screens.longPress(audio.recyclerView, 10, item(audio, 2).getBottom() + 10);
        assertNull(audio.actionMode);
        Screens.longPress(item(audio, 0));
        assertEquals(main.getString(R.string.selected_count, 1), audio.actionMode.getTitle().toString());
        // With selection on, taps toggle rows: row 2 on, row 1 on, row 1 off. That leaves rows 0
        // and 2 selected, a count of 2.
        tapItem(audio, 2);
        tapItem(audio, 1);
        tapItem(audio, 1);
        assertEquals(main.getString(R.string.selected_count, 2), audio.actionMode.getTitle().toString());
        assertEquals(selected, background(audio, 0));
        assertEquals(normal, background(audio, 1));
        assertEquals(selected, background(audio, 2));

        main.findViewById(R.id.action_delete).performClick();
        idle();
        // Delete only asks at this point; all three files stay in the store until the dialog is
        // confirmed.
        assertEquals(3, FileUtils.getFiles(main, "audio").size());
        confirm();

        assertEquals(Arrays.asList("2.mp3"), names(audio));
        assertEquals("2.mp3", FileUtils.getFiles(main, "audio").get(0).getName());
        assertNull(audio.actionMode);
        // The remaining row, now at position 0, is drawn unselected once the action mode has
        // ended.
        assertEquals(normal, background(audio, 0));
    }

    @Test
    public void unlockAsksThenMovesTheSelectedToThePublicFolder() throws Exception {
        MainActivity main = shareAndUnlock(share("image/png", sharedFile("x.png"), sharedFile("y.png"))).get();
        ImageMainFragment images = tab(main, 0, ImageMainFragment.class);
        assertEquals(2, images.recyclerView.getChildCount());

        // Long-pressing row 1 selects y.png alone, which is the file the unlock then moves.
        Screens.longPress(item(images, 1));
        main.findViewById(R.id.action_unlock).performClick();
        idle();
        confirm();
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "y.png");
        // The move finishes off the main thread, so the test polls for the file in the public
        // Pictures folder and then for the list to shrink.
        Screens.await(gallery::exists);
        Screens.await(() -> images.recyclerView.getChildCount() == 1);

        assertEquals("content of y.png", new String(Files.readAllBytes(gallery.toPath())));
        List<File> stored = FileUtils.getFiles(main, "image");
        assertEquals(1, stored.size());
        // Only x.png stays in the store, and the moved file kept its bytes.
        assertEquals("x.png", stored.get(0).getName());
        assertNull(images.actionMode);
    }

    @Test
    public void tapsOpenTheViewerAndThePlayersOnTheTappedFile() throws Exception {
        MainActivity main = shareAndUnlock(share("image/png", sharedFile("p.png"), sharedFile("q.png"))).get();
        tapItem(tab(main, 0, ImageMainFragment.class), 1);
        ShadowActivity.IntentForResult viewerStart = next(main, ViewerActivity.class);
        // The viewer gets the whole image list as Gson JSON, equal path by path to the store's
        // list, together with the tapped position.
        List<File> files = Arrays.asList(new Gson().fromJson(
                viewerStart.intent.getStringExtra(ViewerActivity.EXTRA_FILES), File[].class));
        assertEquals(FileUtils.getFiles(main, "image"), files);
        ViewerActivity viewer = open(viewerStart, ViewerActivity.class);
        ViewPager pages = viewer.findViewById(R.id.container);
        assertEquals(1, pages.getCurrentItem());
        // instantiateItem builds page 1. Its fragment receives the stored file's absolute path,
        // and that file must exist.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        String shownPath = page.getArguments().getString("ARG_FILE_PATH");
        assertEquals(FileUtils.getFiles(main, "image").get(1).getAbsolutePath(), shownPath);
        assertTrue(new File(shownPath).exists());

        main = shareAndUnlock(share("video/mp4", sharedFile("v.mp4"))).get();
        tapItem(tab(main, 1, VideoMainFragment.class), 0);
        VideoPlayerActivity video = open(next(main, VideoPlayerActivity.class), VideoPlayerActivity.class);
        String videoPath = FileUtils.getFiles(main, "video").get(0).getAbsolutePath();
        // The video player's view is given the stored file's absolute path.
        assertEquals(videoPath, shadowOf((VideoView) video.findViewById(R.id.video_player)).getVideoPath());

        main = shareAndUnlock(share("audio/mpeg", sharedFile("s.mp3"))).get();
        String audioPath = FileUtils.getFiles(main, "audio").get(0).getAbsolutePath();
        // Registers a 60000 ms track with no preparation delay for the stored path, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tapItem(tab(main, 2, AudioMainFragment.class), 0);
        ActivityController<AudioPlayerActivity> player = Robolectric.buildActivity(AudioPlayerActivity.class,
                next(main, AudioPlayerActivity.class).intent).setup();
        // Idling runs onPrepared, which starts playback, so the button reads pause before any tap.
        idle();
        assertEquals("s.mp3", ((TextView) player.get().findViewById(R.id.audio_name)).getText().toString());
        Button play = player.get().findViewById(R.id.button_play);
        assertEquals(main.getString(R.string.action_pause), play.getText().toString());
        play.performClick();
        assertEquals(main.getString(R.string.action_play), play.getText().toString());
        // Pausing the player activity finishes it.
        player.pause();
        assertTrue(player.get().isFinishing());
    }
}
