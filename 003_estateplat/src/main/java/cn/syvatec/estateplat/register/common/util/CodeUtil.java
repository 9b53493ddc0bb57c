package cn.syvatec.estateplat.register.common.util;

public enum CodeUtil {
    RESP_INFO;
}
