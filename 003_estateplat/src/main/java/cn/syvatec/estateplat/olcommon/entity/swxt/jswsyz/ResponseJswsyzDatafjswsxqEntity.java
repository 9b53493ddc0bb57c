package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;

public class ResponseJswsyzDatafjswsxqEntity implements Serializable {

}
