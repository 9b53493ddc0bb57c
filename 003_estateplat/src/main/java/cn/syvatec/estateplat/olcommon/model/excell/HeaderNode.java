package cn.syvatec.estateplat.olcommon.model.excell;

import java.io.Serializable;

public class HeaderNode implements Serializable {

}
