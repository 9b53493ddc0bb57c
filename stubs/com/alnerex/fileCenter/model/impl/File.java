package com.alnerex.fileCenter.model.impl;

import com.alnerex.fileCenter.model.Node;

/**
 * Stand-in for the maker's file centre file (com.alnerex.fileCenter.model.impl.File): a file node; its
 * extension is the text after the name's last dot.
 */
public class File extends Node {

    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
