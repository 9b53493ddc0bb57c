package com.icbc.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the ICBC API SDK's page client (the SDK is not on an open registry), as 003_estateplat's
 * IcbcBankPayServiceImpl calls it: the request's form (its serviceUrl as the action, its bizContent as JSON in the field
 * biz_content and the app id) built as HTML that the browser posts; the bank's signature is not rebuilt.
 */
public class UiIcbcClient {
    private final String appId;

    public UiIcbcClient(String appId, String privateKey, String charset) {
        this.appId = appId;
    }

    public String buildPostForm(Object request) throws IcbcApiException {
        JSONObject json = (JSONObject) JSON.toJSON(request);
        String serviceUrl = json == null ? null : json.getString("serviceUrl");
        if (serviceUrl == null || serviceUrl.isEmpty()) {
            throw new IcbcApiException("no service url");
        }
        String biz = JSON.toJSONString(json.get("bizContent"));
        return "<form name=\"auto_submit_form\" method=\"post\" action=\"" + escape(serviceUrl) + "\">"
                + "<input type=\"hidden\" name=\"app_id\" value=\"" + escape(appId) + "\"/>"
                + "<input type=\"hidden\" name=\"biz_content\" value=\"" + escape(biz) + "\"/>"
                + "</form><script>document.forms[0].submit();</script>";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
