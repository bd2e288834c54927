/*
 * Creates view models by reflection for the MVVM frames, passing the application and, when the
 * class accepts it, the page's extras or arguments. viewModelClass walks up the page's class chain
 * to find which view model class to ask the provider for, and create then builds it.
 */
package com.quararen.frame.mvvm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.quararen.frame.mvvm.architecture.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes view models through their (Application, Bundle) constructor, or (Application) when they
 * have no other.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final Bundle bundle;

    public ViewModelFactory(Application application, Bundle bundle) {
        this.application = application;
        this.bundle = bundle;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            try {
                // The public (Application, Bundle) constructor is tried first; only when it is
                // missing does the application-only one get used.
                return modelClass.getConstructor(Application.class, Bundle.class).newInstance(application, bundle);
            } catch (NoSuchMethodException e) {
                return modelClass.getConstructor(Application.class).newInstance(application);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as neither constructor existing or a constructor
            // throwing, becomes an IllegalStateException naming the class.
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }

    /**
     * The view model class a page declares: the first type argument, from the page's class up,
     * that is a BaseViewModel.
     */
    @SuppressWarnings("unchecked")
    static <M extends BaseViewModel> Class<M> viewModelClass(Class<?> page) {
        for (Class<?> c = page; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            // Only a superclass written with type arguments has them, so for a page declared with
            // FinalVMActivity<MyViewModel> as its superclass, the match is found at the page's own
            // level.
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<M>) argument;
                    }
                }
            }
        }
        // When no level names a BaseViewModel subclass, for example with a raw superclass,
        // BaseViewModel itself is used.
        return (Class<M>) BaseViewModel.class;
    }
}
