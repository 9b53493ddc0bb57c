/*
 * One page of OfficeDataToPrintXml, used as its page or inside its pages: a list of XmlData and a
 * list of FdcqDzxxPage.
 */
package cn.syvatec.estateplat.olcommon.entity.print.wordexport;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class OfficeXmlPage implements Serializable {

    private List<XmlData> data;
    private List<FdcqDzxxPage> detail;

}
