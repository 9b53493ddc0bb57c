/*
 * Pairs a RequestHead and a RequestBody under the Lombok-generated head and body properties.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt;

import java.io.Serializable;
import lombok.Data;

@Data
public class Request implements Serializable {

    private RequestHead head;
    private RequestBody body;

}
