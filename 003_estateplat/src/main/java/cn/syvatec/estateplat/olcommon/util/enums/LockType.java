package cn.syvatec.estateplat.olcommon.util.enums;

/**
 * Lock kinds a caller can choose from. The constants carry no fields.
 */
public enum LockType {
    REENTRANT_LOCK,//重入锁
    FAIR_LOCK,//公平锁
    READ_LOCK,//读锁
    WRITE_LOCK//写锁
}
