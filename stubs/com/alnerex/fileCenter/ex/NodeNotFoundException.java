package com.alnerex.fileCenter.ex;

/**
 * Stand-in for the maker's com.alnerex.fileCenter.ex.NodeNotFoundException: no node of the file store has that
 * id or name.
 */
public class NodeNotFoundException extends RuntimeException {

    public NodeNotFoundException(String message) {
        super(message);
    }
}
