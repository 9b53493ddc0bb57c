/*
 * Holds ztfwid, ztfwmc, role and sxh strings together with a list of GxYyMenu items. role and sxh
 * are kept as text, not numbers.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ZtfwEntity implements Serializable {

    private List<GxYyMenu> gxYyMenuList;
    private String ztfwid;
    private String ztfwmc;
    private String role;
    private String sxh;

}
