package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;

public class RequestPushTzDjTycjFwxxData implements Serializable {

}
