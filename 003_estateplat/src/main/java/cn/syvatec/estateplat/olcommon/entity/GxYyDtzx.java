/*
 * Lombok bean of four strings: id, djzxName, userId and djzxDm.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyDtzx implements Serializable {

    private String id;
    private String djzxName;
    private String userId;
    private String djzxDm;

}
