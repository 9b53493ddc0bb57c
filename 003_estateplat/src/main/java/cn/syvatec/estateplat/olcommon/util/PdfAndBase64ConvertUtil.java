package cn.syvatec.estateplat.olcommon.util;

import java.io.File;
import java.io.Serializable;
import javax.servlet.http.HttpServletResponse;

public class PdfAndBase64ConvertUtil implements Serializable {

}
