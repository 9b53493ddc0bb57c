/*
 * Declares four operations, each keyed by a sqxxid. The first starts from a RequestMainEntity. The
 * last also takes a flowId and a fastjson JSONObject and returns a String.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * @className: EsignAnswszwfwptService
 */

public interface EsignAnswszwfwptService {
    Map queryYqAnswszwfwptUrl(RequestMainEntity requestMainEntity);

    void downloadAnswszwfwptFlowDoc(String sqxxid);

    void updateSqxxHqSfqz(String sqxxid);

    String updateSqxxHqSfrzAnswszwfwpt(String sqxxid, String flowId, JSONObject paramJson);
}
