/*
 * Serializable Lombok bean wrapping a list of DataToPrintXml. The JAXB annotations make it an XML
 * root element whose fields, not its getters, are bound.
 */
package cn.syvatec.estateplat.olcommon.model;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import java.io.Serializable;
import java.util.*;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Data;

@Data
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BdcZsDataModel implements Serializable {

    private List<DataToPrintXml> bdcZsPageModelList;

}
