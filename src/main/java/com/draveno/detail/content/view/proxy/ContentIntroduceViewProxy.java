/*
 * Introduction tab for a content item, built on the web view proxy and typed to ContentBean. It
 * shows the item's add time in the center tag and puts an icon in front of the title based on
 * content type.
 */
package com.draveno.detail.content.view.proxy;

import com.draveno.detail.R;
import com.draveno.detail.view.proxy.WebViewInsViewProxy;
import com.draveno.inside.bean.ContentBean;

public class ContentIntroduceViewProxy extends WebViewInsViewProxy<ContentBean> {
    @Override
    public Class<ContentBean> initClass() {
        return ContentBean.class;
    }

    @Override
    protected void setData(ContentBean data) {
        super.setData(data);
        // Runs after the base setData, so mData is available to setTitle.
        mTvCenterTag.setText(data.getAddTime());
    }

    @Override
    public void setTitle(String text) {
        // Before data loads, the title is plain text.
        if(mData==null){
            mTvTitle.setText(text);
            return;
        }
        int drawableId = 0;
        // Content types 1, 2 and 3 map to icons. For example, type 2 selects icon_course_type_4;
        // any other value leaves drawableId at 0, giving a plain title.
        switch (mData.getContentType()) {
            case 1:
                drawableId = R.drawable.icon_course_type_5;
                break;
            case 2:
                drawableId = R.drawable.icon_course_type_4;
                break;
            case 3:
               drawableId = R.drawable.icon_course_type_7;
                break;
        }
        if (drawableId!=0) {
            mTvTitle.setText(getTypeSPanTag(text,drawableId));
        }else{
            mTvTitle.setText(text);
        }
    }
}
