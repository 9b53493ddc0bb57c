/*
 * Pairs one RequestPushTzDjTycjHtxxData with one RequestPushTzDjTycjckBdcxxData as a single
 * element of the sqxx list; either of them may be null.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTycjckSqxxData implements Serializable {

    private RequestPushTzDjTycjHtxxData htxx;
    private RequestPushTzDjTycjckBdcxxData bdcxx;

}
