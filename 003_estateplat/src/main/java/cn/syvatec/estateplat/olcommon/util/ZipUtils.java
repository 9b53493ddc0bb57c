package cn.syvatec.estateplat.olcommon.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

public class ZipUtils implements Serializable {

}
