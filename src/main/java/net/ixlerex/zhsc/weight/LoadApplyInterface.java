package net.ixlerex.zhsc.weight;

import java.util.ArrayList;

/**
 * Callbacks for a reload request and for changes to MySection lists.
 */
public interface LoadApplyInterface {
    void lodeApplyRequest();

    void onItemSwap(ArrayList<MySection> listSource);

    void onItemAddOrRemove(ArrayList<MySection> listUppe,ArrayList<MySection> listBootm);
}
