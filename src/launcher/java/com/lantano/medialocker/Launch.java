package com.lantano.medialocker;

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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lantano.medialocker.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as Android would: MainActivity from the launcher (or with the
 * media named by -Dlaunch.share=type/subtype:path[,path...] shared to it), then each activity and
 * service it starts, in turn. It prints which screen is up and writes a picture of each to
 * target/screens. -Dlaunch.steps="step; step; ..." acts as the user:
 * click ID, tap TAG, type ID TEXT, menu ID, yes, no, back, wait (for the network), restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void run() throws Exception {
        pictures.mkdirs();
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
                root.findViewById(id(words[1])).performClick();
                break;
            case "tap":
                root.findViewWithTag(words[1]).performClick();
                break;
            case "type":
                ((TextView) root.findViewById(id(words[1]))).setText(words.length > 2 ? words[2] : "");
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

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
            } else {
                break;
            }
        }
        report();
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void report() throws Exception {
        for (; toastCount < ShadowToast.shownToastCount(); toastCount++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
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
