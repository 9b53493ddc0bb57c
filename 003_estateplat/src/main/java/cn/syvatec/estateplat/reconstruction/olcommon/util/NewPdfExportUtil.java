package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.io.Serializable;

public class NewPdfExportUtil implements Serializable {

}
