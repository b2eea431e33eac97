/*
 * Each setter stores its value and then calls the base observer(), so the form is checked again
 * after every edit. The condition holds only when both the phone and the code pass fieldNotEmpty.
 */
package com.draveno.main.bean;

import com.draveno.common.bean.commit.CommitEntity;

/**
 * Phone and verification code form; complete once both are filled in.
 */
public class LoginCommitBean extends CommitEntity {
    private String phoneString;
    private String checkString;

    public String getPhoneString() {
        return phoneString;
    }

    public void setPhoneString(String phoneString) {
        this.phoneString = phoneString;
        // observer() runs after the assignment so the check sees the new value.
        observer();
    }

    public String getCheckString() {
        return checkString;
    }

    public void setCheckString(String checkString) {
        this.checkString = checkString;
        observer();
    }

    @Override
    public boolean observerCondition() {
        return fieldNotEmpty(phoneString) && fieldNotEmpty(checkString);
    }
}
