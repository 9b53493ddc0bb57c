/*
 * A request body carrying only ywsldh; Lombok supplies its accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjysbDataEntity implements Serializable {

    private String ywsldh;

}
