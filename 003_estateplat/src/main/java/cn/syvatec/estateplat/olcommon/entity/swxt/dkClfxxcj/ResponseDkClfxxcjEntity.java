/*
 * Maps a response whose head and body sit inside a result object, so result must be read first; it
 * stays null when the payload lacks it.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkClfxxcjEntity implements Serializable {

    private Result result;

    @Data
    public static class Result implements Serializable {
        /**
         * This is the same head type the request envelopes carry.
         */
        private SwxtHeadEntity head;
        private Body body;
    }

    /** The collected house: the tax system's house id and its acceptance number. */
    @Data
    public static class Body implements Serializable {
        private String fwuuid;
        private String sldh;
        private String htbh;
        private String bdcdyh;
    }
}
