/*
 * Groups client calls for the agent, cash withdrawal, points, identity verification, pop-up ad and
 * poster endpoints. Most methods build a parameter map with MapBuilder and pass it, with an
 * endpoint name, to the shared request manager, which returns an Observable for the caller to
 * subscribe to. The two cash account methods instead post through HttpClient, add uid and token
 * themselves and report through a callback. cancle hands a tag to HttpClient's cancel, and the two
 * public endpoint constants are the strings those callback methods pass to post.
 */
package com.draveno.main.spread.api;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.PostRequest;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.bean.UserBean;
import com.draveno.common.http.HttpCallback;
import com.draveno.common.http.HttpClient;
import com.draveno.common.server.MapBuilder;
import com.draveno.common.server.RequestFactory;
import com.draveno.common.server.entity.Data;
import com.draveno.main.spread.bean.AdvertBean;
import com.draveno.main.spread.bean.ApplyStoreBean;
import com.draveno.main.spread.bean.CashAccountBean;
import com.draveno.main.spread.bean.IntegralRecordBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SpreadAPI {

    //获取推广信息
    public static Observable<JSONObject> getSpreadInfo(){
        // The map is empty, so this call adds no parameters of its own.
        Map<String, Object> map = MapBuilder.factory()
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Agent.MyAgent",map, JSONObject.class,false);
    }

    //检查代理状态
    public static Observable<JSONObject> checkAgent(int type){
        Map<String, Object> map = MapBuilder.factory()
                .put("type",type)
                .build();
        return RequestFactory.getRequestManager()
                .valueGet("Agent.CheckAgent",map, JSONObject.class,true);


    }

    //修改推荐码
    public static Observable<Boolean> setAgent(String code){
        Map<String, Object> map = MapBuilder.factory().put("code",code)
                .build();
        // commit yields a Boolean stream instead of a parsed object, unlike the valueGet calls.
        return RequestFactory.getRequestManager()
                .commit("Agent.SetAgent",map,true);
    }
    //获取推广用户
    public static Observable<List<UserBean>> getSpreadUser(final int p){
        // get turns the response into a list of UserBean rather than a single object.
        Map<String, Object> map = MapBuilder.factory().put("p",p)
                .build();
        return RequestFactory.getRequestManager()
                .get("Agent.GetAgentList",map, UserBean.class,false);
    }


    //获取佣金。栏位
    public static Observable<Data<JSONObject>> getProfit(){
        Map<String, Object> map = MapBuilder.factory()
                .build();
      // The result stays wrapped in Data instead of being reduced to one value as valueGet does.
      return RequestFactory.getRequestManager()
              .originalRequest("Agent.SetAgent",map);

    }

    //提现
    public static Observable<JSONObject> doCash(String money,String accountid){
        // money and accountid go through unchanged as strings, so any formatting or range check is
        // up to the caller.
        Map<String, Object> map = MapBuilder.factory()
               .put("accountid",accountid)
                .put("money",money).build();
       return RequestFactory.getRequestManager()
                .valuePost("Cash.SetCash",map,JSONObject.class,true);
    }


    //获取提现账号列表
    public static Observable<List<CashAccountBean>> getCashAccountList(){
        Map<String, Object> map = MapBuilder.factory().build();
      return RequestFactory.getRequestManager()
                .get("Cash.GetAccountList",map, CashAccountBean.class,true);
    }

    /**
     * Used as both arguments to post, and public so the same value can be given to cancle.
     */
    public final static String ADD_CASH_ACCOUNT="Cash.SetAccount";
    public static void addCashAccount(String account,String name,String account_bank,int type,HttpCallback callback){
        // Unlike the Observable methods, this adds uid and token from CommonAppConfig itself and
        // delivers the outcome to callback; type is sent as an int, the rest as strings.
        HttpClient.getInstance()
                .post(ADD_CASH_ACCOUNT, ADD_CASH_ACCOUNT)
                .params("uid", CommonAppConfig.getUid())
                .params("token", CommonAppConfig.getToken())
                .params("account",account)
                .params("name",name)
                .params("account_bank",account_bank)
                .params("type",type)
                .execute(callback);
    }


    public final static String DEL_CASH_ACCOUNT="Cash.DelAccount";
    /**
     * Same pattern as addCashAccount: uid and token are added here, and only the account id is
     * sent besides them.
     */
    public static void deleteCashAccount(String id,HttpCallback callback){
        HttpClient.getInstance()
                .post(DEL_CASH_ACCOUNT,DEL_CASH_ACCOUNT)
                .params("uid", CommonAppConfig.getUid())
                .params("token", CommonAppConfig.getToken())
                .params("id",id)
                .execute(callback);
    }

    //获取积分列表
    public static Observable<List<IntegralRecordBean>> getIntegralList(int p){
        Map<String, Object> map = MapBuilder.factory()
                .put("p",p).build();
       return RequestFactory.getRequestManager().get("Integral.getList",map, IntegralRecordBean.class,true);
    }


    /**
     * 提交认证信息
     * 接口：Auth.SetAuth
     */
    public static Observable<Boolean> setAuth(ApplyStoreBean storeBean){
        // Maps the bean's fields onto the server's names: realname to name, tel to mobile, and the
        // three certificate images to front_view, back_view and handset_view.
        Map<String, Object> map = MapBuilder.factory()
                .put("name",storeBean.getRealname())
                .put("mobile",storeBean.getTel())
                .put("cer_no",storeBean.getCer_no())
                .put("front_view",storeBean.getCer_f())
                .put("back_view",storeBean.getCer_b())
                .put("handset_view",storeBean.getCer_h())
                .build();
        return RequestFactory.getRequestManager()
                .commit("Auth.SetAuth", map,true);
    }


    //获取首页活动图片
    public static Observable<List<AdvertBean>> getPopList(){
        Map<String, Object> map = MapBuilder.factory().build();
        return RequestFactory.getRequestManager()
                .get("Popoads.GetPop",map, AdvertBean.class,false);
    }

    //修改首页活动图片的点击状态
    public static Observable<Boolean> upPop(String adid){
        // Sends the given adid and returns commit's Boolean result.
        Map<String, Object> map = MapBuilder.factory().put("adid",adid).build();
        return RequestFactory.getRequestManager()
                .commit("Popoads.UpOpen",map,false);
    }

    //获取推广海报
    public static Observable<JSONObject> getPoster(int type,String cid){
        // type and cid are sent together in one map.
        Map<String, Object> map = MapBuilder.factory()
                .put("type",type)
                .put("cid",cid)
                .build();
        return RequestFactory.getRequestManager().valueGet("Fissionposter.getPoster",map, JSONObject.class,false);

    }


    public static void cancle(String tag) {
        // Only reaches requests made through HttpClient, such as addCashAccount and
        // deleteCashAccount.
        HttpClient.getInstance().cancel(tag);
    }
}
