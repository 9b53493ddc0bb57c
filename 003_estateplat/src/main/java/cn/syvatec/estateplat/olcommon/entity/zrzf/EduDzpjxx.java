package cn.syvatec.estateplat.olcommon.entity.zrzf;

import java.io.Serializable;

public class EduDzpjxx implements Serializable {

}
