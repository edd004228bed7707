/*
 * Builds a source identifier from the Java feature release and the OS name property.
 */
package com.cylania.service;

/**
 * Describes the platform that makes the requests.
 */
public class PlatformDetails {
    /**
     * The runtime and the operating system, such as "java-17/Linux".
     */
    public String toSourceIdentifier() {
        // Runtime.version().feature() is the major release number, such as 17 for Java 17.
        return "java-" + Runtime.version().feature() + "/" + System.getProperty("os.name");
    }
}
