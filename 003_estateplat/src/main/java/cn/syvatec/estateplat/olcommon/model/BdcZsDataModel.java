package cn.syvatec.estateplat.olcommon.model;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class BdcZsDataModel implements Serializable {

    private List<DataToPrintXml> bdcZsPageModelList;

}
