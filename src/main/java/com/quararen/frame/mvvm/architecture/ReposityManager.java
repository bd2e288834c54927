/*
 * Process-wide cache that creates each repository class once, through its no-argument constructor,
 * and hands back that same instance on later calls.
 */
package com.quararen.frame.mvvm.architecture;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each repository class.
 */
public class ReposityManager {
    private static final ReposityManager INSTANCE = new ReposityManager();
    private final Map<Class<?>, Object> reposities = new HashMap<>();

    public static ReposityManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseReposity<?>> T getReposity(Class<T> cls) {
        Object reposity = reposities.get(cls);
        if (reposity == null) {
            try {
                reposity = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + cls.getName(), e);
            }
            reposities.put(cls, reposity);
        }
        return (T) reposity;
    }
}
