/*
 * Declares an empty public class with no fields or methods.
 */
package net.ixlerex.zhsc.adapter;

public class AllServiceRedactAdapter {
}
