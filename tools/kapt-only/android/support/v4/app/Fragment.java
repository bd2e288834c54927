package android.support.v4.app;

/**
 * Seen only by kapt: arouter-compiler looks this type up by name, and the app is on AndroidX.
 */
public class Fragment {
}
