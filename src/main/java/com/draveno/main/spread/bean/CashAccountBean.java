/*
 * Holds one withdrawal account as plain fields with getters and setters and no checks.
 * MyAccoutActivity shows account_bank only beside type 3 and stores the id, account and type of a
 * tapped account in SpUtil.
 */
package com.draveno.main.spread.bean;

/**
 * A cash-out account of the user: type 1 Alipay, 2 WeChat, 3 bank card.
 */
public class CashAccountBean {
    private String id;
    private int type;
    private String account;
    private String name;
    /**
     * Read for display only when type is 3. For any other type the list row shows just the name.
     */
    private String account_bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }
}
