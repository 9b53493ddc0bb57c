package com.bosssoft.sdk.model;

/**
 * Stand-in for the Bosssoft unified payment platform's SDK message (com.bosssoft.sdk.model.Message), which no open
 * registry serves. The payment platform (billing) is not rebuilt, so no notification of it can be read: decrypting one
 * fails, and no order counts as paid by it.
 */
public class Message {

    public static String decryptByPrivateKey(String content, String privateKey) throws Exception {
        throw new Exception("no Bosssoft payment platform: its notification cannot be read");
    }
}
