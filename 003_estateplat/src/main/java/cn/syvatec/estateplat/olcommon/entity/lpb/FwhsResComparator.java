package cn.syvatec.estateplat.olcommon.entity.lpb;

import java.io.Serializable;

public class FwhsResComparator implements Serializable {

}
