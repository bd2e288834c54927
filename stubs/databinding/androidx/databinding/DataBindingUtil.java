/*
 * Stand-in for the data binding runtime (androidx.databinding), which is not served.
 * Binds an inflated layout's root view; a view bound twice keeps its one binding.
 */
package androidx.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class DataBindingUtil {

    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = BINDINGS.get(root);
        if (binding == null) {
            binding = new ViewDataBinding(root);
            BINDINGS.put(root, binding);
        }
        return (T) binding;
    }
}
