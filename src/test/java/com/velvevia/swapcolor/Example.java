/*
 * Prints, under Robolectric, what the manifest and resources yield through the generated R
 * constants: the app label, a Play services integer and message from the admob license R class,
 * and the entry name and intrinsic size of two drawables from different R classes.
 */
package com.velvevia.swapcolor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the app's resources as a caller of the R classes would. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void printResources() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		System.out.println("label: " + info.loadLabel(pm));
		System.out.println("play services version: "
				+ context.getResources().getInteger(com.google.android.gms.admob.license.R.integer.google_play_services_version));
		System.out.println("play services message: "
				+ context.getString(com.google.android.gms.admob.license.R.string.common_google_play_services_unknown_issue));
		// Both ids resolve through the same Context though they come from different R classes;
		// getResourceEntryName drops package and type, so lines read like gdt_ic_play: WxH.
		for (int id : new int[] { com.velvevia.gdt.R.drawable.gdt_ic_play, R.drawable.app_icon }) {
			Drawable drawable = context.getDrawable(id);
			System.out.println(context.getResources().getResourceEntryName(id) + ": "
					+ drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
		}
	}
}
