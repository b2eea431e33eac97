/*
 * Collects the form's text fields through setters. The six image slots are reached through getters
 * that return the live Thumb objects, so callers set file or url directly on them. check validates
 * the fields in a fixed order and returns the first message that applies. isHaveUploadThumb says
 * whether all three certificate slots already have a url.
 */
package com.draveno.main.spread.bean;

import android.text.TextUtils;

import java.io.File;

/**
 * Promoter application form: name, phone, id number and the certificate images (local file, then
 * the uploaded url).
 */
public class ApplyStoreBean {
    private String realname;
    private String tel;
    private String cer_no;
    /**
     * Every slot is created up front, so the getters never return null and check can read the
     * slots without null tests.
     */
    private Thumb cer_f = new Thumb();
    private Thumb cer_b = new Thumb();
    private Thumb cer_h = new Thumb();
    private Thumb business = new Thumb();
    private Thumb license = new Thumb();
    private Thumb other = new Thumb();

    /**
     * One image slot; sent to the server as its uploaded url.
     */
    public static class Thumb {
        public File file;
        public String url;

        /**
         * String conversion of a slot gives its url, which is null while nothing has been
         * uploaded.
         */
        @Override
        public String toString() {
            return url;
        }
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCer_no() {
        return cer_no;
    }

    public void setCer_no(String cer_no) {
        this.cer_no = cer_no;
    }

    public Thumb getCer_f() {
        return cer_f;
    }

    public Thumb getCer_b() {
        return cer_b;
    }

    public Thumb getCer_h() {
        return cer_h;
    }

    public Thumb getBusiness() {
        return business;
    }

    public Thumb getLicense() {
        return license;
    }

    public Thumb getOther() {
        return other;
    }

    /**
     * Returns the message for the first missing input, or null when the form can be sent.
     */
    public String check() {
        // The order decides which message is shown first. The name is checked, then the phone,
        // then the id number, then the images.
        if (TextUtils.isEmpty(realname)) {
            return "请输入真实姓名";
        }
        if (TextUtils.isEmpty(tel)) {
            return "请输入手机号码";
        }
        if (TextUtils.isEmpty(cer_no)) {
            return "请输入身份证号";
        }
        // Only the three certificate slots are required; business, license and other are never
        // checked. A local file alone counts, so a form with files picked but not yet uploaded
        // passes check.
        if (!haveImage(cer_f) || !haveImage(cer_b) || !haveImage(cer_h)) {
            return "请上传身份证照片";
        }
        return null;
    }

    /**
     * True when the three certificate images are already uploaded.
     */
    public boolean isHaveUploadThumb() {
        // Stricter than haveImage, because a file alone does not count. For example, if cer_f has
        // only a file, the result is false even though check accepts the form.
        return !TextUtils.isEmpty(cer_f.url) && !TextUtils.isEmpty(cer_b.url) && !TextUtils.isEmpty(cer_h.url);
    }

    private static boolean haveImage(Thumb thumb) {
        // A slot counts as filled when either a local file is set or the url is non-empty.
        return thumb.file != null || !TextUtils.isEmpty(thumb.url);
    }
}
