/*
 * Has the same tree shape as OrganizeInfo (id, name, parent id and child list) plus orgZjlx and
 * orgZjlxMc. Lombok's equals and hashCode walk the child list, so comparing deep trees costs more.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class OrganizeInfoAndUser implements Serializable {

    private String orgZjlx;
    private String orgId;
    private String orgName;
    private String parentOrgId;
    private List<OrganizeInfoAndUser> sonOrgList;
    private String orgZjlxMc;

}
