package mobi.zendanix.sdk.android.net;

import android.net.http.AndroidHttpClient;

import java.io.File;
import java.io.FileOutputStream;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.server.InflatingEntity;
import mobi.zendanix.sdk.util.StringUtil;
import mobi.zendanix.sdk.util.ThreadedTask;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 提供下载功能
 */
public class FileDownloader {
	/**
	 * 结果
	 */
	public class FileDownloadResult {
		public int code;
		public String message;
		public File file;

		public FileDownloadResult(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}

	private FileDownloadListener listener;
	private String url;
	private File file;

	public FileDownloader(String url, File file, FileDownloadListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	public FileDownloader(String url, File file) {
		this.url = url;
		this.file = file;
		this.listener = FileDownloadListener.NOOPListener;
	}

	/**
	 * 阻塞下载
	 */
	public FileDownloadResult download() {
		if(url == null || StringUtil.isEmpty(url) || file == null){
			return new FileDownloadResult(-1,"param error");
		}
		
		HttpResponse response = null;
		AndroidHttpClient client = null;
		try {
			client = AndroidHttpClient.newInstance("SDK");
			HttpParams params = client.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpClientParams.setRedirecting(params, false);
			HttpGet get = new HttpGet(url);

			get.setHeader("Accept", "*/*");
			get.setHeader("Accept-Charset", "UTF-8,*;q=0.5");
			get.setHeader("Accept-Encoding", "gzip,deflate");
			get.setHeader("Accept-Language", "zh-CN");

			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();

				Header contentEncoding = entity.getContentEncoding();
				if (contentEncoding != null) {
					for (HeaderElement element : contentEncoding.getElements()) {
						if (element.getName().equalsIgnoreCase("gzip")) {
							entity = new InflatingEntity(response.getEntity());
							break;
						}
					}
				}
				try (FileOutputStream out = new FileOutputStream(file)) {
					entity.writeTo(out);
				}
				FileDownloadResult result = new FileDownloadResult(response
						.getStatusLine().getStatusCode(), response
						.getStatusLine().getReasonPhrase());
				result.file = this.file;
				return result;
			}else {
				return new FileDownloadResult(response
						.getStatusLine().getStatusCode(), response
						.getStatusLine().getReasonPhrase());
			}
		} catch (Exception e) {
			Logger.e(e);
			return new FileDownloadResult(-3, e.toString());
		} finally {
			if (client != null) {
				client.close();
			}
		}
	}

	/**
	 * 异步下载
	 */
	public void asyncDownload() {
		new FileDownloadTask().execute(new Void[0]);
	}

	/**
	 * 异步执行
	 */
	private class FileDownloadTask extends ThreadedTask {

		@Override
		protected FileDownloadResult doInBackground(Object[] args) {
			return downloadInBackground((Void[]) args);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((FileDownloadResult) result);
		}

		protected FileDownloadResult downloadInBackground(Void... params) {
			return download();
		}

		protected void deliverResult(FileDownloadResult result) {
			if (result.code == HttpStatus.SC_OK) {
				listener.onDownloadFinished(result.file);
			} else {
				listener.onDownloadFail(result.code, result.message);
			}
		}
	}
}
