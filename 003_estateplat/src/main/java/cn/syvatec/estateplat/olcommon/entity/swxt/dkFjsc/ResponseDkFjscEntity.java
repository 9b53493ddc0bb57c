/*
 * Uses the same result-wrapped head-and-body layout as the other responses, except that body is
 * held as a raw String, so any structure inside it stays unparsed.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkFjsc;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkFjscEntity implements Serializable {

    private Result result;

    @Data
    public static class Result implements Serializable {
        private SwxtHeadEntity head;
        private String body;
    }
}
