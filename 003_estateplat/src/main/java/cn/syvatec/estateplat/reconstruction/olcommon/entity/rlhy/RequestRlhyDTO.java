/*
 * Request envelope for face verification that wraps a single data object; toString renders it as
 * JSON through fastjson, which reads the public getters.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import com.alibaba.fastjson.JSONObject;

/**
 * @ClassName RequestRlhyDTO
 * @Description 认脸核验请求dto
 **/
public class RequestRlhyDTO {
    /**
     * 请求参数
     */
    private RequestRlhyDataParentDTO data;

    public RequestRlhyDataParentDTO getData() {
        return data;
    }

    public void setData(RequestRlhyDataParentDTO data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
