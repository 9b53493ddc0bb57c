/*
 * Base response data holding the business id shared by both response subclasses; each subclass
 * overrides toString with the same JSON rendering.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import com.alibaba.fastjson.JSONObject;

public class ResponseRlhyParaentDataDto {
    /**
     * 业务ID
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
