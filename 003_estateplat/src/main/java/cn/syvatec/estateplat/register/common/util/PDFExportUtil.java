package cn.syvatec.estateplat.register.common.util;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

public class PDFExportUtil implements Serializable {

}
