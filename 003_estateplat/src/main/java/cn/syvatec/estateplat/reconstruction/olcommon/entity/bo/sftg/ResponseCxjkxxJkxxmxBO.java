package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import java.io.Serializable;

public class ResponseCxjkxxJkxxmxBO implements Serializable {

}
