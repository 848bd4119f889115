/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.identifier.IIdentifier: the device ids an app
 * hands the SDK at init (each may be null).
 */
package com.vivo.vcodeimpl.identifier;

public interface IIdentifier {
    String getAaid();

    String getAsid();

    String getDid();

    String getEmmcid();

    String getGaid();

    String getGuid();

    String getOaid();

    String getSN();

    String getVaid();
}
