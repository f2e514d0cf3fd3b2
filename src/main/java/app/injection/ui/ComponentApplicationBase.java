/*
 * Activity base whose getResources always returns the application context's resources instead of
 * the activity's own.
 */
package app.injection.ui;

import android.content.res.Resources;

import app.base.BaseActivity;

public class ComponentApplicationBase extends BaseActivity {
	@Override
	public final Resources getResources() {
		return getApplicationContext().getResources();
	}
}
