/*
 * Holds one lazily created GreenDaoManager, made on the first getInstance call and returned on
 * every later call.
 */
package zity.net.basecommonmodule.net.db;

/**
 * filename：GreenDaoManager
 */
@Deprecated
public class GreenDaoManager {
    private static GreenDaoManager mInstance;

    public static GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }
}
