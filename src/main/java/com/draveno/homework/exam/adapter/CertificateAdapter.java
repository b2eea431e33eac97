/*
 * Lists certificate images: each row loads the bean's image URL into the img view through the
 * holder's setImageUrl, using the item_recly_certificate layout.
 */
package com.draveno.homework.exam.adapter;

import androidx.annotation.NonNull;

import com.draveno.common.adapter.base.BaseReclyViewHolder;
import com.draveno.common.adapter.base.BaseRecyclerAdapter;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.CertificateBean;

import java.util.List;

public class CertificateAdapter extends BaseRecyclerAdapter<CertificateBean, BaseReclyViewHolder> {


    public CertificateAdapter(List<CertificateBean> data) {
        super(data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_recly_certificate;
    }


    @Override
    protected void convert(@NonNull BaseReclyViewHolder helper, CertificateBean certificateBean) {
        // Only the image is bound; rows show no text.
        helper.setImageUrl(certificateBean.getImg(),R.id.img);
    }


}
