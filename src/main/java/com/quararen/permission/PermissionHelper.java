package com.quararen.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of an activity or a fragment and reports the answer to a
 * {@link PermissionCallback}: a() when all are granted, a(permission, message) for the first
 * refused one. Permissions already granted are not asked for again.
 */
public class PermissionHelper {

    private final FragmentActivity activity;
    private final Fragment fragment;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionHelper(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Permissions with the description shown when one is refused. */
    public void a(Map<String, String> permissions, PermissionCallback callback) {
        request(new LinkedHashMap<>(permissions), callback);
    }

    public void a(Collection<String> permissions, PermissionCallback callback) {
        a(permissions.iterator(), callback);
    }

    public void a(Iterator<String> permissions, PermissionCallback callback) {
        Map<String, String> described = new LinkedHashMap<>();
        while (permissions.hasNext()) {
            described.put(permissions.next(), "");
        }
        request(described, callback);
    }

    private void request(final Map<String, String> permissions, final PermissionCallback callback) {
        Context context = activity != null ? activity : fragment.requireContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions.keySet()) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.a();
            return;
        }
        FragmentManager manager = activity != null
                ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionFragment.of(manager).request(missing.toArray(new String[0]),
                new PermissionFragment.Result() {
                    @Override
                    public void onResult(List<String> denied) {
                        if (denied.isEmpty()) {
                            callback.a();
                        } else {
                            String permission = denied.get(0);
                            String message = permissions.get(permission);
                            callback.a(permission, message != null ? message : "");
                        }
                    }
                });
    }
}
