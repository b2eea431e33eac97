/*
 * Opens a page whose tab title comes from the "title" extra and whose layout is activity_subject;
 * forward starts it with a title and an id.
 */
package com.draveno.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.draveno.common.activity.BaseActivity;
import com.draveno.main.R;

public class SubjectActivity  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        setTabTitle(getIntent().getStringExtra("title"));
        ViewGroup mContainer = findViewById(R.id.container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject;
    }

    public static void forward(Context context,String title,String id){
        Intent intent=new Intent(context,SubjectActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Answers false to BaseActivity's shouldBindButterKinfe hook; the one view here is found with
     * findViewById.
     */
    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }
}
