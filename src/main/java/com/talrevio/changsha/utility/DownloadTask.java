/*
 * Runs on a worker thread started by UpdateChecker and copies the APK at checker.updateInfo's URL
 * into the data directory, naming it after the URL's last path segment. It shares state with the
 * checker: it writes progress, reads cancelled, and posts message 1 (progress), 2 (finished,
 * install) or 3 (failure) to the checker's handler, which does the UI work on its own thread.
 */
package com.talrevio.changsha.utility;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

    final UpdateChecker checker;
    
    DownloadTask(UpdateChecker checker) {
    	this.checker = checker;
    }

    public void run() {
    	InputStream is = null;
    	FileOutputStream fos = null;
    	try {
    		HttpURLConnection conn = (HttpURLConnection) new URL(
    				checker.updateInfo.getAppUrl()).openConnection();
    		conn.connect();
    		int length = conn.getContentLength();
    		is = conn.getInputStream();
    		// If this directory cannot be created, the FileOutputStream below throws
    		// FileNotFoundException, which is an IOException and so leads to message 3.
    		File file = new File(DataDirs.getDataDir());
    		
    		if (!file.exists()) {
    			file.mkdir();
    		}
    		
    		// The name is the text after the final '/', so "a/b.apk" gives "b.apk"; installApk
    		// rebuilds this same path to find the file.
    		String apkFile = DataDirs.getDataDir() + File.separator
    				+ UpdateChecker.getFileName(checker.updateInfo.getAppUrl());
    		File ApkFile = new File(apkFile);
    		fos = new FileOutputStream(ApkFile);
    		int count = 0;
    		byte buf[] = new byte[1024];
    		
    		while (true) {
    			int numread = is.read(buf);
    			count += numread;
    			// Float division avoids integer truncation: 512,000 of 2,048,000 bytes gives 0.25
    			// × 100 = 25.
    			checker.progress = (int) (((float) count / length) * 100);
    			// 更新进度
    			checker.handler.sendEmptyMessage(1);
    			// read returns -1 at end of stream, and that is the only way the loop ends with
    			// message 2 posted.
    			if (numread <= 0) {
    				// 下载完成通知安装
    				checker.handler.sendEmptyMessage(2);
    				break;
    			}
    			fos.write(buf, 0, numread);
    			// Checked after each write, so a cancel takes effect within one more 1024-byte
    			// buffer; the partial file stays on disk and message 2 is not sent.
    			if (checker.cancelled) {
    			    break;
    			}
    		}// 点击取消就停止下载.
    		
    		fos.close();
    		is.close();
    		checker.progressDialog.dismiss();
    	} catch (MalformedURLException e) {
    		e.printStackTrace();
    		// Both failure paths post message 3, whose handler dismisses the progress dialog and
    		// shows a toast.
    		checker.handler.sendEmptyMessage(3);
    	} catch (IOException e) {
    		e.printStackTrace();
    		checker.handler.sendEmptyMessage(3);
    	} finally {
    		closeQuietly(fos);
    		closeQuietly(is);
    	}
    }

    /**
     * The finally block runs after the explicit closes; by the Closeable contract a second close
     * has no effect, and close errors are swallowed so they don't replace the outcome already
     * reached.
     */
    private static void closeQuietly(Closeable c) {
    	if (c != null) {
    		try {
    			c.close();
    		} catch (IOException ignored) {
    		}
    	}
    }
}
