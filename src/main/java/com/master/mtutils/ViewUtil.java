/*
 * Uses reflection to apply view annotations. injectFeature sets window features and the layout
 * from @ActivityFeature. inject walks the holder's class chain, fills @ViewInject fields with
 * views found under a root, and attaches @OnClick methods as click listeners. injectFeature must
 * come before inject(Activity), because the views are looked up in the decor view that the layout
 * fills.
 */
package com.master.mtutils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.master.mtutils.activity.annotation.ActivityFeature;
import com.master.mtutils.view.annotation.ViewInject;
import com.master.mtutils.view.annotation.event.OnClick;

/**
 * Reads the view annotations: the activity's window features and layout, the injected views and
 * the click methods.
 */
public class ViewUtil {

	/** Applies @ActivityFeature: window features first, then the layout. */
	public static void injectFeature(Activity activity) {
		ActivityFeature feature = activity.getClass().getAnnotation(ActivityFeature.class);
		if (feature == null) {
			return;
		}
		if (feature.no_title()) {
			// Android requires requestWindowFeature before setContentView, which is why the layout
			// is set last.
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (feature.full_screen()) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (feature.layout() != 0) {
			activity.setContentView(feature.layout());
		}
	}

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Fills the @ViewInject fields of the holder from root and binds its @OnClick methods. */
	public static void inject(final Object holder, View root) {
		// getDeclaredFields and getDeclaredMethods return only a class's own members, so the walk
		// up to Object is what picks up annotated members of superclasses.
		for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.value());
				// An id not found under the root leaves the field as it was instead of failing.
				if (view == null) {
					continue;
				}
				try {
					// setAccessible lets private fields be set.
					field.setAccessible(true);
					field.set(holder, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A method with no parameters is called without the view, and any
							// other method gets the clicked view as its one argument.
							if (method.getParameterTypes().length == 0) {
								method.invoke(holder);
							} else {
								method.invoke(holder, v);
							}
						} catch (Exception e) {
							// An exception from the handler arrives wrapped in
							// InvocationTargetException and is rethrown unchecked, so it fails the
							// click.
							throw new RuntimeException(e);
						}
					}
				};
				// One listener object is shared by every id listed in the annotation.
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(listener);
					}
				}
			}
		}
	}
}
