/*
 * Binds each add-question thumbnail slot into a layout. An item with a file shows that image and a
 * delete button. An item without a file shows the add-photo placeholder and hides the delete
 * button. Delete clicks go to the inherited child-click listener with the item's position.
 */
package com.draveno.homework.wrongtopic.adapter;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.homework.R;
import com.draveno.homework.wrongtopic.bean.AddQuestionThumBean;
import com.draveno.inside.widet.linear.ViewGroupLayoutBaseAdapter;

import java.io.File;
import java.util.List;

public class AddQuestionAdapter extends ViewGroupLayoutBaseAdapter<AddQuestionThumBean> {

    public AddQuestionAdapter(List<AddQuestionThumBean> list) {
        super(list);
    }

    @Override
    protected int getLayoutId(AddQuestionThumBean item) {

        return R.layout.item_relcy_wrong_add_quesion;
    }



    @Override
    public void convert(BaseReclyViewHolder holder, AddQuestionThumBean item) {
        File file = item.getThumb();
        // A null thumb marks the placeholder slot, which has nothing to delete.
        if(file!=null){
            holder.setImageResouceFile(file,R.id.img_thumb);
            holder.setVisible(R.id.btn_delete,true);
        }else{
            holder.setImageDrawable(R.drawable.icon_wrong_add_photo_,R.id.img_thumb);
            holder.setVisible(R.id.btn_delete,false);
        }

        holder.setOnChildClickListner(R.id.btn_delete,holder.getObjectPosition(),mOnChildClickListener);
    }
}
