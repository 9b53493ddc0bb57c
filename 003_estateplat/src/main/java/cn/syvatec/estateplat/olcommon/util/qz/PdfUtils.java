package cn.syvatec.estateplat.olcommon.util.qz;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class PdfUtils implements Serializable {

}
