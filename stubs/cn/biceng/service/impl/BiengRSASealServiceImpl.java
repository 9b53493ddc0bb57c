package cn.biceng.service.impl;

import cn.biceng.service.IBicengRSASealService;
import cn.eseals.seal.data.SealInfo;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: stamping fails (IllegalStateException). */
public class BiengRSASealServiceImpl implements IBicengRSASealService {
    @Override
    public byte[] pdfStampWithKeyWordBox(SealInfo info, byte[] pfx, String pfxPassword, byte[] pdf, String keyword, int control, float cx, float cy) {
        throw new IllegalStateException("no biceng seal platform");
    }
}
