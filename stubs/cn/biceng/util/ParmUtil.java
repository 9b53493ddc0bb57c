package cn.biceng.util;

import cn.eseals.seal.data.SealInfo;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: a seal platform's answer (the seal data) as a SealInfo with its title. */
public class ParmUtil {

    public static SealInfo dealResSeal(String response, String sealTitle) {
        SealInfo info = new SealInfo();
        info.setSealData(response);
        info.setSealTitle(sealTitle);
        return info;
    }
}
