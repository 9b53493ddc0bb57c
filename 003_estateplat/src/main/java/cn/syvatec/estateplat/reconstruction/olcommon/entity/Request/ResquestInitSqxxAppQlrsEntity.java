/*
 * Holds one entry of RequestInitSqxxAppDataEntity's qlrs list: string fields plus a nested jtcyxx
 * list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestInitSqxxAppQlrsEntity implements Serializable {

    private String fwtc;
    private String gyfs;
    /**
     * Starts null rather than as an empty list, so readers check it before iterating.
     */
    private List<ResquestInitSqxxAppQlrJtcyEntity> jtcyxx;
    private String qlrmc;
    private String zjzl;
    private String zjh;
    private String qlrlx;
    private String dh;
    private String qlbl;
    private String hyzt;
    private String qlrlb;
    private String sfbdhj;

}
