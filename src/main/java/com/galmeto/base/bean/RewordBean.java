package com.galmeto.base.bean;

/**
 * Parsed from the server; no caller reads a member of it.
 */
public class RewordBean {
}
