package cn.syvatec.estateplat.etl.service.share;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取富锦市fc数据
 */
public interface FuJinWebService {

    /**
     * 调用富锦接口
     *
     * @param type
     * @param content
     * @param operator
     * @return
     */
    String callWebService(String type, String[] content, Object[] operator);

    /**
     * 处理通过webservice获取返回json结果
     *
     * @param json
     * @param key
     * @return
     */
    JSONObject dealJson(String json, String key);
}
