/*
 * Carries string fields and a qlrList of QlrzjhGxQlrxxBO entries, each holding qlrzjh, qlrsfzjzl
 * and qlrxz.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class QlrzjhGxBO implements Serializable {

    private String dwdm;
    private String sqlxdm;
    private String userid;
    private List<QlrzjhGxQlrxxBO> qlrList;
    private String sqlxmc;

}
