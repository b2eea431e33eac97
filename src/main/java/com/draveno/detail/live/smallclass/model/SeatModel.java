/*
 * Keeps the seat layout for a small class as a fixed list of 17 seats, held in a ViewModel. Index
 * 0 is the teacher's seat, the local user is placed at index 1, and the other users fill the
 * remaining seats. takeSeat and leaveSeat both call init first, so the list is created lazily.
 * getSeatInfoArray returns null until init has run, and again after onCleared.
 */
package com.draveno.detail.live.smallclass.model;

import androidx.lifecycle.ViewModel;

import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.utils.DebugUtil;
import com.draveno.detail.live.smallclass.bean.SeatInfo;
import com.draveno.detail.live.smallclass.view.proxy.element.BaseElementViewProxy;
import com.draveno.detail.live.smallclass.view.proxy.element.TeacherElementViewProxy;

import java.util.ArrayList;
import java.util.List;

public class SeatModel extends ViewModel {

    /**
     * Never resized after init; seats are emptied or filled in place, so indices stay stable for
     * any caller holding the list.
     */
    private List<SeatInfo> mSeatInfoArray;
    //总共的数量。包括老师、自己、以及其他15个用户
    private static final int MAX_NUM = 1 + 1 + 15;

    /**
     * Does nothing if the list already exists; otherwise fills every slot with an empty SeatInfo
     * rather than leaving nulls.
     */
    public void init() {
        if (mSeatInfoArray == null) {
            mSeatInfoArray = new ArrayList<>(MAX_NUM);
            for (int i = 0; i < MAX_NUM; i++) {
                mSeatInfoArray.add(new SeatInfo());
            }
        }
    }

    /**
     * 上麦
     * @param elementViewProxy viewProxy是用户的连麦View
     */
    public void takeSeat(BaseElementViewProxy elementViewProxy) {
        init();

        if (elementViewProxy == null) {
            DebugUtil.sendException("takeSeat不能为null");
            return;
        }

        // The teacher always overwrites seat 0, without checking who was there.
        if (elementViewProxy instanceof TeacherElementViewProxy) {
            //老师
            SeatInfo teacherSeat = mSeatInfoArray.get(0);
            teacherSeat.setUserInfo(elementViewProxy.getCurrentUser());
            teacherSeat.setElement(elementViewProxy);
        } else if (isSelftTakeSeat(elementViewProxy)) {
            //自己
            SeatInfo selfTeacherSeat = mSeatInfoArray.get(1);
            if (selfTeacherSeat.isEmpty()) {
                //空座位，直接占坐
                selfTeacherSeat.setUserInfo(elementViewProxy.getCurrentUser());
                selfTeacherSeat.setElement(elementViewProxy);
            } else {
                //把上麦用户的信息放在自己的位置，然后往后顺延。
                UserBean itemSwpUserBean = selfTeacherSeat.getUserInfo();
                BaseElementViewProxy itemSwpViewProxy = selfTeacherSeat.getElement();
                for (int i = 1; i < MAX_NUM; i++) {
                    SeatInfo seatInfo = mSeatInfoArray.get(i);
                    if (i == 1) {
                        //第一个一定放自己
                        seatInfo.setUserInfo(elementViewProxy.getCurrentUser());
                        seatInfo.setElement(elementViewProxy);
                    } else {
                        if (seatInfo.isEmpty()) {
                            seatInfo.setElement(itemSwpViewProxy);
                            seatInfo.setUserInfo(itemSwpUserBean);
                            break;
                        }
                        // Pick up this seat's occupant before overwriting it with the carried one,
                        // then carry the old occupant onward.
                        UserBean newSwpUserBean = seatInfo.getUserInfo();
                        BaseElementViewProxy newSwpViewProxy = seatInfo.getElement();

                        seatInfo.setElement(itemSwpViewProxy);
                        seatInfo.setUserInfo(itemSwpUserBean);

                        itemSwpUserBean = newSwpUserBean;
                        itemSwpViewProxy = newSwpViewProxy;
                    }
                }
            }
        }  else {
            //其他人
            for (int i = 1; i < MAX_NUM; i++) {
                SeatInfo seatInfo = mSeatInfoArray.get(i);
                if (seatInfo.isEmpty()) {
                    seatInfo.setUserInfo(elementViewProxy.getCurrentUser());
                    seatInfo.setElement(elementViewProxy);
                    break;
                }
            }
        }
    }

    /**
     * 离开台下
     * @param elementViewProxy
     */
    public void leaveSeat(BaseElementViewProxy elementViewProxy) {
        init();
        if (elementViewProxy == null) {
            DebugUtil.sendException("leaveSeat不能为null");
            return;
        }

        // When the local user leaves, whatever sits in seat 1 is removed and every later occupant
        // moves one seat forward; the proxy itself is not searched for.
        if (isSelftTakeSeat(elementViewProxy)) {
            //自己下麦，其他人顺延一个空格
            int size = mSeatInfoArray.size();
            //不把老师算在内。
            int i = 1;
            // Stops one short of the end because each step reads seat i + 1.
            int sizeEnd = size - 1;
            //数据向前顺移一格。
            for (; i < sizeEnd; i++) {
                SeatInfo newSwpWitem = mSeatInfoArray.get(i);

                // Trace: seats 1 = self, 2 = A, 3 = B, 4 empty. At i = 1, A moves to seat 1; at i
                // = 2, B moves to seat 2; at i = 3, empty seat 4 moves into seat 3 and the loop
                // stops, giving A, B, empty.
                SeatInfo seatInfo = mSeatInfoArray.get(i + 1);
                // Emptiness is read before take, because take empties the source seat.
                boolean seatIsEmpty = seatInfo.isEmpty();

                newSwpWitem.take(seatInfo);

                if (seatIsEmpty) {
                    break;
                }
            }
        } else {
            //其他人下麦
            for (SeatInfo seat : mSeatInfoArray) {
                //找到坑位，然后清空
                if (seat.isSameElement(elementViewProxy)) {
                    seat.clear();
                }
            }
        }
    }

    public List<SeatInfo> getSeatInfoArray() {
        return mSeatInfoArray;
    }

    /**
     * Identifies the local user from the proxy's current user, so the argument must be non-null.
     * Both callers here check for null first.
     */
    public boolean isSelftTakeSeat(BaseElementViewProxy elementViewProxy) {
        return CommonAppConfig.isSelf(elementViewProxy.getCurrentUser());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once the list is dropped, a later takeSeat or leaveSeat builds a fresh set of empty
        // seats through init.
        if (mSeatInfoArray != null) {
            mSeatInfoArray.clear();
        }
        mSeatInfoArray = null;
    }
}
