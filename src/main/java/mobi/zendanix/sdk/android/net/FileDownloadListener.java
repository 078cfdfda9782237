package mobi.zendanix.sdk.android.net;

import java.io.File;

import mobi.zendanix.sdk.android.log.Logger;

public interface FileDownloadListener {
	
	public void onDownloadFinished(File file);
	
	public void onDownloadFail(int errorCode, String errorMessage);
	
	FileDownloadListener NOOPListener = new FileDownloadListener() {
		
		@Override
		public void onDownloadFinished(File file) {
			Logger.d(file.getAbsolutePath() + " dowload finished.");
		}
		
		@Override
		public void onDownloadFail(int errorCode, String errorMessage) {
			Logger.e("Download Error:[" + errorCode + "]" + errorMessage);
		}
	};
}
