package com.quararen.permission;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment that asks the system for permissions and receives the answer, so the
 * host activity needs no onRequestPermissionsResult of its own.
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "com.quararen.permission.PermissionFragment";

    /** Receives the permissions that were refused (empty when all were granted). */
    public interface Result {
        void onResult(List<String> denied);
    }

    private final SparseArray<Result> pending = new SparseArray<>();
    private final SparseArray<String[]> requested = new SparseArray<>();
    private int nextRequestCode = 1;

    /** The fragment of this fragment manager, added when there is none yet. */
    public static PermissionFragment of(FragmentManager manager) {
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof PermissionFragment) {
            return (PermissionFragment) found;
        }
        PermissionFragment fragment = new PermissionFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public void request(String[] permissions, Result result) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, result);
        requested.put(requestCode, permissions);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Result result = pending.get(requestCode);
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        String[] asked = requested.get(requestCode);
        requested.remove(requestCode);
        if (permissions.length == 0 && asked != null) {
            permissions = asked;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        result.onResult(denied);
    }
}
