/*
 * A string xzqydm, a boxed Boolean iszh that may be null, and a list of SqxxModel, with @Data
 * accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jfxxtj;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class JfxxtjCheckEntity implements Serializable {

    private String xzqydm;
    private Boolean iszh;
    private List<SqxxModel> sqxxModelList;

}
