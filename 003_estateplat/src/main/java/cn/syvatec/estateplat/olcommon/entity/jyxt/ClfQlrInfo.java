/*
 * Holds six Strings with Lombok accessors; caseid is the one field it shares with ClfwqInfo.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt;

import java.io.Serializable;
import lombok.Data;

@Data
public class ClfQlrInfo implements Serializable {

    private String buyer;
    private String personalid;
    private String dhhm;
    private String qltype;
    private String pid;
    private String caseid;

}
