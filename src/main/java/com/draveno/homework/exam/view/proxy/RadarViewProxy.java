/*
 * Draws a radar chart from RadarBean scores, one vertex per bean, each named by the bean and
 * marked with the same icon. Each axis value is the bean's score divided by its total. setData
 * must run before initView, because the loop reads mData directly.
 */
package com.draveno.homework.exam.view.proxy;

import android.view.ViewGroup;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.RadarBean;
import com.draveno.inside.widet.radarview.RadarData;
import com.draveno.inside.widet.radarview.RadarView;

import java.util.ArrayList;
import java.util.List;

public class RadarViewProxy extends RxViewProxy {
    private RadarView mRadarView;
    private List<RadarBean> mData;

    public RadarViewProxy() {

    }

    @Override
    protected void initView(ViewGroup root) {
        super.initView(root);
        mRadarView = (RadarView) findViewById(R.id.radarView);
        List<Float> data = new ArrayList<>();
        List<Integer> iconList = new ArrayList<>();
        int index = 0;
        List<String> vertexTextList = new ArrayList<>();
        float total = 0;
        // A null mData would throw here, which is why setData has to come first.
        for (RadarBean bean : mData) {
            float rate = bean.getScore() / bean.getTotal();
            // index counts the axes with a rate above zero.
            if (rate > 0) {
                index++;
            }
            total += rate;
            data.add(rate);
            iconList.add(R.mipmap.icon_evaluate);
            vertexTextList.add(bean.getName());
        }
        // With exactly one positive axis, a tenth of the rate sum is added to every axis. For
        // example, [0.8, 0, 0] gives a sum of 0.8, dv is 0.08, and the result is [0.88, 0.08,
        // 0.08].
        if (index == 1) {
            float dv = total / 10;
            for (int i = 0, len = data.size(); i < len; i++) {
                data.set(i, data.get(i) + dv);
            }
        }

        mRadarView.setVertexText(vertexTextList);
        mRadarView.setVertexIconResid(iconList);
        RadarData data1 = new RadarData(data);
        data1.setColor(ResourceUtil.getColor(R.color.global));
        mRadarView.addData(data1);
    }

    /**
     * Returns the sum of the given values, 0 for an empty list.
     */
    private float getTotal(List<Float> data) {
        float total = 0;
        for (Float f : data) {
            total += f;
        }
        return total;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_radar;
    }

    public List<RadarBean> getData() {
        return mData;
    }

    public void setData(List<RadarBean> data) {
        mData = data;
    }
}
