/*
 * Two String-returning calls that both take shzt and htid; shHt also takes shyj and uid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface HtShService {
    String shHt(String shyj,String shzt,String htid,String uid);

    String changeFcjyXjspfHtShzt(String shzt,String htid);
}
