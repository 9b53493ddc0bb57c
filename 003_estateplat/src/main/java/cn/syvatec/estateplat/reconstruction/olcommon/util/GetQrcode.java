package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import javax.servlet.http.HttpServletResponse;

public class GetQrcode implements Serializable {

}
