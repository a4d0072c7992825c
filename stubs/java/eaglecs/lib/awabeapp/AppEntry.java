/* Stand-in for the maker's eaglecs library (not served by any registry): one of the maker's apps. */
package eaglecs.lib.awabeapp;

import java.io.Serializable;

public class AppEntry implements Serializable {
	public String strpackage;
	public String name;

	public AppEntry(String strpackage, String name) {
		this.strpackage = strpackage;
		this.name = name;
	}

	public String getStrpackage() {
		return strpackage;
	}

	public String getName() {
		return name;
	}
}
