/*
 * Holds a single text field, sqrdhhm, for one applicant entry.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestPushTzDjTspldycjBasicSqrData implements Serializable {

    private String sqrdhhm;

}
