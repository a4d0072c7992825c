/*
 * A runnable demo rather than a check: it asserts nothing. It starts the home screen and prints
 * one line per category row: title, meaning or translate button, progress and lit stars. It then
 * draws the whole window into a bitmap. NATIVE graphics mode makes Robolectric render real pixels,
 * so the PNG shows the screen.
 */
package com.jalnotia.americanenglishvocab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches the app, prints what the home screen shows and writes
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		HomeActivity home = startHome();
		Thread.sleep(1500);
		waitFor(() -> true);
		System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
		ListView list = home.findViewById(R.id.listcategory);
		for (int i = 0; i < list.getCount(); i++) {
			View row = row(list, i);
			TextView meaning = row.findViewById(R.id.tv_translate);
			// Counts the stars whose drawable came from ic_star_on. For example, three lit stars
			// print "stars 3/5".
			int stars = 0;
			for (int star : new int[] { R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5 })
				stars += StartTest.resourceOf(row.findViewById(star)) == R.drawable.ic_star_on ? 1 : 0;
			// A row without a translation hides tv_translate and shows a translate button instead
			// (see StartTest), so the hidden text is reported as "[translate button]".
			System.out.println(((TextView) row.findViewById(R.id.title)).getText() + " | "
					+ (meaning.getVisibility() == View.VISIBLE ? meaning.getText() : "[translate button]") + " | progress "
					+ ((ProgressBar) row.findViewById(R.id.numberbar)).getProgress() + "% | stars " + stars + "/5");
		}
		View decor = home.getWindow().getDecorView();
		// The bitmap takes the laid-out size of the decor view, so layout must have run before
		// this point.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path target/home.png is relative to the working directory. That folder must already
		// exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
