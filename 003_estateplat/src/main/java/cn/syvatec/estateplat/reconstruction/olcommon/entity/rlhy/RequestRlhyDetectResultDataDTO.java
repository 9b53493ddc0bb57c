/*
 * Request data for a liveness result query, adding a business id to the parent request data;
 * toString emits JSON built from this class's getters and the inherited ones.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import com.alibaba.fastjson.JSONObject;

/**
 * @ClassName RequestRlhyDetectResultDataDTO
 * @Description 认脸核验活体结果请求数据dto
 **/
public class RequestRlhyDetectResultDataDTO extends RequestRlhyDataParentDTO {
    /**
     * 业务id
     */
    private String ywid;

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
