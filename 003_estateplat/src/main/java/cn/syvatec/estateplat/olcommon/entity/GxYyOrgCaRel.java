/*
 * Lombok bean of four strings: ca, orgId, type and id.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrgCaRel implements Serializable {

    private String ca;
    private String orgId;
    private String type;
    private String id;

}
