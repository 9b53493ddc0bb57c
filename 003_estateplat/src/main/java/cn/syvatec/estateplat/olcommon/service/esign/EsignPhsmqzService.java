/*
 * Declares a URL query from a RequestMainEntity and a call that takes a fastjson JSONObject with
 * one MultipartFile and returns a String.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface EsignPhsmqzService {
    Map queryYqPhsmqzUrl(RequestMainEntity requestMainEntity);

    String updateSqxxHqSfqzSaveFj(JSONObject jsonObject, MultipartFile multipartFile);
}
