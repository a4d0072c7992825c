/* Stand-in for the maker's toolbar helper (not served by any registry): shows and hides the side menu panel. */
package other.extras.toolbar;

import android.os.Looper;
import android.view.View;

public class BaseActivityHelper {
	private View root;
	private View menu;
	private MaterialMenuIconToolbar menuIcon;
	private boolean shown;

	public BaseActivityHelper() {
	}

	public void init(View root, MaterialMenuIconToolbar menuIcon) {
		this.root = root;
		this.menuIcon = menuIcon;
		int id = root.getContext().getResources().getIdentifier("menu", "id", root.getContext().getPackageName());
		menu = root.findViewById(id);
		shown = menu.getVisibility() == View.VISIBLE;
	}

	public boolean getState() {
		return shown;
	}

	public void changeStatus(boolean opened) {
		shown = !opened;
		boolean show = shown;
		Runnable apply = () -> {
			menu.setVisibility(show ? View.VISIBLE : View.GONE);
			menuIcon.getDrawable().setOpen(show);
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			apply.run();
		} else {
			root.post(apply);
		}
	}
}
