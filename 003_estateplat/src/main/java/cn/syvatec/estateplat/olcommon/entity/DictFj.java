/*
 * Lombok bean of string attributes plus fjXmModuleList, a list of FjXmModule. The generated equals
 * and hashCode walk that list, so their cost grows with its size.
 */
package cn.syvatec.estateplat.olcommon.entity;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class DictFj implements Serializable {

    private String mc;
    private String mrfjlx;
    private String fjbt;
    private List<FjXmModule> fjXmModuleList;
    private String dm;
    private String fjSm;
    private String mrfjys;
    private String mrfjfs;
    private String fjsfyc;
    private String fjsfbt;
    private String smUrl;
    private String xzfs;
    private String hyXzfs;
    /**
     * xh is a string, so sorting on it is lexical, and "10" sorts before "9".
     */
    private String xh;
    private String mrfjlxmc;

}
