/*
 * Lecturer list entry that is either a section header or a wrapped LecturerBean.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.LecturerBean;

public class SectionLecturerBean extends SectionEntity<LecturerBean> implements MultiItemEntity {

    public static final int TYPE_HEAD = 1;
    public static final int TYPE_NORMAL = 2;

    public SectionLecturerBean(LecturerBean lecturerBean) {
        super(lecturerBean);
    }

    public SectionLecturerBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


    @Override
    public int getItemType() {
        // Headers map to view type 1 and lecturer rows to 2, read from the isHeader flag set by
        // whichever constructor was used.
        return isHeader ? TYPE_HEAD : TYPE_NORMAL;
    }
}
