package mobi.zendanix.sdk.android.lang;

import android.content.Context;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mobi.zendanix.sdk.util.IOUtil;
import mobi.zendanix.sdk.util.RandomUtil;

/**
 * 动态加载类
 * 用于动态加载第三方jar包
 */
public class DynamicClassLoader {
	
	/**
	 * 从File中加载类
	 */
	public <E> E loadObjectFromFile(Context context, File file, String className) throws ClassNotFoundException{
		if (context == null || file == null) {
			return null;
		}
		
		String dirName = "dcl" + RandomUtil.getRandomString(4);
		File dcl = context.getDir(dirName, Context.MODE_PRIVATE);
		try {
			IOUtil.createDir(dcl, "dex");
			File odexDir = IOUtil.createDir(dcl, "odex");
			File libDir = IOUtil.createDir(dcl, "lib");
			File jar = new File(dcl,"dcl.jar");
			
			IOUtil.copyFile(file, jar);
			
			return (E)loadClassFromArchive(jar,odexDir,libDir,className);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new ClassNotFoundException("Error loading " + file.getAbsolutePath(),e);
		}finally{
			IOUtil.deleteDir(dcl);
		}
	}
	
	/**
	 * 从File中加载类 Main-Class 配置的
	 */
	public <E> E loadPackageFromFile(Context context, File file) throws ClassNotFoundException{
		return loadObjectFromFile(context,file,null);
	}
	
	/**
	 * 从Asset中加载类
	 */
	public <E> E loadObjectFromAsset(Context context, String asset, String className) throws ClassNotFoundException {
		if (context == null || asset == null) {
			return null;
		}
		
		String dirName = "dcl" + RandomUtil.getRandomString(4);
		File dcl = context.getDir(dirName, Context.MODE_PRIVATE);
		try {
			IOUtil.createDir(dcl, "dex");
			File odexDir = IOUtil.createDir(dcl, "odex");
			File libDir = IOUtil.createDir(dcl, "lib");
			File jar = new File(dcl,"dcl.jar");
			
			InputStream in = context.getAssets().open(asset);
			OutputStream out = new FileOutputStream(jar);
			IOUtil.copyStream(in, out);
			
			return (E)loadClassFromArchive(jar,odexDir,libDir,className);
		} catch (Exception e) {
			throw new ClassNotFoundException("Error loading " + asset,e);
		}finally{
			IOUtil.deleteDir(dcl);
		}
	}
	
	/**
	 * 从Jar包中加载类
	 */
	private Object loadClassFromArchive(File jarFile, File odexDir,File libDir, String className) throws Exception {
		
		String abi = Build.CPU_ABI;
		
		ZipFile zipFile = new ZipFile(jarFile, ZipFile.OPEN_READ);
		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		Manifest manifest = null;
		
		while (entries.hasMoreElements()) {
			ZipEntry zipEntry = entries.nextElement();
			String fileName = zipEntry.getName();
			
			if (fileName.equals(JarFile.MANIFEST_NAME)) {
				manifest = new Manifest(zipFile.getInputStream(zipEntry));
			}else if (fileName.contains(abi) && fileName.endsWith(".so")) {
				// 解压与当前ABI匹配的so库到lib目录
				int split = fileName.lastIndexOf("/");
				if (split != -1) {
					String soName = fileName.substring(split+1);
					IOUtil.copyStream(zipFile.getInputStream(zipEntry), new FileOutputStream(new File(libDir,soName)));
				}
			}
		}
		zipFile.close();
		
		DexClassLoader cl = new DexClassLoader(jarFile.getAbsolutePath(),
				odexDir.getAbsolutePath(),
				libDir.getAbsolutePath(),
				DynamicClassLoader.class.getClassLoader());
		
		if (className == null && manifest != null) {
			Attributes attributes = manifest.getMainAttributes();
			if (attributes != null) {
				className = attributes.getValue("Main-Class");
			}
		}
		
		if (className == null) {
			throw new IllegalArgumentException("className is null");
		}
		
		Class<?> c = cl.loadClass(className);
		
		return c.newInstance();
	}
}
