/*
 * Static helpers that send a request through RxUtils to the shared client's base URL plus a
 * relative path, parse the reply into a response envelope type, and unwrap it for callers. Most
 * methods read the envelope's code and message: they show messages as toasts, and on code 700 hand
 * control to JumpInterceptor. The methods differ in how deep they unwrap and when they show a
 * toast. The raw string and bean variants skip all code handling.
 */
package com.draveno.common.http;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.draveno.common.CommonAppConfig;
import com.draveno.common.business.JumpInterceptor;
import com.draveno.common.server.RxUtils;
import com.draveno.common.server.SeverConfig;
import com.draveno.common.server.entity.BaseListInfoData;
import com.draveno.common.server.entity.BaseListObjectInfoData;
import com.draveno.common.server.entity.BaseObjectInfoData;
import com.draveno.common.server.entity.BaseObjectResponse;
import com.draveno.common.server.entity.BaseObjectStringResponse;
import com.draveno.common.server.entity.BaseResponse;
import com.draveno.common.server.entity.Data;
import com.draveno.common.server.entity.ListInfoData;
import com.draveno.common.server.entity.ObjectData;
import com.draveno.common.server.entity.ObjectInfoData;
import com.draveno.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Has no state of its own; all shared state lives in the HttpClient singleton and CommonAppConfig.
 */
public class CommonHttpUtil {

    /**
     * Sets up the same HttpClient singleton whose base URL appendUrl reads.
     */
    public static void init() {
        HttpClient.getInstance().init();
    }

    /**
     * Passes the tag to the shared client to cancel the requests that carry it.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * Builds the runtime type BaseResponse<clazz> so the parser can fill typed list items. When
     * SeverConfig.jsonType is 1 it uses fastjson's implementation (type arguments, null owner, raw
     * type); otherwise it uses the project's own class, which takes the raw type first.
     */
    public static <T> Observable<List<T>> request(HttpMethod method, String url, HttpParams httpParams, final Class<T> clazz, final boolean showMsg) {
        return RxUtils.request(
                method,
                appendUrl(url),
                SeverConfig.jsonType == 1 ?
                        (Type) new ParameterizedTypeImpl(new Type[]{clazz}, null, BaseResponse.class) :
                        (Type) new com.draveno.common.server.generic.ParameterizedTypeImpl(BaseResponse.class, new Class[]{clazz}),
                httpParams).map(new Function<BaseResponse<T>, List<T>>() {
            @Override
            public List<T> apply(BaseResponse<T> baseResponse) throws Exception {
                Data<T> data = baseResponse.getData();
                int code = data.getCode();
                List<T> list = data.getInfo();
                // With showMsg set, every reply's message is shown, success included.
                if (showMsg) {
                    ToastUtil.show(data.getMsg());
                }
                // 700: login expired or missing
                if (code == 700) {
                    if (CommonAppConfig.isLogin()) {
                        ToastUtil.show(data.getMsg());
                    }
                    JumpInterceptor.interceptorAndFinshActivity();
                } else if (list.size() == 0 && !showMsg) {
                    ToastUtil.show(data.getMsg());
                }
                // The list is returned even after a 700 redirect, so subscribers still receive it.
                return list;
            }
        });
    }

    /**
     * Plain string concatenation with no separator handling, so the slash must come from the base
     * URL or the path.
     */
    private static String appendUrl(String url) {
        return HttpClient.getInstance().getBaseUrl() + url;
    }

    public static <T> Observable<List<T>> get(String url, HttpParams httpParams, final Class<T> clazz, boolean showMsg) {
        return request(HttpMethod.GET, url, httpParams, clazz, showMsg);
    }

    public static <T> Observable<List<T>> post(String url, HttpParams httpParams, final Class<T> clazz, boolean showMsg) {
        return request(HttpMethod.POST, url, httpParams, clazz, showMsg);
    }

    /**
     * Sends GET despite the name and emits true only for code 0. For example, code 700 triggers
     * the redirect and emits false, and code 1 emits false with no toast unless showMsg is set.
     */
    public static Observable<Boolean> commit(String url, HttpParams httpParams, final boolean showMsg) {
        url = appendUrl(url);
        // Uses the project's type class whatever SeverConfig.jsonType is, with Void as the payload
        // type.
        com.draveno.common.server.generic.ParameterizedTypeImpl responseType = new com.draveno.common.server.generic.ParameterizedTypeImpl(BaseResponse.class, new Class[]{Void.class});
        return RxUtils.request(HttpMethod.GET, url, responseType, httpParams).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse baseResponse) throws Exception {
                if (showMsg) {
                    ToastUtil.show(baseResponse.getData().getMsg());
                }
                int code = baseResponse.getData().getCode();
                if (code == 700) {
                    JumpInterceptor.interceptorAndFinshActivity();
                }
                return code == 0;
            }
        });
    }

    /**
     * Gives the caller the whole Data object, code and message included, so the caller decides
     * what to do. No toast is shown; only code 700 is acted on.
     */
    public static Observable<Data<JSONObject>> originalRequest(String url, HttpParams httpParams) {
        url = appendUrl(url);
        com.draveno.common.server.generic.ParameterizedTypeImpl responseType = new com.draveno.common.server.generic.ParameterizedTypeImpl(BaseResponse.class, new Class[]{JSONObject.class});
        return RxUtils.request(
                HttpMethod.GET,
                url,
                responseType,
                httpParams).map(new Function<BaseResponse<JSONObject>, Data<JSONObject>>() {
            @Override
            public Data<JSONObject> apply(BaseResponse<JSONObject> baseResponse) throws Exception {
                int code = baseResponse.getData().getCode();
                if (code == 700) {
                    JumpInterceptor.interceptorAndFinshActivity();
                }
                return baseResponse.getData();
            }
        });
    }

    /**
     * Emits the result string from the data section, or an empty string when the reply or its data
     * is null. It does not read the code.
     */
    public static Observable<String> originalJsonRequest(String url, HttpParams httpParams) {
        url = appendUrl(url);
        return RxUtils.request(
                HttpMethod.GET,
                url,
                BaseObjectStringResponse.class,
                httpParams).map(new Function<BaseObjectStringResponse, String>() {
            @Override
            public String apply(BaseObjectStringResponse baseResponse) throws Exception {
                if (baseResponse == null || baseResponse.getData() == null) {
                    return "";
                }
                return baseResponse.getData().getResult();
            }
        });
    }

    /**
     * Parses the body straight into clazz with no envelope, so no code or message handling happens
     * here.
     */
    public static <T> Observable<T> originalBeanRequest(String url, HttpParams httpParams, final Class<T> clazz) {
        url = appendUrl(url);
        return RxUtils.request(
                HttpMethod.GET,
                url,
                clazz,
                httpParams);
    }

    /**
     * Uses the non-generic BaseObjectResponse, so the emitted ObjectData is untyped. Only code 700
     * is checked.
     */
    public static Observable<ObjectData> JsonObjectRequest(String url, HttpParams httpParams) {
        url = appendUrl(url);
        return RxUtils.request(
                HttpMethod.GET,
                url,
                BaseObjectResponse.class,
                httpParams).map(new Function<BaseObjectResponse, ObjectData>() {
            @Override
            public ObjectData apply(BaseObjectResponse baseResponse) throws Exception {
                int code = baseResponse.getData().getCode();
                if (code == 700) {
                    JumpInterceptor.interceptorAndFinshActivity();
                }
                return baseResponse.getData();
            }
        });
    }

    /**
     * Unwraps a deeper envelope: data, then info, then the list inside info. The type is built the
     * same way as in request.
     */
    public static <T> Observable<List<T>> requestListObjectInfo(HttpMethod method, String url, HttpParams httpParams, final Class<T> clazz, final boolean showMsg) {
        return RxUtils.request(
                method,
                appendUrl(url),
                SeverConfig.jsonType == 1 ?
                        (Type) new ParameterizedTypeImpl(new Type[]{clazz}, null, BaseListObjectInfoData.class) :
                        (Type) new com.draveno.common.server.generic.ParameterizedTypeImpl(BaseListObjectInfoData.class, new Class[]{clazz}),
                httpParams).map(new Function<BaseListObjectInfoData<T>, List<T>>() {
                    @Override
                    public List<T> apply(BaseListObjectInfoData<T> baseResponse) throws Exception {
                        ListInfoData<T> baseObjectInfoData = baseResponse.getData();
                        int code = baseObjectInfoData.getCode();
                        BaseListInfoData<T> info = baseObjectInfoData.getInfo();
                        if (showMsg) {
                            ToastUtil.show(baseObjectInfoData.getMsg());
                        }
                        if (code == 700) {
                            if (CommonAppConfig.isLogin()) {
                                ToastUtil.show(baseObjectInfoData.getMsg());
                            }
                            JumpInterceptor.interceptorAndFinshActivity();
                        } else if (code != 0 && !showMsg) {
                            ToastUtil.show(baseObjectInfoData.getMsg());
                        }
                        // Reads the list from info even when the code marks a failure, so info
                        // must be present in error replies too.
                        return info.getList();
                    }
                });
    }

    /**
     * GET shortcut for requestListObjectInfo.
     */
    public static <T> Observable<List<T>> getListObjctInfo(String url, HttpParams httpParams, final Class<T> clazz, boolean showMsg) {
        return requestListObjectInfo(HttpMethod.GET, url, httpParams, clazz, showMsg);
    }

    /**
     * Returns info as a single object instead of a list. When info is absent the request ends in
     * an error, since RxJava carries no null.
     */
    public static <T> Observable<T> requestObjectInfo(HttpMethod method, String url, HttpParams httpParams, final Class<T> clazz, final boolean showMsg) {
        return RxUtils.request(
                method,
                appendUrl(url),
                SeverConfig.jsonType == 1 ?
                        (Type) new ParameterizedTypeImpl(new Type[]{clazz}, null, BaseObjectInfoData.class) :
                        (Type) new com.draveno.common.server.generic.ParameterizedTypeImpl(BaseObjectInfoData.class, new Type[]{clazz}),
                httpParams).map(new Function<BaseObjectInfoData<T>, T>() {
                    @Override
                    public T apply(BaseObjectInfoData<T> baseResponse) throws Exception {
                        ObjectInfoData<T> baseObjectInfoData = baseResponse.getData();
                        int code = baseObjectInfoData.getCode();
                        T info = baseObjectInfoData.getInfo();
                        if (showMsg) {
                            // Joins the outer envelope's message and the inner message into one
                            // toast.
                            ToastUtil.show(baseResponse.getMsg() + baseObjectInfoData.getMsg());
                        }
                        // Code 1 can show the same message more than once. With showMsg false it
                        // shows here and again in the code != 0 branch below. With showMsg true it
                        // shows first with the outer message in front, then alone here.
                        if (code == 1) {
                            ToastUtil.show(baseObjectInfoData.getMsg());
                        }
                        if (code == 700) {
                            if (CommonAppConfig.isLogin()) {
                                ToastUtil.show(baseObjectInfoData.getMsg());
                            }
                            JumpInterceptor.interceptorAndFinshActivity();
                        } else if (code != 0 && !showMsg) {
                            ToastUtil.show(baseObjectInfoData.getMsg());
                        }
                        // Returned even after the 700 redirect, like the other unwrapping methods.
                        return info;
                    }
                });
    }

    /**
     * GET shortcut for requestObjectInfo.
     */
    public static <T> Observable<T> getObjctInfo(String url, HttpParams httpParams, final Class<T> clazz, boolean showMsg) {
        return requestObjectInfo(HttpMethod.GET, url, httpParams, clazz, showMsg);
    }
}
