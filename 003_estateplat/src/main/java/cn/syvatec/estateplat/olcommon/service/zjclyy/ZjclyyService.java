/*
 * Declares six gateway calls, each taking a raw request body and returning the gateway's
 * ApiResponse.
 */
package cn.syvatec.estateplat.olcommon.service.zjclyy;

import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

public interface ZjclyyService {

    ApiResponse querySummary(byte[] body);

    ApiResponse getUnAuthToken(byte[] body);

    ApiResponse materialDownload(byte[] body);

    ApiResponse queryMaterial(byte[] body);

    ApiResponse getMaterialStyle(byte[] body);

    ApiResponse getToken(byte[] body);
}
