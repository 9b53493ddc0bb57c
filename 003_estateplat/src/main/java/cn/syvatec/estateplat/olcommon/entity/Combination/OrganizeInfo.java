/*
 * A tree node for an organization: an id, a name, a parent id and a list of child nodes of the
 * same type, with accessors from Lombok.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class OrganizeInfo implements Serializable {

    private String orgId;
    private String orgName;
    private String parentOrgId;
    private List<OrganizeInfo> sonOrgList;

}
