package client;

import java.net.Proxy;

/**
 * Configuration of HTTP proxy.
 */
public class ProxyConfig {

    /**
     * Mutable and unset by default, so it stays null until assigned.
     */
    public Proxy proxy;
}
