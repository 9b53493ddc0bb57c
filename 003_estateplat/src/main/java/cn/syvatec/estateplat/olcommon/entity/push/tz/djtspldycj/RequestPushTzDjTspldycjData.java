/*
 * Root of this request: one ww, sj and sqxx block, with lists of applicants, batch entries, sfxx
 * entries and attachments, all null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestPushTzDjTspldycjData implements Serializable {

    private RequestPushTzDjTspldycjBasicWwData basicWwData;
    private List<RequestPushTzDjTspldycjBasicSqrData> basicSqrDatas;
    private RequestPushTzDjTspldycjBasicSjData basicSjData;
    private RequestPushTzDjTspldycjBasicSqxxData basicSqxxData;
    private List<RequestPushTzDjTspldycjBatchBasicData> batchBasicDatas;
    /**
     * Elements of RequestPushTzDjTspldyBasicSfxxData carry no fields.
     */
    private List<RequestPushTzDjTspldyBasicSfxxData> basicSfxxDatas;
    private List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas;

}
