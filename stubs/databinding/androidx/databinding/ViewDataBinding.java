/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served and whose
 * generated bindings need the Gradle plugin. A binding here holds its layout's root view.
 */
package androidx.databinding;

import android.view.View;

public class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
