package com.bosssoft.sdk.model;

import java.util.Map;

/**
 * Stand-in for the Bosssoft unified payment platform's SDK (com.bosssoft.sdk.model.Charge), which no open registry
 * serves. The payment platform (billing) is not rebuilt: every charge or order query is answered unpaid
 * ({@code success} false, {@code status} NOT_PAYED), so no order counts as paid through it.
 */
public class Charge {

    public static String create(Map<String, Object> params, String serviceUrl, String privateKey) {
        return "{\"success\":false,\"status\":\"NOT_PAYED\",\"msg\":\"no Bosssoft payment platform at " + serviceUrl + "\"}";
    }
}
