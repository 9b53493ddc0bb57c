package cn.syvatec.estateplat.currency.service;

import com.alibaba.fastjson.JSONObject;

/**
 * 010's service, with the member that FjxxHlwService implements: the materials of the projects asked for.
 */
public interface FjxxService {

    Object getFjxx(JSONObject jsonObject);
}
