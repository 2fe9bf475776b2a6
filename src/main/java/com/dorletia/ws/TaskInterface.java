/*
 * Callback through which RunTask reports on the UI thread, delivering the request tag with the
 * response text or a bare error signal.
 */
package com.dorletia.ws;

public interface TaskInterface {

	public void taskCompletionResult(int tagName, String result);

	public void taskError();
}
