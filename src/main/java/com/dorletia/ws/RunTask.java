/*
 * Posts a JSON body to a URL on a worker thread with Apache HttpClient. The raw response text goes
 * back on the UI thread to a TaskInterface, together with the caller's tag, so one receiver can
 * tell requests apart. The URL, body, receiver and tag all come from the constructor. A network
 * failure leaves the result null, which is reported through taskError except for
 * TAG_DELETE_FILE_DB.
 */
package com.dorletia.ws;

import android.os.AsyncTask;
import android.util.Log;

import com.dorletia.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * WS task
 * 
 */
public class RunTask extends AsyncTask<String, String, String> {

	private TaskInterface _interface;
	private String _data, _url;
	private JSONObject _param;
	private int _tagName;
	/**
	 * Tags are handed back unchanged in taskCompletionResult and select the error handling in
	 * onPostExecute.
	 */
	public static final int TAG_LIST_MENAGE = 1;
	public static final int TAG_UPDATE_MENAGE = 2;
	public static final int TAG_INSERT_QUESTION = 4;
	public static final int TAG_INSERT_ANSWER_LIST = 5;
	public static final int TAG_INSERT_MODULE = 6;
	public static final int TAG_LOGIN = 7;
	public static final int TAG_INSERT_TABLE = 8;
	public static final int TAG_INSERT_USER = 9;
	public static final int TAG_SYNCHRONISATION = 10;
	public static final int TAG_IMPORT_SQL = 11;
	public static final int TAG_TEST_LOGIN = 12;
	public static final int TAG_GENERATE_MENAGE_DB = 13;
	public static final int TAG_DELETE_FILE_DB = 14;

	/**
	 * 
	 * @param del receiver of the result
	 * @param url
	 * @param param JSON body to post
	 * @param tagName
	 */
	public RunTask(TaskInterface del, String url, JSONObject param, int tagName) {
		_url = url;
		_param = param;
		_interface = del;
		_tagName = tagName;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... args) {
		HttpParams httpParams = new BasicHttpParams();
		// 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes for both the connect timeout and the
		// socket read timeout.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 60 * 1000);
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		try {
			HttpPost httppost = new HttpPost(_url);
			// The body is the JSON text of _param, encoded as UTF-8.
			StringEntity paramEntity = new StringEntity(_param.toString(),
					HTTP.UTF_8);

			httppost.setEntity(paramEntity);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");
			Log.w("WS URL", httppost.getURI().toString());
			HttpEntity entity;
			InputStream is = null;
			HttpResponse response;
			// The body is read whatever the HTTP status code; only an exception leaves _data null.
			response = httpclient.execute(httppost);
			entity = response.getEntity();
			is = entity.getContent();
			StringBuilder sb = Utils.inputStreamToString(is);
			_data = sb.toString();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return _data;
	}

	@Override
	protected void onPostExecute(final String result) {
		if (result != null) {
			// Empty JSON string values become JSON null, e.g. {"nom":""} becomes {"nom":null}. The
			// replacement also matches :"" inside longer string values.
			String data = result.replace(":\"\"", ":null");
			Log.d("WS OUTPUT", data);
			_interface.taskCompletionResult(_tagName, data);
		} else {
			// A failed TAG_DELETE_FILE_DB request is dropped without notifying the receiver.
			if (_tagName != TAG_DELETE_FILE_DB) {
				_interface.taskError();
			}
		}
	}
}
