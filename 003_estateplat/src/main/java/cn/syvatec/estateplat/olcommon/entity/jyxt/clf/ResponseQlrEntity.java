/*
 * Holds five Strings with Lombok accessors; it is the element type of fcjyClfMmhtztList.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQlrEntity implements Serializable {

    private String ztxm;
    private String zjhm;
    private String lxdh;
    private String ztlb;
    private String zjlb;

}
