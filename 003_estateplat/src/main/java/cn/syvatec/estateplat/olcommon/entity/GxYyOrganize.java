/*
 * Node of an organisation tree: sonOrgList holds the child nodes, and parentOrgId with
 * parentOrgName name the parent as plain strings. Lombok's equals, hashCode and toString recurse
 * through sonOrgList, so the tree must be acyclic.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyOrganize implements Serializable {

    private String orgXzqdm;
    private String orgName;
    private String orgId;
    private List<GxYyOrganize> sonOrgList;
    private String parentOrgId;
    private String orgDz;
    private String orgTyxydm;
    private String roleId;
    private String orgFddbrdh;
    private String orgFddbr;
    private String orgFddbrzjh;
    private String orgZjlx;
    private String shzt;
    private String sfyj;
    private String sfjzjf;
    private String orgLxdh;
    private String orgDlrzjh;
    private String orgDlrlxdh;
    private String bmRole;
    private String lqfs;
    private String parentOrgName;
    private String orgDlrzjlx;
    private String orgFddbrzjlx;
    private String glxzqy;
    private String shztmc;
    private String jffs;
    /**
     * orgJzrq is a mutable Date, and the getter returns the stored object.
     */
    private Date orgJzrq;
    /**
     * A boxed Integer, so it is null when unset, and unboxing it unchecked throws a
     * NullPointerException.
     */
    private Integer orgDqtxsj;
    private String orgZjlxmc;
    private String orgDlrzjlxmc;
    private String orgFddbrzjlxmc;
    private String orgDescription;
    private String lqfsmc;
    private String orgRole;
}
