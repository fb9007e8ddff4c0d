/*
 * Drives the in-app update flow for the version described by an AppVersion: checkVersion compares
 * its version number with the installed versionCode and, when it is newer, shows a prompt whose
 * download button opens a progress dialog and starts DownloadTask on a new thread. The worker and
 * UpdateHandler share this object's package-private fields, and installApk hands the downloaded
 * file to an ACTION_VIEW intent when message 2 arrives. showProgressDialog sets progressBar and
 * progressDialog before starting the thread, because the handler dereferences both. The
 * no-argument constructor leaves activity and updateInfo null.
 */
package com.talrevio.changsha.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.talrevio.changsha.R;
import com.talrevio.changsha.model.AppVersion;

import java.io.File;

public class UpdateChecker {
	
    AppVersion updateInfo = null;
    private Context activity = null;
    private Context dialogContext = null;
    private Dialog promptDialog = null;
    
    Dialog progressDialog = null;
    
    ProgressBar progressBar = null;
    /**
     * The last percentage computed by the download thread, read by UpdateHandler when it handles
     * message 1.
     */
    int progress = 0;
    
    private final static int MSG_PROGRESS = 1;
    private final static int MSG_DONE = 2;
    /**
     * Read by the download loop after each buffer; once it is true the loop stops without posting
     * message 2.
     */
    boolean cancelled = false;
    
	private Runnable downloadTask = new DownloadTask(this);
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * checker, so the checker must be constructed on the UI thread for messages to run there.
	 */
	Handler handler = new UpdateHandler(this);
	private Thread downloadThread;
	
	/**
	 * Returns the text after the last '/', so "a/b.apk" gives "b.apk"; with no '/' the whole
	 * string is returned, a trailing '/' gives "", and a null url throws NullPointerException.
	 */
	public static String getFileName(String url) {
		if (url.length() == 0) {
			return "";
		} else {
			return url.substring(url.lastIndexOf("/")+1);
		}
	}
	
	public UpdateChecker() {
		// empty
	}
	
    public UpdateChecker(Context activity, Context dialogContext, AppVersion info) {
    	this.activity = activity;
    	this.dialogContext = dialogContext;
    	this.updateInfo = info;
    }
	
    /*启动线程下载*/
    private void startDownload() {
	    downloadThread = new Thread(downloadTask);
	    downloadThread.start();
    }
	
    /**
     * 对比数据
     * @param silent
     */
    private void showVersionResult(Boolean silent) {
		try {
			// Without version info no dialog appears at all, even when silent is false.
			if (null == updateInfo) {
				return;
			}
			
			PackageManager manager = activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
			// Only a strictly higher remote versionNum prompts; equal values, such as 12 and 12,
			// fall through to the up-to-date branch.
			if (updateInfo.getVersionNum() > info.versionCode) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(dialogContext);
				dialog.setTitle(updateInfo.getAppName() + "有新的版本");
				dialog.setMessage("最新版本：" + updateInfo.getVersionCode() + "(当前" + info.versionName + ")\n" 
								  		+ "更新内容：" + updateInfo.getUpdateText());
				dialog.setPositiveButton("下载", new DownloadClickListener(this));
				dialog.setNegativeButton("以后再说", new CancelClickListener(this));
				promptDialog = dialog.create();
				promptDialog.show();
			} else if (!silent) {
				new AlertDialog.Builder(dialogContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("版本检查")
					.setMessage("当前已经是最新版本：" + info.versionName)
					.setPositiveButton("确定", null).show();
			}
        } catch (Exception e) {
			// Any failure, including NameNotFoundException for this app's own package, only prints
			// the trace, and no dialog is shown.
			e.printStackTrace();
		}
    }	
    
    /**
     *   启动安装
     */
    final void installApk() {
        // Rebuilds the path DownloadTask wrote to from the same two parts, so both places must
        // stay in step.
        String localPath = DataDirs.getDataDir() 
        		+ File.separator + getFileName(updateInfo.getAppUrl());
        File apkfile = new File(localPath);
        // If the file is missing, nothing happens and the user sees no message.
        if (apkfile.exists()) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), 
        			"application/vnd.android.package-archive");
        	activity.startActivity(intent);
        }
    }
    
    /**
     *   显示窗口
     */
	final void showProgressDialog(Boolean silent) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
	    // true (from showUpdateDialog) gives the app-name title; false (from the download button)
	    // gives the generic title.
	    if (silent) {
	        builder.setTitle(updateInfo.getAppName());
	    } else {
	        builder.setTitle("软件版本更新");
	    }
	    LayoutInflater inflater = LayoutInflater.from(dialogContext);
	    View view = inflater.inflate(R.layout.soft_progressbar, null);
	    progressBar = (ProgressBar) view.findViewById(R.id.progress);
	    builder.setView(view);
	
	    builder.setNegativeButton("取消", new DismissClickListener(this));
	    // Not cancelable, so Back and taps outside the dialog do not dismiss it.
	    builder.setCancelable(false);
	
	    progressDialog = builder.create();
	    progressDialog.setOnKeyListener(new SearchKeyListener(this));
	    progressDialog.show();
	    // The download starts only after progressBar and progressDialog are assigned, so the first
	    // handler message finds them set.
	    startDownload();
	}

    /**
     * Skips the version comparison and the prompt, going straight to the download with the
     * app-name title.
     */
    public void showUpdateDialog() {
        showProgressDialog(true);
    }
	
    public void checkVersion(Boolean silent) {
        showVersionResult(silent);
    }
	
}
