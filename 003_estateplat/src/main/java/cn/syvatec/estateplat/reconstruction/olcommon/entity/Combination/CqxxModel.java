/*
 * Lombok @Data bean holding a list of HlwSqxxTyModel, the strings slbh, xzqydm, xzqymc and sffy,
 * and the Integers size, page and total.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class CqxxModel implements Serializable {

    private List<HlwSqxxTyModel> sqxxModel;
    private String slbh;
    private String xzqydm;
    private String xzqymc;
    private String sffy;
    private Integer size;
    private Integer page;
    private Integer total;

}
