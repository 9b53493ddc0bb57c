package cn.syvatec.estateplat.olcommon.util.xml;

import java.io.Serializable;

public class MapXmlToolUtil implements Serializable {

}
