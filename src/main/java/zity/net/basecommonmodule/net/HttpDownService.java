/*
 * An interface in the networking package that declares no members.
 */
package zity.net.basecommonmodule.net;

public interface HttpDownService {
}
