package cn.syvatec.estateplat.reconstruction.olcommon.entity;

import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.io.Serializable;

/** A holder of an application as the application's detail shows it: the holder's row. */
public class QlrDetail extends Qlr implements Serializable {

}
