/*
 * Stand-in for the lock pattern library's screen (the library is not served by any registry): a
 * plain 3x3 pattern screen. A pattern is drawn by tapping its dots in order (each dot once); the
 * plain pattern is the string of the dots' numbers, 1 to 9 row by row.
 * Create: the pattern is drawn twice (at least four dots), saved (hashed) when auto-save is set,
 * and handed back in EXTRA_PATTERN_PLAIN. Compare: the drawn pattern is checked against the saved
 * one; the third wrong one ends with RESULT_FAILED; "Forgot" ends with RESULT_FORGOT_PATTERN.
 */
package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import haibison.android.lockpattern.utils.AlpSettings;

import java.security.MessageDigest;

/**
 * Each dot is a tapped button in a 3x3 grid, unlike the real library, whose screen takes the
 * pattern as one drag across a drawn lock pattern view. Here a dot joins only once, and Confirm
 * needs at least four dots. In create mode the pattern is drawn twice, and its SHA-256 hex is
 * stored in this stub's own preferences only when auto-save is on. In compare mode the drawn
 * pattern's hash is checked against that stored value, and the third miss ends with RESULT_FAILED.
 */
public class LockPatternActivity extends Activity implements View.OnClickListener {

    public static final String ACTION_CREATE_PATTERN = "haibison.android.lockpattern.CREATE_PATTERN";
    public static final String ACTION_COMPARE_PATTERN = "haibison.android.lockpattern.COMPARE_PATTERN";
    public static final String EXTRA_PATTERN_PLAIN = "haibison.android.lockpattern.PATTERN_PLAIN";
    private static final String EXTRA_THEME = "haibison.android.lockpattern.THEME";
    private static final String KEY_PATTERN = "pattern";

    public static final int RESULT_FAILED = RESULT_FIRST_USER + 10;
    public static final int RESULT_FORGOT_PATTERN = RESULT_FIRST_USER + 11;

    private static final int MIN_DOTS = 4;
    private static final int MAX_RETRIES = 3;

    private boolean creating;
    private String firstPattern;
    private int failedAttempts;
    private final StringBuilder pattern = new StringBuilder();

    private TextView message;
    private TextView drawn;
    private Button confirm;
    private final Button[] dots = new Button[9];

    public static class IntentBuilder {

        private final Intent intent;

        private IntentBuilder(Context context, String action) {
            intent = new Intent(action, null, context, LockPatternActivity.class);
        }

        public static IntentBuilder newPatternCreator(Context context) {
            return new IntentBuilder(context, ACTION_CREATE_PATTERN);
        }

        public static IntentBuilder newPatternComparator(Context context) {
            return new IntentBuilder(context, ACTION_COMPARE_PATTERN);
        }

        public IntentBuilder setTheme(int theme) {
            intent.putExtra(EXTRA_THEME, theme);
            return this;
        }

        public void startForResult(Activity activity, int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        creating = ACTION_CREATE_PATTERN.equals(getIntent().getAction());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        message = new TextView(this);
        message.setText(creating ? "Draw a pattern of at least 4 dots" : "Draw your pattern");
        root.addView(message);
        drawn = new TextView(this);
        drawn.setTextSize(24);
        root.addView(drawn);

        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int column = 0; column < 3; column++) {
                int number = row * 3 + column + 1;
                dots[number - 1] = addButton(line, "\u25CF", String.valueOf(number));
            }
            root.addView(line);
        }

        LinearLayout actions = new LinearLayout(this);
        addButton(actions, "Cancel", "cancel");
        addButton(actions, "Clear", "clear");
        if (!creating) {
            addButton(actions, "Forgot?", "forgot");
        }
        confirm = addButton(actions, creating ? "Continue" : "OK", "confirm");
        root.addView(actions);
        clear();

        setContentView(root);
    }

    private Button addButton(LinearLayout parent, String text, String tag) {
        Button button = new Button(this);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if (tag.length() == 1) {
            // A dot joins the pattern once.
            if (pattern.indexOf(tag) < 0) {
                pattern.append(tag);
                view.setEnabled(false);
                view.setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
            }
            drawn.setText(pattern);
            confirm.setEnabled(pattern.length() >= MIN_DOTS);
        } else if (tag.equals("cancel")) {
            finishWith(RESULT_CANCELED, null);
        } else if (tag.equals("clear")) {
            clear();
        } else if (tag.equals("forgot")) {
            finishWith(RESULT_FORGOT_PATTERN, null);
        } else if (creating) {
            create();
        } else {
            compare();
        }
    }

    private void create() {
        if (firstPattern == null) {
            firstPattern = pattern.toString();
            message.setText("Draw the same pattern again");
            confirm.setText("Confirm");
            clear();
        } else if (firstPattern.equals(pattern.toString())) {
            if (AlpSettings.Security.isAutoSavePattern(this)) {
                AlpSettings.preferences(this).edit().putString(KEY_PATTERN, hash(firstPattern)).apply();
            }
            finishWith(RESULT_OK, firstPattern);
        } else {
            message.setText("The patterns differ: draw the same pattern again");
            clear();
        }
    }

    private void compare() {
        String saved = AlpSettings.preferences(this).getString(KEY_PATTERN, null);
        if (hash(pattern.toString()).equals(saved)) {
            finishWith(RESULT_OK, pattern.toString());
        } else if (++failedAttempts >= MAX_RETRIES) {
            finishWith(RESULT_FAILED, null);
        } else {
            message.setText("Wrong pattern, try again");
            clear();
        }
    }

    private void clear() {
        pattern.setLength(0);
        drawn.setText("");
        confirm.setEnabled(false);
        for (Button dot : dots) {
            dot.setEnabled(true);
            dot.setBackgroundColor(Color.LTGRAY);
        }
    }

    private void finishWith(int resultCode, String plainPattern) {
        Intent data = new Intent();
        if (plainPattern != null) {
            data.putExtra(EXTRA_PATTERN_PLAIN, plainPattern);
        }
        setResult(resultCode, data);
        finish();
    }

    private static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
