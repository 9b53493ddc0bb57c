/*
 * Wraps one RequestPushTzDjTsplcjBdcxxData, which is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsplcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTsplcjSqxxData implements Serializable {

    private RequestPushTzDjTsplcjBdcxxData bdcxx;

}
