package com.talrevio.changsha.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.talrevio.changsha.service.DbHelper;
import com.talrevio.changsha.service.SysConfigRepository;
import com.talrevio.changsha.utility.AppException;

/**
 * Startup worker. It copies the bundled database, waits, opens the main tab screen, then refreshes
 * server config.
 */
class SplashInitThread extends Thread
{
    final SplashActivity activity;

    Looper looper;

    SplashInitThread(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A Looper is prepared so dialogs can be built on this thread. Looper.loop keeps it
        // running until OK on the error dialog quits it.
        Looper.prepare();
        looper = Looper.myLooper();

        try
        {
            try
            {
                // statusText is set before posting so the UI runnable shows the new text.
                this.activity.statusText = "正在初始化数据库...";
                this.activity.handler.post(this.activity.finishRunnable);
                DbHelper.copyRawDatabase(this.activity.context);
            } catch (AppException ex)
            {
                // if error occurred
                Log.e("changsha", "初始化数据库时发生错误：" + ex.getMessage());

                // exit the app
                new AlertDialog.Builder(this.activity.context).setTitle("错误")
                        .setMessage("无法初始化数据，请退出重试！")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("确定", new SplashInitErrorListener(this))
                        .show();
                Looper.loop();
                return;
            }

            // This is reached only when the database was copied.
            this.activity.statusText = "正在进入软件...";
            this.activity.handler.post(this.activity.finishRunnable);

            // sleep 3 seconds
            Thread.sleep(3000);

            // open the main activity
            if (this.activity.running)
            {
                // The main screen opens only while the splash is running, and app_query is passed
                // on to it.
                Intent mainIntent = new Intent(this.activity.context,
                        MainTabActivity.class);
                mainIntent.putExtra("app_query", this.activity.queryString);

                this.activity.startActivity(mainIntent);
                this.activity.finish();
            }

            // refresh server config
            SysConfigRepository.getInstance(activity.context)
                    .refreshServerConfig();
        } catch (Exception e)
        {
            // Any failure, including an interrupted sleep or a config refresh error, is shown on
            // the splash label.
            this.activity.statusText = "发生错误：" + e.getMessage();
            this.activity.handler.post(this.activity.finishRunnable);
        }

        // The work is done and no dialog is waiting, so the looper is quit and the thread ends.
        looper.quit();
    }
}
