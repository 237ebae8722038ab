/*
 * Static helpers for creating, checking, reading, writing, copying, moving, deleting, hashing and
 * measuring files and folders. Most String-path overloads wrap the path in a File and delegate,
 * and many return early on an empty path. Directory operations recurse through listFiles. Copies
 * report progress through the nested OnCopyListener. Some failures are logged through LogUtils,
 * which in turn relies on createFileAlways, rename and copyStream here.
 */
package com.example.servicesetapp;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件操作相关方法类<br>
 *
 */
public class FileUtils {

	public static final String IMAGE_FILTER = "png,jpg,jpeg,gif";
	public static final String AUDIO_FILTER = "mp3,flac,ape,wav,wma,aac,ra,rma,mod";
	public static final String VIDEO_FILTER = "mp4,avi,rmvb,mpg,flv,wmv,mov,mkv,rm,vob,mpe,asf,mpeg,m2p";
	public static final String TXT_FILTER = "txt";
	
	public static final String TEMP_EXT_NAME = ".temp";
	public static final String ZIP = ".zip";		
	public static final String MP4 = ".mp4";	
	
	/**
	 * Read from the system property, with a newline as fallback. LogUtils uses it to lay out each
	 * entry.
	 */
	public static String lineSeparator = System.getProperty("line.separator", "\n");  

	
	/**
	 * 创建路径不存在的文件，如果文件路径不存在，则会自动创建<br>
	 * @param path 路径
	 * @throws FileNotFoundException
	 */
	public static File createFileAlways(String path) throws FileNotFoundException{
		return createFileAlways(new File(path));
	}
	
	/**
	 * 创建文件，如果文件路径不存在，则会自动创建<br>
	 * @param file 文件对象
	 * @throws FileNotFoundException
	 */
	public static File createFileAlways(File file) throws FileNotFoundException{
		// An existing file is returned untouched. Otherwise the parent folders are made first,
		// because createNewFile fails when the parent is missing. Any failure becomes a
		// FileNotFoundException.
		if(!file.exists())
		{
			try {
				createDirectoryAlways(file.getParentFile());
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				throw new FileNotFoundException("\u521b\u5efa/\u67e5\u627e\u6587\u4ef6\u9519\u8bef\uff1a" + file.toString());
			}
		}
		return file;
	}
	
	/**
	 * 创建路径不存在的路径，如果文件路径不存在，则会自动创建<br>
	 * @param path 路径
	 * @throws FileNotFoundException 
	 */
	public static File createDirectoryAlways(String path) throws FileNotFoundException{
		return createDirectoryAlways(new File(path));
	}
	
	/**
	 * 创建文件夹，如果文件夹路径不存在，则会自动创建<br> 
	 * @param file 路径
	 * @throws FileNotFoundException 
	 */
	public static File createDirectoryAlways(File file) throws FileNotFoundException{
		if (!file.exists()) 
		{
			try {
				file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				throw new FileNotFoundException("\u521b\u5efa/\u67e5\u627e\u6587\u4ef6\u5939\u9519\u8bef\uff1a" + file.toString());
			}
		}
		return file;
	}
	
	/**
	 * 检查文件是否有读写权限<br>
	 * @param file_path
	 * @return 有读写权限:true,其他false
	 */
	public static boolean checkFile(String file_path){
		if(TextUtils.isEmpty(file_path)){
			return false;
		}
		return checkFile(new File(file_path));
	}
	
	/**
	 * 检查文件是否有读写权限 <br>
	 * @param file
	 * @return
	 */
	public static boolean checkFile(File file){
		// True only for an existing path that this process can both read and write.
		return file.exists() && file.canRead() && file.canWrite();
	}
	

	/**
	 * 判断文件是否存在，路径为空时返回false<br>
	 * 
	 * @param path 路径
	 * @return true 存在 false 不存在
	 */
	public static boolean exists(String path){
		if(TextUtils.isEmpty(path)){
			return false;
		}
		return exists(new File(path));
	}
	
	/**
	 * 判断文件是否存在<br>
	 * 如果文件大小为0字节，则删除
	 * @param file 文件
	 * @return true 存在 false 不存在
	 */
	public static boolean exists(File file){
		// A zero-length file counts as missing and is deleted as a side effect, so callers such as
		// rename treat an empty source as absent.
		if(file.exists()){
			if(file.length() != 0){
				return true;
			}else{
				file.delete();
			}
		}
		return false;
	}
	
	/**
	 * 复制assets文件到指定文件夹 <br>
	 * @param am
	 * @param filename 文件名
	 * @param outPutFile 完整地址
	 * @param override true覆盖
	 * @throws IOException
	 */
	public static void copyAssetsFile(AssetManager am, String filename, String outPutFile, boolean override) throws IOException{
		// The asset stream is closed here even if copying throws. The output stream is closed
		// inside copyFile.
		InputStream is = am.open(filename);
		try {
			copyFile(is, outPutFile, override);
		} finally {
			is.close();
		}
	}
	
	/**
	 * 拷贝文件，目标文件存在时根据override决定是否覆盖 <br>
	 * @param is
	 * @param outPutFile 完整地址
	 * @param override 是否覆盖
	 * @throws IOException
	 */
	private static void copyFile(InputStream is, String outPutFile, boolean override) throws IOException{
		File file = new File(outPutFile);
        // An existing target is replaced only when override is true; otherwise the method returns
        // without reading the input. The parent folder is created only for a new target.
        if(file.exists())
        {
        	if(override)
        		file.delete();
        	else
        		return;
        }
        else
        {
        	createDirectoryAlways(file.getParentFile());
        }
		
		FileOutputStream fos = new FileOutputStream(file);
		try {
            byte buffer[] = new byte[1024]; // 1k
            int n;
            while ((n = is.read(buffer)) > 0) {
                fos.write(buffer, 0, n);
            }

            fos.flush();
            // sync forces the written bytes to storage before close, so the file is complete once
            // the method returns.
            fos.getFD().sync();
        } finally {
            fos.close();
        }
	}
	
	/**
     *
     * 读取文件为字符串<br>
     * 文件不存在或读取失败时返回null<br>
     * @param filepath 文件路径
     * @return 返回读取的内容
     */
    public static String readString(String filepath)
    {
    	// Stays null when the file is missing or reading throws, so callers must check for null.
    	String result = null;
    	File file = new File(filepath);
    	if(!file.exists())
    		return null;
    	
		try (FileInputStream fis = new FileInputStream(file)) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte buffer[] = new byte[1024];
            int n;
            while ((n = fis.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }

            // The bytes are decoded with the platform default charset. Use readStringByCode when
            // the file's encoding matters.
            result = baos.toString();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
		return result;
    }
    /**
    *
    * 读取文件为字符串<br>
    * 按文件头识别编码，按行读取（不保留换行符）<br>
    * @param filepath 文件路径
    * @return 返回读取的内容
    */
   public static String readStringByCode(String filepath)
   {
	   File file = new File(filepath);
	   if(!file.exists()){
		   return null;
	   }
	   StringBuffer sb = new StringBuffer();
	   InputStream inputStream = null;
	   InputStreamReader inputStreamReader = null;
	   BufferedReader bufferedReader = null;
	   try {
			// The file is opened twice: once by resolveCode to inspect the first bytes, then again
			// here to read it with that charset.
			String resolve = resolveCode(filepath);
			inputStream = new FileInputStream(file);
			inputStreamReader = new InputStreamReader(inputStream, resolve);
			bufferedReader = new BufferedReader(inputStreamReader);
			String str = null;
			while ((str = bufferedReader.readLine()) != null) {
				// readLine strips line endings, so lines are joined with no separator: lines a and
				// b give ab.
				sb.append(str);
			}
			bufferedReader.close();
			inputStreamReader.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// On failure the text read so far is still returned. Close errors are ignored
				// here, including those from readers that were never created.
				bufferedReader.close();
				inputStreamReader.close();
				inputStream.close();
			} catch (Exception e2) {

			}
		}
	   return sb.toString();
   }
   /**
    * 根据文件头识别编码，默认gb2312 <br>
    */
   public static String resolveCode(String file) {
	   // Returns gb2312 unless the first bytes match one of the fixed signatures below, and also
	   // when the file cannot be opened or read.
	   String code = "gb2312";
	   InputStream in = null;
	   
	   try {
		   in = new FileInputStream(file);
		   // 注意：该方法有可能编码识别不正确。
		   byte[] head = new byte[3];
		   in.read(head);
		   // Java bytes are signed, so the comparisons use negative values. The first two results
		   // check two bytes; the UTF-8 result checks all three.
		   if (head[0] == -1 && head[1] == -2) {
			   code = "UTF-16";
		   } else if (head[0] == -2 && head[1] == -1) {
			   code = "Unicode";
		   } else if (
				   head[0] == -17 && head[1] == -69 && head[2] == -65
				   ||
				   head[0] == -27 && head[1] == -115 && head[2] == -107) {
			   code = "UTF-8"; 
		   }
		   in.close();
	   } catch (Exception e) {
		   e.printStackTrace();
		   try {
			   in.close();
		   } catch (Exception e2) {

		   }
	   }
	   return code;
   } 
	
    /**
     * 写入文本内容，已经存在的文件将会被覆盖 。<br>
     */
    public static boolean writeString( String filepath,String writestr){
    	try {  
    		// A null string writes an empty file, and an existing file is truncated by
    		// FileOutputStream.
    		if(writestr == null)
    			writestr = "";
           FileOutputStream fo = new FileOutputStream(filepath);   
           try {
               // getBytes uses the platform default charset, the same one readString decodes with.
               fo.write(writestr.getBytes());   
               fo.flush();
               fo.getFD().sync(); //保证写入文件再返回 
           } finally {
               fo.close();   
           }
           return true;
        } catch (Exception e) {   
          e.printStackTrace(); 
        }   
    	return false;
    }
    
    /**
     * 删除文件或文件夹（包括自身） <br>
     * @param file_path 文件或者文件夹
     */
	public static void deleteFile(String file_path){
		if(TextUtils.isEmpty(file_path)){
			return;
		}
		deleteFile(new File(file_path), true);
	}
   
	/**
	 * 删除文件 <br>
	 * @param file_path 文件或者文件夹
	 * @param keepSelf 是否删除自身
	 */
	public static void deleteFile(String file_path,boolean keepSelf){
		if(TextUtils.isEmpty(file_path)){
			return;
		}
		deleteFile(new File(file_path), keepSelf);
	}
	/**
     * 删除文件或文件夹（包括自身） <br>
     * @param file 文件或者文件夹
     */
	public static void deleteFile(File file){
		deleteFile(file, true);
	}
	
	/**
     * 删除文件  <br>
     * @param file 文件或者文件夹
     * @param keepSelf 是否删除自身
     */
	public static void deleteFile(File file,boolean keepSelf){
		if(file == null || file.exists() == false){
			return;
		}
		
		// Every child is deleted with keepSelf true, whatever was passed for the top path.
		if (file.isDirectory()){ 

			File[] files = file.listFiles();
			if(files != null){
				for (File tempf : files) {
					deleteFile(tempf, true);
				}
			}
		}
		
		// When keepSelf is true the path itself is deleted after its children, which a folder
		// needs because File.delete fails on a non-empty folder. False leaves an emptied folder or
		// an untouched file.
		if(keepSelf){
			try{
				file.delete();
			}catch(Exception e){
				e.printStackTrace();
				LogUtils.appLog2File("\u5220\u9664\u6587\u4ef6\u9519\u8bef\uff1a" + file.getAbsolutePath());
			}
		}
	}

	
	public static int getType(String ext_name){
		return 0;
	}
	
	/**
	 * 获取文件 MD5 值 <br>
	 * 
	 * @param file 文件
	 * @return 文件MD5值
	 */
	public static String getFileMD5(File file) {
		// Returns null for folders, missing paths or any read or digest error.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return bigInt.toString(16);
	}

	/**
	 * 得到文件夹下所有文件的MD5值 <br>
	 * 
	 * @param dir 文件夹
	 * @param need_lower_level 需要扫描子文件夹
	 * @return Map（文件路径：MD5）
	 */
	public static Map<String, String> getDirMD5(File dir, boolean need_lower_level) {
		// Returns null for a non-directory, but an empty map for an empty or unreadable folder.
		if (dir.isDirectory() == false) {
			return null;
		}
		Map<String, String> md5Map = new HashMap<String, String>();
		File[] files = dir.listFiles();
		// A folder that can't be listed adds nothing, like a file whose MD5 can't be read.
		if (files == null) {
			return md5Map;
		}
		String md5 = "";
		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			// Subfolders are walked only when need_lower_level is set; otherwise getFileMD5
			// returns null for them and they are skipped. Keys are paths built from dir, so an
			// absolute dir gives absolute keys.
			if (file.isDirectory()&&need_lower_level) {
				md5Map.putAll(getDirMD5(file, need_lower_level));
				continue;
			}
			md5 = getFileMD5(file);

			if (md5 != null) {
				md5Map.put(file.getPath(), md5);
			}
		}
		return md5Map;
	}
	
	/**
	 * 得到文件后缀名，最后一个分隔符之后的所有字符。 <br>
	 * @param name
	 * @return
	 */
	public static String getExtName (String name, char separatorChar)
    {
        // Examples with '.': a.txt gives txt, and archive.tar.gz gives gz. The inputs .hidden,
        // name. and name have no usable separator and give a single space, not an empty string.
        final int index = name.lastIndexOf (separatorChar);
        final int len = name.length();
        // 无后缀名
        if (index <= 0 || (index + 1) == len)
            return " ";
        
        return name.substring (index + 1, name.length ());
    }
	
	/**
	 * 得到去掉后缀的文件名，最后一个分隔符之前的所有字符。 <br>
	 * @param name
	 * @return
	 */
	public static String getName (String name, char separatorChar)
    {
        // The mirror of getExtName: a.b.c gives a.b, while .hidden, name. and name come back
        // unchanged.
        final int index = name.lastIndexOf (separatorChar);

        final int len = name.length();
        // 0 在前为隐藏文件
        if (index <= 0 || (index + 1) == len) {
            return name;
        }
        return name.substring (0, index);
    }
	
	/**
	 * 移动/重命名文件，文件必须存在 <br>
	 * @param srcName 原文件
	 * @param destName 移动后新位置
	 * @param overwrite 是否覆盖
	 * @return 是否移动成功
	 */
	public static boolean rename(String srcName,String destName,boolean overwrite){
		return rename(new File(srcName),
				new File(destName),overwrite);
	}
	
	/**
	 * 移动/重命名文件，文件必须存在 <br>
	 * @param src 原文件
	 * @param dest 移动后新位置,需要指定文件名
	 * @param overwrite 是否覆盖
	 * @return 是否移动成功
	 */
	public static boolean rename(File src,File dest,boolean overwrite){
		try {

			// A missing or zero-length source is rejected, and an empty file is deleted by exists
			// along the way.
			if(!exists(src)){
				return false;
			}
			String src_path = src.getAbsolutePath();
			String dest_path = dest.getAbsolutePath();
			// Moving a path onto itself succeeds without touching the disk.
			if(TextUtils.equals(src_path, dest_path)){
				return true;
			}
			boolean src_isDir = src.isDirectory();
			// A file and a folder never replace each other. For two files, overwrite decides
			// whether the old target is deleted. Two folders are merged child by child.
			if(dest.exists()){
				boolean dest_isDir = dest.isDirectory();
				if(src_isDir != dest_isDir){
					LogUtils.appLog2File("(\u662f\u5426\u662f\u76ee\u5f55)\u6e90\u6587\u4ef6\uff1a"+src_isDir+",\u76ee\u6807\u6587\u4ef6\uff1a"+ dest_isDir);
					return false;
				}
				
				if(src_isDir == false){
					if(overwrite == false){
						return false;
					}else{
						deleteFile(dest);
					}
				}
			}

			if(src_isDir)
			{
				createDirectoryAlways(dest);
				// Each child is moved by a recursive call, so nested folders merge the same way.
				// The result of each child is not checked, so one failure does not stop the
				// others.
				String[] filelist = src.list();
				if(filelist != null){
				    for (int i = 0; i < filelist.length; i++) {
						rename (
								new File(src_path + File.separator + filelist[i]),
								new File(dest_path + File.separator + filelist[i]), 
								overwrite
								);
						 
					}
				}

			}
			else
			{
				// renameTo 无法跨分区移动(不同挂载点)
				createDirectoryAlways(dest.getParentFile());
				// renameTo returns false instead of throwing when it cannot move, for example
				// across mount points. The check on dest that follows decides the result.
				src.renameTo(dest);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return exists(dest.getPath());
	}
	

    /**
     * Copies the rest of istream onto ostream in 1 KB chunks. Neither stream is flushed or closed,
     * so the caller owns both. Errors are printed and rethrown.
     */
    public static void copyStream(FileInputStream istream, FileOutputStream ostream) throws IOException
    {
        byte buffer[] = new byte[1024];
        int len;
        try {
			while((len = istream.read(buffer)) > 0)
			    ostream.write(buffer, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
    }
	
    
    /**
	 * 获取文件 MD5 值 <br>
	 * 
	 * @param file_path 文件路径
	 * @return 文件MD5值
	 */
	public static String getFileMD5(String file_path){
		if(TextUtils.isEmpty(file_path)){
			return "";
		}
		return getFileMD5(new File(file_path));
	}
	
	/**
	 * 计算文件夹或文件大小 <br>
	 * @param file_path 文件夹或者文件
	 * @return
	 */
	public static long getLength(String file_path){
		if(!TextUtils.isEmpty(file_path)){
			return getLength(new File(file_path));
		}
		// -1 marks an empty path or a missing file, as distinct from a real size of 0.
		return -1;
	}
	
	private static long getLength(File file){

		if (file.exists()){
			long l = 0;
			// A folder's size is the sum of all nested file lengths, found recursively. A folder
			// that can't be listed counts as 0.
			if (file.isDirectory()){ 

				File[] files = file.listFiles();
				if(files != null){
					for (File tempf : files) {
						l+= getLength(tempf);
					}
				}
			}else{
				l+=file.length();
			}
			return l;
		}
		return -1;
	}
	
	/**
	 * 是否是zip文件 <br>
	 * @param file_path
	 * @return
	 */
	public static boolean isZIPFile(String file_path){
		String file_ext_name = getExtName(file_path, '.');
		// Compares the lower-cased extension, with a dot added, against ZIP. For example, x.ZIP
		// gives zip, then .zip, so the result is true. A path without an extension gives a space,
		// which never matches.
		return FileUtils.ZIP.equals("." + file_ext_name.toLowerCase());
	}
	

	/**
	 * 获取大小描述 98.74MB 929.41KB <br>
	 * @param length 字节数
	 * @return String
	 */
	public static String getSizeString(long length){
		// Works in hundredths to keep two decimals. 1536 bytes gives 153600; one division by 1024
		// gives 150 with unit 1; 150/100.0f then prints 1.5KB. Each loop step moves up one unit,
		// and anything below a hundredth of a unit is truncated.
		long temp=length*100;
		int unit=0;
		while(temp>=100*1024)
		{
			temp/=1024;
			unit++;
		}
		String string = temp/100.0f+"";
		switch(unit)
		{
			case 0:
				string+="B";
				break;
			case 1:
				string+="KB";
				break;
			case 2:
				string+="MB";
				break;
			case 3:
				string+="GB";
				break;
			// Four or more divisions, meaning sizes of 1024 GB and more, fall outside the named
			// units.
			default:
				string+="\u221e";
		}
		return string;
	}

	public static boolean copyFile(String src, String dest,boolean overwrite)throws IOException
	{
		// Unlike the other String overloads, empty paths are not rejected here.
		return copyFile(new File(src), new File(dest), overwrite, null);
	}

	public static boolean copyFile(String src, String dest,OnCopyListener onCopyListener)throws IOException
	{
		return copyFile(new File(src), new File(dest), true, onCopyListener);
	}
	
	public static boolean copyFile(String src, String dest,boolean overwrite,OnCopyListener onCopyListener)throws IOException
	{
		if(TextUtils.isEmpty(src)||TextUtils.isEmpty(dest))
			return false;
		return copyFile(new File(src), new File(dest), overwrite, onCopyListener);
	}
	
	/**
	 * 拷贝文件或者文件夹 <br>
	 * <br>
	 * 需要在子线程执行。<br>
	 * @param src
	 * @param dest
	 * @param overwrite
	 * @return
	 * @throws IOException 
	 */
	public static boolean copyFile(File src, File dest,boolean overwrite,OnCopyListener onCopyListener)throws IOException
	{
		// A missing source is logged and reported as false. The logging is wrapped so that its own
		// failure cannot change that result.
		if(src.exists()==false){
			try {
				LogUtils.appLog2File("\u590d\u5236\u6587\u4ef6\uff1a\u6587\u4ef6\u672a\u627e\u5230:"+src.getAbsolutePath());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			return false;
		}
		
		if(src.isDirectory() == false){

			long total = src.length(); 
			// The listener can veto each file by name and size, and a vetoed file still counts as
			// success.
			if(onCopyListener != null && onCopyListener.needCopy(total, src.getName()) == false){
				return true;
			}
			// Without overwrite, equal sizes count as already copied; contents are not compared. A
			// missing dest has length 0, so an empty source succeeds without creating dest.
			if(overwrite == false && total == dest.length()){
				if(onCopyListener != null){
					onCopyListener.copyLength(total, total, dest);
					onCopyListener.onCopy(total);
				}
				return true;
			}
			
			// Without overwrite, an existing target of any size is kept and reported as fully
			// copied. With overwrite it is deleted first, so the new copy starts from an empty
			// file.
			if(dest.exists()){
				if(overwrite == false ){
					if(onCopyListener != null){
						onCopyListener.copyLength(total, total, dest);
						onCopyListener.onCopy(total);
					}
					return true;
				}
				deleteFile(dest);
			}
			createDirectoryAlways(dest.getParentFile());
			byte[] buffer = new byte[8192];
			long length = 0;
			int len;
			
			FileOutputStream fos= null;
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(src);
				fos = new FileOutputStream(dest);
				
				while((len = fis.read(buffer)) > 0){
					fos.write(buffer, 0, len);
					// copyLength gets the running total for this file and onCopy only this chunk's
					// bytes, so a listener can track both per-file and overall progress.
					if(onCopyListener != null){
						length += len;
						onCopyListener.copyLength(length, total, dest);
						onCopyListener.onCopy(len);
					}
				}
				fos.flush();
				fos.getFD().sync(); //保证写入文件再返回 
				
				fis.close();
				fos.close();
				return true;
			}catch(IOException e){
				// On a read or write error, both streams are closed after syncing what was
				// written, and the original exception is rethrown to the caller.
				if(fos!=null){
					try {
						fos.getFD().sync(); //保证写入文件再返回 
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				
				if(fis!=null){
					try {
						fis.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				e.printStackTrace();
				throw e;
			}
			
		
	    }else{
	    	// A folder is copied by recursing into each child under the same name. The first child
	    	// that returns false stops the copy and makes the result false, while a thrown
	    	// IOException propagates.
	    	createDirectoryAlways(dest);
	        File[] files = src.listFiles();
	        if (files != null){ 
	            for (File f : files) {
	    			if(copyFile(f, new File(dest.getAbsolutePath()+File.separator+f.getName()), overwrite, onCopyListener) == false){
	    				return false;
	    			}
	    		}
	        }

    	}
		return true;
	}
	
	/**
	 * 拷贝监听
	 * <br>
	 */
	public interface OnCopyListener{ 
		
		/**
		 * 当需拷贝文件时回调
		 * @param total
		 * @param name
		 * @return false 不需拷贝
		 */
	    public boolean needCopy(long total,String name);
	    
	    
	    /**
	     * 当文件写入时回调
	     * @param only_copy_size 当前批次拷贝数量
	     */
	    public void onCopy(long only_copy_size);

	    /**
	     * 拷贝进度
	     * @param copy_size 当前文件已拷贝的累计大小
	     * @param total_size 当前文件总大小 
	     * @param copy_file 目标文件
	     */
	    public void copyLength(long copy_size, long total_size,File copy_file);
	}
	
	/**
	 * 获取指定文件下A到B之间的文件夹名 <br>
	 * @param min_folder_name 文件夹最小名(以此名开始)
	 * @param max_folder_name 文件夹最大名(以此名结束)
	 * @param folder_path 文件夹路径
	 * @return 返回A到B(包含)之间的文件夹名，以从小到大排列
	 */
	public static List<String> getFileNameBetween(String min_folder_name,String max_folder_name,String folder_path){
		List<String> result = new ArrayList<String>();
		try{
			// The bounds are compared case-insensitively and are inclusive. A max below min yields
			// an empty list.
			if(max_folder_name.compareToIgnoreCase(min_folder_name) < 0){
				return result;
			}
			File media_dir = new File(folder_path);
			List<String> temp_result = new ArrayList<String>();
			if(media_dir.exists() == false || media_dir.isDirectory() == false){
				return result;
			}
			File[] files = media_dir.listFiles();
			
			for (File file : files) {
				if(file.isDirectory() == false){
					continue;
				}
				temp_result.add(file.getName());
			}
			// The names are sorted in natural, case-sensitive order before filtering, so the
			// result is ascending. With folders a, b, c and d and bounds b to c, the result is [b,
			// c].
			Collections.sort(temp_result);
			
			for (String file_name : temp_result) {
				if(file_name.compareToIgnoreCase(min_folder_name) >= 0 &&
						file_name.compareToIgnoreCase(max_folder_name) <= 0){
					result.add(file_name);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}


}
