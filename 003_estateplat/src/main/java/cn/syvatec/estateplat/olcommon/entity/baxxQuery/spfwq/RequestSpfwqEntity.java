package cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq;

import java.io.Serializable;

public class RequestSpfwqEntity implements Serializable {

}
