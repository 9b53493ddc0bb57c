package com.alnerex.fileCenter.model;

/**
 * Stand-in for the maker's file centre work space (com.alnerex.fileCenter.model.Space): a top folder of the
 * file store, found by name.
 */
public class Space extends Node {
}
