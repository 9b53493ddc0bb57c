/*
 * Groups slbh, sqid, ghytdm and ghytmc with a list of SqxxBgQlr entries.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxBg implements Serializable {

    private String slbh;
    private String sqid;
    private List<SqxxBgQlr> qlrList;
    private String ghytdm;
    private String ghytmc;
}
