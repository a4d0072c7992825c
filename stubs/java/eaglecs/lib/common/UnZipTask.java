/* Stand-in for the maker's eaglecs library (not served by any registry): unzips a file into a folder. */
package eaglecs.lib.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipTask {
	private final String zipPath;
	private final String destDir;

	public UnZipTask(Context c, String zipPath, String destDir) {
		this.zipPath = zipPath;
		this.destDir = destDir;
	}

	public void doUnzip() throws IOException {
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				try (OutputStream os = new FileOutputStream(out)) {
					int n;
					while ((n = zis.read(buf)) > 0) {
						os.write(buf, 0, n);
					}
				}
			}
		}
	}
}
