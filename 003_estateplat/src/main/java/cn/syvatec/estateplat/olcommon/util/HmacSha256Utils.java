package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;

public class HmacSha256Utils implements Serializable {

}
