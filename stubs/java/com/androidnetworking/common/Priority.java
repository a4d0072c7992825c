/* Stand-in for the Fast Android Networking library: request priority. */
package com.androidnetworking.common;

public enum Priority {
	LOW, MEDIUM, HIGH, IMMEDIATE
}
