/*
 * Stand-in for the support library's AppCompatActivity (not served here): a framework Activity
 * whose support fragment manager hands on to the activity's own fragment manager.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper each call; AppCompatActivity returns the same manager each time.
        return new FragmentManager(getFragmentManager());
    }
}
