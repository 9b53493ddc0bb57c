package cn.syvatec.estateplat.olcommon.util.qrcode;

import java.awt.image.BufferedImage;
import java.io.Serializable;

public class BarCodeUtils implements Serializable {

}
