package cn.syvatec.estateplat.chpc.client.utils;

import java.security.SecureRandom;

/**
 * The password of a filed contract (合同密码), which the buyer uses to look the contract up: six random digits.
 */
public class RandomPassword {

    private static final SecureRandom RANDOM = new SecureRandom();

    public String RandomPassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            password.append(RANDOM.nextInt(10));
        }
        return password.toString();
    }
}
