/*
 * A checked exception carrying only a message, which callers must catch or declare.
 */
package zity.net.basecommonmodule.net.exception;

/**
 * filename：ServerException
 */
public class ServerException extends Exception {
    public ServerException(String msg) {
        super(msg);
    }
}
