/*
 * A body whose syslb list holds fastjson JSONObject maps, read by key rather than typed fields,
 * plus one String bz.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jssys;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJssysDataEntity implements Serializable {

    private List<JSONObject> syslb;

    private String bz;
}
