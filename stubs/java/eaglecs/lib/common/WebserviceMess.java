/* Stand-in for the maker's eaglecs library (not served by any registry): a simple message holder. */
package eaglecs.lib.common;

public class WebserviceMess {
	private int messId;
	private Object data;
	private int errorCode;

	public WebserviceMess() {
	}

	public int getMessId() {
		return messId;
	}

	public void setMessId(int messId) {
		this.messId = messId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
