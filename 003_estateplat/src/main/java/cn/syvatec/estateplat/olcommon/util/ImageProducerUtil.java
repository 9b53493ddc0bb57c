package cn.syvatec.estateplat.olcommon.util;

import java.awt.Font;
import java.io.File;
import java.io.Serializable;

public class ImageProducerUtil implements Serializable {

}
