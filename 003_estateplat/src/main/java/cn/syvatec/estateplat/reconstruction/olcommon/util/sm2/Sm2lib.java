package cn.syvatec.estateplat.reconstruction.olcommon.util.sm2;

import cn.syvatec.sdk.mybatis.plugin.utils.GmSm2Util;

import java.io.Serializable;

public class Sm2lib implements Serializable {

    /** An answer encrypted for the client: SM2 (C1C3C2, hex) with the public key of the setting sm2PublicKey. */
    public static String encode(String text) {
        return GmSm2Util.encrypt(text);
    }
}
