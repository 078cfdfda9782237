/*
 * Loads images as Drawables from two kinds of source: classpath resources under a fixed SDK or
 * test directory, and the app's Android assets reached through a Context. Each loader builds a
 * path, opens a stream, decodes it with BitmapDrawable or NinePatchUtil, and returns null after
 * logging when opening or decoding throws or memory runs out. Only loadDrawable uses instance
 * state: the Context given to the constructor and the stream field it stores.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

public class AssetDrawables {

	/*
	 * 资源基文件路径
	 */
	static final String SDK_ASSETS_BASE_DIR = "assets/mobi/zendanix/sdk/";
	static final String TEST_ASSETS_BASE_DIR = "test/sucai/";

	Context context;
	InputStream stream;

	public AssetDrawables(Context context) {
		this.context = context;
	}

	/**
	 * 加载图片资源
	 * 
	 * @param resourceName
	 *            资源文件路径，相对路径
	 * @return Drawable
	 */
	public static Drawable loadSdkDrawable(String resourceName) {
		Drawable d = null;
		String idPath;
		idPath = SDK_ASSETS_BASE_DIR + resourceName;
		// The class loader searches the classpath, so the path names an entry packaged with the
		// code, not a file in the Android assets folder.
		try (InputStream stream = AssetDrawables.class.getClassLoader().getResourceAsStream(idPath)) {
			d = BitmapDrawable.createFromStream(stream, idPath);

		} catch (Exception e) {
			Log.e("getBitmapDrawable", "no resource file:" + idPath);
		} catch (OutOfMemoryError error) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch for the
			// method to return null instead of propagating.
			Log.e("getBitmapDrawable", "out of memory:" + idPath);
		}
		return d;
	}

	public static Drawable loadTestDrawable(String resourceName) {
		Drawable d = null;
		String idPath;
		idPath = TEST_ASSETS_BASE_DIR + resourceName;
		try (InputStream stream = AssetDrawables.class.getClassLoader().getResourceAsStream(idPath)) {
			d = BitmapDrawable.createFromStream(stream, idPath);

		} catch (Exception e) {
			Log.e("getBitmapDrawable", "no resource file:" + idPath);
		} catch (OutOfMemoryError error) {
			Log.e("getBitmapDrawable", "out of memory:" + idPath);
		}
		return d;
	}

	/**
	 * Opens through the AssetManager of the constructor's Context, so idPath is relative to the
	 * assets folder and gets no base-directory prefix; the opened stream is kept in the field.
	 */
	public Drawable loadDrawable(String idPath) {
		Drawable d = null;
		try {
			stream = context.getAssets().open(idPath);
			d = BitmapDrawable.createFromStream(stream, null);
		} catch (Exception e) {
			Log.e("getBitmapDrawable", "no resource file:" + idPath);
		} catch (OutOfMemoryError error) {
			Log.e("getBitmapDrawable", "out of memory:" + idPath);
		}
		return d;
	}

	public static Drawable loadAssetDrawable(Context context, String idPath) {
		Drawable d = null;
		// No base directory is added here either; the caller's Context supplies the assets.
		try (InputStream stream = context.getAssets().open(idPath)) {
			if (stream != null)
				d = BitmapDrawable.createFromStream(stream, idPath);
		} catch (Exception e) {
			Log.e("getBitmapDrawableFromAssets", "no resource file from assets:" + idPath);
		} catch (OutOfMemoryError error) {
			Log.e("getBitmapDrawableFromAssets", "out of memory:" + idPath);
		}
		return d;
	}

	public static Drawable loadNinePatchDrawable(String idPath) {

		Drawable d = null;
		String finalIdPath;
		finalIdPath = SDK_ASSETS_BASE_DIR + idPath;

		try (InputStream is = AssetDrawables.class.getClassLoader().getResourceAsStream(finalIdPath)) {
			// Nine-patch decoding is left to NinePatchUtil; the path uses the same SDK base
			// directory as loadSdkDrawable.
			d = NinePatchUtil.decodeDrawable(is);
		} catch (Exception e) {
			Log.e("getNinePatchDrawable", "no resource file:" + finalIdPath);
		} catch (OutOfMemoryError error) {
			Log.e("getNinePatchDrawable", "out of memory:" + finalIdPath);
		}
		return d;
	}

	/**
	 * 获取assets资源
	 * 
	 * @param idPath
	 * @return
	 */
	public static InputStream openAssetStream(String idPath) {
		InputStream stream = null;
		String finalPath;
		finalPath = SDK_ASSETS_BASE_DIR + idPath;
		try {
			// getResourceAsStream returns null when nothing matches; a stream that is returned
			// stays open and the caller must close it.
			stream = AssetDrawables.class.getClassLoader().getResourceAsStream(finalPath);
		} catch (Exception e) {
			Log.e("getInputStream", "no resource file:" + finalPath);
		} catch (OutOfMemoryError error) {
			Log.e("getInputStream", "out of memory:" + finalPath);
		}
		return stream;
	}
}
