/*
 * Declares one lookup that maps a JSONObject input to a list of HhycxData records.
 */
package cn.syvatec.estateplat.currency.service.st;

import cn.syvatec.estateplat.currency.core.model.hlw.hycx.HhycxData;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * @description 获取婚姻信息接口
 */
public interface HyxxService {
    List<HhycxData> hyxxcx(JSONObject gabsDjjbxx);
}
