/*
 * An IOException with a message, so it can be thrown where only IOException is declared.
 */
package zity.net.basecommonmodule.net.exception;

import java.io.IOException;

/**
 * filename：ApiException
 */
public class ApiException extends IOException {
    public ApiException(String s) {
        super(s);
    }
}
