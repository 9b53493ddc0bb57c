/*
 * Wraps a single Result, whose head is an SwxtHeadEntity and whose body is a
 * ResponseDkwsyzDataEntity, both reused from the swxt packages.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt;

import cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz.ResponseDkwsyzDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseXcwsztEntity implements Serializable {

    private Result result;

    @Data
    public static class Result implements Serializable {
        private SwxtHeadEntity head;
        private ResponseDkwsyzDataEntity body;
    }
}
