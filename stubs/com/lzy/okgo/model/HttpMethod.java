// Stand-in for OkGo's com.lzy.okgo.model.HttpMethod (OkGo is not served): the request methods
// the app's server layer uses; requests are carried out by OkHttp.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET,
    POST
}
