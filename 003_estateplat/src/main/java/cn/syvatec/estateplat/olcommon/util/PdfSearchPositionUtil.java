package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class PdfSearchPositionUtil implements Serializable {

}
