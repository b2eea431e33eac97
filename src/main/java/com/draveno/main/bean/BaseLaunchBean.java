/*
 * Holds launch data parsed from JSON: a banner list and a test image string.
 */
package com.draveno.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.draveno.main.bean.banner.HomBannerBean;

import java.util.List;

public class BaseLaunchBean {

	private List<HomBannerBean> banner;
	/**
	 * Both fastjson and Gson map the JSON key test_img onto this field, so either parser fills it.
	 */
	@JSONField(name = "test_img")
	@SerializedName("test_img")
	private String testImage;

	public List<HomBannerBean> getBanner() {
		return banner;
	}

	public void setBanner(List<HomBannerBean> banner) {
		this.banner = banner;
	}

	public String getTestImage() {
		return testImage;
	}

	public void setTestImage(String testImage) {
		this.testImage = testImage;
	}

}
