/*
 * Seven String fields serving as the head of both request and response envelopes across these
 * packages, so changing a field here changes every one of those payload shapes.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import lombok.Data;

@Data
public class SwxtHeadEntity implements Serializable {

    private String channel_id;
    private String token;
    private String tran_date;
    private String tran_id;
    private String tran_seq;

    private String rtn_code;

    private String rtn_msg;
}
