/* Stand-in for the Fast Android Networking library: download result callback. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
	void onDownloadComplete();

	void onError(ANError anError);
}
