package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

public class ResponseFwcqFjxxEntity implements Serializable {

}
