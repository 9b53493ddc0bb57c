package cn.biceng.service;

import cn.eseals.seal.data.SealInfo;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: stamping a PDF at a keyword with an SM2 certificate. */
public interface IBicengGMSealService {
    byte[] pdfStampWithKeyWordBox(SealInfo info, String certId, byte[] pdf, String keyword, int control, float cx, float cy);
}
