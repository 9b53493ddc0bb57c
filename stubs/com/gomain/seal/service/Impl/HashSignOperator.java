package com.gomain.seal.service.Impl;

/**
 * Stand-in for the gomain seal SDK's signer (com.gomain.seal), which no open registry serves; the seal server is
 * not rebuilt: signing fails (IllegalStateException), and JnaSdkSign then hands the document back unsigned.
 */
public class HashSignOperator {

    public HashSignOperator(String sdkUrl, String config) {
    }

    public HashSignOperator(String sdkUrl, String passToken, String passId, String config) {
    }

    public static byte[] batchHashSign(int docType, byte[] document, int sealsTotal, String sealsJson) {
        throw new IllegalStateException("no gomain seal server here");
    }
}
