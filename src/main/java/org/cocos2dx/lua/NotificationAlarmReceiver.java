package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

import com.taole.nopvr.R;

public class NotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Fires for a scheduled local notification carrying "msg" and "id" extras.
        Log.e("onCreate", "Notify onReceive : " + intent.getStringExtra("msg"));

        // 正在发生态，就不提示
        if (isTopActivity(context))
            return;

        String msg = intent.getStringExtra("msg");
        // The id doubles as the PendingIntent request code and the notification id. Reusing an id
        // replaces the earlier notification, while distinct ids show separately.
        int id = intent.getIntExtra("id", 0);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context,AppActivity.class);

        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP reuses an
        // existing AppActivity instead of stacking another.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //设置图片,通知标题,发送时间,提示方式等属性
        PendingIntent pendingIntent = PendingIntent.getActivity(context,id,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        {
            builder.setContentText(msg);
            builder.setContentTitle(context.getString(R.string.app_name));
            builder.setSmallIcon(R.drawable.icon);
            builder.setTicker(msg);
            builder.setAutoCancel(true); // 点击消息后自动清理msg
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent);
        }
        notificationManager.notify(id, builder.build());
    }

    /**
     * True only when the screen is on, the top task's top activity belongs to this package and this
     * process is in the foreground. The receiver uses it to stay silent in the foreground.
     */
    protected static boolean isTopActivity(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isTop = manager.isScreenOn();
        Log.e("isTopActivity", "isTopActivity : " + isTop);


        String packageName = context.getPackageName();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is examined. Newer Android versions return just the caller's
        // own tasks here, even from the background, so this process's importance decides.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        if (tasksInfo.size() > 0) {
            if(isTop && packageName.equals(tasksInfo.get(0).topActivity.getPackageName())
                    && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }

        return false;
    }
}
