/*
 * Writes timestamped log entries to a file, newest first, and mirrors most of them to Logcat.
 * Every file write goes through one class-synchronized method, which rolls the file over past 3
 * MB, builds the new content in a temp file and swaps it in with FileUtils.rename. appLog2File and
 * programLog2File differ only in Logcat tag and level; both write to Constant.logconfig.
 */
package com.example.servicesetapp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.autostartservice.Constant;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * 日志相关类<br>
 *
 */
public class LogUtils {
	
    /** 
     * 将特定格式的日志写入指定路径的文件里面 <br>
     * - 校验文件大小，超过3M备份<br>
     * - 不对传入的路径进行校验<br>
     * @param content
     * @param path
     */
    public static void appLog2File ( String  content, String path)
    {
    	writeToFile(content, path);
    }
    
    /**
     * Synchronized on the class, so concurrent callers in this process cannot interleave the
     * rotate, write and swap steps.
     */
    private synchronized static void writeToFile(String content, String path){
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {

        	// Each entry is a line break, the full date and time, ' ->', then the content on its
        	// own line.
        	String log_content = FileUtils.lineSeparator + SimpleDateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format (System.currentTimeMillis ()) + " ->" + FileUtils.lineSeparator + content + FileUtils.lineSeparator;
        	File file = FileUtils.createFileAlways(path);
        	//超过3M备份日志文件,备份前删除之前的备份
        	long file_size = file.length();
        	// 3 * 1024 * 1024 is 3145728 bytes. Past that, the log is moved to path + '.back',
        	// replacing any earlier backup, and an empty log is started.
        	if(file_size > 3 * 1024 * 1024){
        		File back_file = new File(path + ".back");
        		FileUtils.rename(file,back_file, true);
        		file = FileUtils.createFileAlways(path);
        	}
        	
        	File temp_file = FileUtils.createFileAlways(path + FileUtils.TEMP_EXT_NAME);
        	
            // The new entry is written first and the old log copied after it, so the file reads
            // newest to oldest. Each call rewrites the whole log.
            fos = new FileOutputStream(temp_file);
            
            //写入log
            fos.write(log_content.getBytes());
            
            //把原文件添加入temp
            fis = new FileInputStream (file);
            FileUtils.copyStream(fis, fos);
            
            fos.flush();
            fos.getFD().sync();
            fos.close();
            fis.close();

            //替换原文件
            FileUtils.rename(temp_file, file, true);        

        } catch (Exception e) {
        	e.printStackTrace();
        	if (fos != null) {
        		try {
        			// On failure the temp file is synced and closed but not swapped in, so the
        			// existing log is left as it was.
        			fos.getFD().sync();
        		} catch (IOException e1) {
        			e1.printStackTrace();
        		}
        		try {
        			fos.close ();
        		} catch (IOException e1) {
        			e1.printStackTrace();
        		}
        	}
        	if(fis != null){
        		try {
        			fis.close();
        		} catch (IOException e1) {
        			e1.printStackTrace();
        		}
        	}
        }

    }
    

    /**
     * 记录/appLog相关日志 <br>
     * @param content 程序中的内容
     */
    public static void appLog2File( String  content){
    	Log.d("appLog2File", content);
		// Logcat gets the raw text under tag appLog2File, while the file gets the timestamped
		// entry.
		appLog2File(content, Constant.logconfig);
    }
    
    public static void appLog2File( String  content,Exception e){
    	appLog2File(content + FileUtils.lineSeparator + getThrowableString(e));
    }
    

    public static void programLog2File ( String  content,Exception e)
    {
    	programLog2File(content+ FileUtils.lineSeparator + getThrowableString(e));
    }
    
    public static void programLog2File( String  content){
    	Log.i("programLog2File", content);
		// Writes to the same file as appLog2File; only the Logcat level and tag differ.
		appLog2File(content, Constant.logconfig);
    }
    
	/**
	 * Renders toString plus one line per stack frame; the cause chain is not included.
	 */
	public static String getThrowableString(Throwable e) {
		StringBuilder sb = new StringBuilder();
		String title = e.toString();
		sb.append(title);
		sb.append(FileUtils.lineSeparator);
		StackTraceElement[] trace = e.getStackTrace();
		for (StackTraceElement element : trace) {
			sb.append(element.toString());
			sb.append(FileUtils.lineSeparator);
		}
		return sb.toString();
	}
	
	public static String getThreadString(Thread t) {
		StringBuilder sb = new StringBuilder();
		String title = t.toString();
		sb.append(title);
		sb.append(System.getProperty("line.separator", "\n"));
		StackTraceElement[] trace = t.getStackTrace();
		for (StackTraceElement element : trace) {
			sb.append(element.toString());
			sb.append(System.getProperty("line.separator", "\n"));
		}
		return sb.toString();
	}
	
	public static void i(String filename, String content){
		LogUtils.appLog2File(filename + " --> " + content);
	}
    
    /**
     * 显示提示，同时print到文件<br>
     * @param context
     * @param text
     * @param duration
     */
    public static void toast(Context context, String text, int duration){
    	Toast.makeText(context, text, duration).show();
    	LogUtils.appLog2File(text);
    }
    
    /**
     * 显示提示，同时print到文件<br>
     * @param context 上下文
     * @param stringID 提示
     * @param duration 长短
     */
    public static void toast(Context context, int stringID, int duration){
    	// Resolves the string resource and then delegates, so the logged text matches the shown
    	// text.
    	toast(context, context.getResources().getText(stringID).toString(), duration);
    }
}
