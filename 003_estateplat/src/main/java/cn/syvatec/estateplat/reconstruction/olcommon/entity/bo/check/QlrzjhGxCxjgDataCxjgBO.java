/*
 * Holds one entry of QlrzjhGxCxjgDataBO's cxjgList as the two strings cxywlb and hyjg.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;
import lombok.Data;

@Data
public class QlrzjhGxCxjgDataCxjgBO implements Serializable {

    private String cxywlb;
    private String hyjg;

}
