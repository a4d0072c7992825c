/* Stand-in for the Fast Android Networking library: downloads a URL into a file on a background thread. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
	private final String url;
	private final String dirPath;
	private final String fileName;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private DownloadProgressListener progressListener;

	private ANRequest(DownloadBuilder builder) {
		url = builder.url;
		dirPath = builder.dirPath;
		fileName = builder.fileName;
	}

	public ANRequest setDownloadProgressListener(DownloadProgressListener l) {
		progressListener = l;
		return this;
	}

	public void startDownload(DownloadListener l) {
		// Each download starts its own new thread here, whereas the library runs requests on its
		// own executor.
		new Thread(() -> {
			try {
				String error = download();
				if (error != null) {
					mainHandler.post(() -> l.onError(new ANError(error)));
				} else {
					mainHandler.post(l::onDownloadComplete);
				}
			} catch (IOException e) {
				mainHandler.post(() -> l.onError(new ANError(e)));
			}
		}).start();
	}

	private String download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				return "HTTP " + code + " for " + url;
			}
			long total = conn.getContentLengthLong();
			File dir = new File(dirPath);
			dir.mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
				byte[] buf = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (progressListener != null) {
						long soFar = done;
						mainHandler.post(() -> progressListener.onProgress(soFar, total));
					}
				}
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}

	public static class DownloadBuilder {
		private final String url;
		private final String dirPath;
		private final String fileName;

		public DownloadBuilder(String url, String dirPath, String fileName) {
			this.url = url;
			this.dirPath = dirPath;
			this.fileName = fileName;
		}

		/**
		 * Tag and priority are dropped in this stub. The library keeps the tag so requests can be
		 * cancelled by it, and uses priority when scheduling.
		 */
		public DownloadBuilder setTag(Object tag) {
			return this;
		}

		public DownloadBuilder setPriority(Priority priority) {
			return this;
		}

		public ANRequest build() {
			return new ANRequest(this);
		}
	}
}
