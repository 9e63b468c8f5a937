/*
 * Stand-in for the support library's Fragment (not served here): the framework's own Fragment.
 */
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
