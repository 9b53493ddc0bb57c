package cn.syvatec.estateplat.olcommon.entity.print.wordexport;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class OfficeDataToPrintXml implements Serializable {

    private OfficeXmlPage page;
    private List<OfficeXmlPage> pages;

}
