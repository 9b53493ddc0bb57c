/*
 * Declares six calls that each take a target URL, five of them with a string request, plus one
 * file upload that takes fwpglsh and a file URL.
 */
package cn.syvatec.estateplat.currency.service.xqwgx;

/**
 * 请求外省接口
 */
public interface XqwsjgxService {

    String getOrg(String url);

    String pushDjbjxx(String url, String request);

    String addDeclareBooks(String url, String request);

    void finishStep(String url, String request);

    String pushSfxx(String url, String request);

    String endTask(String url, String request);

    void uploadDeclareBookFile(String fwpglsh, String fileUrl);

}
