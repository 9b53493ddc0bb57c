/*
 * Collects four parallel lists: fcDatas, dyDatas, cfDatas and yyDatas. Each list is independent
 * and may be null or empty, and no code here links an entry in one list to an entry in another.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseRestDaxxEntity implements Serializable {

    private List<ResponseRestDaxxFcData> fcDatas;
    private List<ResponseRestDaxxDyData> dyDatas;
    private List<ResponseRestDaxxCfData> cfDatas;
    private List<ResponseRestDaxxYyData> yyDatas;

}
