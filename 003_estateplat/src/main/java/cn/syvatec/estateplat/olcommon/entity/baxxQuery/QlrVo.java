package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class QlrVo implements Serializable {

}
