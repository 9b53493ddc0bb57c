/*
 * Holds code, msg and a data list of QlrzjhGxCxjgDataBO entries, each starting null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.check;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class QlrzjhGxCxjgBO implements Serializable {

    private String code;
    private List<QlrzjhGxCxjgDataBO> data;
    private String msg;

}
