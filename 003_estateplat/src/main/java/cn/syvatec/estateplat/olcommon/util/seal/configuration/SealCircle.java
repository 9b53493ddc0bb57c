package cn.syvatec.estateplat.olcommon.util.seal.configuration;

import java.io.Serializable;

/** A ring of a seal: its line's width and its radii across and down. */
public class SealCircle implements Serializable {

    private final int line;
    private final int width;
    private final int height;

    public SealCircle(int line, int width, int height) {
        this.line = line;
        this.width = width;
        this.height = height;
    }

    public int getLine() {
        return line;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
