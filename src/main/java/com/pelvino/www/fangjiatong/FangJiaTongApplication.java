/*
 * Sends the user back to the login screen when the app returns to the foreground after at least
 * three minutes in the background. One lifecycle callback counts activities that are started but
 * not yet stopped. The stop that drops this count to zero records the time, and the next start
 * from zero compares the elapsed time against the limit. The application context is also kept in a
 * static field for getInstance.
 */
package com.pelvino.www.fangjiatong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.pelvino.www.fangjiatong.activity.mine.LoginActivity;

import java.util.Date;

public class FangJiaTongApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static Context mContext;
    /**
     * Counts activities started and not yet stopped; zero means the app is in the background.
     */
    private int  count = 0;
    /**
     * Skips the check on the very first start, when time still holds -2 and the elapsed value
     * would be huge.
     */
    private boolean isFirst = true;
    private boolean isBack = false;
    private long time=-2;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if(isFirst){
                    isFirst = false;
                }else{
                    if(count==0){
                        Date date = new Date();
                        long returntime = date.getTime();
                        long sub=returntime-time;
                        Log.v("viclee" ,">>>>>>>>>>>>>>>>>>>切到前台  lifecycle" );
                        // Three minutes is 180000 ms. Stopped at T and restarted at T+200000 gives
                        // sub=200000, which opens login; T+100000 does not.
                        if(sub>=3*60*1000){
                            if (!activity.getClass().getName().equals(LoginActivity.class.getName())){
                                Intent intent=new Intent();
                                // NEW_TASK is required to start an activity from the application
                                // context, and CLEAR_TASK removes the task's existing activities
                                // so Back cannot return past login.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setClass(mContext,LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                    }
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                count--;
                if(count==0){
                    Log.v("viclee" ,">>>>>>>>>>>>>>>>>>>切到后台  lifecycle" );
                    Date date = new Date();
                    time = date.getTime();

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    public static Context getInstance() {
        return mContext;
    }
}
