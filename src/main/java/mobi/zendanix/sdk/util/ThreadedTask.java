package mobi.zendanix.sdk.util;

import android.os.AsyncTask;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the main thread.
 */
public abstract class ThreadedTask extends AsyncTask<Object, Object, Object> {
}
