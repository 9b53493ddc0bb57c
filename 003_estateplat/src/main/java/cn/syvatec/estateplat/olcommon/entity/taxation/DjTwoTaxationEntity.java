package cn.syvatec.estateplat.olcommon.entity.taxation;

import java.io.Serializable;

public class DjTwoTaxationEntity implements Serializable {

}
