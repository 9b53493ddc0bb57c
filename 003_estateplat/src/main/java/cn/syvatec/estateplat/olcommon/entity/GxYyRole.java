/*
 * Node of a role tree: sonRole holds the child roles and orgList holds plain strings. Lombok's
 * generated methods recurse through sonRole.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyRole implements Serializable {

    private String roleId;
    private String roleName;
    private String isAdmin;
    private List<String> orgList;
    private String belongRole;
    private List<GxYyRole> sonRole;

}
