package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;

public class PrintDyxxAndYgdyxxExcel implements Serializable {

}
