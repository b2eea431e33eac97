/*
 * Holds one shopping-cart row: the product, its cart id, the copied seckill values, and two
 * selection flags, one for normal checkout and one for delete mode. The delete-mode switch decides
 * which flag isCheck reads and whether setCheck writes both, so the same check calls serve both
 * modes.
 */
package com.draveno.shop.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draveno.inside.bean.ProjectBean;

public class ShopCartBean implements MultiItemEntity {
    /**
     * Item type returned when no project is attached.
     */
    public static final int EMPTY = 20;


    private ProjectBean projectBean;
    private boolean isCheck;
    private boolean isDeleteMode;
    private boolean deleteCheck;
    private String cartId;


    private int isSeckill;

    private String seckillPrice;

    private int seckillNums;

    private int seckillTime;

    private int seckillIngTime;


    public ProjectBean getProjectBean() {
        return projectBean;
    }

    public void setProjectBean(ProjectBean projectBean) {
        this.projectBean = projectBean;
    }

    /**
     * In delete mode this reports deleteCheck, otherwise isCheck, so a row can be marked for
     * deletion without losing its checkout selection.
     */
    public boolean isCheck() {
        if (isDeleteMode) {
            return deleteCheck;
        }
        return isCheck;
    }

    /**
     * In delete mode this writes both flags; outside it only isCheck changes. For example,
     * setCheck(true) during delete mode still leaves isCheck true after setDeleteMode(false).
     */
    public void setCheck(boolean check) {
        if (isDeleteMode) {
            deleteCheck = check;
        }
        isCheck = check;
    }

    public boolean isDeleteCheck() {
        return deleteCheck;
    }

    public void setDeleteCheck(boolean deleteCheck) {
        this.deleteCheck = deleteCheck;
    }

    @Override
    public int getItemType() {
        // Takes the item type from the attached project, so the adapter sees the project's own
        // type.
        if (projectBean != null) {
            return projectBean.getItemType();
        }
        return EMPTY;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    public int getIsSeckill() {
        return isSeckill;
    }

    public void setIsSeckill(int isSeckill) {
        this.isSeckill = isSeckill;
    }

    public String getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(String seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getSeckillNums() {
        return seckillNums;
    }

    public void setSeckillNums(int seckillNums) {
        this.seckillNums = seckillNums;
    }

    public int getSeckillTime() {
        return seckillTime;
    }

    public void setSeckillTime(int seckillTime) {
        this.seckillTime = seckillTime;
    }

    public int getSeckillIngTime() {
        return seckillIngTime;
    }

    public void setSeckillIngTime(int seckillIngTime) {
        this.seckillIngTime = seckillIngTime;
    }
}
