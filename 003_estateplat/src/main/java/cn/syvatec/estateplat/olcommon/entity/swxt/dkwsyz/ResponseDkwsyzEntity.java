/*
 * Nests the shared head and a ResponseDkwsyzDataEntity body inside result, so readers call
 * getResult() first and must allow for null.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkwsyzEntity implements Serializable {

    private Result result;

    @Data
    public static class Result implements Serializable {
        private SwxtHeadEntity head;
        private ResponseDkwsyzDataEntity body;
    }
}
