/* Stand-in for the markushi circle-button library: an image button drawn on a filled circle. */
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {
	private static final int COLOR = 0xFF1976D2;
	private static final int PRESSED_COLOR = 0xFF0D47A1;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleButton(Context context) {
		this(context, null);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The fill colour is fixed in this stub. The library's CircleButton reads it from the
		// cb_color attribute and animates a ring when pressed.
		circlePaint.setColor(COLOR);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		setClickable(true);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		circlePaint.setColor(isPressed() ? PRESSED_COLOR : COLOR);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
		if (getDrawable() == null) {
			CharSequence text = getContentDescription();
			if (text != null) {
				float y = cy - (textPaint.descent() + textPaint.ascent()) / 2;
				canvas.drawText(text.toString(), cx, y, textPaint);
			}
		}
		super.onDraw(canvas);
	}
}
