/* Stand-in for the maker's eaglecs library (not served by any registry): shows a short toast. */
package eaglecs.lib.common;

import android.content.Context;
import android.widget.Toast;

public class UtilMyToast {
	public static void showMyMessage(Context c, String message) {
		Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
	}
}
