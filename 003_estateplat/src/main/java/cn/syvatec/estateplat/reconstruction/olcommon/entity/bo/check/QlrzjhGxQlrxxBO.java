/*
 * Holds one entry of QlrzjhGxBO's qlrList as three strings with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;
import lombok.Data;

@Data
public class QlrzjhGxQlrxxBO implements Serializable {

    private String qlrzjh;
    private String qlrsfzjzl;
    private String qlrxz;

}
