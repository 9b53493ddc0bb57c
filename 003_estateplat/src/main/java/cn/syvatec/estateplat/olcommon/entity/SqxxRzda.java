/*
 * Holds userGuid, slbh and id, then three pairs of a string field and its Date, such as sfdlrz
 * with sfdlrzTime. Each pair is set separately.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxRzda implements Serializable {

    private String userGuid;
    private String slbh;
    private String id;
    private java.util.Date sfdlrzTime;
    private String sfdlrz;
    private java.util.Date sqxxrzTime;
    private String sqxxrz;
    private java.util.Date tjsqxxrzTime;
    private String tjsqxxrz;

}
