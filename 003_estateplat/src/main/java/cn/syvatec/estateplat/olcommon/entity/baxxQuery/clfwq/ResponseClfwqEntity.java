package cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq;

import java.io.Serializable;

public class ResponseClfwqEntity implements Serializable {

}
