package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class XzqyhfdjInfo implements Serializable {

    private List<XzqyhfdjInfo> sub;

    // the area's code and name, which ZdServiceImpl.treeMenuXzqyhfdjInfo copies from GxYyZdXzqy
    private String dm;
    private String mc;

}
