/*
 * Lombok bean of three strings: orgId, userOrgRelId and userId.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyOrgUserRel implements Serializable {

    private String orgId;
    private String userOrgRelId;
    private String userId;

}
