package cn.syvatec.estateplat.olcommon.entity.excel;

import java.io.Serializable;

public class TjJfxxTz implements Serializable {

}
