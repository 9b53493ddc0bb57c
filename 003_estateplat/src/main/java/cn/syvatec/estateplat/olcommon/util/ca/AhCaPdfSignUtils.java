package cn.syvatec.estateplat.olcommon.util.ca;

import java.io.Serializable;

public class AhCaPdfSignUtils implements Serializable {

}
