/* Stand-in for the Fast Android Networking library: entry point for a file download. */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
	public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
		return new ANRequest.DownloadBuilder(url, dirPath, fileName);
	}
}
