/* Stand-in for the Fast Android Networking library: download progress callback. */
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
	void onProgress(long bytesDownloaded, long totalBytes);
}
