/* Stand-in for the maker's eaglecs library (not served by any registry): a menu icon drawing a burger or an X. */
package eaglecs.lib.materialdesign.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {
	public enum Stroke { THIN, REGULAR, EXTRA_THIN }

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;
	private boolean open;

	public MaterialMenuDrawable(Context c, int color, Stroke stroke) {
		float density = c.getResources().getDisplayMetrics().density;
		size = Math.round(24 * density);
		int width = stroke == Stroke.EXTRA_THIN ? 1 : stroke == Stroke.THIN ? 2 : 3;
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width * density);
	}

	public void setOpen(boolean open) {
		this.open = open;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float pad = b.width() / 6f;
		float left = b.left + pad;
		float right = b.right - pad;
		float top = b.top + pad;
		float bottom = b.bottom - pad;
		if (open) {
			canvas.drawLine(left, top, right, bottom, paint);
			canvas.drawLine(left, bottom, right, top, paint);
		} else {
			float mid = b.exactCenterY();
			canvas.drawLine(left, top + pad / 2, right, top + pad / 2, paint);
			canvas.drawLine(left, mid, right, mid, paint);
			canvas.drawLine(left, bottom - pad / 2, right, bottom - pad / 2, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}
}
