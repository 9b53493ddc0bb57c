/*
 * Eleven string fields and a list of PhsmqzContentSealtype entries, with @Data accessors. opertime
 * and callbackurl are plain strings, so no time or URL format is checked here.
 */
package cn.syvatec.estateplat.olcommon.entity.esign.phsmqz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class PhsmqzContent implements Serializable {

    private String opertime;
    private String callbackurl;
    private String signtype;
    private String bussinfo;
    private String businesscode;
    private String tip;
    private String apptype;
    private String registersource;
    private String uniscid;
    private String entname;
    private String filetype;
    private List<PhsmqzContentSealtype> sealtypes;

}
