/*
 * Has no fields, so a serialized instance carries no data.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj;

import java.io.Serializable;

public class RequestPushTzDjTspldyBasicSfxxData implements Serializable {

}
