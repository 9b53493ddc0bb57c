/*
 * Bundles several separately typed records, one list and the string xzqydm into one Lombok @Data
 * object, so they travel together as a single value. Every field starts null. Lombok supplies
 * accessors, equals, hashCode and toString over all of them. No serialVersionUID is declared, so
 * the JVM computes one from the class shape: adding or removing a field stops older serialized
 * instances from deserializing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwFwxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlrModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwSqxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class HlwSqxxTyModel implements Serializable {

    private HlwSqxxModel sqxx;
    /**
     * Lombok's equals compares this list with List.equals, so the same entries in a different
     * order make two models unequal.
     */
    private List<HlwQlrModel> qlrList;
    private HlwFwxxModel fwxx;
    private HlwTdxxModel tdxx;
    private ResponseXzqlMainEntity xzqlxx;
    private String xzqydm;
    /**
     * GxYyHtxx is written with its full package name because it is not imported; it lives in the
     * olcommon entity package, not this one.
     */
    private cn.syvatec.estateplat.olcommon.entity.GxYyHtxx htxx;

}
