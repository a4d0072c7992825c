/* Stand-in for the maker's eaglecs library (not served by any registry): storage folders on the device. */
package eaglecs.lib.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UtilStorage {
	public static File getStorageDirByMinFreeSpace(Context c, String folderName, long minFreeBytes, boolean createIfMissing) {
		for (File dir : c.getExternalFilesDirs(null)) {
			if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))
					|| dir.getUsableSpace() < minFreeBytes) {
				continue;
			}
			File f = new File(dir, folderName);
			if (createIfMissing) {
				f.mkdirs();
			}
			if (f.isDirectory()) {
				return f;
			}
		}
		return null;
	}

	public static File getCacheFile(Context c, String folderName, String fileName) {
		for (File dir : c.getExternalFilesDirs(null)) {
			if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
				continue;
			}
			File f = new File(dir, folderName + "/" + fileName);
			if (f.exists()) {
				return f;
			}
		}
		return null;
	}

	public static File createCacheFile(Context c, long minFreeBytes, String folderName, String subFolderName, String fileName, boolean createFile) {
		File dir = getStorageDirByMinFreeSpace(c, folderName + File.separator + subFolderName, minFreeBytes, true);
		if (dir == null) {
			return null;
		}
		File f = new File(dir, fileName);
		if (createFile) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	public static void copyFileOrDir(AssetManager assets, Context c, String path, String destDir) {
		try {
			String[] children = assets.list(path);
			if (children == null || children.length == 0) {
				copyFile(assets, path, destDir);
				return;
			}
			new File(destDir, path).mkdirs();
			for (String child : children) {
				copyFileOrDir(assets, c, path + "/" + child, destDir);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void copyFile(AssetManager assets, String path, String destDir) {
		File out = new File(destDir + "/" + path);
		out.getParentFile().mkdirs();
		try (InputStream in = assets.open(path); OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
