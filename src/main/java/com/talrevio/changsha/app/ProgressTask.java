/*
 * Runs a caller's TaskCallback on a background thread while showing progress, then reports success
 * or failure on the thread that built the object. The worker posts runnables through the shared
 * handler: show before the work, then success or error, and hide last in every case. setupViews
 * decides once, from the enabled flag, whether progress is a modal ProgressDialog or an inline row
 * that replaces a container. The package-visible fields are the state that those runnables and
 * listeners read and write.
 */
package com.talrevio.changsha.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.changsha.utility.AppException;
import com.talrevio.changsha.utility.LogUtil;

//功能：自动重试，自己点击重试
//职责：UI封装，生命周期实现
public class ProgressTask {
	private ProgressBar progressBar;
	/**
	 * Created only in enabled mode and null otherwise, which the show and hide runnables check.
	 */
	ProgressDialog dialog;
	/**
	 * Built only when the task is not enabled and a container is given.
	 */
	LinearLayout progressLayout;
	TextView progressText;//当failed时显示，点击时重新启动线程
	
	/**
	 * Written by the worker thread just before it posts errorRunnable, which reads this field and
	 * error on the handler thread.
	 */
	String errorMessage;
	AppException error;
	private Thread workerThread;
	/**
	 * new Handler() binds to the looper of the constructing thread. That thread needs a looper,
	 * normally the main one, for the posted runnables to touch views.
	 */
	final Handler handler = new Handler();
	private final int delayMillis = 2000;
	
	final Runnable showRunnable = new ShowProgressRunnable(this);//显示进度
	final Runnable hideRunnable = new HideProgressRunnable(this);//隐藏进度
	final Runnable successRunnable = new ShowSuccessRunnable(this);//提示成功后通知回调
	final Runnable errorRunnable = new ShowErrorRunnable(this);//显示消息，显示按钮
	
	//---------------------------------------------------------------------	
	PageState task;
	
	//---------------------------------------------------------------------
    /**
     * 启动并初始化必要对象
     * 
     * @param title
     */
	public ProgressTask(Context context,String title, String subtitle,String summary,String footer,
			boolean visible,boolean enabled, boolean checked, ViewGroup container, TaskCallback callback) {
		// PageState receives this object as its first argument. setupViews must run after it,
		// because it reads the flags stored there.
		this.task = new PageState(this,context, title, subtitle,summary, footer, visible, enabled, checked, container, callback);
		this.setupViews();
	}
    
	public ProgressTask(Context context,String title, String subtitle, String footer, boolean enabled,TaskCallback callback) {
		// Uses an empty summary, visible and checked set to true, and no container. With enabled
		// false it therefore shows no progress at all, but a failure still opens the retry dialog.
		this.task = new PageState(this,context, title, subtitle,"", footer, true, enabled, true,null, callback);
		this.setupViews();
	}
    
	//--------------------------------------------------------------------------
    //任务开始执行
    final void startWorker(){
    	// Each call creates a new thread, so a retry runs the callback again from the start. Any
    	// previous worker is left running.
    	workerThread = new WorkerThread(this);
    	CrashHandler exceptionHandler=new CrashHandler(this);
		workerThread.setUncaughtExceptionHandler(exceptionHandler);		
		workerThread.start();
    }
    
    
    //---------------------------------------------------------------------
	private void setupViews() {
    	if(this.task.isEnabled()){
	    	//初始化一个进度条窗口
	    	dialog = new ProgressDialog(task.getContext());
	    	dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			if(this.task.getSubtitle()!=null) dialog.setMessage(this.task.getSubtitle());
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
    	}
    	else{
    		if(task.getContainer()!=null)
    		{
    			// 设置整个容器
				progressLayout = new LinearLayout(task.getContext());
				LinearLayout.LayoutParams progressLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				// These margins are in pixels, as is the 30-by-30 progress bar size. Only the text
				// size below is in dp.
				progressLayoutLp.setMargins(10, 5, 10, 5);
				progressLayout.setOrientation(LinearLayout.HORIZONTAL);
				progressLayout.setGravity(Gravity.CENTER);
				progressLayout.setLayoutParams(progressLayoutLp);

			    //建立ProgressBar控件
				progressBar = new ProgressBar(this.task.getContext());
				LinearLayout.LayoutParams progressBarLp = new LinearLayout.LayoutParams(30, 30);
				progressBarLp.setMargins(0, 0, 0, 0);
				progressBar.setLayoutParams(progressBarLp);
				
				//建立TextView控件
				progressText = new TextView(this.task.getContext());
				LinearLayout.LayoutParams progressTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				progressTextLp.setMargins(10, 0, 0, 0);
				progressText.setLayoutParams(progressTextLp);
				progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); // 设置字体大小为18dp
				
				//放入资源列表				
				progressText.setText(this.task.getSubtitle());
				
				// The container below is hidden as soon as the object is built, before start is
				// called. The row is appended at the end of the container's parent, which must be
				// a ViewGroup, not at the container's index.
				progressLayout.addView(progressBar);
				progressLayout.addView(progressText);
				
				//隐藏容器显示进度条
				this.task.getContainer().setVisibility(View.GONE);

				//将进度容器添加到task.container的parent中
				((ViewGroup)this.task.getContainer().getParent()).addView(progressLayout);
				
				//增加重试的事件机制
				if(this.task.checked){
					// ShowProgressRunnable disables the row while work runs and
					// HideProgressRunnable enables it again, so taps restart the work only between
					// runs.
					progressLayout.setOnClickListener(new ProgressClickListener(this));
				}
    		}
    	}
	}	

	//----------------------------------------------------------------
    //外部程序调用start自动启动线程
    public void start(){
    	startWorker();
    }
    
    public void cancel(){
    	try
		{
			LogUtil.debug("cancel");
	    	//中断工作线程
	    	if(this.workerThread!=null) 
	    	{
	    		
	    		// interrupt only sets a flag, so the callback stops early only if it checks that
	    		// flag or blocks in an interruptible call. The exception thrown next is caught
	    		// below and just prints the thread id.
	    		this.workerThread.interrupt();
	    		throw new Exception("Thread stop,thread id:" + this.workerThread.getId());
			}
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
    }
}
