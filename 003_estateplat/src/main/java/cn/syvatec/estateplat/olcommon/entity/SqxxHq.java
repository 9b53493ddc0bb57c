/*
 * Holds one record identified by fields such as slbh and qlrid. It has Integer fields sfrz and
 * smsSendStatus, string fields sfqz and sfqr, and Date fields rzTime, qzTime and createTime.
 * userGuid is typed Object, unlike the other guid field, qzUserGuid, which is a String.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxHq implements Serializable {

    private Integer sfrz;
    private Date rzTime;
    private String qzUserGuid;
    private String slbh;
    private String sfqz;
    private Date qzTime;
    private String qlrid;
    private Integer smsSendStatus;
    private Date createTime;
    private String qlrlx;
    private String qzyyms;
    private String dlrid;
    private String jhrid;
    private String fddbrhfzrid;
    private Object userGuid;
    private String sfqr;

    private String qsurl;
}
