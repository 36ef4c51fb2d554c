package com.lantano.medialocker;

import static com.lantano.medialocker.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.lantano.medialocker.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in Robolectric as Android would: MainActivity from the launcher (or with the
 * media named by -Dlaunch.share=type/subtype:path[,path...] shared to it), then each activity and
 * service it starts, in turn, on a phone-sized screen. It prints which screen is up and writes a
 * picture of each to target/screens. -Dlaunch.steps="step; step; ..." acts as the user:
 * click ID (the shown view), tap TAG, type ID TEXT, menu ID, page N (of the shown pager), item N
 * and hold N (tap and long-press row N of the shown list), yes, no, back, wait (for the network),
 * restart. Media players prepare any file, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final File pictures = new File("target/screens");
    private int pictureCount;
    private int toastCount;
    private Dialog dialog;
    private final Set<VideoView> prepared = new HashSet<>();

    @Test
    public void run() throws Exception {
        pictures.mkdirs();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        start(launchIntent(), -1);
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (!step.trim().isEmpty() && !screens.isEmpty()) {
                act(step.trim());
            }
        }
        System.out.println(screens.isEmpty() ? "the app has closed" : "done on " + top().getClass().getSimpleName());
    }

    private Intent launchIntent() {
        String share = System.getProperty("launch.share", "");
        if (share.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        }
        String type = share.substring(0, share.indexOf(':'));
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : share.substring(type.length() + 1).split(",")) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setClass(app, MainActivity.class).setType(type);
        if (uris.size() > 1) {
            return intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        return intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    private void act(String step) throws Exception {
        System.out.println("> " + step);
        String[] words = step.split("\\s+", 3);
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : top().getWindow().getDecorView();
        switch (words[0]) {
            case "click":
                shown(root, View.class, id(words[1]), words[1]).performClick();
                break;
            case "tap":
                root.findViewWithTag(words[1]).performClick();
                break;
            case "type":
                ((TextView) root.findViewById(id(words[1]))).setText(words.length > 2 ? words[2] : "");
                break;
            case "page":
                shown(root, ViewPager.class, 0, "pager").setCurrentItem(Integer.parseInt(words[1]), false);
                break;
            case "item":
                row(root, words[1]).performClick();
                break;
            case "hold":
                Screens.longPress(row(root, words[1]));
                break;
            case "menu":
                shadowOf(top()).clickMenuItem(id(words[1]));
                break;
            case "yes":
            case "no":
                press(words[0].equals("yes") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE);
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                for (int i = 0; i < 40; i++) {
                    idle();
                    Thread.sleep(50);
                }
                break;
            case "restart":
                while (!screens.isEmpty()) {
                    screens.pop().controller.pause().stop().destroy();
                }
                start(new Intent(Intent.ACTION_MAIN).setClass(app, MainActivity.class), -1);
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    private void press(int which) {
        View button = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((AlertDialog) dialog).getButton(which);
        button.performClick();
    }

    /** The first view of the type (and id, unless 0) that is on screen, not hidden or paged away. */
    private static <T extends View> T shown(View root, Class<T> type, int id, String name) {
        T found = find(root, type, id);
        if (found == null) {
            throw new IllegalArgumentException("no " + name + " on screen");
        }
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type, int id) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(view) && (id == 0 || view.getId() == id)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(View root, String position) {
        View row = shown(root, RecyclerView.class, 0, "list").getLayoutManager().findViewByPosition(Integer.parseInt(position));
        if (row == null) {
            throw new IllegalArgumentException("no item " + position + " in the list");
        }
        return row;
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (!screens.isEmpty()) {
            screens.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode, intent));
        settle();
    }

    /** Runs what the app asked for until nothing more happens, then shows the screen. */
    private void settle() throws Exception {
        idle();
        while (!screens.isEmpty()) {
            ShadowActivity shadow = shadowOf(top());
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("service: " + service.getComponent().getShortClassName());
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                idle();
                continue;
            }
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                start(started.intent, started.requestCode);
                return;
            } else if (started != null) {
                System.out.println("asks Android for: " + started.intent.getAction() + " " + started.intent.getData());
            } else if (top().isFinishing()) {
                Screen done = screens.pop();
                done.controller.pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().controller.restart();
                    if (done.requestCode >= 0) {
                        shadowOf(top()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    screens.peek().controller.resume();
                    idle();
                }
            } else if (!preparedVideo()) {
                break;
            }
        }
        report();
    }

    /** A VideoView on screen prepares its file and reports it, as on a device. */
    private boolean preparedVideo() throws Exception {
        VideoView video = find(top().getWindow().getDecorView(), VideoView.class, 0);
        ShadowVideoView shadow = video != null ? shadowOf(video) : null;
        if (shadow == null || shadow.getOnPreparedListener() == null || !prepared.add(video)) {
            return false;
        }
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadow.getVideoPath());
        player.prepare();
        shadow.getOnPreparedListener().onPrepared(player);
        idle();
        return true;
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void report() throws Exception {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastCount < toasts.size(); toastCount++) {
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastCount)), "text"));
        }
        if (screens.isEmpty()) {
            return;
        }
        Activity activity = top();
        Dialog latest = ShadowDialog.getLatestDialog();
        dialog = latest != null && latest.isShowing() && ownerOf(latest) == activity ? latest : null;
        String name = activity.getClass().getSimpleName() + (dialog != null ? "+dialog" : "");
        View view = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File picture = new File(pictures, String.format("%02d-%s.png", ++pictureCount, name));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + picture);
    }
}
