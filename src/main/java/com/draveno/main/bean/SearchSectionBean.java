/*
 * Search result list entry that is either a section header or a wrapped item. It maps itself to an
 * adapter view type.
 */
package com.draveno.main.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.draveno.inside.bean.LecturerBean;
import com.draveno.inside.bean.ProjectBean;

public class SearchSectionBean extends SectionEntity<Object> implements MultiItemEntity {

    public static final int TYPE_LECTURE = 100;

    /**
     * Set only by the header constructor; item entries keep false.
     */
    public boolean isNeedMore;

    public SearchSectionBean(boolean isHeader, boolean isNeedMore, String header) {
        super(isHeader, header);
        this.isNeedMore = isNeedMore;
    }

    public SearchSectionBean(Object object) {
        super(object);
    }

    @Override
    public int getItemType() {
        // Headers, and any item that is neither a lecturer nor a project, share type 1001. A
        // project keeps its own item type, so project rows reuse the project view types.
        if (isHeader) {
            return 1001;
        }
        if (t instanceof LecturerBean) {
            return TYPE_LECTURE;
        } else if (t instanceof ProjectBean) {
            return ((ProjectBean) t).getItemType();
        }
        return 1001;
    }
}
