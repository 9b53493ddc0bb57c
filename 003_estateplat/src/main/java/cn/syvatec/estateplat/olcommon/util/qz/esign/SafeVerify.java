package cn.syvatec.estateplat.olcommon.util.qz.esign;

import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

public class SafeVerify implements Serializable {

}
