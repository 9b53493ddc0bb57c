/*
 * Response data for a liveness result, holding the verification result plus the inherited business
 * id; toString serializes both as JSON.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import com.alibaba.fastjson.JSONObject;

public class ResponseRlhyDetectResultDataDto extends ResponseRlhyParaentDataDto {
    /**
     * 认证结果
     */
    private String rzjg;

    public String getRzjg() {
        return rzjg;
    }

    public void setRzjg(String rzjg) {
        this.rzjg = rzjg;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
