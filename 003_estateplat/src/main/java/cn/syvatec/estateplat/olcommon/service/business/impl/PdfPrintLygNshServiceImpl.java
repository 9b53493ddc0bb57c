package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintLygNshService;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * The sealing (签章) by Lianyungang's rural commercial bank of the documents PDFExportController prints and signs
 * (map.qzlx: dysqb, dyht, bdczysqs, bdczyHt). The bank's sealing server (its address, form and answer) is told nowhere and is
 * not rebuilt: no seal is put on; the document handed in is kept, as the bank would receive it, as an attachment of each
 * application of map.slbh (kind qzlx, as PdfPrintServiceImpl keeps an application's documents): "0000"; without a document
 * or an application "0007", the callers' code for no document.
 */
@Service
public class PdfPrintLygNshServiceImpl implements PdfPrintLygNshService {

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfPrintServiceImpl pdfPrintService;

    @Override
    public String pdfQzScdjSqs(byte[] bytes, Map map) {
        String slbh = MapUtils.getString(map, "slbh");
        String qzlx = MapUtils.getString(map, "qzlx");
        List<SqxxModel> sqxxList = bytes == null || StringUtils.isBlank(slbh) ? null : applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            return "0007";
        }
        for (SqxxModel sqxxModel : sqxxList) {
            if (sqxxModel.getSqxx() != null) {
                pdfPrintService.keepAttachment(sqxxModel.getSqxx().getSqid(), qzlx, qzlx + slbh + ".pdf", bytes, MapUtils.getString(map, "userGuid"));
            }
        }
        return "0000";
    }
}
