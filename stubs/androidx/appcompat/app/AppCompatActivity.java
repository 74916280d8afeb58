package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat (Google's Maven repository is not reached here): a plain
 * Activity.
 */
public class AppCompatActivity extends Activity {
}
