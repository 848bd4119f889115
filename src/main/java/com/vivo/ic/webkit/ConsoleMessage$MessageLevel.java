package com.vivo.ic.webkit;

/**
 * Declaration order fixes ordinal(), so reordering the constants changes their ordinals.
 */
public enum ConsoleMessage$MessageLevel {
    /**
     * Indicates a tip message.
     */
    TIP,
    /**
     * Indicates a regular log message.
     */
    LOG,
    /**
     * Indicates a warning.
     */
    WARNING,
    /**
     * Indicates an error.
     */
    ERROR,
    /**
     * Indicates a debug message.
     */
    DEBUG,
}
