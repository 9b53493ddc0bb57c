package cn.syvatec.estateplat.olcommon.entity.print.wordexport;

import java.io.Serializable;
import java.util.*;
import javax.xml.bind.annotation.XmlRootElement;
import lombok.Data;

/**
 * The data of a document given to the print service, written as XML (PdfExportUtils.saveOfficeDataToPrintXml): one page or several.
 */
@Data
@XmlRootElement
public class OfficeDataToPrintXml implements Serializable {

    private OfficeXmlPage page;
    private List<OfficeXmlPage> pages;

}
