/*
 * A jssys request envelope with body and head at the top level; ResponseJssysEntity uses the same
 * unwrapped layout.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jssys;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJssysEntity implements Serializable {

    private RequestJssysDataEntity body;
    private SwxtHeadEntity head;

}
