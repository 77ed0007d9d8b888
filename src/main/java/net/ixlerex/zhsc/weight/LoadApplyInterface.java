/*
 * Callback contract: one hook asks for a load, two receive MySection lists.
 */
package net.ixlerex.zhsc.weight;

import java.util.ArrayList;

public interface LoadApplyInterface {
    void loadApplyRequest();

    void onItemSwap(ArrayList<MySection> listSource);

    void onItemAddOrRemove(ArrayList<MySection> listUpper,ArrayList<MySection> listBottom);
}
