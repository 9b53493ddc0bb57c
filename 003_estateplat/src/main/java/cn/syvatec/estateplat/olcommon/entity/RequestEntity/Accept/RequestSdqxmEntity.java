/*
 * @Data bundle of one GxYyBdcXm and three lists, of GxYyBdcQlr, GxYyBdcQzxx and GxYyBdcSdqgh, from
 * the register common entity package. The generated equals compares all four fields, list contents
 * included.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Accept;

import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQzxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcXm;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestSdqxmEntity implements Serializable {

    private GxYyBdcXm bdcXm;
    private List<GxYyBdcQlr> bdcQlrList;
    private List<GxYyBdcQzxx> bdcQzxxList;
    private List<GxYyBdcSdqgh> bdcSdqghV3List;

}
