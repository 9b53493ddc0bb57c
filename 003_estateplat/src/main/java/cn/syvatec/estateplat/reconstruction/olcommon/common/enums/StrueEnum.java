package cn.syvatec.estateplat.reconstruction.olcommon.common.enums;

public enum StrueEnum {
    TRUE;
}
