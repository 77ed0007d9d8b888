/*
 * Three outcomes a permission request reports back to its caller.
 */
package zity.net.basecommonmodule.net.permission;

public interface IRequestPmDo {
    void granted();

    void shouldShowRequestRationale();

    void forbidRequestPm();
}
