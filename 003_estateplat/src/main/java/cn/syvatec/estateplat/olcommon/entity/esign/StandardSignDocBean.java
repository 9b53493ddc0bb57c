/*
 * A docFilekey string plus a list of SignInfoBeanV2 entries, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.esign;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class StandardSignDocBean implements Serializable {

    private String docFilekey;
    private List<SignInfoBeanV2> signPos;

}
