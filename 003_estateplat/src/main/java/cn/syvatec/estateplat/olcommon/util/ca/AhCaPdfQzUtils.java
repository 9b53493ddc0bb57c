package cn.syvatec.estateplat.olcommon.util.ca;

import java.io.Serializable;

public class AhCaPdfQzUtils implements Serializable {

}
