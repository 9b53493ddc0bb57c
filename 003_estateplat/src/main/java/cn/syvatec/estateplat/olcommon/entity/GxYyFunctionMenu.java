/*
 * Node of a menu tree, whose next list holds the child GxYyFunctionMenu nodes. Lombok's equals,
 * hashCode and toString recurse into that list, so the tree must be acyclic.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyFunctionMenu implements Serializable {

    private String functionMenuId;
    private List<GxYyFunctionMenu> next;
    private String areaType;
    private String name;
    private String id;
    private String roleId;

}
