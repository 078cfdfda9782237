/*
 * Runs one HTTP request off the main thread and hands the response text to a Delegate.
 * doInBackground waits one second, joins the parameter map into a single key=value&... string, and
 * calls doGet or doPost depending on sendType. onPostExecute then passes whatever string resulted
 * to the delegate.
 */
package com.xl.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReqTask extends AsyncTask<Void, Void, String> {
	private static final String TAG = ReqTask.class.getSimpleName();

	public interface Delegate {
		void execute(String response);
	}

	private Delegate delegate = null;
	private Map<String, String> reqParams = null;
	private String reqUrl = null;
	/**
	 * Only the exact string "GET" selects doGet; any other value, including "get", sends a POST.
	 */
	private String sendType = "GET";

	public ReqTask(Delegate delegate, Map<String, String> params, String url, String sendType) {
		this.delegate = delegate;
		reqParams = params;
		reqUrl = url;
		this.sendType = sendType;
	}

	@Override
	protected String doInBackground(Void... params) {
		// The delegate receives null if the sleep is interrupted, and the placeholder "result" if
		// something throws after the sleep but before a request method returns. Otherwise it
		// receives the text that doGet or doPost returns.
		String result = null;

		try {
			Thread.sleep(1000);

			result = "result";
			String param = null;
			if (reqParams != null) {
				Iterator<Map.Entry<String, String>> iterator = reqParams.entrySet().iterator();
				// Entries become "key=value" in the map's iteration order. With no parameters,
				// param stays null, so GET sends the bare URL and POST sends an empty body.
				String[] pairs = new String[reqParams.size()];

				int i = 0;
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					pairs[i] = entry.getKey() + "=" + entry.getValue();
					i++;
				}
				param = implode("&",pairs);

			}
			Log.e(TAG, reqUrl + "?" + param);
			if(sendType.equals("GET")){
				result = doGet(reqUrl, param);
			}else{
				result = doPost(reqUrl, param);
			}
			
		} catch (Exception e) {
		}

		return result;
	}
	/**
	 * Skips null entries and puts the separator after every index except the last: {"a=1","b=2"}
	 * gives "a=1&b=2".
	 */
	protected String implode(String separator,  String [] arr){
		StringBuffer   str   =   new   StringBuffer();  
		for(int i=0;i<arr.length ;i++){
			if(arr[i] == null){
				continue;
			}
		   str.append(arr[i]);  
		   if(i   !=   arr.length-1){
			   str.append(separator);  
		   }
		}  
		return   str.toString();
	}

	@Override
	protected void onPostExecute(final String result) {
		// Runs on the main thread after doInBackground; delegate must be non-null or this throws.
		delegate.execute(result);
	}

	/**
	 * 发送GET请求
	 * @param url
	 *            目的地址
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 * @throws Exception
	 */

	public String doGet(String url, String param) throws Exception {
		String result = "";
		BufferedReader in = null;
		String urlNameString = url;
		try {

			if (param != null) {
				// param is appended after a "?", so url must not already carry a query string.
				urlNameString = urlNameString + "?" + param;
			}
			URL realUrl = new URL(urlNameString);

			// 打开和URL之间的连接 URLConnection会缓存所有返回的东西和收集与头有关的所有字段。
			URLConnection connection = realUrl.openConnection();
			// 设置通用的请求属性
			connection.setRequestProperty("accept", "*/*");

			connection.setRequestProperty("connection", "Keep-Alive");

			connection.setRequestProperty("user-agent",

			"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

			// 建立实际的连接

			connection.connect();

			// 获取所有响应头字段

			Map<String, List<String>> map = connection.getHeaderFields();

			// 遍历所有的响应头字段

			for (String key : map.keySet()) {

				System.out.println(key + "--->" + map.get(key));

			}

			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			String line;

			while ((line = in.readLine()) != null) {
				// Lines are joined without their line breaks, so a body "a\nb" yields "ab". A
				// failure is caught and printed, and whatever was read so far is returned, "" at
				// worst.
				result += line;
			}

		} catch (Exception e) {
			System.out.println("\u9359\u6226\ufffd\u4e1fET\u7487\u950b\u7730\u9351\u8679\u5e47\u5bee\u509a\u7236\u951b\ufffd" + e);
			e.printStackTrace();
		}

		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public String doPost(String reqUrl, String param) throws Exception {
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {

			URL realUrl = new URL(reqUrl);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param == null ? "" : param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("\u9359\u6226\ufffd\ufffd POST \u7487\u950b\u7730\u9351\u8679\u5e47\u5bee\u509a\u7236\u951b\ufffd" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输出流、输入流
		finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
}
