/*
 * Holds one check's input: qlr and spouse names and numbers, a jtcy list of JtcyModel entries, and
 * fwtc, qlrlx, xzqydm and checkType as Strings.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class HyztFwtcCheck implements Serializable {

    private String fwtc;
    private String qlrmc;
    private String qlrzjh;
    private String spousemc;
    private String spousezjh;
    private List<JtcyModel> jtcy;
    private String qlrlx;
    private String xzqydm;
    private String checkType;

}
