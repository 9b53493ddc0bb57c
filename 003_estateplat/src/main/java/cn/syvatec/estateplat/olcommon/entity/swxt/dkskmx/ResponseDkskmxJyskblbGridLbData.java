package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;

public class ResponseDkskmxJyskblbGridLbData implements Serializable {

}
