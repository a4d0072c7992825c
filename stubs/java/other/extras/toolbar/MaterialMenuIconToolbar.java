/* Stand-in for the maker's toolbar helper (not served by any registry): puts a menu icon on the toolbar. */
package other.extras.toolbar;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import eaglecs.lib.materialdesign.menu.MaterialMenuDrawable;

public abstract class MaterialMenuIconToolbar {
	private final MaterialMenuDrawable drawable;
	private boolean neverDrawTouch;

	public MaterialMenuIconToolbar(Activity a, int color, MaterialMenuDrawable.Stroke stroke) {
		drawable = new MaterialMenuDrawable(a, color, stroke);
		Toolbar toolbar = a.findViewById(getToolbarViewId());
		toolbar.setNavigationIcon(drawable);
	}

	public abstract int getToolbarViewId();

	public void setNeverDrawTouch(boolean b) {
		neverDrawTouch = b;
	}

	public MaterialMenuDrawable getDrawable() {
		return drawable;
	}
}
