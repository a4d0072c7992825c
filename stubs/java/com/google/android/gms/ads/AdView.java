/* Stand-in for Google Mobile Ads (plain stand-in, no network): a grey box marked "Ad". */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loaded;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(0xFF444444);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The request is ignored and nothing is fetched. In Google Mobile Ads, loadAd requests an ad
	 * over the network.
	 */
	public void loadAd(AdRequest r) {
		loaded = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFDDDDDD);
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText("Ad", getWidth() / 2f, y, textPaint);
	}
}
