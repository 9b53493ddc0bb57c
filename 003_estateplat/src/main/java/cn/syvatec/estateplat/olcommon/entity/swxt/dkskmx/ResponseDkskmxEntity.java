/*
 * A top-level wrapper whose single result field holds head and body. Its Lombok equality delegates
 * to ResponseDkskmxEntityResult, which compares by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDkskmxEntity implements Serializable {

    private ResponseDkskmxEntityResult result;
}
