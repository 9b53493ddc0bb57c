/*
 * Holds five Strings and a fully qualified java.util.List of ResponseQlrEntity under
 * fcjyClfMmhtztList.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDataEntity implements Serializable {

    private String htbarq;
    private String htqdrq;
    private String htjg;
    private String htbh;
    private String bdcqzh;
    private java.util.List<ResponseQlrEntity> fcjyClfMmhtztList;

}
