package mobi.zendanix.sdk.update.download;

import android.content.Context;

import java.io.File;

import mobi.zendanix.sdk.android.lang.DynamicClassLoader;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.net.FileDownloader;

/**
 * Description: 下载并应用配置包: downloads the package, loads its Main-Class and runs it when it is
 * a Runnable.
 */
public class ConfigApplyTask implements Runnable {
    private final Context context;
    private final String url;

    public ConfigApplyTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        File file = new File(context.getCacheDir(), "config.jar");
        FileDownloader.FileDownloadResult result = new FileDownloader(url, file).download();
        if (result.file == null) {
            Logger.e("config download failed: [" + result.code + "]" + result.message);
            return;
        }
        try {
            Object config = new DynamicClassLoader().loadPackageFromFile(context, result.file);
            if (config instanceof Runnable) {
                ((Runnable) config).run();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
