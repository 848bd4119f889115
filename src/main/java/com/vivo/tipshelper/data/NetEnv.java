package com.vivo.tipshelper.data;

/**
 * The tips server the SDK talks to: the user (production), pre-release or test environment.
 */
public enum NetEnv {
    /**
     * The declaration order sets ordinal(); keep it if ordinals are stored.
     */
    ENV_USER,
    ENV_PRE,
    ENV_TEST
}
