/*
 * Opens the detail screen that matches a project bean's subclass. forwardByClass maps course,
 * live, content and package beans to their activities, puts the bean in the "data" extra and
 * starts the activity, passing the options as a transition bundle when given. forward first turns
 * a plain ProjectBean into the matching subclass by its project type, copying the base info, so
 * generic items can still be routed.
 */
package com.draveno.detail.business;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.draveno.detail.content.view.activity.ContentInsDetailActivity;
import com.draveno.detail.course.view.activity.CourseInsDeatailActivity;
import com.draveno.detail.live.view.activity.LiveInsDetailActivity;
import com.draveno.detail.packge.view.activity.PackgeInsDetailActivity;
import com.draveno.inside.bean.ContentBean;
import com.draveno.inside.bean.CourseBean;
import com.draveno.inside.bean.LiveBean;
import com.draveno.inside.bean.PackgeBean;
import com.draveno.inside.bean.ProjectBean;

public class IntentInsHelper {

    public static <E extends ProjectBean> void forwardByClass(Context context,Intent intent,@Nullable E item,ActivityOptionsCompat options){
        if(context==null||item==null)
            return;
       // ProjectBean.class is kept as a marker meaning no subclass matched; such items return
       // without starting anything.
       Class cls=ProjectBean.class;
        if(item instanceof CourseBean){
            cls=CourseInsDeatailActivity.class;
        }else if(item instanceof LiveBean){
            cls=LiveInsDetailActivity.class;
        }else if(item instanceof ContentBean){
            cls=ContentInsDetailActivity.class;
        }else if(item instanceof PackgeBean){
          cls= PackgeInsDetailActivity.class;
        }
        if(cls==ProjectBean.class){
            return;
        }

        intent.setClass(context, cls);
        intent.putExtra("data",item);
        if(options==null) {
            context.startActivity(intent);
        }else{
            context.startActivity(intent,options.toBundle());
        }
    }

    public static <E extends ProjectBean> void forward(Context context,Intent intent, E item,ActivityOptionsCompat options) {
        if(context==null||item==null)
            return;
        Class cls=item.getClass();
        if(cls==ProjectBean.class){
            int type=item.getProjectType();
            ProjectBean bean = null;
            // Types 0, 1, 2 and 5 map to content, course, live and package beans. Any other type
            // leaves bean null, which forwardByClass ignores.
            switch (type){
                case 0:
                    bean=new ContentBean().copyBaseInfo(item);
                    break;
                case 1:
                    bean=new CourseBean().copyBaseInfo(item);
                    break;
                case 2:
                    bean=new LiveBean().copyBaseInfo(item);
                    break;
                case 5:
                    bean=new PackgeBean().copyBaseInfo(item);
                    break;
            }
            forwardByClass(context,intent,bean,options);
        }
        // For a plain ProjectBean this call matches no subclass and returns, so only the converted
        // bean above starts an activity. For a subclass it is the only call that acts.
        forwardByClass(context,intent,item,options);
    }
    public static <E extends ProjectBean> void forward(Context context,Intent intent, E item) {
        forward(context,intent,item,null);
    }
}
