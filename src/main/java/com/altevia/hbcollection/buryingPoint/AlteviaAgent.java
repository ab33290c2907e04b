package com.altevia.hbcollection.buryingPoint;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altevia.hbcollection.R;
import com.altevia.hbcollection.utils.ViewInfoUtils;
import com.altevia.hbcollection.utils.Logger;

import java.util.List;

public class AlteviaAgent {

    public static String getPageName(View view) {
        Context context = view.getContext();
        if(context instanceof Activity) {
            return context.getClass().getCanonicalName();
        } else if(context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper)context;
            Context baseContext = wrapper.getBaseContext();
            return baseContext instanceof Activity?baseContext.getClass().getCanonicalName():"";
        } else {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            return runningTasks == null?"":runningTasks.get(0).topActivity.getClassName();
        }
    }

    /** The activity a view belongs to, through any theme or tint wrappers around it. */
    private static Activity getActivity(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static void onCustomizeChange(View view, String key, String value) {
        try {
            final String pageName = getPageName(view);
            final String type = "";
            DataSaver.saveEvent(System.currentTimeMillis(),pageName, type, key, ViewInfoUtils.getViewPath(view,getActivity(view)),value);
        } catch (Exception e) {
            Logger.d("AlteviaAntiFraud",e.toString());
        }

    }

    public static void setKey(final View view, final String key) {
        try {
            view.setTag(R.id.view_tag, key);
            String pageName = "";
            final String type = "";
            Context context = view.getContext();
            if (context instanceof Activity)
                pageName = context.getClass().getCanonicalName();
            else if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                Context baseContext = wrapper.getBaseContext();
                if (baseContext instanceof Activity)
                    pageName = baseContext.getClass().getCanonicalName();
            }
            if (view instanceof TextView) {
                final String finalPageName = pageName;
                ((TextView) view).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                    public void afterTextChanged(Editable s) {
                        if (view instanceof EditText){
                            DataSaver.saveEvent(System.currentTimeMillis(), finalPageName, type, key, ViewInfoUtils.getViewPath(view,getActivity(view)),s.toString());
                        }else{
                            DataSaver.saveEvent(System.currentTimeMillis(), finalPageName, type, key, ViewInfoUtils.getViewPath(view,getActivity(view)),s.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.d("AlteviaAntiFraud",e.toString());
        }
    }
}
