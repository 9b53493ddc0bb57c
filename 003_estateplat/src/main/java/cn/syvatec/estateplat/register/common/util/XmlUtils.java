package cn.syvatec.estateplat.register.common.util;

import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

public class XmlUtils implements Serializable {

}
