package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;

public class PrintYwcxExcel implements Serializable {

}
