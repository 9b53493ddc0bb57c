/*
 * Holds one entry of RequestInitSqxxAppDataEntity's hsxxs list: string fields plus the nested
 * hsxxmxs rows.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxAppHsxxsEntity implements Serializable {

    private String hdjsjg;
    private String ynsehj;
    private String jmsehj;
    private String sjyzhj;
    /**
     * Starts null; the generated equals compares its rows in order.
     */
    private List<RequestInitSqxxAppHsxxmsDataEntity> hsxxmxs;
    private String nsrsbh;
    private String sqrlb;
    private String fphm;
    private String fpdm;
    private String wszt;
    private String swjgdm;

}
