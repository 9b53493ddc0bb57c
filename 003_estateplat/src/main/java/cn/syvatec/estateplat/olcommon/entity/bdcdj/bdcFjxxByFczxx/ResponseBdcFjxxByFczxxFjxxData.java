package cn.syvatec.estateplat.olcommon.entity.bdcdj.bdcFjxxByFczxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcFjxxByFczxxFjxxData implements Serializable {

    // the material's name, as PdfExportBdcdjServiceImpl's sample answer names it
    private String clmc;
    private List<ResponseBdcFjxxByFczxxFjxxFjData> fjxxModels;
    private String cldm;

}
