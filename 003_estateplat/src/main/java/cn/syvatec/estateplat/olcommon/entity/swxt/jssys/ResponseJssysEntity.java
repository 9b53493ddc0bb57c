/*
 * Head and body sit directly on this object, unlike ResponseDksysEntity, which wraps the same body
 * type inside result.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jssys;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJssysEntity implements Serializable {

    private SwxtHeadEntity head;
    private ResponseJssysDataEntity body;
}
