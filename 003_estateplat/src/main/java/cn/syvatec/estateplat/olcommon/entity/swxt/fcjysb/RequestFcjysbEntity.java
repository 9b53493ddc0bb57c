/*
 * Puts body and the shared head at the top level, with no result wrapper like the one some
 * responses use.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.fcjysb;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjysbEntity implements Serializable {

    private RequestFcjysbDataEntity body;
    private SwxtHeadEntity head;

}
