/*
 * Each setter stores its value and then calls the base observer(), so the form is checked again
 * after each edit. The condition needs the phone, the code and the password all to pass
 * fieldNotEmpty.
 */
package com.draveno.main.bean;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * Phone, verification code and password form; complete once all three are filled in.
 */
public class RegisterCommitBean extends CommitEntity {
    private String phone;
    private String code;
    private String pwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        observer();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        observer();
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
        observer();
    }

    @Override
    public boolean observerCondition() {
        // Short-circuits on the first empty field. For example, with the phone and code set but
        // pwd null, the result is false.
        return fieldNotEmpty(phone) && fieldNotEmpty(code) && fieldNotEmpty(pwd);
    }
}
