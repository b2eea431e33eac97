/*
 * Int codes for a wrong question's source and its mastery; both groups reuse 0 and 1.
 */
package com.draveno.homework.wrongtopic.api;

public class WrongState {

    /**
     * 来自自己添加的错题
     */
    public final static int TYPE_FROM_SELF =0;


    /**
     * 来自题库
     */
    public final static int TYPE_FROM_BANK =1;

    /**
     * 已掌握
     */
      public final static int MASTER =1;

    /**
     * 未掌握
     */
      public static final int NO_MASTER =0;



}
