/*
 * Stand-in for the Adobe AIR runtime's FREExtension: the entry of a native extension, which the
 * runtime asks for its context.
 */
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String type);

    void dispose();
}
