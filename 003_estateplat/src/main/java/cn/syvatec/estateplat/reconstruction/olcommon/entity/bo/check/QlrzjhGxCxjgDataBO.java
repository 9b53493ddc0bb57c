/*
 * Holds one entry of QlrzjhGxCxjgBO's data list: cxbh, slbh and a cxjgList of
 * QlrzjhGxCxjgDataCxjgBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class QlrzjhGxCxjgDataBO implements Serializable {

    private List<QlrzjhGxCxjgDataCxjgBO> cxjgList;
    private String cxbh;
    private String slbh;

}
