/*
 * AES helpers: encrypt turns a string into UTF-8 bytes, encrypts them with AES/ECB/PKCS5Padding
 * under DEFAULT_KEY and returns uppercase hex, and decrypt reverses these steps. decryptAsset
 * applies decrypt to a text asset that holds such hex, and file and asset helpers read and write
 * raw bytes. The static cipher and keyGenerator are created lazily by initCipher for generateKey
 * and encryptBytes, while encryptString and decryptBytes build a new Cipher on each call and do
 * not touch that shared state.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	final static String TRANSFORMATION = "AES/ECB/PKCS5Padding";// 指定加密方式
	private static final String DEFAULT_KEY = "PLACEHOLDER_KEY_";// 默认密钥
	private static Cipher cipher;
	private static KeyGenerator keyGenerator;// 密钥生成器
	private static final String ALGORITHM="AES"; // 加密算法
	/**
	 * Set by initCipher; generateKey and encryptBytes check it so the cipher and generator are set
	 * up only once.
	 */
	static boolean initialized=false;
	
	
	
	/**
	 * Errors are only printed; if getInstance fails, keyGenerator stays null and the init(128)
	 * call on it throws NullPointerException.
	 */
	private static void initCipher(){
		try {
			keyGenerator=KeyGenerator.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		keyGenerator.init(128); //初始化密钥长度   128位
		try {
			cipher=Cipher.getInstance(TRANSFORMATION); //创建密码器，生成Cipher对象
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}           
		initialized=true;
	}
	
	
	
	
	/**
	 * 生成密匙
	 */
	private static byte[] generateKey(){
		if(!initialized){
			initCipher();
		}
		SecretKey secretKey=keyGenerator.generateKey();//生成密匙
		byte[] keyBytes=secretKey.getEncoded();//返回基本编码格式的密钥
		return keyBytes;
	}
	
	
	
	
	/**
	 * 加密字节数组
	 * @param inputBytes
	 * @param key
	 * @return
	 */
	private static byte[] encryptBytes(byte[] inputBytes, byte[] key){
		if(!initialized){
			initCipher();
		}
		SecretKeySpec keySpec=new SecretKeySpec(key, ALGORITHM);
		try {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);//用密匙初始化Cipher对象
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		byte[] result = null;
		try {
			result=cipher.doFinal(inputBytes);//对数据加密
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	
	/**
	 * 加密字符串
	 * @param input
	 * @param stringKey
	 * @return
	 */
	private static byte[] encryptString(String input, String stringKey){
		// Any failure, such as a key whose byte count is not 16, 24 or 32, is caught and turns
		// into a null return.
		try {
			byte[] rawKey=keyToBytes(stringKey);
			SecretKeySpec key=new SecretKeySpec(rawKey, ALGORITHM);//转换为AES专用密钥
			Cipher cipher=Cipher.getInstance(TRANSFORMATION);//创建密码器
			byte[] inputBytes=input.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, key);//用密匙初始化Cipher对象
			byte[] result=cipher.doFinal(inputBytes);//对数据加密
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * 解密字节数组
	 * @param inputBytes
	 * @param stringKey
	 * @return
	 */
	private static byte[] decryptBytes(byte[] inputBytes, String stringKey){
		// A wrong key or damaged input gives BadPaddingException or IllegalBlockSizeException,
		// which are caught, and the method returns null.
		try {
			byte[] rawKey=keyToBytes(stringKey);
			SecretKeySpec key=new SecretKeySpec(rawKey, ALGORITHM);//转换为AES专用密钥
			Cipher cipher=Cipher.getInstance(TRANSFORMATION);//创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);//用密匙初始化Cipher对象
			byte[] result=cipher.doFinal(inputBytes);//对数据进行解密
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * A non-null key becomes its bytes in the platform default charset, so a 16-character ASCII
	 * key gives a 16-byte, 128-bit AES key.
	 */
	private static byte[] keyToBytes(String key){
		if(key != null)
			return key.getBytes();
		else
			return new byte[24];
	}
	
	
	/**
	 * 将字节数组转化为十六进制字符串
	 * @param bytes
	 * @return
	 */
	public static String bytesToHex(byte[] bytes){
		StringBuffer buffer=new StringBuffer();
		for(int i = 0; i < bytes.length; i++){
			// Masking with 0xff stops sign extension, so -1 becomes 255 rather than "ffffffff".
			String inner=Integer.toHexString(bytes[i] & 0xff);
			// Pads single digits to keep a fixed width of two, which hexToBytes relies on.
			if(inner.length()==1) inner="0"+inner;
			buffer.append(inner.toUpperCase());
		}
		return buffer.toString();
	}
	
	
	/**
	 * 将十六进制字符串转化为字节数组
	 * @param hex
	 * @return
	 */
	public static byte[] hexToBytes(String hex){
		if(hex.length()<1){
			return null;
		}else{
			byte[] result=new byte[hex.length()/2];
			for(int i=0;i<hex.length()/2;i++){
				int hightbit=Integer.parseInt(hex.substring(i*2, i*2+1),16);
				int lowbit=Integer.parseInt(hex.substring(i*2+1,i*2+2),16);
				result[i]=(byte) (hightbit*16+lowbit);
			}
			return result;
		}
	}
	
	
	
	/**
	 * 加密字符串
	 * @param content
	 * @return
	 */
	public static String encrypt(String content){
		byte[] result=encryptString(content,DEFAULT_KEY);
		
		return bytesToHex(result);
	}
	
	
	
	/**
	 * 解密字符串
	 * @param content
	 * @return
	 */
	public static String decrypt(String content){
		byte[] result=decryptBytes(hexToBytes(content),DEFAULT_KEY);  
		// null, as decryptBytes gives, when the content can't be decrypted
		return result == null ? null : new String(result);
	}
	
	
	
	
	
	/**
     * 本机测试
     */
    public static void selfTest() {  
        String content = "hello abcdefggsdfasdfasdf";  
        String encrypt111sdf=encrypt(content);  
        System.out.println("加密前："+content);  
        System.out.println("加密后:"+encrypt111sdf);
        String decryptsdf = decrypt(encrypt111sdf);  
        System.out.println("解密后:"+decryptsdf);
    }
    
    
    /**
     * 读取assets中的文件并解密
     * @param context
     * @param filename
     * @return
     */
    public static String decryptAsset(Context context,String filename){
    	DebugLog.log(new String(readAsset(context, filename)));
    	return decrypt(new String(readAsset(context, filename))); 
    }
    
    
    
    /**
     * 将字节写入文件
     * @param data
     * @param filePath
     */
	public static void writeBytesToFile(byte[] data,String filePath) {
    	File file=new File(filePath);
		File parent=file.getParentFile();
		if(parent!=null && !parent.exists()){
			parent.mkdirs();
		}
		try {
			FileOutputStream output=new FileOutputStream(file);
			output.write(data);
			output.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 从assets读取文件
	 * @param context
	 * @param filename
	 * @return
	 */
	public static byte[] readAsset(Context context, String filename){
		AssetManager am=context.getAssets();
		try {
			InputStream input=am.open(filename);
			int length=input.available();
			if(length>Integer.MAX_VALUE){
				System.out.println("file too big...");
				return null;
			}
			byte[] bytes=new byte[length];
			input.read(bytes);
			input.close();
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	

}
