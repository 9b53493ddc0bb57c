/*
 * Gathers one ww, one sj and one sqxx block with lists of applicants and attachments; the
 * attachment list reuses RequestPushTzDjTspldyBasicFjxxData from the djtspldycj package.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.push.tz.djtspldycj.RequestPushTzDjTspldyBasicFjxxData;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class MultiBasicData implements Serializable {

    private BasicWwData basicWwData;
    private BasicSjData basicSjData;
    private BasicSqxxData basicSqxxData;
    private List<BasicSqrData> basicSqrDatas;
    private List<RequestPushTzDjTspldyBasicFjxxData> basicFjxxDatas;
}
