package cn.syvatec.estateplat.analysis.utils;

/**
 * Stand-in for the maker's DESPlus, which decrypted the database passwords of the settings with the maker's
 * own cipher. That cipher is not reproduced: like the platform's EncryptHelper, an encrypted value is
 * refused, so the settings hold plain values.
 */
public class DESPlus {

    public String decrypt(String value) {
        throw new IllegalStateException("encrypted setting values are not supported; write the plain value");
    }
}
