/*
 * Checks under Robolectric that the generated R constants of the app and its library packages
 * resolve to the resources they name. It also checks that the manifest's label, icon, banner and
 * meta-data point at those resources, and that drawables, themes and styleable arrays behave as
 * callers expect. All tests read through one application Context; themed and translucent build a
 * themed activity and query its windowIsTranslucent.
 */
package com.velvevia.swapcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyIdOfEachRClassNamesItsResource() throws Exception {
		Resources res = context.getResources();
		// Every nested type class of each R class is walked, so every constant is checked, not a
		// sample.
		Class<?>[] rClasses = {
				com.velvevia.swapcolor.R.class, com.velvevia.swapcolor.resources.R.class,
				com.velvevia.gdt.R.class, com.velvevia.nativebridge.R.class,
				com.google.android.gms.admob.license.R.class, com.google.android.gms.admob.impl.license.R.class };
		for (Class<?> r : rClasses) {
			for (Class<?> type : r.getDeclaredClasses()) {
				for (Field field : type.getFields()) {
					String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
					// A non-styleable field holds an id whose resource type must equal the nested
					// class name, and whose entry name, with dots turned to underscores, must
					// equal the field name, e.g. style Theme.IAPTheme becomes Theme_IAPTheme.
					if (!type.getSimpleName().equals("styleable")) {
						int id = field.getInt(null);
						assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
						assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
					} else if (field.getType() == int.class) {
						String[] parts = field.getName().split("_", 2);
						int[] array = (int[]) type.getField(parts[0]).get(null);
						int attr = array[field.getInt(null)];
						assertEquals(where, "attr", res.getResourceTypeName(attr));
						assertEquals(where, parts[1], res.getResourceEntryName(attr));
					}
				}
			}
		}
	}

	@Test
	public void manifestGivesTheAppsIdentity() throws Exception {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		// The label must come from app_name, and icon and banner must hold exactly the app's
		// drawable ids.
		assertEquals(context.getString(R.string.app_name), info.loadLabel(pm).toString());
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.drawable.app_banner, info.banner);
		// metaData is filled only because GET_META_DATA was passed.
		assertEquals(context.getResources().getInteger(R.integer.google_play_services_version),
				info.metaData.getInt("com.google.android.gms.version"));
	}

	@Test
	public void videoControlIconsLoadAsDrawables() {
		assertTrue(context.getDrawable(com.velvevia.gdt.R.drawable.gdt_ic_play) instanceof BitmapDrawable);
		assertTrue(context.getDrawable(com.velvevia.gdt.R.drawable.gdt_ic_pause) instanceof BitmapDrawable);
	}

	@Test
	public void themesShapeTheWindow() {
		// Only this theme must set the fullscreen flag; the other two must be titleless and
		// translucent.
		Activity fullscreen = themed(R.style.UnityThemeSelector);
		assertTrue(fullscreen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((fullscreen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertFalse(translucent(fullscreen));
		for (int style : new int[] { R.style.UnityThemeSelector_Translucent, R.style.Theme_IAPTheme }) {
			Activity activity = themed(style);
			assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
			assertTrue(translucent(activity));
		}
	}

	@Test
	public void adAttributesReadThroughStyleable() {
		int[] styleable = com.google.android.gms.admob.license.R.styleable.AdsAttrs;
		// Attributes are keyed by the app's R.attr ids but read through the admob license
		// styleable array, so the ids must match across the two R classes.
		AttributeSet full = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.adUnitId, "unit-1").addAttribute(R.attr.adSize, "BANNER")
				.addAttribute(R.attr.adSizes, "BANNER,FULL_BANNER").build();
		TypedArray a = context.obtainStyledAttributes(full, styleable);
		assertEquals("unit-1", a.getString(com.google.android.gms.admob.license.R.styleable.AdsAttrs_adUnitId));
		assertEquals("BANNER", a.getString(com.google.android.gms.admob.license.R.styleable.AdsAttrs_adSize));
		assertEquals("BANNER,FULL_BANNER", a.getString(com.google.android.gms.admob.license.R.styleable.AdsAttrs_adSizes));
		a.recycle();
		// An attribute absent from the set reads as null.
		AttributeSet noUnit = Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER").build();
		TypedArray b = context.obtainStyledAttributes(noUnit, styleable);
		assertNull(b.getString(com.google.android.gms.admob.license.R.styleable.AdsAttrs_adUnitId));
		assertEquals("BANNER", b.getString(com.google.android.gms.admob.license.R.styleable.AdsAttrs_adSize));
		b.recycle();
	}

	private static Activity themed(int style) {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		activity.setTheme(style);
		// Fetching the decor view installs the window, which applies the theme's no-title and
		// fullscreen settings; it must follow setTheme.
		activity.getWindow().getDecorView();
		return activity;
	}

	private static boolean translucent(Activity activity) {
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
		// Defaults to false when the theme leaves windowIsTranslucent unset.
		boolean translucent = a.getBoolean(0, false);
		a.recycle();
		return translucent;
	}
}
