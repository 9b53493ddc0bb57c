/*
 * Public mutable holder for a mode, 32-slot sk array and padding flag.
 */
package cn.syvatec.estateplat.olcommon.model.encrypt;

public class SM4_Context {
    public int mode = 1;
    public long[] sk;
    public boolean isPadding = true;
    public SM4_Context() {
        // Each instance gets its own zero-filled array.
        this.sk=new long[32];
    }
}
