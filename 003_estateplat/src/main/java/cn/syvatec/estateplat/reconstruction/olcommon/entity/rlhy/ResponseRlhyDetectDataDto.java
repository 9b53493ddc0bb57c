/*
 * Response data for a liveness detection step, holding the required action plus the inherited
 * business id; toString serializes both as JSON.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import com.alibaba.fastjson.JSONObject;

public class ResponseRlhyDetectDataDto extends ResponseRlhyParaentDataDto {
    /**
     * 要求的动作
     */
    private String yzdz;

    public String getYzdz() {
        return yzdz;
    }

    public void setYzdz(String yzdz) {
        this.yzdz = yzdz;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
