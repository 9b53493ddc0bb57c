package cn.syvatec.estateplat.olcommon.util.qrcode;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

public class FileUtil implements Serializable {

}
